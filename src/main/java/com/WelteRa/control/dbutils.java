/*
 * Builds and runs SQLite statements on a SQL connection that the caller passes in. It can create a
 * table from an ordered field-to-type map, insert a list of maps, update one column under an
 * AND-joined equality filter, read the first row or fill a spinner, and keep a schema version in a
 * one-row DBVersion table. The statement methods keep no state of their own, so opening and
 * closing the connection is the caller's job. Every cursor they open is closed before a normal
 * return. _db_text and _db_integer stay empty strings until _process_globals has run.
 */
package com.WelteRa.control;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

/**
 * Static code module with the database helpers that main, mbs, dbports and the settings screens
 * call. Every value goes to SQL as a parameter.
 */
public class dbutils {
private static dbutils mostCurrent = new dbutils();
/**
 * Type names that callers put as values in the field map given to _createtable. They are empty
 * until _process_globals sets them.
 */
public static String _db_text = "";
public static String _db_integer = "";
public Common __c = null;
public httputils2service _httputils2service = null;
public main _main = null;
public mbs _mbs = null;
public dbports _dbports = null;
	public static Object getObject() {
		// Throws because a static code module has no instance to hand out.
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Emits one column definition per map entry, in map order, and wraps names in brackets. PRIMARY
 * KEY goes on the entry whose key equals _primarykey. For example {Id: INTEGER, Name: TEXT} with
 * key Id gives CREATE TABLE [T] ([Id] INTEGER PRIMARY KEY, [Name] TEXT). A _primarykey that
 * matches no field adds no constraint.
 */
public static String  _createtable(BA _ba,SQL _sql,String _tablename,Map _fieldsandtypes,String _primarykey) throws Exception{
StringBuilder _sb = new StringBuilder("CREATE TABLE [" + _tablename + "] (");
for (int _i = 0; _i < _fieldsandtypes.getSize(); _i++) {
String _field = String.valueOf(_fieldsandtypes.GetKeyAt(_i));
// The separator goes before every field but the first, so no trailing comma needs trimming.
if (_i > 0) _sb.append(", ");
_sb.append("[").append(_field).append("] ").append(_fieldsandtypes.GetValueAt(_i));
if (_field.equals(_primarykey)) _sb.append(" PRIMARY KEY");
}
// SQLite raises an error if the table already exists, since no IF NOT EXISTS clause is added.
_sql.ExecNonQuery(_sb.append(")").toString());
return "";
}
/**
 * Runs one INSERT per map and rebuilds the column list and placeholders each time, so maps in the
 * list may carry different column sets. An empty list runs nothing.
 */
public static String  _insertmaps(BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
Map _m = new Map();
_m.setObject((Map.MyMap) _listofmaps.Get(_i));
StringBuilder _columns = new StringBuilder(), _marks = new StringBuilder();
List _args = new List();
_args.Initialize();
for (int _j = 0; _j < _m.getSize(); _j++) {
if (_j > 0) { _columns.append(", "); _marks.append(", "); }
_columns.append("[").append(_m.GetKeyAt(_j)).append("]");
_marks.append("?");
// _args stays aligned with the ? marks because both grow in the same pass over the map.
_args.Add(_m.GetValueAt(_j));
}
_sql.ExecNonQuery2("INSERT INTO [" + _tablename + "] (" + _columns + ") VALUES (" + _marks + ")", _args);
}
return "";
}
/**
 * The new value is added first so it binds to the SET placeholder, and the filter values follow in
 * map order. For example, field Name with where {Id: 3} gives UPDATE [T] SET [Name] = ? WHERE [Id]
 * = ? with args (newvalue, 3).
 */
public static String  _updaterecord(BA _ba,SQL _sql,String _tablename,String _field,Object _newvalue,Map _wherefieldequals) throws Exception{
StringBuilder _sb = new StringBuilder("UPDATE [" + _tablename + "] SET [" + _field + "] = ? WHERE ");
List _args = new List();
_args.Initialize();
_args.Add(_newvalue);
for (int _i = 0; _i < _wherefieldequals.getSize(); _i++) {
if (_i > 0) _sb.append(" AND ");
_sb.append("[").append(_wherefieldequals.GetKeyAt(_i)).append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
}
_sql.ExecNonQuery2(_sb.toString(), _args);
return "";
}
/**
 * The first row as a map keyed by the lower-case column names, or Null when there is no row.
 */
public static Map  _executemap(BA _ba,SQL _sql,String _query,String[] _stringargs) throws Exception{
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
_cur.setObject(_sql.ExecQuery2(_query,_stringargs));
if (_cur.getRowCount() == 0) {
_cur.Close();
return (Map) Common.Null;
}
// Only row 0 is read; any further rows are ignored.
_cur.setPosition(0);
Map _res = new Map();
_res.Initialize();
for (int _i = 0; _i < _cur.getColumnCount(); _i++) {
// Keys are lower-cased, so callers look up "ipadress" for a column named IPadress. Every value is
// read as a string whatever the column type.
_res.Put(_cur.GetColumnName(_i).toLowerCase(BA.cul), _cur.GetString2(_i));
}
_cur.Close();
return _res;
}
/**
 * Fills the spinner with the first column of each row; a limit of 0 takes every row.
 */
public static String  _executespinner(BA _ba,SQL _sql,String _query,String[] _stringargs,int _limit,SpinnerWrapper _spinner1) throws Exception{
_spinner1.Clear();
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
_cur.setObject(_sql.ExecQuery2(_query,_stringargs));
// Stops at whichever comes first, the row count or _limit. With 10 rows and limit 3, rows 0 to 2
// are added; a negative limit behaves like 0.
for (int _i = 0; _i < _cur.getRowCount() && (_limit <= 0 || _i < _limit); _i++) {
_cur.setPosition(_i);
_spinner1.Add(_cur.GetString2(0));
}
_cur.Close();
return "";
}
/**
 * The version that _setdbversion stored, or 1 for a database that has none.
 */
public static int  _getdbversion(BA _ba,SQL _sql) throws Exception{
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
// Checks sqlite_master first so that a database without the DBVersion table reports 1 instead of
// failing on the SELECT below.
_cur.setObject(_sql.ExecQuery2("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",new String[]{"DBVersion"}));
int _count = _cur.getRowCount();
_cur.Close();
if (_count == 0) return 1;
_cur.setObject(_sql.ExecQuery("SELECT version FROM DBVersion"));
int _version = 1;
if (_cur.getRowCount() > 0) {
_cur.setPosition(0);
// Parsing through double lets stored text such as "2.0" yield 2. An empty DBVersion table keeps
// the default of 1.
_version = (int) Double.parseDouble(_cur.GetString2(0));
}
_cur.Close();
return _version;
}
public static String  _setdbversion(BA _ba,SQL _sql,int _version) throws Exception{
// Deleting before inserting keeps the table at one row, which _getdbversion reads as row 0.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS DBVersion (version INTEGER)");
_sql.ExecNonQuery("DELETE FROM DBVersion");
List _args = new List();
_args.Initialize();
_args.Add(_version);
_sql.ExecNonQuery2("INSERT INTO DBVersion VALUES (?)", _args);
return "";
}
/**
 * Fills in the SQLite type names that callers use in _createtable's field map.
 */
public static String  _process_globals() throws Exception{
_db_text = "TEXT";
_db_integer = "INTEGER";
return "";
}
}
