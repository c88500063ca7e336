// Replacement of the anywheresoftware.b4a runtime: what the runtime asks of an activity.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
