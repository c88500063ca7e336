// Replacement of the anywheresoftware.b4a runtime: raises <EventName>_Tick every interval while
// enabled, on the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private Runnable ticker;

	/**
	 * The interval is fixed at Initialize here, while B4A's Timer also has a writable Interval
	 * property.
	 */
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (ticker != null)
			BA.handler.removeCallbacks(ticker);
		ticker = null;
		if (!enabled || ba == null)
			return;
		ticker = new Runnable() {
			public void run() {
				BA.handler.postDelayed(this, interval);
				ba.raiseEvent(Timer.this, eventName);
			}
		};
		BA.handler.postDelayed(ticker, interval);
	}
}
