/*
 * Drives main through AppHost and checks the first-start database, the settings it shows, panel
 * swipes, pause and resume, the menu's service control, and the admin-code dialogs.
 */
package com.WelteRa.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** main's start, panels, menu and life cycle, and the database that dbports and dbutils build. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Each item is followed by ';', so expected strings end with one.
	 */
	private static String spinnerItems(SpinnerAdapter a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			s.append(a.getItem(i)).append(';');
		return s.toString();
	}

	@Test
	public void firstStartBuildsTheDatabaseAndOpensOnTheRemote() throws Exception {
		AppHost host = new AppHost();
		main m = host.startMain();
		// A first start builds the database at version 3, with Ports Ids 1 to 14 and no gaps.
		assertEquals("3", AppHost.query("SELECT version FROM DBVersion"));
		assertEquals("1 14 14", AppHost.query("SELECT MIN(Id) || ' ' || MAX(Id) || ' ' || COUNT(*) FROM Ports"));
		assertEquals("12", AppHost.query("SELECT COUNT(*) FROM Settings"));
		assertEquals("8", AppHost.query("SELECT COUNT(*) FROM IRdevices"));
		assertEquals("19", AppHost.query("SELECT COUNT(*) FROM IR8"));
		assertEquals("Aan", m._onbutton.getText());
		assertEquals("AllesUit", m._alllightsoff.getText());
		assertEquals("Temperatuur : ", m._tempgetlabel1.getText());
		assertEquals("X10 lamp;X10 WCD;X10 Zonwering;Lamp zonder dimmer;TV;Rolluik 1;Rolluik 2;Alarm Schuur;",
				spinnerItems(m._x10select.getObject().getAdapter()));
		assertEquals("TV;Remote 2;Remote 3;Remote 4;Remote 5;Remote 6;Remote 7;Remote 8;",
				spinnerItems(m._irselect.getObject().getAdapter()));
		// main opens on panel 3.
		AppHost.waitForPanel(m, 3);
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void aLaterStartKeepsTheDatabaseAndAMissingSettingKeepsTheValueBefore() throws Exception {
		AppHost host = new AppHost();
		host.startMain();
		AppHost.exec("UPDATE Ports SET Name = 'Keuken' WHERE Id = 7");
		AppHost.exec("DELETE FROM Settings WHERE Name = 'Off text'");
		host.mainController.pause().stop().destroy();
		main m = host.startMain();
		assertEquals("Keuken", AppHost.query("SELECT Name FROM Ports WHERE Id = 7"));
		// With 'Off text' deleted, the button keeps the text it already had instead of being
		// cleared.
		assertEquals("Aan", m._offbutton.getText());
	}

	@Test
	public void swipesMoveToTheNeighbourAndWrapAndAShortDragSnapsBack() throws Exception {
		AppHost host = new AppHost();
		main m = host.startMain();
		AppHost.waitForPanel(m, 3);
		int w = m._sd.Panels[3].getObject().getWidth();
		// Panel 3 to 0, and then 0 back to 3, show that slides wrap at both ends.
		AppHost.swipe(m, w * 0.1f, w * 0.9f);
		AppHost.waitForPanel(m, 0);
		AppHost.swipe(m, w * 0.9f, w * 0.1f);
		AppHost.waitForPanel(m, 3);
		AppHost.swipe(m, w * 0.9f, w * 0.1f);
		AppHost.waitForPanel(m, 2);
		// A 4 pixel drag snaps back; panel 1 stays off screen at left w.
		AppHost.swipe(m, w * 0.5f, w * 0.5f + 4);
		AppHost.waitForPanel(m, 2);
		assertEquals(w, m._sd.Panels[1].getLeft());
		AppHost.swipe(m, w * 0.9f, w * 0.1f);
		AppHost.waitForPanel(m, 1);
		// Panel 1 holds the X10 list, one row per X10 port.
		assertEquals(8, m._x10list.getObject().getAdapter().getCount());
	}

	@Test
	public void pauseKeepsThePanelAndResumeRefillsTheX10Spinner() throws Exception {
		AppHost host = new AppHost();
		main m = host.startMain();
		AppHost.waitForPanel(m, 3);
		host.mainController.pause();
		// Pause records the shown panel in main.
		assertEquals(3, main._currentpanelbeforepaused);
		AppHost.exec("UPDATE Ports SET Name = 'Hal' WHERE Id = 8");
		host.mainController.resume();
		// The spinner is refilled from the database in the resume message, hence the wait.
		AppHost.waitUntil(() -> "Hal".equals(m._x10select.getObject().getAdapter().getItem(1)));
		assertEquals(3, m._sd.currentPanel);
	}

	@Test
	public void menuConnectsDisconnectsAndClearsTheGatewayMemory() throws Exception {
		AppHost host = new AppHost();
		host.start();
		host.menu("Disconnect");
		host.stopRequestedService();
		assertNull(mbs.mostCurrent);
		// Sent while disconnected, this reaches no gateway, so the final count is one.
		host.menu("Delete memory");
		host.menu("Connect");
		host.startRequestedService();
		assertNotNull(mbs.mostCurrent);
		host.menu("Delete memory");
		AppHost.waitUntil(() -> AppHost.gateway.received().contains("cmd=RW*"));
		assertEquals(1, AppHost.gateway.received().size());
	}

	@Test
	public void defaultDatabaseAfterTheAdminCodeAndOkRestoresTheRows() throws Exception {
		AppHost host = new AppHost();
		host.startMain();
		AppHost.exec("UPDATE Settings SET Setting = 'Aus' WHERE Name = 'Off text'");
		// Answers are queued before the click: the first types the code, the second answers the
		// confirmation; neutral leaves the rows as they were.
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, "54321");
		AppHost.answerNextDialog(DialogInterface.BUTTON_NEUTRAL, null);
		host.menu("Default database");
		assertEquals("Aus", AppHost.query("SELECT Setting FROM Settings WHERE Name = 'Off text'"));
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, "54321");
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, null);
		host.menu("Default database");
		// Positive restores the default value.
		assertEquals("Uit", AppHost.query("SELECT Setting FROM Settings WHERE Name = 'Off text'"));
	}

	@Test
	public void theAdminCodeIsASettingAndAWrongOrEmptyCodeOpensNothing() throws Exception {
		AppHost host = new AppHost();
		host.startMain();
		AppHost.exec("UPDATE Settings SET Setting = '2468' WHERE Name = 'Admin code'");
		// The code is read at start, so main is restarted after the change.
		host.mainController.pause().stop().destroy();
		host.startMain();
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, "54321");
		host.menu("Settings");
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, "");
		// An empty code starts no activity and leaves the rows untouched.
		host.menu("X10 Settings");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(AppHost.query("SELECT COUNT(*) FROM Ports").equals("14"));
		// The new code opens program settings.
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, "2468");
		host.menu("Settings");
		assertEquals(programsettings.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
