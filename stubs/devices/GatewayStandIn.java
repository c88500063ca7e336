// Stand-in for the HTTP gateway, a device outside this machine that drives the X10 modules, the
// thermostat and the IR sender. It listens on 127.0.0.1 only, applies what a request sends and
// answers every request with its state as consecutive JSON objects: module, SetValue, GetTemp,
// GetHum, OutputState and IRdecode.
//   cmd=<house><unit, zero-based hex><command>  2 on, 3 off, 4 dim, 5 bright, 7x31x<hh> a level
//   cmd=RW*  forgets the modules;  SETTEMP1=<n>;  SENDIR=<type><hex>;  READIR= (IRdecode1 = last sent)
// Start it alone with: java -cp target/classes devices.GatewayStandIn [port]
package devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GatewayStandIn {
	private final HttpServer server;
	/** Module "<house><unit>" to {on, brightness}. */
	private final Map<String, int[]> modules = new TreeMap<>();
	private final List<String> received = Collections.synchronizedList(new ArrayList<>());
	private int setTemp = 20, humidity = 45;
	private double temperature = 19.5;
	private String lastIr = "", credentials = "";

	public GatewayStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Each request's body ("" for a GET), in order. */
	public List<String> received() {
		return received;
	}

	/** user:password of the last request's basic authentication. */
	public synchronized String credentials() {
		return credentials;
	}

	public synchronized void setTemperature(double value) {
		temperature = value;
	}

	/** {on (1 or 0), brightness} of a module, or null when it is unknown. */
	public synchronized int[] module(String house, int unit) {
		return modules.get(house + unit);
	}

	private synchronized void apply(String body) {
		if (body.startsWith("cmd=RW*")) {
			modules.clear();
		} else if (body.startsWith("cmd=") && body.length() > 6) {
			String key = body.substring(4, 5) + (Integer.parseInt(body.substring(5, 6), 16) + 1);
			String command = body.substring(6);
			int[] m = modules.computeIfAbsent(key, k -> new int[] { 0, 100 });
			if (command.equals("2"))
				m[0] = 1;
			else if (command.equals("3"))
				m[0] = 0;
			else if (command.equals("4"))
				m[1] = Math.max(0, m[1] - 10);
			else if (command.equals("5"))
				m[1] = Math.min(100, m[1] + 10);
			else if (command.startsWith("7x31x")) {
				m[1] = (int) Math.round(Integer.parseInt(command.substring(5), 16) / 0.62);
				m[0] = m[1] > 0 ? 1 : 0;
			}
		} else if (body.startsWith("SETTEMP1=")) {
			setTemp = Integer.parseInt(body.substring(9).trim());
		} else if (body.startsWith("SENDIR=")) {
			lastIr = body.substring(7);
		}
	}

	private synchronized String state() {
		StringBuilder s = new StringBuilder("{\"module\":[");
		for (Map.Entry<String, int[]> e : modules.entrySet()) {
			if (s.charAt(s.length() - 1) == '}')
				s.append(',');
			s.append("{\"house\":\"").append(e.getKey().charAt(0)).append("\",\"unit\":").append(e.getKey().substring(1))
					.append(",\"on\":").append(e.getValue()[0] == 1).append(",\"brightness\":").append(e.getValue()[1])
					.append('}');
		}
		s.append("]}{\"SetValue\":[{\"SetTemp1\":").append(setTemp).append("}]}");
		s.append("{\"GetTemp\":[{\"T1\":").append(temperature).append("}]}");
		s.append("{\"GetHum\":[{\"H1\":").append(humidity).append("}]}");
		s.append("{\"OutputState\":[{\"HeaterState1\":").append(temperature < setTemp ? 1 : 0).append("}]}");
		s.append("{\"IRdecode\":[{\"IRdecode1\":\"").append(lastIr).append("\"}]}");
		return s.toString();
	}

	private void handle(HttpExchange x) throws IOException {
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String auth = x.getRequestHeaders().getFirst("Authorization");
		synchronized (this) {
			credentials = auth == null ? "" : new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
			apply(body);
		}
		received.add(body);
		byte[] answer = state().getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(200, answer.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(answer);
		}
	}

	public static void main(String[] args) throws Exception {
		GatewayStandIn g = new GatewayStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Gateway stand-in listening on 127.0.0.1:" + g.port());
	}
}
