/*
 * Android screen for editing stored devices and the key codes that belong to each device. The
 * lifecycle code in the top half waits until the layout has a size, creates the view wrappers
 * through the globals handler, then raises activity_create. That handler lays out a device list
 * with name and IP fields, plus a key list with HEX, Type and Repeat fields, and fills the device
 * list from IRdevices. Clicking a device loads its row, remembers its Id and table, and lists that
 * table's keys; clicking a key loads its fields. The two Save buttons write edits back through
 * dbutils._updaterecord, refill their list, and do nothing until a device or key has been picked.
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

public class iredit extends Activity implements B4AActivity{
	/**
	 * The instance that is being set up or is in front. onPause sets it to null, and the posted
	 * runnables check it so that they act only on the instance still current.
	 */
	public static iredit mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to that
	 * handler as firsttime and decides whether onCreate builds processBA.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context, built in the first onCreate and reused by later instances. This
	 * screen's events are raised through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached subExists results, filled on the first key event; null means the lookup has not been
     * done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first creation in the process builds processBA and loads the handler table.
		// Later creations finish an earlier paused instance instead, so it does not linger beside
		// the new one.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.WelteRa.control", "com.WelteRa.control.iredit");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (iredit).");
				p.finish();
			}
		}
		mostCurrent = this;
        // The shared activity context is cleared here and set again in afterFirstLayout once the
        // new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Setup waits for a measured layout because activityBA is built on this layout, and the
		// PerXToCurrent and PerYToCurrent sizes in activity_create come from it.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}

	/**
	 * Re-posts itself every 5 ms until the layout has a nonzero width. It then fixes the layout
	 * params at the measured pixel size and runs afterFirstLayout once.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// Gives up if the activity paused before the layout was measured.
			if (mostCurrent == null)
				return;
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
	 * initializeGlobals runs the globals handler, which creates the view wrappers. It must come
	 * before activity_create, which calls Initialize on those wrappers and would otherwise hit
	 * null fields.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.WelteRa.control", "com.WelteRa.control.iredit");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (iredit) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst turns false only after activity_create has seen it, so firsttime is true just
		// for the first creation in the process.
		isFirst = false;
		// If mostCurrent changed while activity_create ran, this instance is no longer in front
		// and no resume event is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (iredit) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection so the call compiles and runs on
        // platform levels that lack it. It rebuilds the menu from items added during
        // activity_create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addMenuItem(B4AMenuItem item) {
		// Items collected here become real menu entries only when onCreateOptionsMenu runs.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false shows no menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Only items flagged for the bar get SHOW_AS_ACTION_IF_ROOM, also set
                    // reflectively for older platform levels.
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
       // Focus changes are forwarded to the activity_windowfocuschanged handler.
       processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	/**
	 * Raises eventName plus "_click" through processBA, with the item's title as sender, and
	 * always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}

    public static Class<?> getObject() {
		return iredit.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The subExists lookup runs once per instance and is then reused.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler result of true or null consumes the key. A result of false on Back
			// finishes the screen here, and false on any other key falls through to the default
			// handling.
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
			// True or null consumes the key-up; false passes it on to the default handling.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the stored intent so that later getIntent calls see it; no event is raised.
		this.setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
        // Skips the pause event when the activity pauses before afterFirstLayout has built
        // _activity.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (iredit) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing tells the handler whether the user closed the screen (true) or it only went
        // to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a backgrounded instance is remembered, so that the next onCreate can finish it.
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
        // Resume is posted rather than raised here, and only for an instance whose setup already
        // ran. The first resume comes from afterFirstLayout instead.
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
			// Drops the message if another instance took over or this one paused again before it
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (iredit) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of activities started from this screen are handed to processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public Common __c = null;
/**
 * _deviceid, _table and _key hold the current selection: the device Id as text, that device's key
 * table name, and the chosen key name. An empty value means nothing is picked, which the Save
 * handlers check.
 */
public static String _deviceid = "";
public static String _table = "";
public static String _key = "";
/**
 * Device Ids in list order, so that a clicked position maps back to its Id.
 */
