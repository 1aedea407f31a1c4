package com.garneno.app.fill;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneno.app.R;

/**
 * Keeps one selected row per list. A click in the amount list (firstLayout) or in the payment-type
 * list first resets the old selection's third child image to sms_selected. It then records the
 * clicked row as the selection and marks its image sms_del_sel. Both selected rows must already be
 * set, and child index 2 of each row must be an ImageView.
 */
final class SelectionClickListener implements View.OnClickListener {
	private LinearLayout currentLayout;// 当前点击菜单项布局
	private LinearLayout previousLayout;// 菜单项所在的列表布局
	private HBFillListApp activity;

	SelectionClickListener(HBFillListApp activity, LinearLayout previousLayout, LinearLayout currentLayout) {
		this.activity = activity;
		this.previousLayout = previousLayout;
		this.currentLayout = currentLayout;
	}

	@Override
	public final void onClick(View view) {
		if (previousLayout.equals(activity.firstLayout)) {// 如果是第一个列表
			((ImageView) activity.firstSelectedItem.getChildAt(2))
					.setBackgroundResource(R.drawable.sms_selected);
			activity.firstSelectedItem = currentLayout;
			((ImageView) activity.firstSelectedItem.getChildAt(2))
					.setBackgroundResource(R.drawable.sms_del_sel);
		}else{// 如果是第二个充值方式列表
			((ImageView) activity.secondSelectedItem.getChildAt(2))
			.setBackgroundResource(R.drawable.sms_selected);
			activity.secondSelectedItem = currentLayout;
			((ImageView) activity.secondSelectedItem.getChildAt(2))
					.setBackgroundResource(R.drawable.sms_del_sel);
		}
	}
}
