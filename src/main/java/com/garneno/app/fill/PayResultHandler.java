/*
 * Turns the Alipay component's result string into a message for the user. It parses the
 * semicolon-separated parameters and maps resultStatus to text. The pay screen is closed only when
 * the status is 9000 and the signature check returns 2.
 */
package com.garneno.app.fill;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.CommonUtils;
import com.garneno.app.util.SignVerifier;

import org.json.JSONObject;

/**
 * Result of the Alipay component (what 1): a string like
 * resultStatus={9000};memo={...};result={...}. Only 9000 with a valid signature counts as paid.
 */
final class PayResultHandler extends Handler {
	private HBAlipayApp activity;

	PayResultHandler(HBAlipayApp activity) {
		this.activity = activity;
	}

	// "{9000}" -> "9000"
	private static String stripBraces(String value) {
		return value.replace("{", "").replace("}", "");
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.dismissProgressDialog();
				String result = (String) msg.obj;
				// Example: "resultStatus={9000};memo={};result={...}" is split at ";" into
				// resultStatus, memo and result, whose values keep their braces until stripBraces
				// removes them.
				JSONObject params = CommonUtils.parseParams(result, ";");
				String status = stripBraces(params.optString("resultStatus"));
				String text = HBAlipayApp.getResultMessage(status);
				// When no text is known for the status, the component's own memo is shown instead.
				if (text.equals("")) {
					text = stripBraces(params.optString("memo"));
				}
				if (status.equals("9000")) {
					// A result whose signature does not check is not taken as paid.
					if (new SignVerifier(result).verify() == 2) {
						new Toaster(activity, text);
						activity.finish();
					} else {
						new Toaster(activity, "支付结果校验失败，请查询余额确认。");
					}
				} else {
					new Toaster(activity, text);
				}
				break;
			}
		} catch (Exception e) {
			// Any parse or cast failure only closes the dialog and is logged, so the user sees no
			// message in that case.
			activity.dismissProgressDialog();
			e.printStackTrace();
		}
	}
}
