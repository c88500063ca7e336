/*
 * Calls subs of the mbs service directly by name and checks what they write to the Ports table,
 * the PLC registers and coils held by PlcStandIn, the static fields of mbs, notifications and
 * toasts. Each test starts the app through AppHost, sets PLC inputs or table rows, then calls one
 * sub through call. If main is paused before the sub runs, an alarm becomes a notification. If
 * main is resumed, the alarm raises a dialog whose answer is queued first with
 * AppHost.answerNextDialog.
 */
package com.WelteRa.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import anywheresoftware.b4a.keywords.Common;
import devices.PlcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the service mbs against the PLC and gateway stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	/**
	 * Only two arguments are passed on, through CallSubNew3; with any other count the sub is
	 * called with none.
	 */
	private static Object call(String sub, Object... args) {
		if (args.length == 2)
			return Common.CallSubNew3(mbs.processBA, mbs.class, sub, args[0], args[1]);
		return Common.CallSubNew(mbs.processBA, mbs.class, sub);
	}

	/**
	 * The id is bound as a parameter, but the column name is pasted into the SQL, so only fixed
	 * column names are passed.
	 */
	private static String port(int id, String column) {
		return AppHost.query("SELECT " + column + " FROM Ports WHERE Id = ?", String.valueOf(id));
	}

	/**
	 * Returns the most recently posted notification; with none posted, get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	private static Notification lastNotification() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
	}

	@Test
	public void serviceStartReadsItsSettingsAndTheBroadcastStartsIt() throws Exception {
		new AppHost().start();
		assertEquals("test", mbs._user);
		assertEquals("test", mbs._password);
		assertEquals("127.0.0.1:" + AppHost.gateway.port(), mbs._x10ip);
		// The broadcast reaches mbs wrapped: the started intent names mbs and carries the original
		// intent, with its action boot, under the extra b4a_internal_intent.
		new mbs.mbs_BR().onReceive(RuntimeEnvironment.getApplication(), new Intent("boot"));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(mbs.class.getName(), started.getComponent().getClassName());
		assertEquals("boot", ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
	}

	@Test
	public void coilStatusStoresTheInputAtTheCoilsAddress() throws Exception {
		new AppHost().start();
		// Input 8 on sets both Ports rows 5 and 6 to 1 and stamps a ValueTime other than 0.
		PlcStandIn.setInput(8, true);
		call("CoilStatus");
		assertEquals("1", port(5, "Value"));
		assertEquals("1", port(6, "Value"));
		assertNotEquals("0", port(5, "ValueTime"));
	}

	@Test
	public void outputChangeAndX10SendWriteTheAnalogOutputs() throws Exception {
		new AppHost().start();
		// Row 15 has PortAdress 2, so the row's address, not its id, picks the register: the value
		// 321 lands in register 2.
		AppHost.exec("INSERT INTO Ports (Id, Name, IPadress, PortAdress, Function, Enabled) VALUES (15, 'Out', '127.0.0.1', '2', 'Output', 'True')");
		mbs._id = "15";
		mbs._value = "321";
		call("OutputChange");
		assertEquals(321, PlcStandIn.register(2));
		mbs._id = "7";
		mbs._value = "55";
		call("X10Send");
		assertEquals(55, PlcStandIn.register(7));
	}

	@Test
	public void x10RefreshStoresTheGatewayStateAndAFailureShowsTheError() throws Exception {
		new AppHost().start();
		call("X10Command", "7", "3");
		call("X10Command", "8", "2");
		// Waiting for the body of the second command (device 8, B12) makes sure the commands were
		// handled before the refresh reads the gateway's state.
		AppHost.waitUntil(() -> AppHost.gateway.received().contains("cmd=B12"));
		// The gateway now also lists a module that no Ports row has.
		AppHost.exec("UPDATE Ports SET Unit = '9' WHERE Id = 8");
		call("X10Refresh");
		// Lon 100 on row 7 shows the refresh has stored its reply; the same reply fills the
		// thermostat fields of mbs.
		AppHost.waitUntil(() -> "100".equals(port(7, "Lon")));
		assertEquals("false", port(7, "Value"));
		assertEquals("20", mbs._settemp1);
		assertEquals("19.5", mbs._gettemp1);
		assertEquals("45", mbs._gethum1);
		assertEquals("1", mbs._heaterstate1);
		// An address the gateway does not listen on makes the refresh fail, and the failure shows
		// as a toast beginning with Error:.
		mbs._x10ip = "127.0.0.1:1";
		call("X10Refresh");
		AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
	}

	@Test
	public void alarmsGoToTheAlarmBoxOrANotificationAndReset() throws Exception {
		AppHost host = new AppHost();
		host.start();
		AppHost.exec("UPDATE Ports SET MinAlarm = '0.5' WHERE Id = 1");
		PlcStandIn.setInput(42, false);
		// With main paused, the alarm becomes a notification that opens main, and AlarmAck stays
		// False.
		host.mainController.pause();
		call("InputStatus");
		assertEquals("MinAlarm Poort 42 0", lastNotification().extras.getString(Notification.EXTRA_TEXT));
		assertEquals(main.class.getName(),
				shadowOf(lastNotification().contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("False", port(1, "AlarmAck"));
		host.resumeMain();
		// With main resumed, the alarm shows a dialog. The positive answer is queued first, so the
		// acknowledgement is stored as MinAlarm, together with the time.
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, null);
		String before = Common.DateTime.Time(Common.DateTime.getNow());
		call("InputStatus");
		assertEquals("MinAlarm", port(1, "AlarmAck"));
		String acked = port(1, "AlarmAckTime");
		// The stored time may fall on either side of a change in the time text, so a reading taken
		// before or after the call is accepted.
		assertTrue(acked.equals(before) || acked.equals(Common.DateTime.Time(Common.DateTime.getNow())));
		PlcStandIn.setInput(42, true);
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE, null);
		call("InputStatus");
		assertEquals("MinAlarm Reset", port(1, "AlarmAck"));
	}

	@Test
	public void readAdcConvertsAndRaisesThePreAlarm() throws Exception {
		AppHost host = new AppHost();
		host.start();
		AppHost.exec("UPDATE Ports SET MinPreAlarm = '100' WHERE Id = 4");
		PlcStandIn.setInputRegister(0, 123);
		PlcStandIn.setInputRegister(1, 77);
		host.mainController.pause();
		call("ReadADC");
		// Register 0 holds tenths, so 123 becomes 12.3. Register 1 is stored as read, and 77 is
		// below the pre-alarm minimum of 100, so it raises a notification while main is paused.
		assertEquals("12.3", port(3, "Value"));
		assertEquals("77", port(4, "Value"));
		assertEquals("MinPreAlarm ADC 1 77", lastNotification().extras.getString(Notification.EXTRA_TEXT));
	}
}
