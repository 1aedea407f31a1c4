/*
 * Handles network request results on the handler's thread, choosing by message code and casting
 * msg.obj to the request type that code carries. Code 4116 is an automatic registration, 4160 a
 * news query and 4096 a login; other codes are ignored.
 */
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

final class MainScreenHandler extends Handler {

	private HBMainScreen screen;
	
	MainScreenHandler(HBMainScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void handleMessage(Message msg){
		switch (msg.what) {
		// A failed registration only logs the error text for its code; nothing else changes.
		case 4116:
			RegisterRequest registerRequest = (RegisterRequest) msg.obj;
			if (registerRequest.isSuccess()) {
				// Stored credentials change only when both values came back. refreshAccountAndContacts
				// and queryServerInformation run on any success.
				if (registerRequest.getAccount() != null && registerRequest.getPassword() != null) {
					Logger.info("------->", "Auto register success. account is:  " + registerRequest.getAccount());
					SystemConfig.setAccount(registerRequest.getAccount());
					SystemConfig.setPassword(registerRequest.getPassword());
				}
				screen.refreshAccountAndContacts();
				screen.queryServerInformation();
			} else {
				Logger.info("------->", "Auto register failed. "
						+ registerRequest.getErrorText(registerRequest.getErrorCode()));
			}
			break;
		case 4160:
			NewsRequest newsRequest = (NewsRequest) msg.obj ;
			// Only a successful request shows the newest-offer dialog, built from the request's
			// error description and its card list.
			if (newsRequest.isSuccess()) {
				HBMainScreen.showNewestPreferentialDialog(screen, newsRequest.getErrorDesc(), newsRequest.getCardList());
			}
			break;
		case 4096:
			UserLoginRequest loginRequest = (UserLoginRequest) msg.obj;
			// On success the login result is handled, its plugin list goes to NoticeSender and
			// device info is sent with the user phone; new Handler() binds to this handler's
			// looper thread.
			if (loginRequest.isSuccess()) {
				UserLoginApp.handleLoginResult(loginRequest);
				NoticeSender sender = new NoticeSender(screen.context);
				sender.notifyAdSdk(loginRequest.getPluginList());
				MaxApplication.getInstance().sendDeviceInfo(new Handler(), SystemConfig.getUserPhone());
			}
			break;
		default:
			break;
		}
	}
}
