// Replacement of the anywheresoftware.b4a runtime: modal dialogs, which keep the main thread's
// messages running until the dialog that is showing is answered or dismissed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog visible;
	private static Method loopOnce;

	/** Closes the modal dialog that is showing, which then answers CANCEL. */
	public static void dismiss(boolean notUsed) {
		if (visible != null) {
			isDismissing = true;
			visible.dismiss();
		}
	}

	/** Shows a dialog with the buttons whose text is not empty and returns the button chosen. */
	public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
		final int[] answer = { DialogInterface.BUTTON_NEUTRAL };
		DialogInterface.OnClickListener listener = (d, which) -> answer[0] = which;
		if (positive.length() > 0)
			builder.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, listener);
		AlertDialog dialog = builder.create();
		final boolean[] closed = { false };
		dialog.setOnDismissListener(d -> closed[0] = true);
		AlertDialog previous = visible;
		visible = dialog;
		dialog.show();
		try {
			while (!closed[0]) {
				if (!runPending())
					Thread.sleep(5);
			}
		} catch (InterruptedException e) {
			dialog.dismiss();
		} finally {
			visible = previous;
		}
		return answer[0];
	}

	/**
	 * Runs the messages of the current thread's queue that are due, a hundred at most, so that a
	 * message that posts itself again cannot hold the caller; false when there was none.
	 */
	public static boolean runPending() {
		MessageQueue queue = Looper.myQueue();
		boolean ran = false;
		try {
			if (loopOnce == null) {
				loopOnce = Looper.class.getDeclaredMethod("loopOnce", Looper.class, long.class, int.class);
				loopOnce.setAccessible(true);
			}
			for (int i = 0; i < 100 && !queue.isIdle(); i++) {
				loopOnce.invoke(null, Looper.myLooper(), 0L, 0);
				ran = true;
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return ran;
	}
}
