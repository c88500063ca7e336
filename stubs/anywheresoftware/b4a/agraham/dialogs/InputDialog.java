// Replacement of the anywheresoftware.b4a runtime's dialogs library: a modal dialog with one text
// field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private int inputType = InputType.TYPE_CLASS_TEXT;
	private boolean passwordMode;
	private String input = "";

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	public String getInput() {
		return input;
	}

	public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
			Bitmap icon) {
		EditText field = new EditText(ba.context);
		boolean number = (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER;
		field.setInputType(inputType | (!passwordMode ? 0
				: number ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		field.setText(input);
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title).setView(field);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		int result = Msgbox.showModal(b, positive, cancel, negative);
		input = field.getText().toString();
		return result;
	}
}
