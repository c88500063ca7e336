/*
 * Runs main in a landscape configuration and checks its wider layout, then clicks the Modbus test
 * buttons and checks both what PlcStandIn records and what lands in the Ports table.
 */
package com.WelteRa.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import devices.PlcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** main in landscape: layout "1" with the Modbus test buttons, scaled by its designer script. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeTest {
	@Test
	public void modbusTestButtonsReadAndWriteThePlcAndQueryTheIr() throws Exception {
		// Set before start so main picks the landscape layout.
		RuntimeEnvironment.setQualifiers("w960dp-h600dp-land");
		main m = new AppHost().start();
		assertEquals("Landscape", main._orientation);
		assertTrue(m._coiltrue.getWidth() > Common.DipToCurrent(140));
		assertEquals(8, m._x10select.getObject().getAdapter().getCount());
		m._coiltrue.getObject().performClick();
		assertTrue(PlcStandIn.coil(8));
		m._coilfalse.getObject().performClick();
		assertFalse(PlcStandIn.coil(8));
		PlcStandIn.setInput(42, true);
		m._inputstatus.getObject().performClick();
		// Input 42 set true is stored as "1" in row 1.
		assertEquals("1", AppHost.query("SELECT Value FROM Ports WHERE Id = 1"));
		PlcStandIn.setInputRegister(0, 250);
		m._readadc.getObject().performClick();
		// Register value 250 is stored as "25", one tenth of the raw reading.
		assertEquals("25", AppHost.query("SELECT Value FROM Ports WHERE Id = 3"));
		// Adds an Output port at address 3; its register value 900 is stored unscaled.
		AppHost.exec("INSERT INTO Ports (Id, Name, IPadress, PortAdress, Function, Enabled, AlarmAck, MinAlarm, MaxAlarm) VALUES (15, 'Out', '127.0.0.1', '3', 'Output', 'True', 'False', '', '')");
		PlcStandIn.setInputRegister(3, 900);
		m._readoutput.getObject().performClick();
		assertEquals("900", AppHost.query("SELECT Value FROM Ports WHERE Id = 15"));
		m._irquery.getObject().performClick();
		// Waits, up to ten seconds, for the gateway to receive the query.
		AppHost.waitUntil(() -> AppHost.gateway.received().contains("READIR="));
	}
}
