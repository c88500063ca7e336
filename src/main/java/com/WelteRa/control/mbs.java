/*
 * Runs an Android background service that keeps a set of PLC and HTTP-controlled ports in step
 * with a local SQLite table named Ports. onCreate builds the shared processBA once per process and
 * raises service_create, which opens the database, creates timers and loads HTTP credentials from
 * the Settings table. Polling methods (_coilstatus, _inputstatus, _outputstatus, _readadc) read
 * each enabled row through _plc1, check alarm thresholds, call _notyfy1, and write Value and
 * ValueTime back. Write methods and status loops pass values through shared statics such as _id,
 * _value and _coil, so callers set these before each call. HTTP jobs post or download through
 * _job2 and _job3, and _jobdone parses the replies.
 */
package com.WelteRa.control;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Android Service whose lifecycle callbacks forward to the sub methods below through
 * processBA.raiseEvent, so the service logic lives in the static _service_* methods.
 */
public class mbs extends  android.app.Service{
	/**
	 * Turns any broadcast it receives into a start of this service, nesting the received intent
	 * under the extra "b4a_internal_intent" so handleStart can hand the original intent to
	 * service_start.
	 */
	public static class mbs_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, mbs.class);
			// A null broadcast intent still starts the service, only without the nested extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static methods reach _main and _dbutils
     * through it, so those calls need a live service instance.
     */
    static mbs mostCurrent;
	/**
	 * Static and created only while null, so it outlives a destroyed service and is reused by the
	 * next onCreate in the same process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Returns the class object passed as the callback target when the http jobs are initialized.
     */
    public static Class<?> getObject() {
		return mbs.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
    	// Process-wide setup runs only on the first creation; later restarts skip straight to
    	// attaching the new instance.
    	if (processBA == null) {
		    processBA = new BA(this, null, null, "com.WelteRa.control", "com.WelteRa.control.mbs");
			try {
				// Reflectively calls main.initializeProcessGlobals so process globals are set
				// before any event runs; any failure is rethrown and aborts creation.
				Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
				c.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills processBA.htSubs with this class's subs, which handleStart consults to find
            // service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh helper is made on every creation, unlike processBA.
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Service (mbs) Create **");
        // Raised last, after processBA.service points at this instance, so the create handler
        // (_service_create) runs with the service fully attached.
        processBA.raiseEvent(null, "service_create");
    }
        @Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
   	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		handleStart(intent);
        // With START_NOT_STICKY, Android does not recreate the service after killing it until
        // something starts it again.
        return android.app.Service.START_NOT_STICKY;
    }
    /**
     * Raises service_start only when such a sub exists; if it takes a parameter, the intent is
     * wrapped, preferring the broadcast intent nested by mbs_BR over the start intent itself. A
     * null intent leaves the wrapper uninitialized.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (mbs) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; bindService clients receive no binder.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (mbs) Destroy **");
    	// The destroy event is raised before processBA.service and mostCurrent are cleared, so its
    	// handler still sees the running service.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
/**
 * One _plc1 connection is shared by every method; _plc1adress holds the address it was last
 * pointed at, which _connip compares to skip reconnects.
 */
public static com.exemple.android.wago_b4a _plc1 = null;
public static boolean _enable1 = false;
public static String _plc1adress = "";
/**
 * _timer1 ticks every 10 s and _timer2 every 500 ms once _service_create initializes them.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static String _programname = "";
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Shared scratch values: status loops overwrite _id and _value per row, _coilchange and
 * _outputchange read _id (plus _coil or _value) as inputs, and _notyfy1 sets _message, _name and
 * _value before calling the main activity.
 */
public static String _message = "";
public static String _id = "";
public static String _name = "";
public static String _value = "";
public static anywheresoftware.b4a.objects.NotificationWrapper _noty1 = null;
public static boolean _coil = false;
/**
 * _job2 carries POST commands and _job3 downloads status; _jobdone tells replies apart by job
 * name, not by which field was used.
 */
public static anywheresoftware.b4a.samples.httputils2.httpjob _job1 = null;
public static anywheresoftware.b4a.samples.httputils2.httpjob _job2 = null;
public static anywheresoftware.b4a.samples.httputils2.httpjob _job3 = null;
public static String _user = "";
public static String _password = "";
public static String _x10ip = "";
/**
 * Filled by _jobdone from a job3 reply; only the last list element of each kind is kept.
 */
public static String _settemp1 = "";
public static String _gettemp1 = "";
public static String _gethum1 = "";
public static String _heaterstate1 = "";
public static String _irquery = "";
/**
 * Output of _querysetting; it keeps its previous value when a setting is missing.
 */
public static String _queryresult = "";
public com.WelteRa.control.main _main = null;
public com.WelteRa.control.dbports _dbports = null;
public com.WelteRa.control.dbutils _dbutils = null;
public com.WelteRa.control.slidingpanels _slidingpanels = null;
public com.WelteRa.control.x10settings _x10settings = null;
public com.WelteRa.control.programsettings _programsettings = null;
public com.WelteRa.control.iredit _iredit = null;
/**
 * Looks up the Ports row for the static _id, points _plc1 at its address, and writes the static
 * _coil to that digital output only when the row is enabled and has Function Coil. With no
 * matching row _enabled stays empty, so nothing is written.
 */
public static String  _coilchange() throws Exception{
String _ip = "";
String _portadress = "";
String _function = "";
String _enabled = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _port = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Id,IPadress,PortAdress,Function,Enabled FROM Ports WHERE Id = ?",new String[]{String.valueOf(_id)})));
_ip = "";
_portadress = "";
_function = "";
_enabled = "";
{
final double step10 = 1;
final double limit10 = (_cursor1.getRowCount()-1);
// The step is fixed at 1, so this runs 0..rowCount-1; an empty cursor gives a limit of -1 and no
// pass. With several rows the last one wins.
for (int _i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i += step10) {
_cursor1.setPosition(_i);
_ip = _cursor1.GetString("IPadress");
_portadress = _cursor1.GetString("PortAdress");
_function = _cursor1.GetString("Function");
_enabled = _cursor1.GetString("Enabled");
 }
};
_cursor1.Close();
_connip(_ip);
// Enabled and Function are stored as text and compared case-sensitively, so "true" does not count
// as enabled.
if ((_enabled).equals("True") && (_function).equals("Coil")) { 
_port = 0;
// A non-numeric PortAdress falls back to port 0; a numeric one is truncated, e.g. "12.7" parses to
// 12.7 and casts to 12.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_portadress)) { 
_port = (int)(Double.parseDouble(_portadress));};
_plc1.Write_output_digital(_port,_coil);
 };
return "";
}
/**
 * Polls every Coil row: for each enabled row it connects, reads a digital value, raises or resets
 * Min/Max alarms, stores Value and ValueTime, and waits 200 ms before the next row.
 */
