/*
 * Opens each settings screen from main's menu, edits an entry and saves it. It then checks that
 * the change reaches the Ports table, main after a resume, a freshly started main or the IR
 * remote. open imitates Android's handover: it answers the code prompt when there is one, picks up
 * the intent main started, pauses main and builds the screen from that intent. Each test then
 * destroys the screen and resumes or restarts main, so that main reloads what was saved.
 */
package com.WelteRa.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import devices.GatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screens, opened from main's menu, and the jobs that read what they save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/** Opens the screen that main's menu item starts, as Android does, covering main. */
	private static <T extends Activity> ActivityController<T> open(AppHost host, String item, String code, Class<T> screen) {
		// For screens behind a code, the positive answer with the code is queued before the menu
		// item is chosen; iredit passes null and gets no prompt.
		if (code != null)
			AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, code);
		host.menu(item);
		// Robolectric records the started activity rather than running it, so the screen is built
		// below from that same intent.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		host.mainController.pause();
		ActivityController<T> c = Robolectric.buildActivity(screen, started).setup();
		// Waits until the screen's process BA exists and is not paused; BA drops events sent to a
		// paused activity, so clicks made earlier would be lost.
		AppHost.waitUntil(() -> {
			BA ba = BA.processBAOf(screen);
			return ba != null && !ba.isActivityPaused();
		});
		return c;
	}

	@Test
	public void x10SettingsSavesADeviceAndMainShowsItOnResume() throws Exception {
		AppHost host = new AppHost();
		main m = host.startMain();
		ActivityController<x10settings> c = open(host, "X10 Settings", "54321", x10settings.class);
		x10settings s = x10settings.mostCurrent;
		shadowOf(s._x10list.getObject()).performItemClick(1);
		assertEquals("X10 WCD", s._nameedit.getText());
		assertEquals("B", s._houseedit.getText());
		s._nameedit.setText("Hal");
		s._unitedit.setText("5");
		s._savebutton.getObject().performClick();
		// Name and unit change, while Lat 3 and Enabled True are kept from the stored row.
		assertEquals("Hal 5 3 True", AppHost.query("SELECT Name || ' ' || Unit || ' ' || Lat || ' ' || Enabled FROM Ports WHERE Id = 8"));
		c.pause().stop().destroy();
		host.resumeMain();
		AppHost.waitUntil(() -> "Hal".equals(m._x10select.getObject().getAdapter().getItem(1)));
	}

	@Test
	public void programSettingsSavesASettingThatTheNextStartReads() throws Exception {
		AppHost host = new AppHost();
		host.startMain();
		ActivityController<programsettings> c = open(host, "Settings", "54321", programsettings.class);
		programsettings s = programsettings.mostCurrent;
		// Row 3 holds the On button's label, Aan.
		shadowOf(s._settingslist.getObject()).performItemClick(3);
		assertEquals("Aan", s._settingedit.getText());
		s._settingedit.setText("On");
		s._savebutton.getObject().performClick();
		c.pause().stop().destroy();
		// main is destroyed and started again, and the new main's On button shows the saved label.
		host.mainController.stop().destroy();
		assertEquals("On", host.startMain()._onbutton.getText());
	}

	@Test
	public void irEditSavesADeviceAndAKeyThatTheRemoteSends() throws Exception {
		AppHost host = new AppHost();
		main m = host.start();
		// Sending to this second gateway proves the remote uses the device's saved address; port()
		// gives the port it listens on.
		GatewayStandIn other = new GatewayStandIn(0);
		try {
			ActivityController<iredit> c = open(host, "IR settings", null, iredit.class);
			iredit s = iredit.mostCurrent;
			shadowOf(s._devicelist.getObject()).performItemClick(1);
			assertEquals("Remote 2", s._nameedit.getText());
			assertEquals(19, s._keylist.getObject().getAdapter().getCount());
			s._ipedit.setText("127.0.0.1:" + other.port());
			s._savedevice.getObject().performClick();
			shadowOf(s._keylist.getObject()).performItemClick(0);
			assertEquals("44BBA05F", s._hexedit.getText());
			s._hexedit.setText("1234ABCD");
			s._savekey.getObject().performClick();
			c.pause().stop().destroy();
			host.resumeMain();
			m._irselect.getObject().setSelection(1);
			AppHost.waitUntil(() -> main._irset.equals("IR2"));
			// Panel 3 holds its title, logo and spinner, then Up, Down, Left, Right, Center and Menu.
			m._panels[3].getObject().getChildAt(8).performClick();
			// The key's type letter N and the saved code reach the second gateway.
			AppHost.waitUntil(() -> other.received().contains("SENDIR=N1234ABCD"));
		} finally {
			// Stopping in finally frees the second gateway even when an assertion fails.
			other.stop();
		}
	}
}
