/*
 * Applies the results of background requests to a Profile screen on the handler's thread, keyed on
 * message.what, with the request object in message.obj. Code 4127 fills the balance texts, the
 * level name and the progress fields, or shows the error text in a dialog. Code 4160 closes the
 * waiting dialog and, on success, opens NewestDiscountApp. Other codes are ignored.
 */
package com.garneno.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.main.NewestDiscountApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DialogUtils;

import jzt.max.net.BalanceRequest;
import jzt.max.net.NewsRequest;

final class ProfileHandler extends Handler {
	private Profile profile; //用户中心对象

	ProfileHandler(Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 4127: {//金额请求
			BalanceRequest balanceRequest = (BalanceRequest) message.obj;
			if (balanceRequest.isSuccess()) { //成功返回
				//用户中心中的进度条
				profile.progressValue = balanceRequest.getFillMoney();

				profile.leaveMoneyText.setText(balanceRequest.getLeaveMoney()	+ "元");//可用金额
				profile.presentMoneyText.setText(balanceRequest.getPresentMoney()+ "元");//优惠金额
				String[] levelWordArray = profile.levelNames;
				int userLevel =  balanceRequest.getUserLevel();
				// Clamps the level to an index into levelNames: below 0 gives 0, 0 and 1 give 1, 2
				// to 5 stay, and above 5 gives 5. For example, 7 shows levelNames[5], so the array
				// needs at least six entries.
				if (userLevel < 0) {
					userLevel = 0;
				} else if (userLevel >= 0 && userLevel <= 1) {
					userLevel = 1;
				} else if (userLevel > 1 && userLevel <= 5) {
					// 2~5级保持不变
				} else if (userLevel > 5) {
					userLevel = 5;
				} else {
					userLevel = 0;
				}
				profile.currentLevelText.setText(levelWordArray[userLevel]+ "用户"); //用户等级
				// progressValue is set above, before updateProgress runs, and these three static
				// calls run in this order on the same profile.
				Profile.parseLevelValues(profile, balanceRequest.getUpMoney());
				//进度条
				Profile.updateProgress(profile);
				//刷新显示
				Profile.showLevelValues(profile);
			} else { //失败
				DialogUtils.showMessageDialog(profile.context, null, null,
						balanceRequest.getErrorDesc(), null, null, -1, -2);
			}
		}
			break;
		case 4160: { //最新优惠请求
			// The dialog is closed before isSuccess is checked, so a failed request clears it too.
			// BadTokenException is caught because dismissing fails once the dialog's window token
			// is no longer valid.
			if (profile.progressDialog !=null&&profile.progressDialog
					.isShowing()) { //关闭等待提示
				try { //提示关闭
					profile.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			NewsRequest newsRequest = (NewsRequest) message.obj;
			//请求返回成功后判断
			if (newsRequest.isSuccess()) {
				Bundle bundle = new Bundle();
				// The text stored under key comes from getErrorText for the response's error code,
				// even on this success path.
				bundle.putString("key",newsRequest.getErrorText(newsRequest.getErrorCode()));
				bundle.putString("imageUrl", newsRequest.getNewsPicUrls());
				bundle.putString("title", "最新优惠");
				ActivityNavigator.switchActivity(profile.context, NewestDiscountApp.class, bundle);
			}
		}
			break;
		}
	}

}
