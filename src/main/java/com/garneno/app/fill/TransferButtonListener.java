/*
 * Handles the two title-bar buttons of the transfer notice page by view id. The left one closes
 * the page. The right one checks bank, card number and amount and, if all are given, shows a
 * progress dialog and sends the notice on a new thread. Other ids are ignored.
 */
package com.garneno.app.fill;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.TransferNoticeRequest;

/**
 * Title-bar back and "发送" of the transfer notice page. The reply reaches TransferNoticeResultHandler.
 */
final class TransferButtonListener implements View.OnClickListener {
	private HBSendTransMessageApp activity;

	TransferButtonListener(HBSendTransMessageApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_right_txt:
			// Checks run in order and only the first failure is shown.
			if (activity.bankCode.equals("")) {
				new Toaster(activity, "请选择您转账的银行。");
			} else if (activity.cardNumber.getText().toString().equals("")) {
				new Toaster(activity, "您输入的充值账号为空，请输入充值账号。");
			} else if (activity.money.getText().toString().equals("")) {
				new Toaster(activity, "您输入的转账金额为空，请输入转账金额。");
			} else {
				// The dialog is stored in activity.dialog so TransferNoticeResultHandler can
				// dismiss it.
				activity.dialog = DialogUtils.showProgressDialog(activity, false,
						activity.getResources().getString(R.string.progress_dialog_message), true, true);
				// The field texts are read once here; editing the fields later does not change the
				// request already started.
				new Thread(new TransferNoticeRequest(activity.handler,
						activity.cardNumber.getText().toString(), activity.bankCode,
						activity.money.getText().toString())).start();
			}
			break;
		default:
			break;
		}
	}
}
