// Replacement of the anywheresoftware.b4a runtime: the panel, which holds views at given places and
// raises <EventName>_Touch (Action, X, Y).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
	@Override
	protected BALayout createView(Context context) {
		return new BALayout(context);
	}

	@Override
	protected void addEvents() {
		if (hasSub("_touch"))
			getObject().setOnTouchListener((v, e) -> {
				raise("_touch", e.getAction(), e.getX(), e.getY());
				return true;
			});
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}
}
