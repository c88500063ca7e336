// Replacement of the anywheresoftware.b4a runtime: a status bar notification that opens the given
// activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private static final String CHANNEL = "b4a";
	private int icon;
	private boolean vibrate, autoCancel;
	private String title, body;
	private PendingIntent intent;

	/**
	 * Vibration starts off here, and this stub has no sound or light, while B4A's
	 * Notification.Initialize turns sound, vibration and light on by default.
	 */
	public void Initialize() {
		vibrate = false;
		autoCancel = false;
	}

	/** The icon is a drawable of the app, named without its extension. */
	public void setIcon(String name) {
		Context c = BA.applicationContext;
		icon = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setAutoCancel(boolean autoCancel) {
		this.autoCancel = autoCancel;
	}

	public void SetInfo(BA ba, String title, String body, Object activity) {
		this.title = title;
		this.body = body;
		Intent i = new Intent(ba.context, (Class<?>) activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent = PendingIntent.getActivity(ba.context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public void Notify(int id) {
		Context c = BA.applicationContext;
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel channel = new NotificationChannel(CHANNEL, "Alarms", NotificationManager.IMPORTANCE_DEFAULT);
		channel.enableVibration(vibrate);
		nm.createNotificationChannel(channel);
		Notification n = new Notification.Builder(c, CHANNEL).setSmallIcon(icon).setContentTitle(title)
				.setContentText(body).setContentIntent(intent).setAutoCancel(autoCancel).build();
		nm.notify(id, n);
	}
}
