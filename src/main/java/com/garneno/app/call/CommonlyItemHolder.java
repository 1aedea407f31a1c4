/*
 * Caches the name and phone TextViews of one frequently used number row for CommonlyUsedAdapter.
 */
package com.garneno.app.call;

import android.widget.TextView;

/**
 * 自定义修改holder
 *
 */
final class CommonlyItemHolder {
	
	private CommonlyItemUsed used;
	
	CommonlyItemHolder(CommonlyItemUsed used) {
		this.used = used;
	}
	
	public TextView nameView;

	public TextView phoneView;

}
