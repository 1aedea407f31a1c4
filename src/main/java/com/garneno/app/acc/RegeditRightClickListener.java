/*
 * Builds a back key-down event and hands it to the activity's onKeyDown, so this button takes
 * exactly the back-key path.
 */
package com.garneno.app.acc;

import android.view.KeyEvent;
import android.view.View;

/**
 * 注册界面右上按钮：与返回键相同的退出.
 */
final class RegeditRightClickListener implements View.OnClickListener {
	private HBRegeditApp app;

	RegeditRightClickListener(HBRegeditApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
