// Replacement of the anywheresoftware.b4a runtime: the spinner, which raises
// <EventName>_ItemClick (Position, Value) when the user picks an item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> adapter;
	/** The item shown before the user's pick; a selection made by the code raises nothing. */
	private int shown = -1;

	@Override
	protected Spinner createView(Context context) {
		Spinner s = new Spinner(context, Spinner.MODE_DROPDOWN);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		return s;
	}

	@Override
	protected void addEvents() {
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == shown)
					return;
				shown = position;
				if (hasSub("_itemclick"))
					raise("_itemclick", position, adapter.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Clear() {
		adapter.clear();
		shown = -1;
	}

	public void Add(String item) {
		adapter.add(item);
		if (shown == -1)
			shown = 0;
	}

	public void setSelectedIndex(int index) {
		shown = index;
		getObject().setSelection(index);
	}
}
