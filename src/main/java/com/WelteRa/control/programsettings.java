/*
 * Android screen that lists the Settings table and lets one value be edited. As in the other
 * screens, the lifecycle code in the top half waits until the layout has a size. It then creates
 * the view wrappers through the globals handler and raises activity_create. That handler puts a
 * list over the top 60% of the screen, with a name label, an edit box and a Save button below it,
 * and fills the list. Clicking a row stores its name in _selected and loads its value. Save writes
 * the edited text to every Settings row with that name and refills the list, but does nothing
 * until a row has been clicked.
 */
package com.WelteRa.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class programsettings extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The posted runnables compare against it
	 * so that stale messages do nothing.
	 */
	public static programsettings mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Becomes false after the first activity_create in the process; until then onCreate builds
	 * processBA.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The process context and handler table are built once; later creations reuse them and
		// finish the earlier paused instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.WelteRa.control", "com.WelteRa.control.programsettings");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (programsettings).");
				p.finish();
			}
		}
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Setup is deferred until the layout is measured, because the percentage-based positions
		// in activity_create depend on its size.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}

	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Width 0 means the layout is not measured yet, so the check is retried after 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * The globals handler must run before activity_create, since it creates the wrappers that
	 * activity_create initializes and adds.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.WelteRa.control", "com.WelteRa.control.programsettings");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (programsettings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// firsttime was true only for this first call; every later instance sees false.
		isFirst = false;
		// An instance replaced during activity_create gets no resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (programsettings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection lets this run on platform levels without invalidateOptionsMenu; the menu is
        // rebuilt from addMenuItem entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// No collected items means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Bar placement is requested only for items flagged addToBar.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * The item's title is the event sender, and the click is always reported as handled.
		 */
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}

    public static Class<?> getObject() {
		return programsettings.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// True or null from the keypress handler consumes the key. False on Back finishes the
			// screen, and false on other keys falls to the default handling.
			if (res == null || res == true)
				return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Only a false result lets the default key-up handling run.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		this.setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
        // No pause event is raised before setup has created _activity.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (programsettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Remembered only when backgrounded, not when the user closed the screen.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}

	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Resume is posted only after setup has run once; before that, afterFirstLayout raises it.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}

    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Ignored if a newer instance is current or this one paused again.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (programsettings) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results of started activities to processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public Common __c = null;
/**
 * Name of the row last clicked; while it is empty, Save does nothing.
 */
public static String _selected = "";
public anywheresoftware.b4a.objects.ListViewWrapper _settingslist = null;
public anywheresoftware.b4a.objects.LabelWrapper _namelabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _settingedit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savebutton = null;
public com.WelteRa.control.main _main = null;
public com.WelteRa.control.dbutils _dbutils = null;
/**
 * The list spans 0 to 60% of the height, with the label at 62%, the edit box 30 dip lower and the
 * button 85 dip lower. On a 1000-pixel-high layout, the list ends at 600 px and the label sits at
 * 620 px.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._settingslist.Initialize(mostCurrent.activityBA,"SettingsList");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._settingslist.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (60),mostCurrent.activityBA));
mostCurrent._namelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._namelabel.getObject()),Common.DipToCurrent((int) (10)),Common.PerYToCurrent((float) (62),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.DipToCurrent((int) (30)));
mostCurrent._settingedit.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._settingedit.getObject()),Common.DipToCurrent((int) (10)),Common.PerYToCurrent((float) (62),mostCurrent.activityBA)+Common.DipToCurrent((int) (30)),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.DipToCurrent((int) (50)));
mostCurrent._savebutton.Initialize(mostCurrent.activityBA,"SaveButton");
mostCurrent._savebutton.setText((Object)("Save"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._savebutton.getObject()),Common.DipToCurrent((int) (10)),Common.PerYToCurrent((float) (62),mostCurrent.activityBA)+Common.DipToCurrent((int) (85)),Common.DipToCurrent((int) (140)),Common.DipToCurrent((int) (50)));
_fillsettings();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Shows each Settings row as its name above its value, in Id order. It runs at create and after
 * each save, so the list shows what is stored.
 */
public static String  _fillsettings() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
mostCurrent._settingslist.Clear();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT Name,Setting FROM Settings ORDER BY Id")));
for (int _i = 0; _i < _cursor1.getRowCount(); _i++) {
_cursor1.setPosition(_i);
mostCurrent._settingslist.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_cursor1.GetString("Setting"),(android.graphics.Bitmap)(Common.Null));
}
_cursor1.Close();
return "";
}
/**
 * Recreates the wrappers and clears the static selection for each new instance.
 */
public static String  _globals() throws Exception{
mostCurrent._settingslist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._namelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._settingedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._savebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_selected = "";
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The filter is on Name, not Id, so every row sharing the selected name gets the new text.
 */
public static String  _savebutton_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _where = null;
if (_selected.equals("")) {
return "";
}
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Name"),(Object)(_selected));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._main._sql1,"Settings","Setting",(Object)(mostCurrent._settingedit.getText()),_where);
_fillsettings();
Common.ToastMessageShow("Saved",Common.False);
return "";
}
public static String  _settingslist_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// _value is the row's first line, the setting name, used to re-read the stored value. The
// lower-case key "setting" matches how _executemap names columns.
_m = mostCurrent._dbutils._executemap(mostCurrent.activityBA,mostCurrent._main._sql1,"SELECT Setting FROM Settings WHERE Name = ?",new String[]{String.valueOf(_value)});
// A null result means no row has that name any more; the previous selection stays.
if (_m != null) {
_selected = String.valueOf(_value);
mostCurrent._namelabel.setText((Object)(_selected));
mostCurrent._settingedit.setText(_m.Get((Object)("setting")));
}
return "";
}
}
