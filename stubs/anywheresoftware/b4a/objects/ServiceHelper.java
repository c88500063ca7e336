// Replacement of the anywheresoftware.b4a runtime: the helper that every service module creates.
// The services here need nothing of it beyond their own life cycle.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	public static void init() {
	}
}
