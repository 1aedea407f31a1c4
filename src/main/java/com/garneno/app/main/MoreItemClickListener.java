/*
 * Dismisses the "more" popup first, then hands the tapped cell's position to handleMoreItem, so
 * the popup is already closing when the item is acted on.
 */
package com.garneno.app.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * “更多”弹出窗的格子：关闭弹出窗，按位置打开对应界面.
 */
final class MoreItemClickListener implements AdapterView.OnItemClickListener {
	private HBMainBottom bottom;

	MoreItemClickListener(HBMainBottom bottom) {
		this.bottom = bottom;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		bottom.morePopup.dismiss();
		bottom.handleMoreItem(position);
	}
}