public static anywheresoftware.b4a.objects.collections.List _ids = null;
public anywheresoftware.b4a.objects.ListViewWrapper _devicelist = null;
public anywheresoftware.b4a.objects.EditTextWrapper _nameedit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _ipedit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savedevice = null;
public anywheresoftware.b4a.objects.ListViewWrapper _keylist = null;
public anywheresoftware.b4a.objects.EditTextWrapper _hexedit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _typeedit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _repeatedit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savekey = null;
public com.WelteRa.control.main _main = null;
public com.WelteRa.control.dbutils _dbutils = null;
/**
 * Lays out the views top to bottom. The device list takes the top 22% of the height, and two
 * labelled fields start at 23%, 42 dip apart, followed by the device Save button. The key list
 * starts at 23% plus 130 dip for another 22%, then come three fields from 46% plus 130 dip and the
 * key Save button. On an 800-pixel-high layout, the Name field sits at 184 px. The key list stays
 * empty until a device is clicked.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._devicelist.Initialize(mostCurrent.activityBA,"DeviceList");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._devicelist.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
_addfield(mostCurrent._nameedit,"Name",Common.PerYToCurrent((float) (23),mostCurrent.activityBA));
_addfield(mostCurrent._ipedit,"IP address",Common.PerYToCurrent((float) (23),mostCurrent.activityBA)+Common.DipToCurrent((int) (42)));
mostCurrent._savedevice.Initialize(mostCurrent.activityBA,"SaveDevice");
mostCurrent._savedevice.setText((Object)("Save device"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._savedevice.getObject()),Common.DipToCurrent((int) (10)),Common.PerYToCurrent((float) (23),mostCurrent.activityBA)+Common.DipToCurrent((int) (84)),Common.DipToCurrent((int) (160)),Common.DipToCurrent((int) (45)));
mostCurrent._keylist.Initialize(mostCurrent.activityBA,"KeyList");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._keylist.getObject()),(int) (0),Common.PerYToCurrent((float) (23),mostCurrent.activityBA)+Common.DipToCurrent((int) (130)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
_addfield(mostCurrent._hexedit,"HEX",Common.PerYToCurrent((float) (46),mostCurrent.activityBA)+Common.DipToCurrent((int) (130)));
_addfield(mostCurrent._typeedit,"Type",Common.PerYToCurrent((float) (46),mostCurrent.activityBA)+Common.DipToCurrent((int) (172)));
_addfield(mostCurrent._repeatedit,"Repeat",Common.PerYToCurrent((float) (46),mostCurrent.activityBA)+Common.DipToCurrent((int) (214)));
mostCurrent._savekey.Initialize(mostCurrent.activityBA,"SaveKey");
mostCurrent._savekey.setText((Object)("Save key"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._savekey.getObject()),Common.DipToCurrent((int) (10)),Common.PerYToCurrent((float) (46),mostCurrent.activityBA)+Common.DipToCurrent((int) (256)),Common.DipToCurrent((int) (160)),Common.DipToCurrent((int) (45)));
_filldevices();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * The label takes 35% of the width at 10 dip from the left. The edit box starts at 38% and takes
 * 58%, and both are 40 dip high on the same _top. The wrapper passed in must already exist, as
 * _globals creates it; only Initialize is called on it here.
 */
public static String  _addfield(anywheresoftware.b4a.objects.EditTextWrapper _edit,String _title,int _top) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label = null;
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.Initialize(mostCurrent.activityBA,"");
_label.setText((Object)(_title));
mostCurrent._activity.AddView((android.view.View)(_label.getObject()),Common.DipToCurrent((int) (10)),_top,Common.PerXToCurrent((float) (35),mostCurrent.activityBA),Common.DipToCurrent((int) (40)));
_edit.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(_edit.getObject()),Common.PerXToCurrent((float) (38),mostCurrent.activityBA),_top,Common.PerXToCurrent((float) (58),mostCurrent.activityBA),Common.DipToCurrent((int) (40)));
return "";
}
public static String  _devicelist_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// The position is mapped to an Id through _ids, which _filldevices fills in the same order as the
// list rows. The lower-case map keys below match how _executemap names its columns.
_m = mostCurrent._dbutils._executemap(mostCurrent.activityBA,mostCurrent._main._sql1,"SELECT Name,IPadress,Settings FROM IRdevices WHERE Id = ?",new String[]{String.valueOf(_ids.Get(_position))});
// A null map means that Id has no row any more; the previous selection then stays in place.
if (_m != null) {
_deviceid = String.valueOf(_ids.Get(_position));
_table = String.valueOf(_m.Get((Object)("settings")));
// Clearing _key stops a key Save from writing to the newly chosen table under a key name picked
// from the old one.
_key = "";
mostCurrent._nameedit.setText(_m.Get((Object)("name")));
mostCurrent._ipedit.setText(_m.Get((Object)("ipadress")));
_fillkeys();
}
return "";
}
/**
 * Rebuilds _ids alongside the list, one entry per row in Id order, so positions stay aligned.
 * Initialize replaces any earlier contents.
 */
