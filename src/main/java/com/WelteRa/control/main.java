/*
 * Runs the app's main screen, linking Android lifecycle callbacks to event subs and building a
 * four-page swipeable control UI. onCreate installs a layout and polls until it has a size;
 * afterFirstLayout then creates the per-activity BA, runs process and activity globals, and raises
 * activity_create and activity_resume. _activity_create opens the SQLite database, loads display
 * strings from its Settings table, builds the panels in portrait, and starts a five-second refresh
 * timer. The click, touch and timer subs share state through static fields and mostCurrent, and
 * hand device work to the mbs service through CallSubNew calls.
 */
package com.WelteRa.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be live at a time. Static fields keep processBA, the database and
 * the timers across recreation, such as after rotation, while per-instance fields are rebuilt for
 * each new instance.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Points to the instance between onCreate/onResume and onPause, and is null after a pause. The
	 * static subs below reach every view and string through it, so they assume a foreground
	 * instance.
	 */
	public static main mostCurrent;
	/**
	 * Set false by each onCreate and true once WaitForLayout sees a measured layout, so a poll
	 * that arrives late cannot run afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as the
	 * FirstTime argument, so _activity_create starts the mbs service only on that first run.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so every module's process globals are reset once per
     * process, not on each activity recreation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event hub built on the application context during the first onCreate. It
	 * outlives single activity instances, and every raiseEvent and subExists call goes through it.
	 */
	public static BA processBA;
	/**
	 * Bound to this instance and its layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that null to tell a first start from a return.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem while activity_create runs and read by onCreateOptionsMenu. Null means
     * no menu is offered.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so two copies do not stay alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer to whether an activity_keypress sub exists. It is null until the first key
     * press and is looked up only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On the first creation in the process, processBA is built and screen density is recorded.
		// On later creations, the earlier paused instance is finished instead.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.WelteRa.control", "com.WelteRa.control.main");
			// Registers this class's subs with processBA so later raiseEvent and subExists calls
			// can find them by name.
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        // Stores the density factor that later dip-based sizes are converted with.
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test stops an instance from finishing itself when the same object is
			// created again.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		mostCurrent = this;
        // Drops the shared weak reference to the old activity BA so nothing uses it before
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Layout size is not known yet, so setup waits for the first layout pass by polling every
		// 5 ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}

	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. Once a size exists, it pins
	 * the layout params to that size, sets afterFirstLayout and runs setup once. It stops quietly
	 * if setup already ran or no instance is in the foreground.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so views added later
			// are placed against these fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * Order matters here. The activity BA and _activity wrapper must exist before the globals and
	 * the create event, because _activity_create reads mostCurrent._activity and activityBA.
	 * Process globals run first because they create _sql1 and _timer1, which the create event
	 * uses.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.WelteRa.control", "com.WelteRa.control.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // Raised synchronously, so every view and menu item that activity_create adds exists
        // before the resume event below.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event, so _activity_create still sees FirstTime true on
		// the first run.
		isFirst = false;
		// Checked again because activity_create runs user code, during which another instance may
		// have become current. In that case resume is left to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API level 11 and above the options menu is built ahead of time, so it is invalidated
        // to pick up the items added during activity_create. The method is called by reflection so
        // the class still runs on older levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the list on first use and appends items in call order, which becomes menu order.
	 * Duplicate items are kept.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Asks for an action-bar slot only for items flagged addToBar. This is
				        // done by reflection because the method exists only on API level 11 and
				        // above.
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
       // Passes focus changes on as activity_windowfocuschanged. Nothing in this class handles it.
       processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	/**
	 * Raises eventName plus "_click" with the item title as sender, which is the value _menu_click
	 * reads through Sender. It returns true so the platform does no further handling.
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
		return main.class;
	}

	/**
	 * When an activity_keypress sub exists, its result decides the outcome. Null or true consumes
	 * the key. False on the back key finishes the activity, and false on any other key falls
	 * through to default handling. Without the sub, the platform handles every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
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
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}

    /**
     * Holds the activity weakly and drops the event if, by the time it runs, that activity has
     * paused or another instance has become current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Raises "globals", which runs _globals below and rebuilds every per-activity wrapper. It is
	 * called on each creation, not once per process.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static com.exemple.android.wago_b4a _plc1 = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static String _adr_ip = "";
public static String _adress = "";
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static String _programname = "";
public static anywheresoftware.b4a.objects.Timer _tmranimation = null;
/**
 * Panel index saved by _activity_pause and turned back into _sd.currentPanel, minus one, by
 * _activity_create.
 */
public static int _currentpanelbeforepaused = 0;
/**
 * _startx, _starty, _lastx and _lastmove hold the touch-drag state used by _panels_touch between
 * DOWN, MOVE and UP events.
 */
public static float _startx = 0f;
public static float _starty = 0f;
public static float _lastx = 0f;
public static long _lastmove = 0L;
/**
 * Id of the selected Ports row as text, used as the key for X10Command and the all-lights queries.
 * It is emptied when a name lookup finds no row.
 */
public static String _x10selection = "";
/**
 * Lat column of the selected port. Its codes "1" to "10" choose icons, button labels and command
 * codes.
 */
public static String _x10type = "";
public static long _now = 0L;
public static String _temp1ipadress = "";
public static String _orientation = "";
public static String _onstring = "";
public static String _offstring = "";
public static String _downstring = "";
public static String _upstring = "";
public static String _allstring = "";
public static String _tempgetlabelstring1 = "";
public static String _tempsetlabelstring1 = "";
public static String _humsetlabelstring1 = "";
/**
 * Output slot of _querysetting. It keeps its old value when a setting is missing, so callers read
 * it right after each call.
 */
public static String _queryresult = "";
public static String _iradress = "";
public static String _irset = "";
/**
 * Compared with the password dialog input in _menu_click. It starts with a built-in code from
 * _globals and is replaced by the "Admin code" setting when that row exists.
 */
public static String _admin = "";
	public Common __c = null;
public slidingpanels._slidingdata _sd = null;
public anywheresoftware.b4a.objects.PanelWrapper _indicator = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _activebitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _inactivebitmap = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _coilfalse = null;
public anywheresoftware.b4a.objects.ButtonWrapper _coiltrue = null;
public anywheresoftware.b4a.objects.EditTextWrapper _ipadress = null;
public anywheresoftware.b4a.objects.ButtonWrapper _inputstatus = null;
public anywheresoftware.b4a.objects.ButtonWrapper _readadc = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _warningicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _lamponicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _lampofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _wcdonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _wcdofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _zonweringonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _zonweringofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _rolluikonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _rolluikofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _tvonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _tvofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _wateronicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _waterofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _fanonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _fanofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _alarmonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _alarmofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _lockonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _lockofficon = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _x10select = null;
public anywheresoftware.b4a.objects.ButtonWrapper _readoutput = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bright = null;
public anywheresoftware.b4a.objects.ButtonWrapper _dimmer = null;
public anywheresoftware.b4a.objects.ButtonWrapper _onbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _offbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _alllightson = null;
public anywheresoftware.b4a.objects.ButtonWrapper _alllightsoff = null;
public anywheresoftware.b4a.objects.LabelWrapper _tempgetlabel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _humgetlabel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tempsetlabel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tempgetindicator1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _humgetindicator1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tempsetindicator1 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _tempset1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _heatericon = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _x10value = null;
public anywheresoftware.b4a.objects.ListViewWrapper _x10list = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelv1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgrnd = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgv1 = null;
public com.WelteRa.control.rgauge _rg1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _irselect = null;
public anywheresoftware.b4a.objects.ButtonWrapper _irquery = null;
/**
 * Four panels created in _globals: 0 holds the X10 controls, 1 the X10 device list, 2 the
 * thermostat and 3 the IR remote.
 */
