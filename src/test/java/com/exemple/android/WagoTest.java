/*
 * Checks the static calls of wago_b4a against the PLC served by PlcStandIn. Digital reads come
 * back as strings of 0 and 1 digits, and analog and memory reads as ints; writes are checked by
 * reading the PLC's coils and registers back. PlcStandIn starts once for the class, and each test
 * sets the address and connects first.
 */
package com.exemple.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import devices.PlcStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each public call of Wagoid against the PLC stand-in on 127.0.0.1:502. */
public class WagoTest {
	@BeforeClass
	public static void plc() throws Exception {
		PlcStandIn.start();
	}

	@Before
	public void connect() throws Exception {
		wago_b4a.Ip("127.0.0.1");
		wago_b4a.Connected();
	}

	@Test
	public void ipConnectsAndACallAfterDisconnectedConnectsAgain() throws Exception {
		// Reading after Disconnected still works, so the read connects again. Bits come as eight
		// digits and a space, and "10000000 " has only input 0 on.
		PlcStandIn.setInput(0, true);
		wago_b4a.Disconnected();
		assertEquals("10000000 ", wago_b4a.Read_input_digital(0, 1));
	}

	@Test
	public void readInputDigitalReadsFromRefAndCollapsesARangePast255() throws Exception {
		PlcStandIn.setInput(10, true);
		PlcStandIn.setInput(12, true);
		// Reading 3 inputs from 10 gives 1, 0, 1 for inputs 10 to 12, then zeros up to eight
		// digits.
		assertEquals("10100000 ", wago_b4a.Read_input_digital(10, 3));
		PlcStandIn.setInput(250, true);
		// 250 plus 10 passes 255, and the result holds only blanks.
		assertEquals("", wago_b4a.Read_input_digital(250, 10).trim());
	}

	@Test
	public void readOutputDigitalReadsTheCoils512Higher() throws Exception {
		PlcStandIn.setCoil(3, true);
		assertEquals("1000000", wago_b4a.Read_output_digital(3, 2).substring(0, 7));
	}

	@Test
	public void readMemoryReadsFrom0x3000AndClampsAt4095() throws Exception {
		PlcStandIn.setRegister(0x3000 + 10, 77);
		PlcStandIn.setRegister(0x3FFF, 5);
		// Memory starts at 0x3000, so address 10 reads 0x300A. 5000 is over 4095 and reads 0x3000
		// + 4095 = 0x3FFF.
		assertEquals(77, wago_b4a.Read_memory(10));
		assertEquals(5, wago_b4a.Read_memory(5000));
	}

	@Test
	public void writeOutputDigitalSetsAndClearsTheCoil() throws Exception {
		wago_b4a.Write_output_digital(4, true);
		assertTrue(PlcStandIn.coil(4));
		wago_b4a.Write_output_digital(4, false);
		assertFalse(PlcStandIn.coil(4));
	}

	@Test
	public void readInputAnalogReadsTheInputRegister() throws Exception {
		PlcStandIn.setInputRegister(6, 999);
		assertEquals(999, wago_b4a.Read_input_analog(6));
	}

	@Test
	public void writeOutputAnalogWritesTheRegister() throws Exception {
		wago_b4a.Write_output_analog(9, 1234);
		assertEquals(1234, PlcStandIn.register(9));
	}

	@Test
	public void writeMemoryWritesFrom0x3000AndClampsAt4095() throws Exception {
		wago_b4a.Write_memory(20, 42);
		assertEquals(42, PlcStandIn.register(0x3000 + 20));
		// Writes use the same clamp: address 9999 writes 0x3FFF.
		wago_b4a.Write_memory(9999, 7);
		assertEquals(7, PlcStandIn.register(0x3FFF));
	}
}
