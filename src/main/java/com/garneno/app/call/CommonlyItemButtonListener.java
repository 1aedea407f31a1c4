/*
 * Handles the header buttons of the CommonlyItemUsed screen by view id. btn_left finishes the
 * screen, btn_right_txt shows a message dialog with the buy_ticket_dialog_content string, and
 * other ids do nothing.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.util.DialogUtils;

final class CommonlyItemButtonListener implements View.OnClickListener {

	private CommonlyItemUsed activity;

	CommonlyItemButtonListener(CommonlyItemUsed activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_left:
				activity.finish();
				break;
			case R.id.btn_right_txt:
			//订票说明
				DialogUtils.showMessageDialog(activity, null, "订票说明", activity
						.getResources().getString(
								R.string.buy_ticket_dialog_content), "我知道了", null,
						0, -1);
				break;

		}
	}
}