public anywheresoftware.b4a.objects.PanelWrapper[] _panels = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.WelteRa.control.mbs _mbs = null;
public com.WelteRa.control.dbports _dbports = null;
public com.WelteRa.control.dbutils _dbutils = null;
public com.WelteRa.control.slidingpanels _slidingpanels = null;
public com.WelteRa.control.x10settings _x10settings = null;
public com.WelteRa.control.programsettings _programsettings = null;
public com.WelteRa.control.iredit _iredit = null;

/**
 * Runs each module's _process_globals once per process, starting with this one. Any checked
 * exception is wrapped in a RuntimeException, so a failure aborts setup instead of being ignored.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
mbs._process_globals();
dbports._process_globals();
dbutils._process_globals();
slidingpanels._process_globals();
x10settings._process_globals();
programsettings._process_globals();
iredit._process_globals();
httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * True when at least one of the four activities has a non-null mostCurrent, meaning it sits
 * between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (x10settings.mostCurrent != null);
vis = vis | (programsettings.mostCurrent != null);
vis = vis | (iredit.mostCurrent != null);
return vis;}
/**
 * Opens the database, loads settings text, builds the UI in the current orientation, adds the
 * menu, starts the refresh timer and fills both spinners. The database must be ready before any
 * _querysetting call, and the strings must be loaded before the panels are built, because button
 * captions are set from them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
int _dbversion = 0;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgv1 = null;
// Opens Modbus.db in the default external directory; the True argument lets it be created when
// absent.
mostCurrent._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Modbus.db",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._programname = String.valueOf(mostCurrent._activity.getTitle());
_dbversion = mostCurrent._dbutils._getdbversion(mostCurrent.activityBA,mostCurrent._sql1);
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_dbversion));
// Any version other than 3 rebuilds the tables and loads sample data through dbports.
if (_dbversion!=3) { 
mostCurrent._dbports._createtables(mostCurrent.activityBA);
mostCurrent._dbports._fillsimpledata(mostCurrent.activityBA);
 };
if (_firsttime) { 
// The mbs service is started only on the first creation in the process. Later creations rely on
// the one already running or on the Connect menu item.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(mbs.getObject()));
 };
// Each missing setting inherits the previous _queryresult. If "Off text" has no row, for example,
// _offstring repeats the "On text" value. The first query inherits the empty string that _globals
// stored.
_querysetting("Thermostat IP");
mostCurrent._temp1ipadress = mostCurrent._queryresult;
_querysetting("On text");
mostCurrent._onstring = mostCurrent._queryresult;
_querysetting("Off text");
mostCurrent._offstring = mostCurrent._queryresult;
_querysetting("Down text");
mostCurrent._downstring = mostCurrent._queryresult;
_querysetting("Up text");
mostCurrent._upstring = mostCurrent._queryresult;
_querysetting("All text");
mostCurrent._allstring = mostCurrent._queryresult;
_querysetting("Temperature text");
mostCurrent._tempgetlabelstring1 = mostCurrent._queryresult;
_querysetting("Desired temperature text");
mostCurrent._tempsetlabelstring1 = mostCurrent._queryresult;
// The admin code is a setting; a database without that row keeps the built-in code.
mostCurrent._queryresult = mostCurrent._admin;
_querysetting("Admin code");
mostCurrent._admin = mostCurrent._queryresult;
// Orientation comes from the current size. A 1080 by 1920 screen counts as Portrait; a square one
// also counts as Portrait.
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
mostCurrent._orientation = "Landscape";
 }else {
mostCurrent._orientation = "Portrait";
 };
// Panels, the page indicator and sliding are built only in portrait; landscape loads layout "1".
if (mostCurrent._orientation.equals("Landscape")) mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
if (mostCurrent._orientation.equals("Portrait")) { 
{
final double step20 = 1;
final double limit20 = (double) (mostCurrent._panels.length-1);
// The loop bound is _panels.length - 1, which is 3 for the four panels. Each panel gets a grey
// background, an empty title label and the logo, then its page-specific controls.
for (_i = (int) (0); (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i += step20) {
mostCurrent._panels[_i].Initialize(mostCurrent.activityBA,"panels");
mostCurrent._panels[_i].setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText((Object)(""));
_label1.setTextSize((float) (20));
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Label at 5%x, 5%y, 60%x wide and 30 dip tall. Sizes mix percentage and dip units, so the
// positions depend on the screen.
mostCurrent._panels[_i].AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.jpg").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[_i].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// Panel 0 holds the device spinner, On/Off, Plus/Min, the two all-lights buttons and the level
// seek bar. _x10selectquery later hides or relabels these by device type.
if (_i==0) { 
mostCurrent._onbutton.Initialize(mostCurrent.activityBA,"OnButton");
mostCurrent._onbutton.setText((Object)(mostCurrent._onstring));
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._onbutton.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._offbutton.Initialize(mostCurrent.activityBA,"OffButton");
mostCurrent._offbutton.setText((Object)(mostCurrent._offstring));
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._offbutton.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._x10select.Initialize(mostCurrent.activityBA,"X10select");
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._x10select.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._bright.Initialize(mostCurrent.activityBA,"Bright");
mostCurrent._bright.setText((Object)("Plus"));
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._bright.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (52),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._dimmer.Initialize(mostCurrent.activityBA,"Dimmer");
mostCurrent._dimmer.setText((Object)("Min"));
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._dimmer.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (52),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._alllightson.Initialize(mostCurrent.activityBA,"AllLightsOn");
mostCurrent._alllightson.setText((Object)(mostCurrent._allstring+mostCurrent._onstring));
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._alllightson.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (65),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._alllightsoff.Initialize(mostCurrent.activityBA,"AllLightsOff");
mostCurrent._alllightsoff.setText((Object)(mostCurrent._allstring+mostCurrent._offstring));
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._alllightsoff.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (52),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (65),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._x10value.Initialize(mostCurrent.activityBA,"X10Value");
// A maximum of 62 matches the 0.62 factor in _x10selectquery, so a stored level of 100 lands at
// the right end of the bar.
mostCurrent._x10value.setMax((int) (62));
mostCurrent._panels[(int) (0)].AddView((android.view.View)(mostCurrent._x10value.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (275)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 };
if (_i==1) { 
mostCurrent._x10list.Initialize(mostCurrent.activityBA,"X10List");
// The list is filled as soon as it exists, and again on each tick while panel 1 is showing.
_x10listfill();
mostCurrent._panels[(int) (1)].AddView((android.view.View)(mostCurrent._x10list.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (275)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (390)));
 };
// Panel 2 shows the thermostat. Its "**" placeholders stay until a timer tick copies values from
// mbs.
if (_i==2) { 
mostCurrent._tempgetlabel1.Initialize(mostCurrent.activityBA,"TempGetLabel1");
mostCurrent._tempgetlabel1.setTextSize((float) (20));
mostCurrent._tempgetlabel1.setText((Object)(mostCurrent._tempgetlabelstring1));
mostCurrent._tempgetlabel1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._panels[(int) (2)].AddView((android.view.View)(mostCurrent._tempgetlabel1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._tempgetindicator1.Initialize(mostCurrent.activityBA,"TempGetIndicator1");
mostCurrent._tempgetindicator1.setTextSize((float) (45));
mostCurrent._tempgetindicator1.setText((Object)("**°C"));
mostCurrent._tempgetindicator1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._panels[(int) (2)].AddView((android.view.View)(mostCurrent._tempgetindicator1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._humgetindicator1.Initialize(mostCurrent.activityBA,"HumGetIndicator1");
mostCurrent._humgetindicator1.setTextSize((float) (25));
mostCurrent._humgetindicator1.setText((Object)("**°%"));
mostCurrent._humgetindicator1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._panels[(int) (2)].AddView((android.view.View)(mostCurrent._humgetindicator1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (45),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._tempsetlabel1.Initialize(mostCurrent.activityBA,"TempSetLabel1");
mostCurrent._tempsetlabel1.setTextSize((float) (20));
mostCurrent._tempsetlabel1.setText((Object)(mostCurrent._tempsetlabelstring1));
mostCurrent._tempsetlabel1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._panels[(int) (2)].AddView((android.view.View)(mostCurrent._tempsetlabel1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._tempsetindicator1.Initialize(mostCurrent.activityBA,"TempSetIndicator1");
mostCurrent._tempsetindicator1.setTextSize((float) (45));
mostCurrent._tempsetindicator1.setText((Object)("**°C"));
mostCurrent._tempsetindicator1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._panels[(int) (2)].AddView((android.view.View)(mostCurrent._tempsetindicator1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (65),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._tempset1.Initialize(mostCurrent.activityBA,"TempSet1");
// The range 0 to 20 becomes 10 to 30 degrees through the +10 offset used in _tempset1_valuechanged
// and the -10 in _timer1_tick.
mostCurrent._tempset1.setMax((int) (20));
mostCurrent._panels[(int) (2)].AddView((android.view.View)(mostCurrent._tempset1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (275)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._heatericon.Initialize(mostCurrent.activityBA,"HeaterIcon");
mostCurrent._heatericon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"heater_off.png").getObject()));
mostCurrent._heatericon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Uses _panels[_i], which is panel 2 in this branch, like the other controls added here.
mostCurrent._panels[_i].AddView((android.view.View)(mostCurrent._heatericon.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
// Panel 3 is the IR remote. Each image view's event name, such as "UpIcon", routes taps to the
// matching _upicon_click sub, which calls _irsend with the button name.
if (_i==3) { 
mostCurrent._irselect.Initialize(mostCurrent.activityBA,"IRselect");
mostCurrent._panels[(int) (3)].AddView((android.view.View)(mostCurrent._irselect.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"UpIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"up.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"DownIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"down.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"LeftIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"left.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (42),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"RightIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"right.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (42),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"CenterIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"grey.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (45),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"MenuIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"PowerIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"power.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"VolumelowIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volumelow.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"VolumehighIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volumehigh.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"RewindIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rewind.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"StopIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stop.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"PauseIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pause.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (42),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"PlayIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"play.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (61),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"FforwardIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fforward.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (81),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"RecordIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"record.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"MuteIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mute.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"GreenIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"green.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (42),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"BlueIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blue.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (61),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv1.Initialize(mostCurrent.activityBA,"YellowIcon");
_imgv1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"yellow.png").getObject()));
_imgv1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panels[(int) (3)].AddView((android.view.View)(_imgv1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (81),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
// Every panel is added at left 100%x, one screen width to the right, so none is visible until
// slidingpanels positions them.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._panels[_i].getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 }
};
mostCurrent._activebitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"indicator_active.png");
mostCurrent._inactivebitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"indicator_inactive.png");
mostCurrent._sd.Initialize();
// Hands the panel array and the shared _sd state to slidingpanels. _sd then carries currentPanel,
// targetPanel, Panels and rotate for the touch and animation subs.
mostCurrent._slidingpanels._initialize(mostCurrent.activityBA,mostCurrent._sd,mostCurrent._panels,anywheresoftware.b4a.keywords.Common.True,(int) (150));
// The saved index minus one. On a fresh start _currentpanelbeforepaused is 0, so currentPanel
// starts at -1.
mostCurrent._sd.currentPanel = (int) (_currentpanelbeforepaused-1);
mostCurrent._indicator = mostCurrent._slidingpanels._createpageindicator(mostCurrent.activityBA,mostCurrent._panels.length,mostCurrent._inactivebitmap,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
// Centres the 120 dip indicator. On a 1080 px wide screen with density 3, 120 dip is 360 px, so
// the left edge is (1080 - 360) / 2 = 360.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._indicator.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)))/(double)2),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
mostCurrent._indicator.BringToFront();
// Opens on panel 3, the IR remote, whatever panel was saved before.
_changepanel((int) (3));
 };
// All seven items share the "Menu" event, so their titles must match the strings compared in
// _menu_click.
mostCurrent._activity.AddMenuItem("Connect","Menu");
mostCurrent._activity.AddMenuItem("Disconnect","Menu");
mostCurrent._activity.AddMenuItem("X10 Settings","Menu");
mostCurrent._activity.AddMenuItem("Delete memory","Menu");
mostCurrent._activity.AddMenuItem("Default database","Menu");
mostCurrent._activity.AddMenuItem("Settings","Menu");
mostCurrent._activity.AddMenuItem("IR settings","Menu");
// Bound to processBA, so it ticks every 5000 ms; _timer1_tick only acts when panel 1 or 2 is
// current.
_timer1.Initialize(processBA,"Timer1",(long) (5000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Fills the X10 spinner with the names of ports whose Function is 'X10', and the IR spinner with
// IRdevices names.
mostCurrent._dbutils._executespinner(mostCurrent.activityBA,_sql1,"SELECT Name FROM Ports WHERE Function = 'X10'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),mostCurrent._x10select);
mostCurrent._dbutils._executespinner(mostCurrent.activityBA,_sql1,"SELECT Name FROM IRdevices",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),mostCurrent._irselect);
return "";
}
/**
 * Saves the current panel only when the system paused the activity. A user close resets it to 0,
 * so the next start begins from index -1 again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.False) { 
_currentpanelbeforepaused = mostCurrent._sd.currentPanel;
 }else {
_currentpanelbeforepaused = (int) (0);
 };
return "";
}
/**
 * Refills the X10 spinner on each resume, so ports changed in another activity appear. It also
 * recomputes orientation from the current size.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._dbutils._executespinner(mostCurrent.activityBA,_sql1,"SELECT Name FROM Ports WHERE Function = 'X10'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),mostCurrent._x10select);
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
mostCurrent._orientation = "Landscape";
 }else {
mostCurrent._orientation = "Portrait";
 };
if (mostCurrent._orientation.equals("Landscape")) { 
return "";
 }else {
 };
return "";
}
/**
 * Shows the mbs alarm text with the port name and value. On OK it writes AlarmAck and the
 * formatted current time into AlarmAckTime for the Ports row with Id mbs._id. Any other response
 * leaves the database untouched.
 */
