package com.garneno.app.main;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	private NewestDiscountApp app;

	AnimationEndListener(NewestDiscountApp app) {
		this.app = app;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	/**
	 * When the animation ends, the dots are updated. Start and repeat events are ignored.
	 */
	public final void onAnimationEnd(Animation animation) {
		NewestDiscountApp.updateDots(app);
	}
}
