// Replacement of the anywheresoftware.b4a runtime: the list view with rows of two lines and a
// bitmap; it raises <EventName>_ItemClick (Position, Value) with the first line as Value.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	/** The style of every row: its views are never shown, their text size and colour are copied. */
	public static class TwoLinesAndBitmapLayout {
		/**
		 * Unlike B4A's TwoLinesAndBitmap, this stub has only the two labels and no ImageView or
		 * ItemHeight, so every row's image stays a fixed 50 dip square.
		 */
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
	}

	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private final TwoLinesAndBitmapLayout twoLines = new TwoLinesAndBitmapLayout();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[0];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Context c = parent.getContext();
			Object[] item = items.get(position);
			LinearLayout row = new LinearLayout(c);
			ImageView image = new ImageView(c);
			image.setImageBitmap((Bitmap) item[2]);
			int size = Common.DipToCurrent(50);
			row.addView(image, new LinearLayout.LayoutParams(size, size));
			LinearLayout lines = new LinearLayout(c);
			lines.setOrientation(LinearLayout.VERTICAL);
			lines.addView(line(c, (String) item[0], twoLines.Label.getObject()));
			lines.addView(line(c, (String) item[1], twoLines.SecondLabel.getObject()));
			row.addView(lines);
			return row;
		}
	};

	private static TextView line(Context c, String text, TextView style) {
		TextView t = new TextView(c);
		t.setText(text);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
		t.setTextColor(style.getTextColors());
		return t;
	}

	@Override
	protected ListView createView(Context context) {
		ListView l = new ListView(context);
		l.setAdapter(adapter);
		twoLines.Label.Initialize(ba, "");
		twoLines.SecondLabel.Initialize(ba, "");
		twoLines.Label.setTextColor(Common.Colors.White);
		return l;
	}

	@Override
	protected void addEvents() {
		if (hasSub("_itemclick"))
			getObject().setOnItemClickListener((parent, view, position, id) -> raise("_itemclick", position,
					items.get(position)[0]));
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLines;
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void AddTwoLinesAndBitmap(String text1, String text2, Bitmap bitmap) {
		items.add(new Object[] { text1, text2, bitmap });
		adapter.notifyDataSetChanged();
	}
}
