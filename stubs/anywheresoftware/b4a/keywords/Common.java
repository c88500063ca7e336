// Replacement of the anywheresoftware.b4a runtime: the keywords that the modules call.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static anywheresoftware.b4a.objects.streams.File File;

	public static class Colors {
		public static final int White = android.graphics.Color.WHITE, Gray = android.graphics.Color.GRAY, Red = android.graphics.Color.RED,
			Green = android.graphics.Color.GREEN;
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL, CENTER = android.view.Gravity.CENTER;
	}

	public static class DialogResponse {
		public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE,
			CANCEL = android.content.DialogInterface.BUTTON_NEUTRAL, NEGATIVE = android.content.DialogInterface.BUTTON_NEGATIVE;
	}

	public static class Bit {
		public static String ToHexString(int value) {
			return Integer.toHexString(value);
		}
	}

	public static class DateTime {
		public static long getNow() {
			return new Date().getTime();
		}

		/**
		 * This stub always formats times as HH:mm:ss, whereas B4A's DateTime.Time follows
		 * DateTime.TimeFormat, which a module can change.
		 */
		public static String Time(long ticks) {
			return new SimpleDateFormat("HH:mm:ss", BA.cul).format(new Date(ticks));
		}
	}

	public static void Log(String message) {
		BA.LogInfo(message);
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		return Msgbox.showModal(b, positive, cancel, negative);
	}

	/** Runs what is waiting on the main thread and returns. */
	public static void DoEvents() {
		Msgbox.runPending();
	}

	/** Runs a sub of another module while that module runs (a created service, a resumed activity). */
	public static Object CallSubNew(BA ba, Object component, String sub) {
		return callSub(component, sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg1) {
		return callSub(component, sub, arg1);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return callSub(component, sub, arg1, arg2);
	}

	private static Object callSub(Object component, String sub, Object... args) {
		BA target = BA.processBAOf(component);
		if (target == null || target.isActivityPaused())
			return null;
		return target.raiseEvent2(null, true, sub, false, args);
	}

	public static boolean IsPaused(BA ba, Object component) {
		BA target = BA.processBAOf(component);
		return target == null || target.isActivityPaused();
	}

	public static void StartService(BA ba, Object component) {
		ba.context.startService(new Intent(ba.context, (Class<?>) component));
	}

	public static void StopService(BA ba, Object component) {
		ba.context.stopService(new Intent(ba.context, (Class<?>) component));
	}

	/**
	 * Only a class works here, since any other argument fails the cast, while B4A's StartActivity
	 * also accepts an Intent or a module name given as a string.
	 */
	public static void StartActivity(BA ba, Object component) {
		Intent i = new Intent(ba.context, (Class<?>) component);
		if (ba.activity == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static double Abs(double value) {
		return Math.abs(value);
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * BALayout.getDeviceScale());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		BitmapWrapper b = new BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}
}