public static String  _coilstatus() throws Exception{
long _t1 = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _i = 0;
int _port = 0;
String _ip = "";
String _name = "";
String _portadress = "";
String _enabled = "";
String _minalarm = "";
String _maxalarm = "";
String _alarmack = "";
anywheresoftware.b4a.objects.collections.Map _where = null;
// Taken once, so every row in this pass gets the same ValueTime.
_t1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_value = "";
_id = "";
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT Id,Name,IPadress,PortAdress,Enabled,MinAlarm,MaxAlarm,AlarmAck FROM Ports WHERE Function = 'Coil'")));
// The finally closes the cursor even when a read or a number parse throws mid-loop; the rows after
// that point are then skipped for this pass.
try {
_i = 0;
_port = 0;
_ip = "";
_name = "";
_portadress = "";
_enabled = "";
_minalarm = "";
_maxalarm = "";
_alarmack = "";
{
final double step29 = 1;
final double limit29 = (_rs.getRowCount()-1);
for (_i = (int) (0); (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i += step29) {
_rs.setPosition(_i);
_id = _rs.GetString("Id");
_ip = _rs.GetString("IPadress");
_name = _rs.GetString("Name");
_portadress = _rs.GetString("PortAdress");
_enabled = _rs.GetString("Enabled");
_minalarm = _rs.GetString("MinAlarm");
_maxalarm = _rs.GetString("MaxAlarm");
_alarmack = _rs.GetString("AlarmAck");
if ((_enabled).equals("True")) { 
_connip(_ip);
_port = (int) (0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_portadress)) { 
_port = (int)(Double.parseDouble(_portadress));};
_value = _plc1.Read_input_digital(_port,(int) (3));
// Only the first character is kept, and the threshold checks below parse it as a number.
_value = _value.substring((int) (0),(int) (1));
// An alarm fires when the value crosses its threshold and AlarmAck does not already name that
// alarm; a reset fires when AlarmAck names it and the value is back on the safe side. With
// MinAlarm "1", value "0" and AlarmAck "", MinAlarm is sent; a value equal to the threshold
// triggers neither. AlarmAck is only read here, so the alarm is sent again on each poll until
// AlarmAck changes. An empty threshold short-circuits before parseDouble.
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") == false && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm",_name,_value,_id);
 };
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm Reset",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") == false && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm Reset",_name,_value,_id);
 };
// The Id map selects the single row that _updaterecord changes; Value and ValueTime are written as
// two separate updates.
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Id"),(Object)(_id));
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Value",(Object)(_value),_where);
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","ValueTime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_t1)),_where);
// Waits between rows while still letting queued events run, so other callbacks may change shared
// statics such as _id or _value during this pause.
_delay((long) (200));
 };
 }
};
} finally {
_rs.Close();
}
return "";
}
public static String  _connip(String _ip) throws Exception{
// reconnect the PLC only when the address changes
if (_plc1adress.equals(_ip) == false) { 
_plc1.Ip(_ip);
_plc1adress = _ip;
_plc1.Connected();
 };
return "";
}
public static String  _delay(long _delay1) throws Exception{
long _t1 = 0L;
long _now = 0L;
// busy-waits for the given milliseconds while still processing events
_t1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_delay1;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
while (_now<_t1) {
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_t1<_now) { 
if (true) break;};
// DoEvents lets pending messages, timer ticks and job callbacks run inside the wait, so code
// sharing these statics can run before the caller resumes.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
/**
 * Same per-row read, alarm and store sequence as _coilstatus, applied to Function Input rows and
 * without the 200 ms pause between rows.
 */
public static String  _inputstatus() throws Exception{
long _t1 = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _i = 0;
int _port = 0;
String _ip = "";
String _name = "";
String _portadress = "";
String _enabled = "";
String _minalarm = "";
String _maxalarm = "";
String _alarmack = "";
anywheresoftware.b4a.objects.collections.Map _where = null;
_t1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_value = "";
_id = "";
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT Id,Name,IPadress,PortAdress,Enabled,MinAlarm,MaxAlarm,AlarmAck FROM Ports WHERE Function = 'Input'")));
try {
_i = 0;
_port = 0;
_ip = "";
_name = "";
_portadress = "";
_enabled = "";
_minalarm = "";
_maxalarm = "";
_alarmack = "";
{
final double step29 = 1;
final double limit29 = (_rs.getRowCount()-1);
for (_i = (int) (0); (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i += step29) {
_rs.setPosition(_i);
_id = _rs.GetString("Id");
_ip = _rs.GetString("IPadress");
_name = _rs.GetString("Name");
_portadress = _rs.GetString("PortAdress");
_enabled = _rs.GetString("Enabled");
_minalarm = _rs.GetString("MinAlarm");
_maxalarm = _rs.GetString("MaxAlarm");
_alarmack = _rs.GetString("AlarmAck");
if ((_enabled).equals("True")) { 
_connip(_ip);
_port = (int) (0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_portadress)) { 
_port = (int)(Double.parseDouble(_portadress));};
_value = _plc1.Read_input_digital(_port,(int) (3));
_value = _value.substring((int) (0),(int) (1));
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") == false && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm",_name,_value,_id);
 };
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm Reset",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") == false && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm Reset",_name,_value,_id);
 };
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Id"),(Object)(_id));
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Value",(Object)(_value),_where);
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","ValueTime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_t1)),_where);
};
 }
};
} finally {
_rs.Close();
}
return "";
}
/**
 * Handles a finished http job: job1 and job2 replies are only logged, a successful job3 reply is
 * parsed into the Ports table and the status statics, and a failed job shows its error. The job is
 * released on every path.
 */