public static String  _alarmack() throws Exception{
anywheresoftware.b4a.objects.collections.Map _where = null;
int _choise = 0;
_choise = anywheresoftware.b4a.keywords.Common.Msgbox2(mostCurrent._mbs._message,mostCurrent._mbs._name+" "+mostCurrent._mbs._value,"OK","","",(android.graphics.Bitmap)(mostCurrent._warningicon.getObject()),mostCurrent.activityBA);
if (_choise==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Id"),(Object)(mostCurrent._mbs._id));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql1,"Ports","AlarmAck",mostCurrent._mbs._message,_where);
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql1,"Ports","AlarmAckTime",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),_where);
 };
return "";
}
/**
 * Pauses the mbs timer during the burst, then finds the port address of the selected Id. For every
 * unit with that address and the selected type, it sends X10SendAllOff with the unit number in
 * hex, waiting 500 ms between sends. Afterwards it restarts the timer and refreshes.
 */
public static String  _alllightsoff_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
double _i = 0;
String _poortadress = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _unitcursor = null;
double _i2 = 0;
String _unit = "";
String _hexunit = "";
mostCurrent._mbs._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT PortAdress  FROM Ports WHERE Id = ?",new String[]{_x10selection})));
_i = 0;
_poortadress = "";
{
final double step5 = 1;
final double limit5 = (double) (_cursor1.getRowCount()-1);
// Keeps only the last row's address. If no row matches, the address stays empty and the unit query
// runs with an empty address.
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
_cursor1.setPosition((int) (_i));
_poortadress = _cursor1.GetString("PortAdress");
anywheresoftware.b4a.keywords.Common.Log(_poortadress);
 }
};
_cursor1.Close();
_unitcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_unitcursor.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Unit FROM Ports WHERE PortAdress = ? AND Lat=?",new String[]{_poortadress,_x10type})));
_i2 = 0;
_unit = "";
_hexunit = "";
{
final double step17 = 1;
final double limit17 = (double) (_unitcursor.getRowCount()-1);
for (_i2 = (int) (0); (step17 > 0 && _i2 <= limit17) || (step17 < 0 && _i2 >= limit17); _i2 += step17) {
_unitcursor.setPosition((int) (_i2));
// units are sent zero-based, as upper-case hex
_unit = BA.NumberToString(Double.parseDouble(_unitcursor.GetString("Unit"))-1);
// Example: a stored unit "12" becomes 11, which gives "B".
_hexunit = anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (Double.parseDouble(_unit))).toUpperCase();
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10SendAllOff",(Object)(_poortadress),(Object)(_hexunit));
// _delay pumps DoEvents, so the UI stays responsive during the burst while the sends stay 500 ms
// apart.
_delay((long) (500));
anywheresoftware.b4a.keywords.Common.Log(_unit);
 }
};
_unitcursor.Close();
mostCurrent._mbs._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
return "";
}
/**
 * Same flow as _alllightsoff_click, except that each unit gets X10SendAllOn.
 */
