// Replacement of the anywheresoftware.b4a runtime: what all view objects share. A view whose module
// has the sub <EventName>_Click raises it when clicked.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	protected abstract T createView(Context context);

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		T view = createView(ba.context);
		view.setId(++lastId);
		setObject(view);
		// Only Click and the events a subclass adds in addEvents are wired up, while B4A's views
		// also raise LongClick, which this stub never does.
		if (hasSub("_click"))
			view.setOnClickListener(v -> raise("_click"));
		addEvents();
	}

	protected void addEvents() {
	}

	protected boolean hasSub(String suffix) {
		return eventName.length() > 0 && ba.subExists(eventName + suffix);
	}

	protected Object raise(String suffix, Object... params) {
		return ba.raiseEvent(getObject(), eventName + suffix, params);
	}

	private BALayout.LayoutParams params() {
		return (BALayout.LayoutParams) getObject().getLayoutParams();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public int getLeft() {
		return params().left;
	}

	public void setLeft(int left) {
		params().left = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return params().top;
	}

	public void setTop(int top) {
		params().top = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		return params().width;
	}

	public void setWidth(int width) {
		params().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		return params().height;
	}

	public void setHeight(int height) {
		params().height = height;
		getObject().requestLayout();
	}
}
