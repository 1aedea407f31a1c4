package com.garneno.app.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.HBShowTipsApp;
import jzt.max.net.ContentTextRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Handles message 5, the ContentTextRequest reply for the transfer menu. It dismisses the progress
 * dialog, then on success picks the next screen by the request's type code. Code 100 opens
 * HBTransAcckInfoApp with the title and account list, but only for a non-empty list. Codes 101 to
 * 103 open HBShowTipsApp with the title and the returned content as key. A failed request shows
 * its error text. Other message codes are ignored, and exceptions are printed and swallowed.
 */
final class TransferResultHandler extends Handler {
        private HBTransAccApp activity;

        TransferResultHandler(HBTransAccApp activity) {
            this.activity = activity;
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case 5: {
                	if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
						try {
							activity.progressDialog.dismiss();
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
					ContentTextRequest request = (ContentTextRequest)msg.obj;
					if(request.isSuccess()){
						switch(request.getType()){
						case 100:
							List list = request.getAccounts();
							if (list != null && list.size() > 0) {
								activity.extras = new Bundle();
								activity.extras.putString("title", activity.title);
								activity.extras.putSerializable("list", (Serializable)list);
								ActivityNavigator.switchActivity(activity.activity, HBTransAcckInfoApp.class, activity.extras);
							}
						break;
						case 101:
						case 102:
						case 103:
							String key = request.getContent();

							activity.extras = new Bundle();
							activity.extras.putString("title", activity.title);
							activity.extras.putString("key", key);
							ActivityNavigator.switchActivity(activity.activity, HBShowTipsApp.class, activity.extras);
							break;
						}
					}else{
						new Toaster(activity.activity, request.getErrorDesc());
					}
                }
                break;
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
	}