public static String  _alllightson_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
double _i = 0;
String _poortadress = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _unitcursor = null;
double _i2 = 0;
String _unit = "";
String _hexunit = "";
mostCurrent._mbs._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT PortAdress  FROM Ports WHERE Id = ?",new String[]{_x10selection})));
_i = 0;
_poortadress = "";
{
final double step5 = 1;
final double limit5 = (double) (_cursor1.getRowCount()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
_cursor1.setPosition((int) (_i));
_poortadress = _cursor1.GetString("PortAdress");
anywheresoftware.b4a.keywords.Common.Log(_poortadress);
 }
};
_cursor1.Close();
_unitcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_unitcursor.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Unit FROM Ports WHERE PortAdress = ? AND Lat=?",new String[]{_poortadress,_x10type})));
_i2 = 0;
_unit = "";
_hexunit = "";
{
final double step17 = 1;
final double limit17 = (double) (_unitcursor.getRowCount()-1);
for (_i2 = (int) (0); (step17 > 0 && _i2 <= limit17) || (step17 < 0 && _i2 >= limit17); _i2 += step17) {
_unitcursor.setPosition((int) (_i2));
// units are sent zero-based, as upper-case hex
_unit = BA.NumberToString(Double.parseDouble(_unitcursor.GetString("Unit"))-1);
_hexunit = anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (Double.parseDouble(_unit))).toUpperCase();
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10SendAllOn",(Object)(_poortadress),(Object)(_hexunit));
_delay((long) (500));
anywheresoftware.b4a.keywords.Common.Log(_unit);
 }
};
_unitcursor.Close();
mostCurrent._mbs._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
return "";
}
/**
 * Runs when a slide animation ends. slidingpanels settles _sd first, then the indicator marks the
 * new currentPanel as active.
 */
public static String  _animation1_animationend() throws Exception{
mostCurrent._slidingpanels._animationend(mostCurrent.activityBA,mostCurrent._sd);
if (mostCurrent._sd.rotate) { 
 };
mostCurrent._slidingpanels._setpageindicator(mostCurrent.activityBA,mostCurrent._indicator,mostCurrent._sd.currentPanel,mostCurrent._activebitmap,mostCurrent._inactivebitmap);
return "";
}
/**
 * Each colour, transport and navigation icon on panel 3 only passes its own name to _irsend, which
 * looks up the code in the current IR table.
 */
public static String  _blueicon_click() throws Exception{
_irsend("Blue");
return "";
}
/**
 * For types "4" and "5" the command codes are swapped compared with other types, as they are for
 * the On/Off buttons that those types relabel as Up and Down. Each path ends with an X10Refresh.
 */
public static String  _bright_click() throws Exception{
if (_x10type.equals("4") || _x10type.equals("5")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("4"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("5"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
return "";
}
public static String  _centericon_click() throws Exception{
_irsend("Center");
return "";
}
/**
 * Sets the target and lets slidingpanels move there. currentPanel is checked after that call; when
 * it is 1, the device list is refreshed and rebuilt.
 */
public static String  _changepanel(int _value) throws Exception{
mostCurrent._sd.targetPanel = _value;
mostCurrent._slidingpanels._changepanel(mostCurrent.activityBA,mostCurrent._sd);
if (mostCurrent._sd.currentPanel==1) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
_x10listfill();
 };
return "";
}
/**
 * Sets the mbs port id and coil flag first, then calls CoilChange; _coiltrue_click differs only in
 * the flag.
 */
public static String  _coilfalse_click() throws Exception{
mostCurrent._mbs._id = "5";
mostCurrent._mbs._coil = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"CoilChange");
return "";
}
public static String  _coiltrue_click() throws Exception{
mostCurrent._mbs._id = "5";
mostCurrent._mbs._coil = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"CoilChange");
return "";
}
/**
 * Waits about value ms without returning to the message loop. Each pass calls DoEvents, so other
 * handlers can run inside the wait. For value 500, future is now + 500, and the loop ends once the
 * clock passes it.
 */
