/*
 * Checks the Alipay form, stores the chosen amount on the activity, shows a progress dialog and
 * starts the order request on a new thread.
 */
package com.garneno.app.fill;

import android.view.View;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.PaymentNotifyRequest;

/**
 * "充值" on the Alipay screen: asks the server for a signed order of the chosen amount. The reply
 * reaches QueryResultHandler (payHandler).
 */
final class PayClickListener implements View.OnClickListener {
	private HBAlipayApp activity;

	PayClickListener(HBAlipayApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Charging someone else needs the account to charge.
		if (!activity.chargeSelf && activity.accountEditText.getText().toString().equals("")) {
			new Toaster(activity, "您输入的充值账号为空，请输入您需要充值的账号。");
			return;
		}
		// The spinner entries look like "100元"; the amount sent is "100".
		activity.amount = activity.moneySpinner.getSelectedItem().toString().replace("元", "");
		// The dialog is kept in fetchDialog so the reply handler can close it when the answer
		// arrives.
		activity.fetchDialog = DialogUtils.showProgressDialog(activity, false, "正在获取数据...", true, true);
		// The request runs off the calling thread and posts its result to payHandler rather than
		// touching the views itself.
		new Thread(new PaymentNotifyRequest(activity.payHandler,
				HBAlipayApp.getChargeAccount(activity, activity.chargeSelf), activity.amount,
				activity.chargeSelf)).start();
	}
}
