/*
 * Whenever the "more" popup closes, by any means, resets the more tab's look through resetTab on
 * moreLayout.
 */
package com.garneno.app.main;

import android.widget.PopupWindow;

/**
 * “更多”弹出窗关闭：恢复“更多”按钮的未选中样子.
 */
final class BottomDismissListener implements PopupWindow.OnDismissListener {
	private HBMainBottom bottom;

	BottomDismissListener(HBMainBottom bottom) {
		this.bottom = bottom;
	}

	@Override
	public final void onDismiss() {
		bottom.resetTab(bottom.moreLayout);
	}
}
