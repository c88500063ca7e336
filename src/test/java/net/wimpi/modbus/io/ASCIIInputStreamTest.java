/*
 * Feeds Modbus ASCII text to ASCIIInputStream and checks what read returns: a colon gives 1000,
 * each pair of hex digits gives one byte, CR LF gives 2000, and the end of the stream gives -1. A
 * carriage return without a line feed, a non-hex character, or a lone digit throws IOException.
 */
package net.wimpi.modbus.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ASCIIInputStreamTest {
	private static ASCIIInputStream in(String text) {
		return new ASCIIInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)));
	}

	@Test
	public void decodesAFrame() throws IOException {
		ASCIIInputStream s = in(":1Aff\r\n");
		assertEquals(1000, s.read());
		assertEquals(26, s.read());
		assertEquals(255, s.read());
		assertEquals(2000, s.read());
		assertEquals(-1, s.read());
	}

	@Test
	public void malformedInputIsRefused() {
		// The three inputs are a carriage return followed by X, a G, and a single digit with no
		// pair.
		assertEquals("Malformed Stream No Frame Delims", assertThrows(IOException.class, () -> in("\rX").read()).getMessage());
		assertEquals("Malformed Stream - Wrong Characters", assertThrows(IOException.class, () -> in("G1").read()).getMessage());
		assertThrows(IOException.class, () -> in("1").read());
	}
}
