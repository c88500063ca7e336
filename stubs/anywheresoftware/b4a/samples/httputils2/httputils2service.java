// Replacement of httputils2 (no registry serves it): the service module that main starts with the
// other modules' process globals. Each httpjob runs its own request, so it holds nothing.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}
}
