/*
 * Finishes the CommonlyUsed screen when btn_left is clicked. Clicks with any other view id are
 * ignored.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;

final class CommonlyUsedClickListener implements View.OnClickListener {
	private CommonlyUsed activity;

	CommonlyUsedClickListener(CommonlyUsed activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_left:
				activity.finish();
				break;
		}
	}
}