public static String  _jobdone(final anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
long _t1 = 0L;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List[] _modules = null;
anywheresoftware.b4a.objects.collections.List _setvalue = null;
anywheresoftware.b4a.objects.collections.List _gettemp = null;
anywheresoftware.b4a.objects.collections.List _gethum = null;
anywheresoftware.b4a.objects.collections.List _outputstate = null;
anywheresoftware.b4a.objects.collections.List _ir = null;
String _house = "";
String _unit = "";
String _on = "";
String _brightness = "";
String _modulename = "";
String _type = "";
String _portid = "";
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _where = null;
_t1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_root = new anywheresoftware.b4a.objects.collections.Map();
_root.Initialize();
// A one-element List array; only index 0 is ever used.
_modules = new anywheresoftware.b4a.objects.collections.List[(int) (1)];
{
int d0 = _modules.length;
for (int i0 = 0;i0 < d0;i0++) {
_modules[i0] = new anywheresoftware.b4a.objects.collections.List();
}
}
;
_setvalue = new anywheresoftware.b4a.objects.collections.List();
_gettemp = new anywheresoftware.b4a.objects.collections.List();
_gethum = new anywheresoftware.b4a.objects.collections.List();
_outputstate = new anywheresoftware.b4a.objects.collections.List();
_ir = new anywheresoftware.b4a.objects.collections.List();
_house = "";
_unit = "";
_on = "";
_brightness = "";
_modulename = "";
_type = "";
_i = 0;
_m = new anywheresoftware.b4a.objects.collections.Map();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m.Initialize();
anywheresoftware.b4a.keywords.Common.Log("JobName = "+_job._jobname+", Success = "+String.valueOf(_job._success));
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
// switchObjectToInt gives the index of the matching name (job1 -> 0, job2 -> 1, job3 -> 2); any
// other name matches no case and nothing is parsed.
switch (BA.switchObjectToInt(_job._jobname,"job1","job2","job3")) {
case 0: {
 break; }
case 1: {
 break; }
case 2: {
// the reply holds consecutive JSON objects: modules, set value, temperature, humidity, output state, IR
_jp.Initialize(_job._getstring());
// Each NextObject call consumes the next JSON object in order, so the reply must list its objects
// in exactly this sequence.
_root = _jp.NextObject();
_modules[(int) (0)].setObject((java.util.List)(_root.Get((Object)("module"))));
{
final double step48 = 1;
final double limit48 = (_modules[(int) (0)].getSize()-1);
for (_i = (int) (0); (step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48); _i += step48) {
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_modules[(int) (0)].Get(_i)));
_house = BA.ObjectToString(_m.Get((Object)("house")));
_unit = BA.ObjectToString(_m.Get((Object)("unit")));
_on = BA.ObjectToString(_m.Get((Object)("on")));
_brightness = BA.ObjectToString(_m.Get((Object)("brightness")));
_modulename = BA.ObjectToString(_m.Get((Object)("name")));
_type = BA.ObjectToString(_m.Get((Object)("type")));
// A module with no Ports row keeps an empty id and updates nothing.
_portid = "";
// A module's house and unit are matched against the PortAdress and Unit columns; if several rows
// match, the last Id is used.
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Id FROM Ports WHERE PortAdress = ? AND Unit = ?",new String[]{_house,_unit})));
{
final double step59 = 1;
final double limit59 = (_rs.getRowCount()-1);
for (_j = (int) (0); (step59 > 0 && _j <= limit59) || (step59 < 0 && _j >= limit59); _j += step59) {
_rs.setPosition(_j);
_portid = _rs.GetString("Id");
}
};
_rs.Close();
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Id"),(Object)(_portid));
// BA.ObjectToString turns a JSON null into the text "null", which these checks use to skip absent
// fields; Value is written even when "on" reads "null".
if ((_modulename).equals("null") == false) { 
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Name",(Object)(_modulename),_where);
 };
if ((_type).equals("null") == false) { 
// The module type is stored in the Lat column and brightness in Lon.
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Lat",(Object)(_type),_where);
 };
if ((_brightness).equals("null") == false) { 
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Lon",(Object)(_brightness),_where);
 };
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Value",(Object)(_on),_where);
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","ValueTime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_t1)),_where);
 }
};
// Each following list is walked fully, but only its last element's field remains in the matching
// static.
_root = _jp.NextObject();
_setvalue.setObject((java.util.List)(_root.Get((Object)("SetValue"))));
{
final double step68 = 1;
final double limit68 = (_setvalue.getSize()-1);
for (_i = (int) (0); (step68 > 0 && _i <= limit68) || (step68 < 0 && _i >= limit68); _i += step68) {
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_setvalue.Get(_i)));
_settemp1 = BA.ObjectToString(_m.Get((Object)("SetTemp1")));
 }
};
_root = _jp.NextObject();
_gettemp.setObject((java.util.List)(_root.Get((Object)("GetTemp"))));
{
final double step75 = 1;
final double limit75 = (_gettemp.getSize()-1);
for (_i = (int) (0); (step75 > 0 && _i <= limit75) || (step75 < 0 && _i >= limit75); _i += step75) {
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_gettemp.Get(_i)));
_gettemp1 = BA.ObjectToString(_m.Get((Object)("T1")));
 }
};
_root = _jp.NextObject();
_gethum.setObject((java.util.List)(_root.Get((Object)("GetHum"))));
{
final double step81 = 1;
final double limit81 = (_gethum.getSize()-1);
for (_i = (int) (0); (step81 > 0 && _i <= limit81) || (step81 < 0 && _i >= limit81); _i += step81) {
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_gethum.Get(_i)));
_gethum1 = BA.ObjectToString(_m.Get((Object)("H1")));
 }
};
_root = _jp.NextObject();
_outputstate.setObject((java.util.List)(_root.Get((Object)("OutputState"))));
{
final double step86 = 1;
final double limit86 = (_outputstate.getSize()-1);
for (_i = (int) (0); (step86 > 0 && _i <= limit86) || (step86 < 0 && _i >= limit86); _i += step86) {
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_outputstate.Get(_i)));
_heaterstate1 = BA.ObjectToString(_m.Get((Object)("HeaterState1")));
 }
};
_root = _jp.NextObject();
_ir.setObject((java.util.List)(_root.Get((Object)("IRdecode"))));
{
final double step91 = 1;
final double limit91 = (_ir.getSize()-1);
for (_i = (int) (0); (step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91); _i += step91) {
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_ir.Get(_i)));
_irquery = BA.ObjectToString(_m.Get((Object)("IRdecode1")));
 }
};
anywheresoftware.b4a.keywords.Common.Log(_irquery);
// _root now holds the last object read, the IRdecode one.
anywheresoftware.b4a.keywords.Common.Log(String.valueOf(_root));
 break; }
}
;
 }else {
// A failed job is logged and also shown as a long toast, then released like a successful one.
anywheresoftware.b4a.keywords.Common.Log("Error: "+_job._errormessage);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error: "+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
 };