public static String  _delay(long _value) throws Exception{
long _future = 0L;
long _check = 0L;
// busy-waits while letting the UI process pending events
_future = 0L;
_future = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_value;
_check = 0L;
_check = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
while (_check<_future) {
_check = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_future<_check) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
/**
 * Mirror of _bright_click: "5" for types "4" and "5", "4" for all others.
 */
public static String  _dimmer_click() throws Exception{
if (_x10type.equals("4") || _x10type.equals("5")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("5"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("4"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
return "";
}
public static String  _downicon_click() throws Exception{
_irsend("Down");
return "";
}
public static String  _fforwardicon_click() throws Exception{
_irsend("Fforward");
return "";
}
/**
 * Rebuilds every per-activity wrapper and loads the icon bitmaps from assets on each creation. It
 * resets the selection and strings, seeds the IR target and admin code with built-in defaults, and
 * creates the four panels. It must run before _activity_create, which reads all of these.
 */
public static String  _globals() throws Exception{
mostCurrent._sd = new com.WelteRa.control.slidingpanels._slidingdata();
mostCurrent._indicator = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._activebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._inactivebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_startx = 0f;
_starty = 0f;
_lastx = 0f;
_lastmove = 0L;
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._coilfalse = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._coiltrue = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ipadress = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._inputstatus = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._readadc = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._warningicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._warningicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"warningicon.jpg");
mostCurrent._lamponicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._lamponicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lampon.png");
mostCurrent._lampofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._lampofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lampoff.png");
mostCurrent._wcdonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._wcdonicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wcdon.png");
mostCurrent._wcdofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._wcdofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wcdoff.png");
mostCurrent._zonweringonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._zonweringonicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zonwering_on.png");
mostCurrent._zonweringofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._zonweringofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zonwering_off.png");
mostCurrent._rolluikonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._rolluikonicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rolluik_on.png");
mostCurrent._rolluikofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._rolluikofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rolluik_off.png");
mostCurrent._tvonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._tvonicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tv_on.png");
mostCurrent._tvofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._tvofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tv_off.png");
mostCurrent._wateronicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._wateronicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"water_on.png");
mostCurrent._waterofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._waterofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"water_off.png");
mostCurrent._fanonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._fanonicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fan_on.png");
mostCurrent._fanofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._fanofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fan_off.png");
mostCurrent._alarmonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._alarmonicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alarm_on.png");
mostCurrent._alarmofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._alarmofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alarm_off.png");
mostCurrent._lockonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._lockonicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lock_on.png");
mostCurrent._lockofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._lockofficon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lock_off.png");
mostCurrent._x10select = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._x10selection = "";
mostCurrent._x10type = "";
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._readoutput = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bright = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dimmer = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._onbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._offbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._alllightson = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._alllightsoff = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._temp1ipadress = "";
mostCurrent._tempgetlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._humgetlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tempsetlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tempgetindicator1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._humgetindicator1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tempsetindicator1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tempset1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._heatericon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._x10value = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._x10list = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._labelv1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgrnd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgv1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._rg1 = new com.WelteRa.control.rgauge();
mostCurrent._orientation = "";
mostCurrent._onstring = "";
mostCurrent._offstring = "";
mostCurrent._downstring = "";
mostCurrent._upstring = "";
mostCurrent._allstring = "";
mostCurrent._tempgetlabelstring1 = "";
mostCurrent._tempsetlabelstring1 = "";
mostCurrent._humsetlabelstring1 = "";
mostCurrent._queryresult = "";
mostCurrent._irselect = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._irquery = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._iradress = "192.168.1.19";
mostCurrent._irset = "IR1";
mostCurrent._admin = "54321";
// The array size sets the panel count everywhere: the build loop, the indicator and the
// wrap-around arithmetic in _panels_touch.
mostCurrent._panels = new anywheresoftware.b4a.objects.PanelWrapper[(int) (4)];
{
int d0 = mostCurrent._panels.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._panels[i0] = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
;
return "";
}
public static String  _greenicon_click() throws Exception{
_irsend("Green");
return "";
}
public static String  _inputstatus_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"InputStatus");
return "";
}
/**
 * Sends READIR= to the address stored in _temp1ipadress, through the mbs service.
 */
public static String  _irquery_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"SendJSONCommand",(Object)(mostCurrent._temp1ipadress),(Object)("READIR="));
return "";
}
/**
 * Loads the chosen device's table name and address from IRdevices by name; map keys are read in
 * lower case. If no row is found, the previous _irset and _iradress stay in use.
 */
public static String  _irselect_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = null;
_row = new anywheresoftware.b4a.objects.collections.Map();
_row = mostCurrent._dbutils._executemap(mostCurrent.activityBA,_sql1,"SELECT IPadress,Settings FROM IRdevices WHERE Name = ?",new String[]{String.valueOf(_value)});
if (_row!= null) { 
mostCurrent._irset = String.valueOf(_row.Get((Object)("settings")));
mostCurrent._iradress = String.valueOf(_row.Get((Object)("ipadress")));
 };
return "";
}
/**
 * Looks up the button name in the table named by _irset and sends "SENDIR=" followed by Type and
 * Hex to _iradress. For Type "A" and Hex "FF" the command is "SENDIR=AFF". A missing row still
 * sends the bare "SENDIR=". The panel then flashes red for 500 ms.
 */
public static String  _irsend(String _send) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = null;
String _param = "";
String _hex = "";
String _type = "";
String _repeat = "";
_row = new anywheresoftware.b4a.objects.collections.Map();
_param = "";
_hex = "";
_type = "";
_repeat = "";
_row = mostCurrent._dbutils._executemap(mostCurrent.activityBA,_sql1,"SELECT Hex,Type,Repeat FROM '"+mostCurrent._irset+"' WHERE Name = ?",new String[]{_send});
if (_row== null) { 
_hex = "";
_type = "";
 }else {
_hex = String.valueOf(_row.Get((Object)("hex")));
_type = String.valueOf(_row.Get((Object)("type")));
_repeat = String.valueOf(_row.Get((Object)("repeat")));
 };
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"SendJSONCommand",(Object)(mostCurrent._iradress),(Object)("SENDIR="+_type+_hex));
// flash the remote panel as send feedback
mostCurrent._panels[(int) (3)].setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
// The DoEvents calls inside _delay let the red background draw before it turns grey again.
_delay((long) (500));
mostCurrent._panels[(int) (3)].setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
return "";
}
public static String  _lefticon_click() throws Exception{
_irsend("Left");
return "";
}
/**
 * Dispatches on the tapped item's title, read through Sender. X10 Settings, Default database and
 * Settings first ask for the code in a numeric password dialog; Cancel turns the input into an
 * empty string before the comparison. Connect, Disconnect, Delete memory and IR settings act
 * without a code.
 */
