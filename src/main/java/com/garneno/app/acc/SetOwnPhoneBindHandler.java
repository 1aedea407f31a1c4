/*
 * Code 102 opens the main screen with key "contact" in a fresh bundle and finishes this activity.
 * Code 103 toasts the ApiRequest error text for arg1. Other codes are ignored.
 */
package com.garneno.app.acc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.service.api.ApiRequest;

/**
 * 绑定号码结果 (ApiRequest 0001)：102 回到主界面的联系人页，103 提示服务器的说明.
 */
final class SetOwnPhoneBindHandler extends Handler {
	private HBSetOwnPhone activity;

	SetOwnPhoneBindHandler(HBSetOwnPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			Bundle bundle = new Bundle();
			bundle.putString("key", "contact");
			ActivityNavigator.switchActivity(activity.context, HBMainScreen.class, bundle);
			activity.finish();
			break;
		case 103:
			new Toaster(activity.context, ((ApiRequest) msg.obj).getErrorText(msg.arg1));
			break;
		}
	}
}