// Releasing the job frees it for the next initialize call.
_job._release();
return "";
}
public static String  _notyfy1(String _type1,String _name1,String _value1,String _id1) throws Exception{
// hand the alarm to the main activity when it is active, otherwise show a notification
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
// CallSubNew passes no arguments here, so the alarm text travels to the activity's AlarmAck
// through the statics set just above.
_message = _type1;
 _name = _name1;
 _value = _value1;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"AlarmAck");
 }else {
// Tapping the notification opens the main activity.
_noty1.SetInfo(processBA,"ALARM",_type1+" "+_name1+" "+_value1,(Object)(mostCurrent._main.getObject()));
// A fixed notification id of 1 means each new alarm replaces the previous one instead of stacking.
_noty1.Notify((int) (1));
 };
return "";
}
/**
 * Looks up the row for the static _id and, if it is an enabled Output, writes the static _value to
 * its analog output as an integer, e.g. "42.9" becomes 42, then pauses 200 ms. _value must be
 * numeric or parseDouble throws.
 */
public static String  _outputchange() throws Exception{
String _ip = "";
String _portadress = "";
String _function = "";
String _enabled = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
int _port = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Id,IPadress,PortAdress,Function,Enabled FROM Ports WHERE Id = ?",new String[]{String.valueOf(_id)})));
_i = 0;
_ip = "";
_portadress = "";
_function = "";
_enabled = "";
{
final double step5 = 1;
final double limit5 = (_cursor1.getRowCount()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
_cursor1.setPosition(_i);
_ip = _cursor1.GetString("IPadress");
_portadress = _cursor1.GetString("PortAdress");
_function = _cursor1.GetString("Function");
_enabled = _cursor1.GetString("Enabled");
 }
};
_cursor1.Close();
_connip(_ip);
if ((_enabled).equals("True") && (_function).equals("Output")) { 
_port = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_portadress)) { 
_port = (int)(Double.parseDouble(_portadress));};
_plc1.Write_output_analog(_port,(int)(Double.parseDouble(_value)));
_delay((long) (200));
 };
