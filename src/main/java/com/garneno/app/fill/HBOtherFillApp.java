/*
 * Lists the card groups passed in the list_cards extra as tappable rows, so the user can pick one.
 * onCreate copies each CardGroup's name into cardNames, inflates one row per name and tags the row
 * with its position. That tag lets itemClickListener tell which group was tapped. The back image
 * and the back key both close the activity.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;

import java.util.List;

import jzt.max.net.model.CardGroup;

/**
 * description: 充值卡类型选择页面
 */
public class HBOtherFillApp extends Activity {

	// 卡列表
	@SuppressWarnings("rawtypes")
	List cards;

	// 返回按钮
	private ImageView backButton;

	// 是否给本人充值
	boolean chargeSelf;
	// 充值卡类型名称
	private String[] cardNames;
	// 容器
	private LinearLayout container;
	// 创建界面
	private LayoutInflater inflater;
	Context context;
	// 监听
	private View.OnClickListener backClickListener = new FinishActivityListener(this);
	private View.OnClickListener itemClickListener = new OpenChargeItemListener(this);

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_list_menu);
		context = HBOtherFillApp.this;

		backButton = (ImageView) findViewById(R.id.btn_left);
		backButton.setOnClickListener(backClickListener);

		inflater = LayoutInflater.from(this);
		container = (LinearLayout) findViewById(R.id.setlayout_1);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			chargeSelf = bundle.getBoolean("CHARGE_SELF");
			// The title text depends only on chargeSelf.
			String title = chargeSelf ? "我要充值" : "替人充值";
			((TextView) findViewById(R.id.tv_title)).setText(title);

			cards = (List<Object>) bundle.getSerializable("list_cards");

			// cardNames is filled only here, and the loop below reads its length, so the
			// list_cards extra must be present.
			if (cards != null) {
				cardNames = new String[cards.size()];
				for (int i = 0; i < cards.size(); i++) {
					CardGroup group = (CardGroup) cards.get(i);
					cardNames[i] = group.getCardName();
				}
			}
		}
		int resId = 0;
		View view = null;
		LinearLayout item = null;
		int length = cardNames.length;
		// Row backgrounds follow position: a single row gets the single selector, and three rows
		// get top, middle and bottom.
		for (int i = 0; i < length; i++) {
			if (length == 1) {
				resId = R.xml.single_list_selector;
			} else {
				if (i == 0) {
					resId = R.xml.list_top_selector;
				} else if (i == length - 1) {
					resId = R.xml.list_bottom_selector;
				} else {
					resId = R.xml.list_middle_selector;
				}
			}
			view = inflater.inflate(R.layout.setting_btn_view, null);
			item = (LinearLayout) view.findViewById(R.id.setBtn_layout);
			// The tag is the row's index into both cards and cardNames.
			item.setTag(Integer.valueOf(i));
			item.setBackgroundResource(resId);
			// 隐藏图标
			ImageView imageView = (ImageView) view.findViewById(R.id.set_icon);
			imageView.setVisibility(View.GONE);
			TextView textView = (TextView) view.findViewById(R.id.set_txt);
			textView.setText(cardNames[i]);
			item.setOnClickListener(itemClickListener);
			container.addView(view);
		}

		// The layout's charge button is hidden on this screen.
		findViewById(R.id.charge_btn).setVisibility(View.GONE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			handled = true;
		}
		return handled;
	}
}
