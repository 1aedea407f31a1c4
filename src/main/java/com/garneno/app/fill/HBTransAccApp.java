/*
 * Shows the bank transfer menu as two grouped lists of rows built from label arrays, each row
 * tagged with its label. Clicks go to TransferClickListener, which either opens the notice screen
 * or starts a ContentTextRequest whose reply reaches TransferResultHandler through taskHandler.
 * The listener and handler share this activity's title, progressDialog, extras and money fields.
 * The listener sets title and the dialog before a request, and the handler reads them when the
 * reply arrives.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;

/**
 * 银行转账主界面
 */
public class HBTransAccApp extends Activity {
	/**
	 * Self reference set in onCreate; the listener and handler use it as the context for switching
	 * screens.
	 */
	HBTransAccApp activity;
	private LinearLayout topLayout;// 顶层布局
	private LinearLayout bottomLayout;// 底层布局
	private LayoutInflater inflater;
	private final String topLabelAccount = "转账账户信息";// menu上标签
	private final String topLabelNotice = "发送转账通知";// menu上标签
	private final String bottomLabelExplain = "转账说明";// menu下标签
	private final String bottomLabelPhone = "电话银行转账";// menu下标签
	private final String bottomLabelCounter = "柜台/ATM转账";// menu下标签
	private final String bottomLabelOnline = "网上银行转账";// menu下标签
	/**
	 * Set by TransferClickListener before each request and dismissed by TransferResultHandler when
	 * the reply comes.
	 */
	CustomDialog progressDialog;
	private String[] topItems = { topLabelAccount, topLabelNotice };
	// 设置下方列表项内容
	private String[] bottomItems = { bottomLabelExplain, bottomLabelPhone,
			bottomLabelCounter, bottomLabelOnline };
	Bundle extras;
	String money;
	String title="";
	/**
	 * Field initializers run in textual order before onCreate, so both listeners, including
	 * backClickListener declared at the bottom, exist by the time onCreate wires them.
	 */
	private View.OnClickListener itemClickListener = new TransferClickListener(this);

	Handler taskHandler = new TransferResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_transacc_main);
		activity = this;
		// 获得UI布局容器
		inflater = LayoutInflater.from(this);
		topLayout = (LinearLayout) findViewById(R.id.setlayout_1);
		bottomLayout = (LinearLayout) findViewById(R.id.setlayout_2);
		// getExtras() returns null when the intent has none, which would throw here;
		// FillItemClickListener's bank-transfer branch always supplies MONEY, possibly empty.
		money = getIntent().getExtras().getString("MONEY");
		// 设置标题栏
		TextView txtTitle = (TextView) findViewById(R.id.tv_title);
		txtTitle.setText("银行转账");
		View layoutTitlebarLeft = this.findViewById(R.id.title_bar_left_layout);
		layoutTitlebarLeft.setOnClickListener(backClickListener);
		addMenuItems(topItems, topLayout);
		addMenuItems(bottomItems, bottomLayout);
}
	private void addMenuItems(String[] items, LinearLayout layout) {
		// Backgrounds follow each row's position in its group. A lone row gets the single
		// selector; otherwise the first row is top, the last is bottom and the rest are middle.
		// The four bottom rows get top, middle, middle, bottom.
		int backId = 0;
		for (int i = 0; i < items.length; i++) {
			if (items.length == 1) {
				backId = R.xml.single_list_selector;
			} else {
				backId = (i == 0) ? R.xml.list_top_selector
						: (i == items.length - 1) ? R.xml.list_bottom_selector
								: R.xml.list_middle_selector;
			}
			View view = inflater.inflate(R.layout.setting_btn_view, null);
			LinearLayout ll = (LinearLayout) view
					.findViewById(R.id.setBtn_layout);
			// TransferClickListener matches this tag against the label strings to decide what a
			// click does.
			ll.setTag(items[i]);// 设置为tag值点击选择时能知道是点击哪个菜单
			ll.setBackgroundResource(backId);
			TextView txtMenu = (TextView) view.findViewById(R.id.set_txt);
			txtMenu.setText(items[i]);

			ImageView ivIcon = (ImageView) view.findViewById(R.id.set_icon);
			ivIcon.setVisibility(View.GONE);
			// The explanation row is restyled with a dropdown arrow, a fixed list_top background
			// and black text. TransferClickListener has no branch for its tag, so clicking it does
			// nothing.
			if(items[i].equals("转账说明")){
				ImageView ivMore = (ImageView) view.findViewById(R.id.right_img);
				ivMore.setImageResource(R.drawable.fill_dropdown);
				ll.setBackgroundResource(R.drawable.list_top);
				txtMenu.setTextColor(Color.parseColor("#000000"));
			}
			ll.setOnClickListener(itemClickListener);
			layout.addView(view);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back finishes the screen; key repeats and every other key return
		// false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return false;
	}

	/**
	 * 返回按钮事件监听
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);
}