return "";
}
/**
 * Same read, alarm and store loop as _coilstatus for Function Output rows, but it reads the analog
 * input and keeps the full number instead of one character.
 */
public static String  _outputstatus() throws Exception{
long _t1 = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _i = 0;
int _port = 0;
String _ip = "";
String _name = "";
String _portadress = "";
String _enabled = "";
String _minalarm = "";
String _maxalarm = "";
String _alarmack = "";
anywheresoftware.b4a.objects.collections.Map _where = null;
_t1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_value = "";
_id = "";
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT Id,Name,IPadress,PortAdress,Enabled,MinAlarm,MaxAlarm,AlarmAck FROM Ports WHERE Function = 'Output'")));
try {
_i = 0;
_port = 0;
_ip = "";
_name = "";
_portadress = "";
_enabled = "";
_minalarm = "";
_maxalarm = "";
_alarmack = "";
{
final double step29 = 1;
final double limit29 = (_rs.getRowCount()-1);
for (_i = (int) (0); (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i += step29) {
_rs.setPosition(_i);
_id = _rs.GetString("Id");
_ip = _rs.GetString("IPadress");
_name = _rs.GetString("Name");
_portadress = _rs.GetString("PortAdress");
_enabled = _rs.GetString("Enabled");
_minalarm = _rs.GetString("MinAlarm");
_maxalarm = _rs.GetString("MaxAlarm");
_alarmack = _rs.GetString("AlarmAck");
if ((_enabled).equals("True")) { 
_connip(_ip);
_port = (int) (0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_portadress)) { 
_port = (int)(Double.parseDouble(_portadress));};
_value = BA.NumberToString(_plc1.Read_input_analog(_port));
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") == false && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm",_name,_value,_id);
 };
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm Reset",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") == false && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm Reset",_name,_value,_id);
 };
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Id"),(Object)(_id));
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Value",(Object)(_value),_where);
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","ValueTime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_t1)),_where);
_delay((long) (200));
 };
 }
};
} finally {
_rs.Close();
}
return "";
}
/**
 * Gives every static its starting value; the timers, database, notification and jobs are only
 * constructed here and need _service_create or their callers to initialize them.
 */
