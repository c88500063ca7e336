/*
 * Decodes a Modbus ASCII character stream, returning one unit per read(). It returns -1 at end of
 * stream, 1000 for the ':' frame start, and 2000 for a CR LF frame end. Otherwise it returns the
 * byte value given by two hex characters. Markers above 255 let callers tell them apart from data
 * bytes.
 */
package net.wimpi.modbus.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.wimpi.modbus.Modbus;

/**
 * Filter stream that decodes Modbus ASCII frame characters.
 */

public class ASCIIInputStream extends FilterInputStream {
  public ASCIIInputStream(InputStream in) {
    super(in);
  }

  public int read() throws IOException {
    StringBuffer sbuf = new StringBuffer(2);
    int i = 0;
    int ch = in.read();

    if (ch == -1) {
      i = -1;
    } else {
      sbuf.append((char)ch);
      if (sbuf.charAt(0) == ':') {
        // start of frame marker
        i = 1000;
      } else if (sbuf.charAt(0) == '\r') {
      	ch = in.read();
      	if (ch != 10) {
          throw new IOException("Malformed Stream No Frame Delims");
        }

        // end of frame marker
        i = 2000;
      } else {
        /* This should be hex bytes */
        try {
          // For example, "3F" gives 63. If the stream ends here, read() returns -1, which becomes
          // the char U+FFFF, so parsing fails and an IOException is thrown.
          sbuf.append((char)in.read());
          i = Integer.parseInt(sbuf.toString().toLowerCase(), 16);
        } catch (NumberFormatException me) {
          if (Modbus.debug) {
            System.out.println(sbuf.toString());
          }

          throw new IOException("Malformed Stream - Wrong Characters");
        }
      }
    }

    return i;
  }
}
