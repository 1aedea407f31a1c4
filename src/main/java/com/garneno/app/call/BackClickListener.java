/*
 * Closes the address-book screen when the bound view is clicked.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * 事件，返回事件处理器
 */

final class BackClickListener implements View.OnClickListener{
	
	private AddressBookApp app;
	
	BackClickListener(AddressBookApp app) {
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) {
		app.finish();
	}

}
