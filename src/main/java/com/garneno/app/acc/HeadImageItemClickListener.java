/*
 * The clicked grid position indexes headImageIds directly, so the adapter must list images in that
 * array's order; the popup is dismissed after each pick.
 */
package com.garneno.app.acc;

import android.view.View;
import android.widget.AdapterView;

/**
 * 头像选择：显示选中的头像并关闭弹出窗.
 */
final class HeadImageItemClickListener implements AdapterView.OnItemClickListener {
	private HBUserInfoSettingApp app;

	HeadImageItemClickListener(HBUserInfoSettingApp app) {
		this.app = app;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		app.headImage.setImageResource(app.headImageIds[position]);
		app.popupWindow.dismiss();
	}
}