public static String  _menu_click() throws Exception{
String _menuitem = "";
InputDialog _responce = null;
InputDialog _responce2 = null;
InputDialog _responce4 = null;
int _result = 0;
String _input = "";
int _responce3 = 0;
_menuitem = "";
_menuitem = String.valueOf(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
if (_menuitem.equals("Connect")) { 
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(mbs.getObject()));
 };
if (_menuitem.equals("Disconnect")) { 
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(mbs.getObject()));
 };
if (_menuitem.equals("X10 Settings")) { 
_responce = new InputDialog();
_responce.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_responce.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
_result = _responce.Show("Admin login","Code","Ok","","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_input = "";
 }else {
_input = _responce.getInput();
 };
if (_input.equals(mostCurrent._admin)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(x10settings.getObject()));
 };
 };
if (_menuitem.equals("Delete memory")) { 
// Sends its fixed command to the X10 address that _x10selectquery last stored in mbs._x10ip.
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"SendJSONCommand",(Object)(mostCurrent._mbs._x10ip),(Object)("cmd=RW*"));
 };
if (_menuitem.equals("Default database")) { 
_responce2 = new InputDialog();
_responce2.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_responce2.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
_result = _responce2.Show("Admin login","Code","Ok","","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_input = "";
 }else {
_input = _responce2.getInput();
 };
if (_input.equals(mostCurrent._admin)) { 
// After the correct code, a second OK/Cancel confirmation is needed before dbports recreates the
// tables.
_responce3 = anywheresoftware.b4a.keywords.Common.Msgbox2("Create default database? All existing will be deleted","Default database "+mostCurrent._mbs._value,"OK","Cancel","",(android.graphics.Bitmap)(mostCurrent._warningicon.getObject()),mostCurrent.activityBA);
if (_responce3==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._dbports._createtables(mostCurrent.activityBA);
mostCurrent._dbports._fillsimpledata(mostCurrent.activityBA);
 };
 };
 };
if (_menuitem.equals("Settings")) { 
_responce4 = new InputDialog();
_responce4.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_responce4.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
_result = _responce4.Show("Admin login","Code","Ok","","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_input = "";
 }else {
_input = _responce4.getInput();
 };
if (_input.equals(mostCurrent._admin)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(programsettings.getObject()));
 };
 };
if (_menuitem.equals("IR settings")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(iredit.getObject()));
 };
return "";
}
public static String  _menuicon_click() throws Exception{
_irsend("Menu");
return "";
}
public static String  _muteicon_click() throws Exception{
_irsend("Mute");
return "";
}
/**
 * Types "4" and "5" send "2" and all others "3", the reverse of _onbutton_click, because those
 * types show the On/Off buttons as Up/Down.
 */
public static String  _offbutton_click() throws Exception{
if (_x10type.equals("4") || _x10type.equals("5")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("2"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("3"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
return "";
}
/**
 * Types "4" and "5" send "3" and all others "2"; both paths end with an X10Refresh.
 */
public static String  _onbutton_click() throws Exception{
if (_x10type.equals("4") || _x10type.equals("5")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("3"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("2"));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
return "";
}
/**
 * Drags the current panel with the finger and decides on release whether to move to a neighbour.
 * DOWN records the start point, MOVE shifts the current panel and places its neighbours one screen
 * width to each side, and UP picks the next panel. Other actions fall through the switch
 * unchanged.
 */
public static String  _panels_touch(int _action,float _x,float _y) throws Exception{
// skip move events that come too quickly or barely move
if (_action==ActivityWrapper.ACTION_MOVE) { 
// Throttle: a MOVE less than 20 ms after the last accepted one, or less than 1 dip from _lastx, is
// dropped.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastmove<20 || anywheresoftware.b4a.keywords.Common.Abs(anywheresoftware.b4a.keywords.Common.Round(_x)-_lastx)<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))) { 
return "";};
 };
final int switchVar1 = _action;
// switchObjectToInt maps DOWN, UP and MOVE to cases 0, 1 and 2. Any other action matches no case.
switch (BA.switchObjectToInt(switchVar1,(Object)(ActivityWrapper.ACTION_DOWN),(Object)(ActivityWrapper.ACTION_UP),(Object)(ActivityWrapper.ACTION_MOVE))) {
case 0: {
_startx = _x;
_lastx = (float) (anywheresoftware.b4a.keywords.Common.Round(_x));
_starty = _y;
 break; }
case 1: {
// A vertical drag over 20% of the height snaps the panel back and changes no panel.
if ((anywheresoftware.b4a.keywords.Common.Abs(_y-_starty)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA))) { 
_changepanel(mostCurrent._sd.currentPanel);
if (true) return "";
 };
// Goes to _panel_right when the drag exceeds 30%x, which is 324 px on a 1080 px screen, or when
// the finger ended more than 20 px left of the last recorded MOVE. The mirrored tests lead to
// _panel_left. Anything else snaps back.
if ((mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getLeft()+anywheresoftware.b4a.keywords.Common.Round(_x)-_startx>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)) || (_lastx-anywheresoftware.b4a.keywords.Common.Round(_x)>(double)20)) { 
_changepanel(mostCurrent._slidingpanels._panel_right);
 }else if(_startx-(mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getLeft()+anywheresoftware.b4a.keywords.Common.Round(_x))>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA) || (anywheresoftware.b4a.keywords.Common.Round(_x)-_lastx>(double)20)) { 
_changepanel(mostCurrent._slidingpanels._panel_left);
 }else {
_changepanel(mostCurrent._sd.currentPanel);
 };
 break; }
case 2: {
// _lastmove is updated even when x has not changed, so the 20 ms throttle counts from every
// accepted MOVE.
_lastmove = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_lastx!=anywheresoftware.b4a.keywords.Common.Round(_x)) { 
_lastx = (float) (anywheresoftware.b4a.keywords.Common.Round(_x));
mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].setLeft((int) (mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getLeft()+anywheresoftware.b4a.keywords.Common.Round(_x)-anywheresoftware.b4a.keywords.Common.Round(_startx)));
if (mostCurrent._sd.rotate) { 
// With rotate set, the neighbours wrap around. For current panel 0 of 4, the left neighbour is (0
// + 4 - 1) % 4 = 3 and the right one is 1 % 4 = 1.
mostCurrent._sd.Panels[(int) ((mostCurrent._sd.currentPanel+mostCurrent._sd.Panels.length-1)%mostCurrent._sd.Panels.length)].setLeft((int) (mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getLeft()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
mostCurrent._sd.Panels[(int) ((mostCurrent._sd.currentPanel+1)%mostCurrent._sd.Panels.length)].setLeft((int) (mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getLeft()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 }else {
// Without rotate, the first and last panels have no neighbour on their outer side, so only
// existing indices are moved.
if (mostCurrent._sd.currentPanel>0) { 
mostCurrent._sd.Panels[(int) (mostCurrent._sd.currentPanel-1)].setLeft((int) (mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getLeft()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));};
if (mostCurrent._sd.currentPanel<mostCurrent._sd.Panels.length-1) { 
mostCurrent._sd.Panels[(int) (mostCurrent._sd.currentPanel+1)].setLeft((int) (mostCurrent._sd.Panels[mostCurrent._sd.currentPanel].getLeft()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));};
 };
 };
 break; }
}
;
return "";
}
public static String  _pauseicon_click() throws Exception{
_irsend("Pause");
return "";
}
public static String  _playicon_click() throws Exception{
_irsend("Play");
return "";
}
public static String  _powericon_click() throws Exception{
_irsend("Power");
return "";
}
/**
 * Creates the database handle, timers and plc object once per process, so they survive activity
 * recreation. It also sets the saved panel to 0.
 */
public static String  _process_globals() throws Exception{
mostCurrent._plc1 = new com.exemple.android.wago_b4a();
_timer1 = new anywheresoftware.b4a.objects.Timer();
mostCurrent._adr_ip = "";
mostCurrent._adress = "";
_sql1 = new anywheresoftware.b4a.sql.SQL();
mostCurrent._programname = "";
_tmranimation = new anywheresoftware.b4a.objects.Timer();
_currentpanelbeforepaused = 0;
return "";
}
/**
 * Returns its value through _queryresult instead of the return string. The map key is read as
 * lower case "setting", and a missing row leaves _queryresult unchanged.
 */
public static String  _querysetting(String _querysettingname) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = null;
_row = new anywheresoftware.b4a.objects.collections.Map();
_row = mostCurrent._dbutils._executemap(mostCurrent.activityBA,_sql1,"SELECT Setting FROM Settings  WHERE Name = ?",new String[]{_querysettingname});
if (_row!= null) { 
mostCurrent._queryresult = String.valueOf(_row.Get((Object)("setting")));
 };
return "";
}
/**
 * Asks the mbs service to run ReadADC; the result is handled inside mbs.
 */
public static String  _readadc_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"ReadADC");
return "";
}
/**
 * Asks the mbs service to run OutputStatus, the same way _readadc_click triggers ReadADC.
 */
