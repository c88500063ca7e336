package com.WelteRa.control;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

	/** A new process: the modules' statics as a fresh start finds them. */
	AppHost() throws Exception {
		for (Class<?> c : new Class<?>[] { main.class, x10settings.class, programsettings.class, iredit.class }) {
			setStatic(c, "isFirst", true);
			setStatic(c, "mostCurrent", null);
			setStatic(c, "previousOne", null);
			setStatic(c, "processBA", null);
		}
		setStatic(main.class, "processGlobalsRun", false);
		setStatic(mbs.class, "processBA", null);
		setStatic(mbs.class, "mostCurrent", null);
		if (gateway == null) {
			gateway = new GatewayStandIn(0);
			PlcStandIn.start();
		}
		gateway.received().clear();
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Creates main and lets its first layout happen. */
	main startMain() {
		mainController = Robolectric.buildActivity(main.class).setup();
		waitUntil(() -> main.mostCurrent != null && main.mostCurrent._activity != null);
		return main.mostCurrent;
	}

	/** Points every address that a job uses at the stand-ins on this machine. */
	void pointAtStandIns() {
		String gw = "127.0.0.1:" + gateway.port();
		exec("UPDATE Ports SET IPadress = ? WHERE Function = 'X10'", gw);
		exec("UPDATE Ports SET IPadress = ? WHERE Function <> 'X10'", "127.0.0.1");
		exec("UPDATE IRdevices SET IPadress = ?", gw);
		exec("UPDATE Settings SET Setting = ? WHERE Name IN ('X10 ipadress', 'Thermostat IP')", gw);
		main._temp1ipadress = gw;
		main._iradress = gw;
	}

	/** The whole start: main, its addresses at the stand-ins, then the service it asked for. */
	main start() {
		main m = startMain();
		pointAtStandIns();
		startRequestedService();
		return m;
	}

	void startRequestedService() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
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
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Runs the main thread's messages until the condition holds, for ten seconds at most. */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (System.nanoTime() < end) {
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

	/** Clicks a menu item of main as the user does. */
	void menu(String title) {
		RoboMenu menu = new RoboMenu(main.mostCurrent);
		main.mostCurrent.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
	}

	/** Answers the next modal dialog: types the input, if any, and presses the button. */
	static void answerNextDialog(int button, String input) {
		BA.handler.post(() -> {
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			if (input != null)
				findEditText(d.getWindow().getDecorView()).setText(input);
			d.getButton(button).performClick();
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
