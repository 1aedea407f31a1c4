/*
 * Restores the down arrow when the record filter popup closes, undoing the up arrow that
 * RecordTabClickListener sets when it opens the popup.
 */
package com.garneno.app.main;

import android.widget.PopupWindow;

import com.garneno.app.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	private HBRecordScreen screen;
	
	PopupDismissListener(HBRecordScreen screen) {
		this.screen = screen;
	}

	public void onDismiss() {

		screen.arrowImage.setBackgroundResource(R.drawable.record_arrow_down);
	}
}
