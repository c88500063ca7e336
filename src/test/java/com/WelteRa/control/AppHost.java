package com.WelteRa.control;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import devices.GatewayStandIn;
import devices.PlcStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The host's part: starts main as Android does, and the service that main starts. */
class AppHost {
	static GatewayStandIn gateway;
	ActivityController<main> mainController;
	ServiceController<mbs> service;

	AppHost() throws Exception {
		newProcess();
	}

	/** A new process: the modules' statics as a fresh start finds them. */
	static void newProcess() throws Exception {
		// These statics would otherwise carry over from an earlier test in the same JVM.
		for (Class<?> c : new Class<?>[] { main.class, x10settings.class, programsettings.class, iredit.class }) {
			setStatic(c, "isFirst", true);
			setStatic(c, "mostCurrent", null);
			setStatic(c, "previousOne", null);
			setStatic(c, "processBA", null);
		}
		setStatic(main.class, "processGlobalsRun", false);
		setStatic(mbs.class, "processBA", null);
		setStatic(mbs.class, "mostCurrent", null);
		// Drains queued service starts, so startRequestedService only sees those from the next
		// start.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null)
			;
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Creates main and lets its first layout happen. */
	main startMain() {
		mainController = Robolectric.buildActivity(main.class).setup();
		// setup alone is not enough, because _activity is only set after the first layout, in a
		// posted message.
		waitUntil(() -> main.mostCurrent != null && main.mostCurrent._activity != null);
		return main.mostCurrent;
	}

	/** Points every address that a job uses at the stand-ins on this machine. */
	void pointAtStandIns() throws Exception {
		if (gateway == null) {
			gateway = new GatewayStandIn(0);
			PlcStandIn.start();
		}
		gateway.received().clear();
		String gw = "127.0.0.1:" + gateway.port();
		// X10 ports get the gateway's address and port, other ports only the host.
		exec("UPDATE Ports SET IPadress = ? WHERE Function = 'X10'", gw);
		exec("UPDATE Ports SET IPadress = ? WHERE Function <> 'X10'", "127.0.0.1");
		exec("UPDATE IRdevices SET IPadress = ?", gw);
		exec("UPDATE Settings SET Setting = ? WHERE Name IN ('X10 ipadress', 'Thermostat IP')", gw);
	}

	/**
	 * The whole start: a first start builds the database, whose addresses then point at the
	 * stand-ins; a new process starts main again, and the service that it asks for.
	 */
	main start() throws Exception {
		startMain();
		pointAtStandIns();
		// After newProcess the next startMain is a first start again, but the database is kept.
		mainController.pause().stop().destroy();
		newProcess();
		main m = startMain();
		startRequestedService();
		return m;
	}

	/** Resumes main and waits for its resume message, after which it takes events again. */
	void resumeMain() {
		mainController.resume();
		// The resume event arrives through a posted message, not during resume().
		waitUntil(() -> !main.processBA.isActivityPaused());
	}

	void startRequestedService() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The service is built only once, however many starts are requested.
		if (i != null && service == null)
			service = Robolectric.buildService(mbs.class, i).create().startCommand(0, 1);
	}

	void stopRequestedService() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		if (i != null && service != null) {
			service.destroy();
			service = null;
		}
	}

	static void exec(String sql, Object... args) {
		main._sql1.getObject().execSQL(sql, args);
	}

	static String query(String sql, String... args) {
		android.database.Cursor c = main._sql1.getObject().rawQuery(sql, args);
		try {
			// Returns the first column of the first row, or null when there is no row.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Runs the main thread's messages until the condition holds, for ten seconds at most. */
	static void waitUntil(BooleanSupplier condition) {
		// Ten seconds, in nanoseconds.
		long end = System.nanoTime() + 10_000_000_000L;
		while (System.nanoTime() < end) {
			// Advancing the looper clock lets postDelayed messages of 5 ms run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** A swipe over the panel that shows, from x to x, along its title where no view takes the touch. */
	static void swipe(main m, float from, float to) throws InterruptedException {
		View p = m._sd.Panels[m._sd.currentPanel].getObject();
		long t = SystemClock.uptimeMillis();
		// y 25 lies along the panel's title, where no child view takes the touch.
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 25, 0));
		Thread.sleep(25);
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, to, 25, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 25, 0));
	}

	/** Waits until the panel's slide has ended and the indicator shows it. */
	static void waitForPanel(main m, int panel) {
		waitUntil(() -> m._sd.currentPanel == panel && m._sd.Panels[panel].getLeft() == 0
				&& m._sd.Panels[panel].getObject().getTranslationX() == 0 && indicatorShows(m, panel));
	}

	static boolean indicatorShows(main m, int panel) {
		for (int i = 0; i < m._indicator.getObject().getChildCount(); i++) {
			ImageView v = (ImageView) m._indicator.getObject().getChildAt(i);
			Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
			if ((b == m._activebitmap.getObject()) != (i == panel))
				return false;
		}
		return true;
	}

	/** The texts of a list row, and its bitmap. */
	static Object[] row(ListView list, int position) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		ViewGroup lines = (ViewGroup) row.getChildAt(1);
		Drawable d = ((ImageView) row.getChildAt(0)).getDrawable();
		return new Object[] { ((TextView) lines.getChildAt(0)).getText().toString(),
				((TextView) lines.getChildAt(1)).getText().toString(), d == null ? null : ((BitmapDrawable) d).getBitmap() };
	}

	/** Clicks a menu item of main as the user does. */
	void menu(String title) {
		RoboMenu menu = new RoboMenu(main.mostCurrent);
		main.mostCurrent.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
	}

	/** Answers the next modal dialog: types the input, if any, and presses the button. */
	private static android.app.Dialog answered;

	static void answerNextDialog(int button, String input) {
		BA.handler.post(new Runnable() {
			int tries;

			public void run() {
				AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
				// Reposts until a new showing dialog appears, so two calls in a row answer two
				// dialogs in order. It gives up after 10000 tries.
				if (d == null || d == answered || !d.isShowing()) {
					if (++tries > 10000)
						throw new AssertionError("no dialog to answer");
					BA.handler.post(this);
					return;
				}
				if (input != null)
					findEditText(d.getWindow().getDecorView()).setText(input);
				answered = d;
				d.getButton(button).performClick();
			}
		});
	}

	private static EditText findEditText(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEditText(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}
}
