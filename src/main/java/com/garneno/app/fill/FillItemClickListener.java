/*
 * Routes a click on the payment-method list to the next step. The tag of the selected method row
 * is the type, and the tag of the selected amount row is the money. Card and Alipay types open
 * their entry screens with the amount and the charge-self flag. Bank transfer passes only the
 * amount. The more-cards type first fetches card types in the background.
 */
package com.garneno.app.fill;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.ChargeCardTypeRequest;

/**
 * 所有的充值选择项点击事件
 */
final class FillItemClickListener implements View.OnClickListener {
	private HBFillListApp activity;

	FillItemClickListener(HBFillListApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// secondSelectedItem is not null-checked, so a method row must already be selected; a tag
		// matching no branch does nothing.
		String type = activity.secondSelectedItem.getTag().toString();
		// Stays empty when no amount row is selected, so the next screen receives MONEY as an
		// empty string.
		String money = "";
		if(activity.firstSelectedItem != null)
		money = activity.firstSelectedItem.getTag().toString();
		if ("移动充值卡".equals(type)) {
			Bundle bundle = new Bundle();
			// Both card types open the same screen; only CHARGE_TYPE "1" or "2" and TITLE tell
			// them apart.
			bundle.putString("CHARGE_TYPE", "1");
			bundle.putString("TITLE", "移动充值卡");
			bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			bundle.putString("MONEY", money);
			ActivityNavigator.switchActivity(activity.context, HBHandFillApp.class, bundle);
		} else if ("联通充值卡".equals(type)) {
			Bundle bundle = new Bundle();
			bundle.putString("CHARGE_TYPE", "2");
			bundle.putString("TITLE", "联通充值卡");
			bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			bundle.putString("MONEY", money);
			ActivityNavigator.switchActivity(activity.context, HBHandFillApp.class, bundle);
		} else if ("支付宝充值".equals(type)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			bundle.putString("MONEY", money);
			ActivityNavigator.switchActivity(activity.context, HBAlipayApp.class, bundle);
		} else if ("更多充值卡".equals(type)) {
			// The dialog is stored on the activity so the card-type reply case can dismiss it; the
			// request runs on a new thread and reports through activity.handler.
			activity.loadingDialog = DialogUtils.showProgressDialog(activity, false,
					activity.getResources().getString(R.string.progress_dialog_message), true, true);
			String flag = "";
			// The flag is "1" when charging for someone else and "0" when charging oneself.
			if(!activity.chargeSelf){
				flag = "1";
			}else{
				flag = "0";
			}
			ChargeCardTypeRequest cardTypeRequest = new ChargeCardTypeRequest(activity.handler,flag);
			Thread thread = new Thread(cardTypeRequest);
			thread.start();
		}else if ("银行转账".equals(type)) {
			Bundle bundle = new Bundle();
			bundle.putString("MONEY", money);
			ActivityNavigator.switchActivity(activity.context, HBTransAccApp.class, bundle);
		} 
	}
}
