// Replacement of the anywheresoftware.b4a runtime: loads a layout file from the assets, binds its
// views to the activity's fields and runs the layout's designer script.
//
// A layout is the text file <name>.layout, one view a line:
//   <Type> <Name> <left> <top> <width> <height> [text]
// Type names a view object (Button for ButtonWrapper); sizes are in dip, as for a 320 x 480 dip
// screen; a line that starts with # is a comment.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int width, height;

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view against the screen's size in dip: at rate 0 nothing, at rate 1 fully. */
	public static void scaleAll(HashMap<String, ViewWrapper<?>> views) {
		float dip = BALayout.getDeviceScale();
		// The base is 320 + 480 dip, where the library's scale formula uses 320 + 430 dip. At rate
		// 0.5 on 360 x 640 dip: 1 + 0.5 * (1000 / 800 - 1) = 1.125.
		double scale = 1 + scaleRate * ((width + height) / dip / (320.0 + 480.0) - 1);
		for (ViewWrapper<?> v : views.values()) {
			v.setLeft((int) Math.round(v.getLeft() * scale));
			v.setTop((int) Math.round(v.getTop() * scale));
			v.setWidth((int) Math.round(v.getWidth() * scale));
			v.setHeight((int) Math.round(v.getHeight() * scale));
			if (v instanceof TextViewWrapper)
				((TextViewWrapper<?>) v).setTextSize((float) (((TextViewWrapper<?>) v).getTextSize() * scale));
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, ViewWrapper<?>> loadLayout(String name, BA ba, BALayout parent) throws Exception {
		HashMap<String, ViewWrapper<?>> views = new HashMap<String, ViewWrapper<?>>();
		Class<?> activity = ba.activity.getClass();
		try (BufferedReader r = new BufferedReader(
				new InputStreamReader(File.OpenInput(File.getDirAssets(), name + ".layout"), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				String[] f = line.trim().split("\\s+", 7);
				if (f.length < 6 || f[0].startsWith("#"))
					continue;
				Field field = null;
				try {
					field = activity.getField("_" + f[1].toLowerCase(BA.cul));
				} catch (NoSuchFieldException e) {
				}
				ViewWrapper<?> v = field == null ? null : (ViewWrapper<?>) field.get(ba.activity);
				if (v == null)
					v = (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + f[0] + "Wrapper")
							.getDeclaredConstructor().newInstance();
				v.Initialize(ba, f[1]);
				if (f.length > 6 && v instanceof TextViewWrapper)
					((TextViewWrapper<?>) v).setText(f[6]);
				parent.addView(v.getObject(), new BALayout.LayoutParams(dip(f[2]), dip(f[3]), dip(f[4]), dip(f[5])));
				if (field != null)
					field.set(ba.activity, v);
				views.put(f[1].toLowerCase(BA.cul), v);
			}
		}
		width = parent.getWidth();
		height = parent.getHeight();
		try {
			Class<?> script = Class.forName(activity.getPackage().getName() + ".designerscripts.LS_" + name);
			script.getMethod("LS_general", HashMap.class, int.class, int.class, float.class).invoke(null, views, width,
					height, BALayout.getDeviceScale());
		} catch (ClassNotFoundException e) {
		}
		return views;
	}

	private static int dip(String value) {
		return Common.DipToCurrent(Integer.parseInt(value));
	}
}