public static String  _process_globals() throws Exception{
_plc1 = new com.exemple.android.wago_b4a();
_enable1 = false;
_plc1adress = "";
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_programname = "";
_sql1 = new anywheresoftware.b4a.sql.SQL();
_message = "";
_id = "";
_name = "";
_value = "";
_noty1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_coil = false;
_job1 = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job2 = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job3 = new anywheresoftware.b4a.samples.httputils2.httpjob();
_user = "";
_password = "";
_x10ip = "192.168.1.19:80";
_settemp1 = "";
_gettemp1 = "";
_gethum1 = "";
_heaterstate1 = "";
_irquery = "";
_queryresult = "";
return "";
}
/**
 * Returns its answer through _queryresult rather than the return value; when no Settings row
 * matches, _queryresult keeps the previous answer.
 */
public static String  _querysetting(String _settingname) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = null;
_row = new anywheresoftware.b4a.objects.collections.Map();
// The query is parameterised, so the setting name is bound rather than concatenated into the SQL.
_row = mostCurrent._dbutils._executemap(processBA,_sql1,"SELECT Setting FROM Settings  WHERE Name = ?",new String[]{_settingname});
if (_row!= null) { 
_queryresult = BA.ObjectToString(_row.Get((Object)("setting")));};
return "";
}
/**
 * Polls every ADC row: reads the raw analog value, applies an optional linear conversion, checks
 * pre-alarm and alarm thresholds on both sides, stores the result and pauses 200 ms per row.
 */