public static String  _readoutput_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"OutputStatus");
return "";
}
public static String  _recordicon_click() throws Exception{
_irsend("Record");
return "";
}
public static String  _rewindicon_click() throws Exception{
_irsend("Rewind");
return "";
}
public static String  _righticon_click() throws Exception{
_irsend("Right");
return "";
}
public static String  _stopicon_click() throws Exception{
_irsend("Stop");
return "";
}
/**
 * The label always shows value + 10. Only user drags send to the thermostat: a value of 12 shows
 * "22 °C", sends "SETTEMP1=22" and stores "22" in mbs._settemp1, so the next timer tick keeps the
 * bar where the user left it.
 */
public static String  _tempset1_valuechanged(int _value,boolean _userchanged) throws Exception{
// the seek bar covers 10..30 degrees
mostCurrent._tempsetindicator1.setText((Object)(BA.NumberToString(_value+10)+" °C"));
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"SendJSONCommand",(Object)(mostCurrent._temp1ipadress),(Object)("SETTEMP1="+BA.NumberToString(_value+10)));
mostCurrent._mbs._settemp1 = BA.NumberToString(_value+10);
 };
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"SendJSONCommand",(Object)(mostCurrent._temp1ipadress),(Object)("SETTEMP1="+BA.NumberToString(_value+10)));
mostCurrent._mbs._settemp1 = BA.NumberToString(_value+10);
 };
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"SendJSONCommand",(Object)(mostCurrent._temp1ipadress),(Object)("SETTEMP1="+BA.NumberToString(_value+10)));
mostCurrent._mbs._settemp1 = BA.NumberToString(_value+10);
 };
return "";
}
/**
 * Runs every 5 s. On panel 1 it refreshes and rebuilds the device list. On panel 2 it refreshes,
 * then copies temperature, humidity and set point from mbs and picks the heater icon. Other panels
 * are left alone.
 */
public static String  _timer1_tick() throws Exception{
if (mostCurrent._sd.currentPanel==1) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
_x10listfill();
 };
if (mostCurrent._sd.currentPanel==2) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
mostCurrent._tempgetindicator1.setText((Object)((mostCurrent._mbs._gettemp1+" °C")));
mostCurrent._humgetindicator1.setText((Object)((mostCurrent._mbs._gethum1+" %")));
// Turns the stored set point back into a bar position: "22" becomes 12.
mostCurrent._tempset1.setValue((int) ((double)(Double.parseDouble(mostCurrent._mbs._settemp1))-10));
// Only the exact text "1" shows heater_on.png; every other state shows heater_off.png.
if (mostCurrent._mbs._heaterstate1.equals(BA.NumberToString(1))) { 
mostCurrent._heatericon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"heater_on.png").getObject()));
 }else {
mostCurrent._heatericon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"heater_off.png").getObject()));
 };
 };
return "";
}
public static String  _upicon_click() throws Exception{
_irsend("Up");
return "";
}
public static String  _volumehighicon_click() throws Exception{
_irsend("Volumehigh");
return "";
}
public static String  _volumelowicon_click() throws Exception{
_irsend("Volumelow");
return "";
}
/**
 * Moves the spinner to the same position, loads the device by the tapped value, then slides to
 * panel 0 so its controls are showing.
 */
public static String  _x10list_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.Log(String.valueOf(_value));
mostCurrent._x10select.setSelectedIndex(_position);
_x10selectquery(_position,_value);
_changepanel((int) (0));
return "";
}
/**
 * Rebuilds the list from enabled X10 ports. For each row, Lat picks an icon pair and Value ("true"
 * or "false") picks on or off. The second line shows the on/off text; types "2" and "8" add the
 * Lon level, and types "4" and "5" show the down/up text instead. Rows whose Value or type matches
 * none of these cases add no entry.
 */
public static String  _x10listfill() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _x10state = "";
String _rowvalue = "";
String _rowtype = "";
mostCurrent._x10list.Clear();
_i = 0;
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
// Styling the shared second-line label once applies green 20-point text to every entry added
// below.
_titlelabel = mostCurrent._x10list.getTwoLinesAndBitmap().SecondLabel;
_titlelabel.setTextSize((float) (20));
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
_rowtype = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT Name,Value,Lon,Lat FROM Ports WHERE Function = 'X10' AND Enabled = 'True'")));
{
final double step8 = 1;
final double limit8 = (double) (_cursor1.getRowCount()-1);
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i += step8) {
_cursor1.setPosition(_i);
_x10state = _cursor1.GetString("Value");
_rowvalue = _cursor1.GetString("Value");
// Lat holds the device type code
_rowtype = _cursor1.GetString("Lat");
// Only the exact lowercase strings are translated; any other Value text stays as it is.
if (_x10state.equals("true")) { 
_x10state = mostCurrent._onstring;};
if (_x10state.equals("false")) { 
_x10state = mostCurrent._offstring;};
if (_rowtype.equals("1")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._lamponicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._lampofficon.getObject()));
 };
 };
