/*
 * Receives background request results for the fill-list screen by message code. Code 18 fills the
 * first list with amount items, 4093 opens the other-card screen with the returned card types, and
 * 4127 opens the balance screen or shows the error. Each case first dismisses the shared
 * loadingDialog. Any exception is caught so the dialog is still dismissed.
 */
package com.garneno.app.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.account.HBQueryBalance;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import jzt.max.net.ContentListRequest;
import jzt.max.net.BalanceRequest;
import jzt.max.net.ChargeCardTypeRequest;

import java.io.Serializable;

/**
 * 查询列表回调处理
 */
final class FillListHandler extends Handler {
	private HBFillListApp activity;

	FillListHandler(HBFillListApp activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 18:// 充值金额列表请求响应信息
				// Dismissing can throw BadTokenException when the activity's window is already
				// gone; it is caught so the reply is still processed.
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					try {
						activity.loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}

				ContentListRequest request = (ContentListRequest) msg.obj;
				if (request.isSuccess()) {
					// items is replaced on every success, but the layout is only rebuilt for a
					// non-empty list, so an empty reply leaves the old rows shown.
					activity.items = request.getItems();
					if (activity.items != null && activity.items.size() > 0) {
						activity.populateLayout(activity.firstLayout, activity.items);
					}
				}
				break;

			case 4093:// 更多充值卡请求响应信息
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					try {
						activity.loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				ChargeCardTypeRequest cardTypeRequest = (ChargeCardTypeRequest) msg.obj;
				if (cardTypeRequest.isSuccess()) {
					// A successful reply with no cards shows the request's error text instead of
					// navigating.
					if (cardTypeRequest.getCards().size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("list_cards", (Serializable) cardTypeRequest.getCards());
						bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
						// Unlike the click listener, MONEY is left out entirely when no amount row
						// is selected.
						if(activity.firstSelectedItem != null)
						bundle.putString("MONEY", activity.firstSelectedItem.getTag().toString());
						ActivityNavigator.switchActivity(activity.context, HBOtherFillApp.class, bundle);
					}else{
						new Toaster(activity.context, cardTypeRequest.getErrorDesc());
					}
				}else{
					new Toaster(activity.context, cardTypeRequest.getErrorDesc());
				}
				break;

			case 4127:// 余额查询响应
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					try {
						activity.loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				// A failed query shows its error text; otherwise the balance screen opens with no extras.
				if (!((BalanceRequest) msg.obj).isSuccess()) {
					new Toaster(activity.context, ((BalanceRequest) msg.obj).getErrorDesc());
					break;
				}
				ActivityNavigator.switchActivity(activity.context, HBQueryBalance.class, null);
				break;

			}
		} catch (Exception e) {
			// Reached by any failure, such as a msg.obj of the wrong type, so the progress dialog
			// does not stay on screen.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				try {
					activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
	}

}
