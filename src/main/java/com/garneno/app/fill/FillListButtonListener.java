/*
 * Handles the fill-list screen's title-bar buttons by view id. The left area closes the activity.
 * The right button runs a BalanceRequest on a new thread that reports to activity.handler, and
 * keeps the progress dialog in loadingDialog for the reply handler to dismiss.
 */
package com.garneno.app.fill;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.BalanceRequest;

/**
 * 按钮点击事件
 */
final class FillListButtonListener implements View.OnClickListener {
	private HBFillListApp activity;

	FillListButtonListener(HBFillListApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_right:// 查询余额
			BalanceRequest balanceRequest = new BalanceRequest(activity.handler);
			Thread thread = new Thread(balanceRequest);
			thread.start();
			activity.loadingDialog = DialogUtils.showProgressDialog(activity.context, false, "正在处理...", true, true);
			break;
		// Any other view id is ignored.
		default:
			;
		}
	}
}
