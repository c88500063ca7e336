// Replacement of httputils2 (no registry serves it): one HTTP request off the main thread; when it
// ends, JobDone(job) of the target module runs on the main thread.
package anywheresoftware.b4a.samples.httputils2;

import android.util.Base64;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs each request on a new thread, reading the username and password when it starts; on the main
 * thread it then sets _success, the body (kept only below status 400) and _errormessage, and calls
 * JobDone.
 */
public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public String _username = "";
	public String _password = "";
	private BA ba;
	private Object target;
	private String body = "";

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		this._jobname = name;
		this.target = target;
		return "";
	}

	public String _poststring(String link, String text) {
		send(link, text);
		return "";
	}

	public String _download(String link) {
		send(link, null);
		return "";
	}

	public String _getstring() {
		return body;
	}

	public String _release() {
		body = "";
		return "";
	}

	private void send(String link, String post) {
		String user = _username, password = _password;
		new Thread(() -> {
			String result = null, error = null;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
				c.setConnectTimeout(5000);
				c.setReadTimeout(10000);
				if (user.length() > 0 || password.length() > 0)
					c.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(
							(user + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
				if (post != null) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = c.getOutputStream()) {
						out.write(post.getBytes(StandardCharsets.UTF_8));
					}
				}
				int code = c.getResponseCode();
				InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				if (in != null) {
					in.transferTo(bytes);
					in.close();
				}
				if (code < 400)
					result = bytes.toString(StandardCharsets.UTF_8);
				else
					error = code + " " + c.getResponseMessage();
			} catch (Exception e) {
				error = e.toString();
			}
			final String r = result, err = error;
			BA.handler.post(() -> {
				_success = err == null;
				body = err == null ? r : "";
				_errormessage = err == null ? "" : err;
				Common.CallSubNew2(ba, target, "JobDone", httpjob.this);
			});
		}).start();
	}
}
