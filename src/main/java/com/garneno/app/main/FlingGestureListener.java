/*
 * Turns horizontal flings into image navigation. The start x minus the end x must go beyond 120
 * pixels either way. For example, a fling from 300 to 100 gives 200 and shows the next image,
 * while one from 100 to 300 gives -200 and shows the previous image.
 */
package com.garneno.app.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener implements GestureDetector.OnGestureListener {
	private NewestDiscountApp app;

	FlingGestureListener(NewestDiscountApp app) {
		this.app = app;
	}

	public final boolean onDown(MotionEvent arg0) {
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if ((e1.getX() - e2.getX()) > 120) {
			NewestDiscountApp.showNextImage(app);
			return true;
		} else if ((e1.getX() - e2.getX()) < -120) {
			NewestDiscountApp.showPreviousImage(app);
			return true;
		}
		// Shorter flings are not consumed.
		return false;
	}

	public final void onLongPress(MotionEvent e) {
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public final void onShowPress(MotionEvent e) {
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
