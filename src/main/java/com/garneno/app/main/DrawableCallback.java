/*
 * Turns each loaded drawable into a new View and appends it to the flipper, so the flipper gains
 * one page per image in the order loads complete.
 */
package com.garneno.app.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garneno.app.util.ImageLoadCallback;

final class DrawableCallback implements ImageLoadCallback {
	private NewestDiscountApp app;

	DrawableCallback(NewestDiscountApp app) {
		this.app = app;
	}

	public final void onImageLoaded(Drawable d, String imageUrl) {
		View view = new View(app);// 此处为全新视图
		view.setBackgroundDrawable(d);
		app.flipper.addView(view);
	}
}