if (_rowtype.equals("2")) { 
if (_rowvalue.equals("true")) { 
// A row with Value "true" and Lon "40" gets the on text followed by two spaces and "40 %".
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state+"  "+_cursor1.GetString("Lon")+" %",(android.graphics.Bitmap)(mostCurrent._lamponicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state+"  "+_cursor1.GetString("Lon")+" %",(android.graphics.Bitmap)(mostCurrent._lampofficon.getObject()));
 };
 };
if (_rowtype.equals("3")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._wcdonicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._wcdofficon.getObject()));
 };
 };
if (_rowtype.equals("4")) { 
if (_rowvalue.equals("true")) { 
// For types "4" and "5", "true" shows the down text and "false" the up text, with their own icon
// pairs.
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),mostCurrent._downstring,(android.graphics.Bitmap)(mostCurrent._zonweringonicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),mostCurrent._upstring,(android.graphics.Bitmap)(mostCurrent._zonweringofficon.getObject()));
 };
 };
if (_rowtype.equals("5")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),mostCurrent._downstring,(android.graphics.Bitmap)(mostCurrent._rolluikonicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),mostCurrent._upstring,(android.graphics.Bitmap)(mostCurrent._rolluikofficon.getObject()));
 };
 };
if (_rowtype.equals("6")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._tvonicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._tvofficon.getObject()));
 };
 };
if (_rowtype.equals("7")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._wateronicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._waterofficon.getObject()));
 };
 };
if (_rowtype.equals("8")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state+"  "+_cursor1.GetString("Lon")+" %",(android.graphics.Bitmap)(mostCurrent._fanonicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state+"  "+_cursor1.GetString("Lon")+" %",(android.graphics.Bitmap)(mostCurrent._fanofficon.getObject()));
 };
 };
if (_rowtype.equals("9")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._alarmonicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._alarmofficon.getObject()));
 };
 };
if (_rowtype.equals("10")) { 
if (_rowvalue.equals("true")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._lockonicon.getObject()));
 };
if (_rowvalue.equals("false")) { 
mostCurrent._x10list.AddTwoLinesAndBitmap(_cursor1.GetString("Name"),_x10state,(android.graphics.Bitmap)(mostCurrent._lockofficon.getObject()));
 };
 };
 }
};
_cursor1.Close();
return "";
}
public static String  _x10select_itemclick(int _position,Object _value) throws Exception{
_x10selectquery(_position,_value);
return "";
}
/**
 * Looks up the port by name. With no row, _x10selection is emptied and all controls keep their
 * state. Otherwise it stores Id, type, scaled level and the port's address in mbs._x10ip, then
 * shows or relabels the panel 0 controls by type. Both paths end with a 1 s wait and an
 * X10Refresh.
 */
public static String  _x10selectquery(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = null;
String _level = "";
_row = new anywheresoftware.b4a.objects.collections.Map();
_row = mostCurrent._dbutils._executemap(mostCurrent.activityBA,_sql1,"SELECT Id,Value,Lon,Lat,IPadress FROM Ports WHERE Name = ?",new String[]{String.valueOf(_value)});
if (_row== null) { 
mostCurrent._x10selection = "";
 }else {
mostCurrent._x10selection = String.valueOf(_row.Get((Object)("id")));
_level = "";
mostCurrent._x10type = String.valueOf(_row.Get((Object)("lat")));
_level = String.valueOf(_row.Get((Object)("lon")));
// scale the stored level to the 0-62 seek bar range
_level = BA.NumberToString(((double)(Double.parseDouble(_level))*0.62));
mostCurrent._x10value.setValue((int) ((double)(Double.parseDouble(_level))));
mostCurrent._mbs._x10ip = String.valueOf(_row.Get((Object)("ipadress")));
// Type "1" shows On/Off and the all-lights buttons but hides the level controls.
if (_x10type.equals("1")) { 
mostCurrent._onbutton.setText((Object)(mostCurrent._onstring));
mostCurrent._offbutton.setText((Object)(mostCurrent._offstring));
mostCurrent._bright.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dimmer.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._x10value.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._alllightson.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alllightsoff.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alllightson.setText((Object)(mostCurrent._allstring+mostCurrent._onstring));
mostCurrent._alllightsoff.setText((Object)(mostCurrent._allstring+mostCurrent._offstring));
 };
// Type "2" shows every control, including Plus, Min and the level bar.
if (_x10type.equals("2")) { 
mostCurrent._onbutton.setText((Object)(mostCurrent._onstring));
mostCurrent._offbutton.setText((Object)(mostCurrent._offstring));
mostCurrent._bright.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dimmer.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._x10value.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alllightson.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alllightsoff.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alllightson.setText((Object)(mostCurrent._allstring+mostCurrent._onstring));
mostCurrent._alllightsoff.setText((Object)(mostCurrent._allstring+mostCurrent._offstring));
 };
// These types show only On and Off; every other panel 0 control is hidden.
if (_x10type.equals("3") || _x10type.equals("6") || _x10type.equals("7") || _x10type.equals("8") || _x10type.equals("9") || _x10type.equals("10")) { 
mostCurrent._onbutton.setText((Object)(mostCurrent._onstring));
mostCurrent._offbutton.setText((Object)(mostCurrent._offstring));
mostCurrent._bright.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dimmer.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._x10value.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._alllightson.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._alllightsoff.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._alllightson.setText((Object)(mostCurrent._allstring+mostCurrent._onstring));
mostCurrent._alllightsoff.setText((Object)(mostCurrent._allstring+mostCurrent._offstring));
 };
// Types "4" and "5" relabel On/Off as Up/Down, show Plus and Min, hide the level bar, and label
// the all buttons with the down and up texts.
if (_x10type.equals("4") || _x10type.equals("5")) { 
mostCurrent._onbutton.setText((Object)(mostCurrent._upstring));
mostCurrent._offbutton.setText((Object)(mostCurrent._downstring));
mostCurrent._bright.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dimmer.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._x10value.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._alllightson.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alllightsoff.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alllightson.setText((Object)(mostCurrent._allstring+mostCurrent._downstring));
mostCurrent._alllightsoff.setText((Object)(mostCurrent._allstring+mostCurrent._upstring));
 };
 };
// The 1 s wait pumps DoEvents before the refresh is requested.
_delay((long) (1000));
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Refresh");
return "";
}
/**
 * Only user drags send anything; changes made in code are ignored. The value is padded to two hex
 * digits, so 9 becomes "09" and the command is "7x31x09". A 1 s _delay follows each send.
 */
public static String  _x10value_valuechanged(int _value,boolean _userchanged) throws Exception{
String _hex = "";
_hex = "";
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
// level sent as two-digit hex
_hex = anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_value);
if (_hex.length()==1) { 
_hex = "0"+_hex;
 };
anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._mbs.getObject()),"X10Command",(Object)(_x10selection),(Object)("7"+"x"+"31"+"x"+_hex));
_delay((long) (1000));
 };
return "";
}
/**
 * Last of the panel 3 colour keys; like the other icon handlers, it only names the row that
 * _irsend looks up.
 */
public static String  _yellowicon_click() throws Exception{
_irsend("Yellow");
return "";
}
}
