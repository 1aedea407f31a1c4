/*
 * Long-pressing the bound view empties the dial panel's number field, and returning true consumes
 * the long click.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * 清空拨号号码类
 */
final class ClearTextListener implements View.OnLongClickListener{

		private MaxVoipDialPanel panel;
		
		ClearTextListener(MaxVoipDialPanel panel) {
			this.panel = panel;
		}

		@Override
		public final boolean onLongClick(View v) {
			panel.phoneNumberText.setText("");
			return true;
		}
		
}
