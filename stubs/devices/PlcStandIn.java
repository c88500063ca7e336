// Stand-in for the PLC, a device outside this machine: a Modbus TCP slave on 127.0.0.1:502 (the
// port that wago_b4a uses), served by jamod's own slave over a SimpleProcessImage. It holds 256
// discrete inputs, 256 coils (readable too as discrete inputs 512 higher), 256 input registers and
// the holding registers up to 0x3FFF (the memory zone starts at 0x3000).
// Start it alone with: java -cp target/classes:<jamod jar> devices.PlcStandIn
package devices;

import net.wimpi.modbus.ModbusCoupler;
import net.wimpi.modbus.net.ModbusTCPListener;
import net.wimpi.modbus.procimg.SimpleDigitalIn;
import net.wimpi.modbus.procimg.SimpleDigitalOut;
import net.wimpi.modbus.procimg.SimpleInputRegister;
import net.wimpi.modbus.procimg.SimpleProcessImage;
import net.wimpi.modbus.procimg.SimpleRegister;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class PlcStandIn {
	private static SimpleProcessImage image;

	/** Starts the slave once; later calls find it running. */
	public static synchronized void start() throws Exception {
		if (image != null)
			return;
		SimpleProcessImage spi = new SimpleProcessImage();
		for (int i = 0; i < 256; i++) {
			spi.addDigitalIn(new SimpleDigitalIn(false));
			spi.addDigitalOut(new SimpleDigitalOut(false));
			spi.addInputRegister(new SimpleInputRegister(0));
		}
		for (int i = 256; i < 512; i++)
			spi.addDigitalIn(new SimpleDigitalIn(false));
		for (int i = 0; i < 256; i++) {
			final int coil = i;
			spi.addDigitalIn(() -> spi.getDigitalOut(coil).isSet());
		}
		for (int i = 0; i <= 0x3FFF; i++)
			spi.addRegister(new SimpleRegister(0));
		ModbusCoupler.getReference().setProcessImage(spi);
		ModbusCoupler.getReference().setMaster(false);
		ModbusCoupler.getReference().setUnitID(0);
		ModbusTCPListener listener = new ModbusTCPListener(3);
		listener.setAddress(InetAddress.getByName("127.0.0.1"));
		listener.setPort(502);
		listener.start();
		// isListening is true before the socket is bound, so wait until a connection is taken.
		for (int i = 0; i < 100; i++) {
			try (Socket probe = new Socket("127.0.0.1", 502)) {
				break;
			} catch (IOException e) {
				Thread.sleep(20);
			}
		}
		image = spi;
	}

	public static void setInput(int ref, boolean value) {
		((SimpleDigitalIn) image.getDigitalIn(ref)).set(value);
	}

	public static boolean coil(int ref) {
		return image.getDigitalOut(ref).isSet();
	}

	public static void setCoil(int ref, boolean value) {
		image.getDigitalOut(ref).set(value);
	}

	public static void setInputRegister(int ref, int value) {
		((SimpleInputRegister) image.getInputRegister(ref)).setValue(value);
	}

	public static int register(int ref) {
		return image.getRegister(ref).getValue();
	}

	public static void setRegister(int ref, int value) {
		image.getRegister(ref).setValue(value);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("PLC stand-in listening on 127.0.0.1:502");
		Thread.currentThread().join();
	}
}