public static String  _readadc() throws Exception{
long _t1 = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _i = 0;
int _port = 0;
String _ip = "";
String _portadress = "";
String _name = "";
String _enabled = "";
String _conversion1 = "";
String _conversion2 = "";
String _minprealarm = "";
String _minalarm = "";
String _maxprealarm = "";
String _maxalarm = "";
String _alarmack = "";
anywheresoftware.b4a.objects.collections.Map _where = null;
_t1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_value = "";
_id = "";
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT Id,IPadress,Name,PortAdress,Enabled,Conversion1,Conversion2,MinPreAlarm,MinAlarm,MaxPreAlarm,MaxAlarm,AlarmAck FROM Ports WHERE Function = 'ADC'")));
try {
_i = 0;
_port = 0;
_ip = "";
_portadress = "";
_name = "";
_enabled = "";
_conversion1 = "";
_conversion2 = "";
_minprealarm = "";
_minalarm = "";
_maxprealarm = "";
_maxalarm = "";
_alarmack = "";
{
final double step32 = 1;
final double limit32 = (_rs.getRowCount()-1);
for (_i = (int) (0); (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i += step32) {
_rs.setPosition(_i);
_id = _rs.GetString("Id");
_ip = _rs.GetString("IPadress");
_portadress = _rs.GetString("PortAdress");
_name = _rs.GetString("Name");
_enabled = _rs.GetString("Enabled");
_conversion1 = _rs.GetString("Conversion1");
_conversion2 = _rs.GetString("Conversion2");
_minprealarm = _rs.GetString("MinPreAlarm");
_minalarm = _rs.GetString("MinAlarm");
_maxprealarm = _rs.GetString("MaxPreAlarm");
_maxalarm = _rs.GetString("MaxAlarm");
_alarmack = _rs.GetString("AlarmAck");
if ((_enabled).equals("True")) { 
_connip(_ip);
_port = (int) (0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_portadress)) { 
_port = (int)(Double.parseDouble(_portadress));};
_value = BA.NumberToString(_plc1.Read_input_analog(_port));
// linear scaling: raw * Conversion1 + Conversion2, where an empty Conversion2 adds 0
if ((_conversion1).equals("") == false) { 
if ((_conversion2).equals("")) { 
_conversion2 = "0";};
// Example: raw 512, Conversion1 "0.1" and an empty Conversion2 give 512 * 0.1 + 0 = 51.2. An empty
// Conversion1 leaves the raw value unchanged.
_value = BA.NumberToString((double)(Double.parseDouble(_value))*(double)(Double.parseDouble(_conversion1))+(double)(Double.parseDouble(_conversion2)));
 };
// A pre-alarm stays silent while AlarmAck names either the pre-alarm or the full alarm on the same
// side. With MinPreAlarm 20, MinAlarm 10 and AlarmAck "", a value of 15 sends only MinPreAlarm,
// while 5 sends both MinPreAlarm and MinAlarm in the same pass.
if ((_minprealarm).equals("") == false && (_alarmack).equals("MinPreAlarm") == false && (_alarmack).equals("MinAlarm") == false && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_minprealarm))) { 
_notyfy1("MinPreAlarm",_name,_value,_id);
 };
if ((_minprealarm).equals("") == false && (_alarmack).equals("MinPreAlarm") && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_minprealarm))) { 
_notyfy1("MinPreAlarm Reset",_name,_value,_id);
 };
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") == false && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm",_name,_value,_id);
 };
if ((_minalarm).equals("") == false && (_alarmack).equals("MinAlarm") && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_minalarm))) { 
_notyfy1("MinAlarm Reset",_name,_value,_id);
 };
if ((_maxprealarm).equals("") == false && (_alarmack).equals("MaxPreAlarm") == false && (_alarmack).equals("MaxAlarm") == false && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_maxprealarm))) { 
_notyfy1("MaxPreAlarm",_name,_value,_id);
 };
if ((_maxprealarm).equals("") == false && (_alarmack).equals("MaxPreAlarm") && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_maxprealarm))) { 
_notyfy1("MaxPreAlarm Reset",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") == false && (double)(Double.parseDouble(_value))>(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm",_name,_value,_id);
 };
if ((_maxalarm).equals("") == false && (_alarmack).equals("MaxAlarm") && (double)(Double.parseDouble(_value))<(double)(Double.parseDouble(_maxalarm))) { 
_notyfy1("MaxAlarm Reset",_name,_value,_id);
 };
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("Id"),(Object)(_id));
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","Value",(Object)(_value),_where);
mostCurrent._dbutils._updaterecord(processBA,_sql1,"Ports","ValueTime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_t1)),_where);
_delay((long) (200));
 };
 }
};
} finally {
_rs.Close();
}
return "";
}
/**
 * Posts the JSON text to the given address with the stored credentials; the job is named "job3",
 * so _jobdone routes its reply into the job3 parsing branch.
 */
