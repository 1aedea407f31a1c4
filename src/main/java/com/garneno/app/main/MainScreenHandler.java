package com.garneno.app.main;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.Logger;
import com.garneno.app.account.UserLoginApp;
import com.garneno.app.tools.NoticeSender;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.net.NewsRequest;
import jzt.max.net.UserLoginRequest;
import jzt.max.net.RegisterRequest;

/**
 * Handles request results posted to the main screen. Each message's obj must be the request type
 * that matches its what code, or the cast throws ClassCastException. Unknown codes are ignored.
 */
final class MainScreenHandler extends Handler {

	private HBMainScreen screen;
	
	MainScreenHandler(HBMainScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void handleMessage(Message msg){
		switch (msg.what) {
		case 4116:
			RegisterRequest userInfoRequest = (RegisterRequest) msg.obj;
			if (userInfoRequest.isSuccess()) {
				// Stored credentials change only when both values came back. refreshAccountAndContacts
				// and queryServerInformation run on any success.
				if (userInfoRequest.getAccount() != null && userInfoRequest.getPassword() != null) {
					Logger.info("------->", "Auto register success. account is:  " + userInfoRequest.getAccount());
					SystemConfig.setAccount(userInfoRequest.getAccount());
					SystemConfig.setPassword(userInfoRequest.getPassword());
				}
				screen.refreshAccountAndContacts();
				screen.queryServerInformation();
			} else {
				Logger.info("------->", "Auto register failed. "
						+ userInfoRequest.getErrorText(userInfoRequest.getErrorCode()));
			}
			break;
		case 4160:
			NewsRequest cardListRequest = (NewsRequest) msg.obj ;
			if (cardListRequest.isSuccess()) {
				HBMainScreen.showNewestPreferentialDialog(screen, cardListRequest.getErrorDesc(), cardListRequest.getCardList());
			}
			break;
		case 4096:
			UserLoginRequest configRequest = (UserLoginRequest) msg.obj;
			// A failed config result is dropped with no log and no retry.
			if (configRequest.isSuccess()) {
				UserLoginApp.handleLoginResult(configRequest);
				NoticeSender sender = new NoticeSender(screen.context);
				sender.notifyAdSdk(configRequest.getPluginList());
				MaxApplication.getInstance().sendDeviceInfo(new Handler(), SystemConfig.getUserPhone());
			}
			break;
		default:
			break;
		}
	}
}
