/*
 * Dials the number of the tapped CommonlyItemUsed row through CallUtils.directCall. An empty
 * number, or one longer than 20 characters, gets a toast instead.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.dialog.Toaster;

final class CommonlyItemClickListener implements AdapterView.OnItemClickListener {
	private CommonlyItemUsed activity;

	CommonlyItemClickListener(CommonlyItemUsed activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is used directly as an index into activity.items, with no header offset.
		ContactItem item = activity.items.get(position);
		String number = item.phone;
		if (number != null && !"".equals(number)) {
			// 限制号码位数
			if (number.length() > 20) {
				new Toaster(activity, "您输入的手机号不规范!");
				return;
			}
			CallUtils.directCall(activity,number);
		} else {
			new Toaster(activity, "请输入手机号!");
		}
	}
}