public static String  _sendjsoncommand(String _x10ip,String _json) throws Exception{
_job2._initialize(processBA,"job3",mbs.getObject());
_job2._username = _user;
_job2._password = _password;
_job2._poststring("http://"+_x10ip,_json);
return "";
}
public static String  _service_create() throws Exception{
// Opens the database file in the app's default external folder; the True flag creates it when
// missing. Every other method depends on _sql1 being open first.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Modbus.db",anywheresoftware.b4a.keywords.Common.True);
// Copies the program name from the main module, so main must already hold its value.
_programname = mostCurrent._main._programname;
_noty1.Initialize();
_noty1.setIcon("icon");
_noty1.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_noty1.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_timer1.Initialize(processBA,"Timer1",(long) (10000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// _timer2 is created disabled and must be enabled by other code before it ticks.
_timer2.Initialize(processBA,"Timer2",(long) (500));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Presetting the cached address makes the first _connip call for this same address skip Ip() and
// Connected().
_plc1adress = "192.168.1.1";
// Each lookup must be read right after its call, because the next _querysetting overwrites
// _queryresult.
_querysetting("HTTP username");
_user = _queryresult;
_querysetting("HTTP password");
_password = _queryresult;
_querysetting("X10 ipadress");
_x10ip = _queryresult;
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _timer1_tick() throws Exception{
return "";
}
public static String  _timer2_tick() throws Exception{
// Disables itself on its first tick, so each enabling gives a single 500 ms delay.
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The _id parameter hides the static _id. Reads the row's address, house (PortAdress) and Unit,
 * and posts "cmd=" + house + unit + command only when the row is an enabled X10 row; otherwise
 * nothing is sent.
 */
public static String  _x10command(String _id,String _command) throws Exception{
String _ip = "";
String _function = "";
String _enabled = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
String _house = "";
String _unit = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT  IPadress,PortAdress,Function,Enabled,Unit FROM Ports WHERE Id = ?",new String[]{String.valueOf(_id)})));
_i = 0;
_ip = "";
_function = "";
_enabled = "";
// Defaults used only when no row matches, in which case _enabled stays empty and no command is
// sent.
_house = BA.NumberToString(1);
_unit = BA.NumberToString(1);
{
final double step5 = 1;
final double limit5 = (_cursor1.getRowCount()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
_cursor1.setPosition(_i);
_ip = _cursor1.GetString("IPadress");
_house = _cursor1.GetString("PortAdress");
_function = _cursor1.GetString("Function");
_enabled = _cursor1.GetString("Enabled");
// the unit is sent zero-based as an upper-case hex digit
_unit = anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int)(Double.parseDouble(BA.NumberToString(Double.parseDouble(_cursor1.GetString("Unit"))-1))));
_unit = _unit.toUpperCase();
anywheresoftware.b4a.keywords.Common.Log(_unit);
anywheresoftware.b4a.keywords.Common.Log(_ip);
 }
};
_cursor1.Close();
if ((_enabled).equals("True") && (_function).equals("X10")) { 
_job2._initialize(processBA,"job2",mbs.getObject());
_job3._initialize(processBA,"job3",mbs.getObject());
_job2._username = _user;
_job2._password = _password;
// Sent through _job2 named "job2", so _jobdone only logs the reply.
_job2._poststring("http://"+_ip,"cmd="+_house+_unit+_command);
 };
return "";
}
public static String  _x10refresh() throws Exception{
// Downloads the status page from _x10ip; a successful reply is parsed by the job3 branch of
// _jobdone.
_job3._initialize(processBA,"job3",mbs.getObject());
_job3._username = _user;
_job3._password = _password;
_job3._download("http://"+_x10ip);
return "";
}
public static String  _x10send() throws Exception{
int _port = 0;
_port = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_id)) { 
_port = (int)(Double.parseDouble(_id));};
// Writes the static _value as an integer to the analog output numbered by the static _id, on
// whatever address _plc1 was last connected to, since _connip is not called here.
_plc1.Write_output_analog((int)(Double.parseDouble(_id)),(int)(Double.parseDouble(_value)));
_delay((long) (200));
return "";
}
public static String  _x10sendalloff(String _house,String _command) throws Exception{
_job2._initialize(processBA,"job2",mbs.getObject());
_job2._username = _user;
_job2._password = _password;
// Posts the house and command with a fixed trailing digit to _x10ip; _x10sendallon uses the same
// form with a different final digit.
_job2._poststring("http://"+_x10ip,"cmd="+_house+_command+"3");
return "";
}
public static String  _x10sendallon(String _house,String _command) throws Exception{
_job2._initialize(processBA,"job2",mbs.getObject());
_job2._username = _user;
_job2._password = _password;
// Same request shape as _x10sendalloff, differing only in the final digit appended to the command.
_job2._poststring("http://"+_x10ip,"cmd="+_house+_command+"2");
return "";
}
}
