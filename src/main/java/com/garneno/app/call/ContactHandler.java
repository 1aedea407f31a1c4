/*
 * Shows or dismisses popups on a MaxContactApp according to the message code. Codes 10001, 10003
 * and 10004 all show the guidance popup, but only while guidanceScheduled is set. Code 10002
 * closes whichever of the guidance, net-error and network popups exist and are showing. Other
 * codes are ignored.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.Logger;

final class ContactHandler extends Handler {
	private MaxContactApp app;

	ContactHandler(MaxContactApp activity) {
		super();
		this.app = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10001: {
			if (this.app.guidanceScheduled) {
				this.app.showGuidancePopup();
			}
			break;
		}
		case 10003:
		case 10004: {
			if (this.app.guidanceScheduled) {
				this.app.showGuidancePopup();
			}
			break;
		}
		case 10002: {
			// Each popup has its own isShowing check and its own try, so an exception while
			// dismissing one still lets the next ones close.
			if ((this.app.guidancePopup != null) && this.app.guidancePopup.isShowing()) {
				try {
					this.app.guidancePopup.dismiss();
				} catch (Exception e) {
					Logger.info("DISMISS_GUIDENCE_POPUP_WINDOW===>错误3");
				}
			}
			if ((this.app.netErrorPopup != null) && this.app.netErrorPopup.isShowing()) {
				try {
					this.app.netErrorPopup.dismiss();
				} catch (Exception e) {
					Logger.info("DISMISS_NET_ALERT_POPUP_WINDOW===>错误1");
					e.printStackTrace();
				}
			}
			if ((this.app.networkPopup != null) && this.app.networkPopup.isShowing()) {
				try {
					this.app.networkPopup.dismiss();
				} catch (Exception e) {
					Logger.info("DISMISS_NET_ALERT_POPUP_WINDOW===>错误2");
					e.printStackTrace();
				}
			}
			break;
		}
		}
	}
}
