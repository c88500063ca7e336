/*
 * Applies the designer layout's general script: it sets the scale rate to 0.3 and then scales
 * every view in the target map.
 */
package com.WelteRa.control.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LS_1 {

	public static void LS_general(java.util.HashMap<String, ViewWrapper<?>> target, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(target);

	}
}
