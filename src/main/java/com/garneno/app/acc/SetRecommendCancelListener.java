/*
 * Finishes the recommender screen and sends nothing to the server, so whatever was typed is
 * discarded.
 */
package com.garneno.app.acc;

import android.view.View;

/**
 * 设置推荐人界面“返回”.
 */
final class SetRecommendCancelListener implements View.OnClickListener {
	private HBSetRecommendApp activity;

	SetRecommendCancelListener(HBSetRecommendApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
