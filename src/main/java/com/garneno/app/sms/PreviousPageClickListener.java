/*
 * Steps HBRainMessageListApp back one page, closing the dialog so handler message 1 shows the new
 * page.
 */
package com.garneno.app.sms;

import android.view.View;

/**
 * raim_but_next, disabled on the first page: back one page.
 */
final class PreviousPageClickListener implements View.OnClickListener {
	private HBRainMessageListApp app;

	PreviousPageClickListener(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		// There is no bound check here, so this must only fire while currentPage is above 0.
		app.currentPage--;
		app.dialog.dismiss();
		app.handler.sendEmptyMessage(1);
	}
}
