/*
 * Dispatches clicks on the record screen's header. Five filter buttons call the matching show
 * methods, the no-record button switches to the contact tab, and ContactTab opens the filter popup
 * with an up arrow.
 */
package com.garneno.app.main;

import android.view.Gravity;
import android.view.View;

import com.garneno.app.R;

import jzt.max.MaxApplication;

final class RecordTabClickListener implements View.OnClickListener {
	private HBRecordScreen screen;

	RecordTabClickListener(HBRecordScreen screen) {
		this.screen = screen;
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.all_record:
			screen.showAll();
			break;
		case R.id.miss_record:
			screen.showMissed();
			break;
		case R.id.call_record:
			screen.showOutgoing();
			break;
		case R.id.receive_record:
			screen.showAnswered();
			break;
		case R.id.unknow_record:
			screen.showStrangers();
			break;
		case R.id.no_record_id:
			MaxApplication.getInstance().getMainScreen().bottomBar.switchTab("contact");
			break;
		case R.id.ContactTab:

			// The popup sits below the title plus 24 scaled units. For example, a title 60 pixels
			// high with scale 1.5 gives 60 + 36 = 96 pixels.
			float yoffset = screen.titleLayout.getHeight() + 24
					* MaxApplication.getInstance().scale;

			screen.popupWindow.showAtLocation((View) screen.findViewById(R.id.mainView),
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) yoffset);

			// PopupDismissListener sets the arrow back to down when the popup closes.
			screen.arrowImage.setBackgroundResource(R.drawable.record_arrow_up);

			break;

		default:
			break;
		}
	}
}
