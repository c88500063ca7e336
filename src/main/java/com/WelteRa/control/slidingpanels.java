package com.WelteRa.control;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

/**
 * Static code module that slides a row of full-screen panels: one shows, its neighbours wait
 * outside the screen, and a change slides the current panel out and the target in.
 */
public class slidingpanels {
private static slidingpanels mostCurrent = new slidingpanels();
public static int _panel_left = 0;
public static int _panel_right = 0;
public Common __c = null;
public httputils2service _httputils2service = null;
public main _main = null;
public mbs _mbs = null;
public dbports _dbports = null;
public dbutils _dbutils = null;
public static class _slidingdata{
public PanelWrapper[] Panels;
public int currentPanel;
public int targetPanel;
public boolean rotate;
public int duration;
public AnimationWrapper animationOut;
public AnimationWrapper animationIn;
public void Initialize() {
Panels = new PanelWrapper[0];
currentPanel = 0;
targetPanel = 0;
rotate = false;
duration = 0;
animationOut = new AnimationWrapper();
animationIn = new AnimationWrapper();
}
}
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Sets only the panels, wrap flag and duration. currentPanel and targetPanel keep what
 * _sd.Initialize or the caller gave them.
 */
public static String  _initialize(BA _ba,_slidingdata _sd,PanelWrapper[] _panels,boolean _rotate,int _duration) throws Exception{
_sd.Panels = _panels;
_sd.rotate = _rotate;
_sd.duration = _duration;
return "";
}
/**
 * Each image gets a width of _width/_count by integer division. For _width 100 and _count 3, the
 * lefts are 0, 33 and 66 and each is 33 wide, so the last pixel stays empty. A _count of 0 gives
 * an empty panel.
 */
public static PanelWrapper  _createpageindicator(BA _ba,int _count,BitmapWrapper _bitmap,int _width,int _height) throws Exception{
PanelWrapper _pnl = new PanelWrapper();
_pnl.Initialize(_ba,"");
for (int _i = 0; _i < _count; _i++) {
ImageViewWrapper _img = new ImageViewWrapper();
_img.Initialize(_ba,"");
_img.setBitmap(_bitmap.getObject());
_img.setGravity(Common.Gravity.CENTER);
_pnl.AddView(_img.getObject(),_i*_width/_count,0,_width/_count,_height);
}
return _pnl;
}
public static String  _setpageindicator(BA _ba,PanelWrapper _indicator,int _current,BitmapWrapper _active,BitmapWrapper _inactive) throws Exception{
// Child i is marked active only when i equals _current. A _current outside the children marks
// none.
for (int _i = 0; _i < _indicator.getObject().getChildCount(); _i++) {
((android.widget.ImageView) _indicator.getObject().getChildAt(_i)).setImageBitmap(_i == _current ? _active.getObject() : _inactive.getObject());
}
return "";
}
/**
 * Slides to sd.targetPanel, or to the neighbour on that side for _panel_left and _panel_right.
 * currentPanel holds the new panel on return; the panels reach their places when the animation
 * ends and the activity calls _animationend.
 */
public static String  _changepanel(BA _ba,_slidingdata _sd) throws Exception{
int _count = _sd.Panels.length;
int _width = Common.PerXToCurrent(100,_ba);
int _target = _sd.targetPanel;
int _side = 0;
// targetPanel holds either a panel index or one of the negative markers set in _process_globals.
if (_target == _panel_left) {
_side = -1;
_target = _sd.currentPanel - 1;
// Without rotate, the edge keeps the target at the current panel, so the line below turns the
// slide off.
if (_target < 0) _target = _sd.rotate ? _count - 1 : 0;
} else if (_target == _panel_right) {
_side = 1;
_target = _sd.currentPanel + 1;
if (_target >= _count) _target = _sd.rotate ? 0 : _count - 1;
} else if (_target != _sd.currentPanel) {
_side = _target > _sd.currentPanel ? 1 : -1;
}
// A target equal to the current panel slides nothing out, but the incoming animation still runs
// back from its left to 0.
if (_target == _sd.currentPanel) _side = 0;
if (_side != 0 && _sd.currentPanel >= 0) {
PanelWrapper _out = _sd.Panels[_sd.currentPanel];
// With side 1, width 720 and left 0, the outgoing panel moves by -720, off to the left.
_sd.animationOut.InitializeTranslate(_ba,"",0,-_side * _width - _out.getLeft());
_sd.animationOut.setDuration(_sd.duration);
_sd.animationOut.Start(_out.getObject());
}
PanelWrapper _in = _sd.Panels[_target];
// The incoming panel starts one screen width away on the side it comes from and translates by
// -left to reach 0.
if (_side != 0) _in.setLeft(_side * _width);
// Only this animation has an event name, so only its end reaches the activity.
_sd.animationIn.InitializeTranslate(_ba,"Animation1",0,-_in.getLeft());
_sd.animationIn.setDuration(_sd.duration);
_sd.animationIn.Start(_in.getObject());
_sd.currentPanel = _target;
return "";
}
/**
 * Puts the current panel on the screen and every other panel just outside it, on the right.
 */
public static String  _animationend(BA _ba,_slidingdata _sd) throws Exception{
int _width = Common.PerXToCurrent(100,_ba);
for (int _i = 0; _i < _sd.Panels.length; _i++) {
// The translation is cleared so that the left alone places each panel.
_sd.Panels[_i].getObject().setTranslationX(0);
_sd.Panels[_i].setLeft(_i == _sd.currentPanel ? 0 : _width);
}
return "";
}
public static String  _process_globals() throws Exception{
// Both are negative, so they never equal a panel index.
_panel_left = -1;
_panel_right = -2;
return "";
}
}
