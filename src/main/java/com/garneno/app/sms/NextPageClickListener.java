package com.garneno.app.sms;

import android.view.View;

/**
 * raim_but_next, disabled on the first page: back one page.
 */
final class NextPageClickListener implements View.OnClickListener {
	private HBRainMessageListApp app;

	NextPageClickListener(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		app.currentPage--;
		app.dialog.dismiss();
		app.handler.sendEmptyMessage(1);
	}
}
