/*
 * Handles the dial panel's UI-thread messages: a balance result (4127), a refresh of recent calls
 * (106), and the two setup dialog outcomes (105 only dismisses, 104 opens HBFastCallSetting and
 * then dismisses). The balance branch reads an isFirst flag from the first_run preferences. It
 * chooses between a gift notice, a low-balance tip and the balance display, and clears the flag
 * after the first pass.
 */
package com.garneno.app.call;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import com.garneno.app.calllog.CallRecordAdapter;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.CustomDialog;

import jzt.max.net.BalanceRequest;

final class DialPanelHandler extends Handler {

		private MaxVoipDialPanel panel;
		
		DialPanelHandler(MaxVoipDialPanel panel) {
			this.panel = panel;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 4127:
				BalanceRequest balanceRequest = (BalanceRequest) msg.obj;
				// A failed balance request is ignored, with no UI change.
				if (balanceRequest.isSuccess()) {
					String balanceAmount = balanceRequest.getLeaveMoney();
					String giftAmount = balanceRequest.getPresentMoney();
					int userLevel = balanceRequest.getUserLevel();
					panel.settings = panel.getSharedPreferences("first_run", Context.MODE_PRIVATE);
					/* 查询账户余额是否是第一次 */
					boolean isFirst = panel.settings.getBoolean("isFirst", true);
					// On the first successful query a level of 0 is treated as -1, so a user at
					// level 0 or -1 with the pull panel in state 1 sees the gift notice instead of
					// the balance.
					if (isFirst) {
						if (0 == userLevel) {
							userLevel = -1;
						}
						if (-1 == userLevel && panel.pullState == 1) {
							panel.togglePullPanel();
							panel.popupText.setText(Html.fromHtml("<font color='black'>您的赠送话费已经到账,请</font><font color='#279c00'>体验</font>"));
							panel.popupText.setVisibility(View.VISIBLE);
							panel.midLayout.setVisibility(View.GONE);
							panel.chargeButton.setVisibility(View.GONE);
						} else {
							// The balance is a decimal string. Below 1.5, for example "1.20", the
							// low-balance tip shows. On first launch with the panel in state 1,
							// the panel is also toggled and the first-launch mark is cleared.
							// Otherwise the balance, the gift amount and the level are shown.
							if(Double.parseDouble(balanceAmount) < 1.5) {
								if (panel.firstLaunch) {
									if (panel.pullState == 1) {
										panel.togglePullPanel();
										MaxVoipDialPanel.clearFirstLaunch(panel);
									}
								}
								MaxVoipDialPanel.showLowBalanceTip(panel);
							} else {
								MaxVoipDialPanel.showBalance(panel, balanceAmount, giftAmount, userLevel);
							}
						}
						// Written after either branch, so the gift notice can only appear on the
						// first successful query.
						panel.settingsEditor = panel.settings.edit();
						panel.settingsEditor.putBoolean("isFirst", false);
						panel.settingsEditor.commit();
					} else {
						/* 余额不足 */
						if(Double.parseDouble(balanceAmount) < 1.5) {
							if (panel.firstLaunch) {
								if (panel.pullState == 1) {
									panel.togglePullPanel();
									MaxVoipDialPanel.clearFirstLaunch(panel);
								}
							}
							MaxVoipDialPanel.showLowBalanceTip(panel);
						} else {
							MaxVoipDialPanel.showBalance(panel, balanceAmount, giftAmount, userLevel);
						}
					}
				}
				break;
			case 106:
				// The record adapter is created once and set up with grouping, dial mode and the
				// photo setting. Later messages only swap in new records and counts.
				if(panel.recentAdapter == null){
					panel.recentAdapter = new CallRecordAdapter(panel.context, panel.recordListView);
					panel.recentAdapter.setRecords(panel.uniqueRecords);
					//让最近拨号分组合并
					panel.recentAdapter.setGroupedCounts(panel.recordsByPhone);
					panel.recordListView.setAdapter(panel.recentAdapter);
					//设置套餐版
					panel.recentAdapter.setDialMode(panel.saveMoneyMode);
					//加载设置头像
					panel.recentAdapter.setShowPhoto((Boolean) HBSettingsApp.loadPreference(panel.context, "show_photo_switch", true));
				}else{
					panel.recentAdapter.setRecords(panel.uniqueRecords);
					panel.recentAdapter.setGroupedCounts(panel.recordsByPhone);
				}
				panel.recentAdapter.notifyDataSetChanged();
				// The list is only made visible here, and an empty record set leaves the current
				// visibility unchanged.
				if(!panel.uniqueRecords.isEmpty()){
					panel.recordListView.setVisibility(View.VISIBLE);
					panel.tipText.setVisibility(View.GONE);
				}
				break;
			case 105:
				CustomDialog fastDialog = panel.setupDialog;
				// A BadTokenException from a window that is already gone is logged, so the handler
				// keeps running.
				if (fastDialog != null && fastDialog.isShowing()) {
					try {
						fastDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				break;
			case 104:
				ActivityNavigator.switchActivity(panel.context, HBFastCallSetting.class,
							null);	
				CustomDialog sureDialog = panel.setupDialog;
				if (sureDialog != null && sureDialog.isShowing()) {
					try {
						sureDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
		
}
