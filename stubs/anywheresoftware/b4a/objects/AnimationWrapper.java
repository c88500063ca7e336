// Replacement of the anywheresoftware.b4a runtime: a horizontal move of a view over a duration,
// which raises <EventName>_AnimationEnd when it ends.
package anywheresoftware.b4a.objects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AnimationWrapper {
	private BA ba;
	private String eventName;
	private float fromX, toX;
	private long duration;

	/**
	 * Horizontal only: the library's InitializeTranslate also takes FromDY and ToDY.
	 */
	public void InitializeTranslate(BA ba, String eventName, float fromDX, float toDX) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_animationend";
		this.fromX = fromDX;
		this.toX = toDX;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/** Moves the view from fromDX to toDX away from where it is laid out. */
	public void Start(View view) {
		ObjectAnimator a = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX);
		a.setDuration(duration);
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (eventName.length() > "_animationend".length())
					ba.raiseEvent(AnimationWrapper.this, eventName);
			}
		});
		a.start();
	}
}
