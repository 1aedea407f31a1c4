package com.garneno.app.main;

import android.os.Handler;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.CustomDialog;

import jzt.max.net.UserLoginRequest;

final class SettingHandler extends Handler {
	
	private HBSettingScreen screen;
	
	SettingHandler(HBSettingScreen screen) {
		this.screen = screen;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 4096:
			// The dialog is closed first, and a BadTokenException from a window that is already
			// gone is only logged.
			CustomDialog dialog = screen.progressDialog;
			if (dialog != null && dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			UserLoginRequest request = (UserLoginRequest) msg
					.obj;
			// On success, the request is stored and checkUpdate shows the update screen or the
			// up-to-date toast. On failure, the text
			// for its error code is shown as a toast.
			if (request.isSuccess()) {
				screen.app.setLoginResult(request);
				HBSettingScreen.checkUpdate(screen);
			} else {
				String error = request.getErrorText(request
						.getErrorCode());
				new Toaster(screen.context, error);
			}
			break;
		}
	};
}