public static String  _filldevices() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
mostCurrent._devicelist.Clear();
_ids.Initialize();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT Id,Name,IPadress FROM IRdevices ORDER BY Id")));
for (int _i = 0; _i < _cursor1.getRowCount(); _i++) {
_cursor1.setPosition(_i);
_ids.Add((Object)(_cursor1.GetString("Id")));
// The name is the first line and the IP address the second, with no bitmap.
mostCurrent._devicelist.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_cursor1.GetString("IPadress"),(android.graphics.Bitmap)(Common.Null));
}
_cursor1.Close();
return "";
}
/**
 * Lists each row of the selected key table in Id order, with the name above HEX, Type and Repeat
 * joined by spaces. A row (Up, 10, 2, 1) shows Up over "10 2 1".
 */
public static String  _fillkeys() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
mostCurrent._keylist.Clear();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The key table is the one that the device's Settings column names.
_cursor1.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT Name,HEX,Type,Repeat FROM ["+_table+"] ORDER BY Id")));
for (int _i = 0; _i < _cursor1.getRowCount(); _i++) {
_cursor1.setPosition(_i);
mostCurrent._keylist.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_cursor1.GetString("HEX")+" "+_cursor1.GetString("Type")+" "+_cursor1.GetString("Repeat"),(android.graphics.Bitmap)(Common.Null));
}
_cursor1.Close();
return "";
}
/**
 * Creates fresh wrappers and clears the selection for each new instance. The selection fields are
 * static, so a new instance would otherwise start with an old pick.
 */
public static String  _globals() throws Exception{
mostCurrent._devicelist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._nameedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._ipedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._savedevice = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._keylist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._hexedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._typeedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._repeatedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._savekey = new anywheresoftware.b4a.objects.ButtonWrapper();
_deviceid = "";
_table = "";
_key = "";
_ids = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _keylist_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// _value is the clicked row's first line, the key name, which is looked up in the selected table.
// If names repeat, _executemap returns only the first match.
_m = mostCurrent._dbutils._executemap(mostCurrent.activityBA,mostCurrent._main._sql1,"SELECT HEX,Type,Repeat FROM ["+_table+"] WHERE Name = ?",new String[]{String.valueOf(_value)});
if (_m != null) {
_key = String.valueOf(_value);
mostCurrent._hexedit.setText(_m.Get((Object)("hex")));
mostCurrent._typeedit.setText(_m.Get((Object)("type")));
mostCurrent._repeatedit.setText(_m.Get((Object)("repeat")));
}
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Writes Name and IPadress as two separate updates on the row with the selected Id, then refreshes
 * the list. With no device chosen, it returns before touching the database.
 */
public static String  _savedevice_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _where = null;
if (_deviceid.equals("")) {
return "";
}
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Id"),(Object)(_deviceid));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._main._sql1,"IRdevices","Name",(Object)(mostCurrent._nameedit.getText()),_where);
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._main._sql1,"IRdevices","IPadress",(Object)(mostCurrent._ipedit.getText()),_where);
_filldevices();
Common.ToastMessageShow("Saved",Common.False);
return "";
}
/**
 * Updates HEX, Type and Repeat in three statements on every row of the selected table whose Name
 * equals the chosen key, then refreshes the key list. With no key chosen, nothing is written.
 */
public static String  _savekey_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _where = null;
if (_key.equals("")) {
return "";
}
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Name"),(Object)(_key));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._main._sql1,_table,"HEX",(Object)(mostCurrent._hexedit.getText()),_where);
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._main._sql1,_table,"Type",(Object)(mostCurrent._typeedit.getText()),_where);
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._main._sql1,_table,"Repeat",(Object)(mostCurrent._repeatedit.getText()),_where);
_fillkeys();
Common.ToastMessageShow("Saved",Common.False);
return "";
}
}
