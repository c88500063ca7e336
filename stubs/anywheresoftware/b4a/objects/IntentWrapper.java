// Replacement of the anywheresoftware.b4a runtime: the intent object.
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
