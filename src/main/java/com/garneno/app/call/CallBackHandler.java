/*
 * Runs on the callback screen's handler and reacts to four message codes: the dialog button
 * results 1 and 2, the slider ticks 4097 from SliderTask, and the callback request result 4122. A
 * 4122 with result -2 shows a recharge dialog wired to this same handler with codes 1 and 2, so
 * its buttons come back here. A result of 0 records the call and arms a 40-second timeout.
 */
package com.garneno.app.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garneno.app.R;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

import jzt.max.net.CallBackRequest;
import jzt.max.data.CallRecordHelper;
import jzt.max.data.SystemConfig;

/**
 * 回拨消息反馈
 */
final class CallBackHandler extends Handler {
	
	private HBCallBackView view;
	
	CallBackHandler(HBCallBackView view) {
		this.view = view;
	}
	
	@Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
		case 1:
			// Dismissing can throw BadTokenException once the window is gone. The exception is
			// only logged, so navigation still goes ahead.
			CustomDialog callbackFinishDialog = view.rechargeDialog;
			if (callbackFinishDialog != null && callbackFinishDialog.isShowing()) {
				try {
					callbackFinishDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			//是否已注册过VIP，跳转对应的界面
			if (SystemConfig.getAccount() != null && !"".equals(SystemConfig.getAccount())) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(view.context, HBFillListApp.class,
						bundle);
			} else {
				ActivityNavigator.switchActivity(view.context, UserRegisterApp.class,
						null);
			}
			view.finish();
			break;
		case 2:
			CustomDialog finishDialog = view.rechargeDialog;
			if (finishDialog != null && finishDialog.isShowing()) {
				try {
					finishDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			view.finish();
			break;
		case 4097:
			if (!view.finished) {
				// Moves progressImg to the x offset in arg1. The middle icon shows its selected
				// look within 10 px of the centre. Example: a layoutWidth of 300 gives a window
				// from 140 to 160.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.progressImg.getLayoutParams();
				params.leftMargin = msg.arg1;
				view.progressImg.setLayoutParams(params);
				if (msg.arg1 >= view.layoutWidth / 2 - 10 && 
						msg.arg1 <= view.layoutWidth / 2 + 10) {
					view.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone_sel);
				} else {
					view.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone);
				}
				break;
			} else {
				break;
			}
		case 4122:
			CallBackRequest backResponse = (CallBackRequest) msg.obj;
			int result = msg.arg1;
			if(result == 0) {
				view.maxCallingText.setText("正在回拨您的手机，请稍侯");
				CallRecordHelper.addRecord(view.context, view.phoneNumber, backResponse.getCallId());
				//开始超时计时
				view.handler.removeCallbacks(view.timeoutTask);
				view.handler.postDelayed(view.timeoutTask, 40000L);
			} else if (result == -2) {
				view.rechargeDialog = DialogUtils.showMessageDialog(view.context, view.handler, 
						"提示",
						"亲，您的VIP账户余额不足喔，立即充值优惠多，充得多送更多，是否马上充值？",
						"确定", "取消", 
						1, 2);
			} else {
				// Any other result shows the server's error text, releases the ringback and closes
				// the screen.
				new Toaster(view.context, backResponse.getErrorDesc());
				HBCallBackView.releaseRingback(view);
				view.finish();
			}
			break;
		default:
			break;
		}
    }

}
