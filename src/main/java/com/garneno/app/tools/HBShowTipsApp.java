/*
 * Screen for showing intro text whose title, description, qq line, bottom line and optional
 * buttons all come from intent extras. onCreate looks up the views, reads the extras once and
 * reveals each optional view only when its extra calls for it. The right-hand help button opens
 * HBHelpActivity, while the experience button and the back key close the screen. The title-bar
 * back area gets a TipsFinishClickListener built on this activity.
 */
package com.garneno.app.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.app.R;

/**
 * 展示介绍信息
 */
public class HBShowTipsApp extends Activity implements View.OnClickListener {
	/**
	 * Empty by default, so a missing extra leaves the matching view hidden.
	 */
	private String qq = "";
	private String bottom = "";
	private View.OnClickListener backListener = new TipsFinishClickListener(this);
	private TextView qqView;
	private TextView bottomView;
	private TextView descriptionView;
	private Button button;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the help list; this listener is only set when the showhelp extra is true.
		case R.id.btn_right_txt:// 新手指引
			ActivityNavigator.switchActivity(HBShowTipsApp.this,
					HBHelpActivity.class, null);
			break;
		// The experience button is only made visible when the from extra equals 注册.
		case R.id.experience_id:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_descrip_info);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				backListener);

		qqView = (TextView) findViewById(R.id.qq_content);
		bottomView = (TextView) findViewById(R.id.bottom_content);

		button = (Button) findViewById(R.id.experience_id);
		button.setOnClickListener(this);

		// Without extras the description and title keep their layout text and the optional views
		// stay hidden.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getBoolean("showhelp")) {
				// A local variable is enough here, since only the click listener needs this button
				// afterwards.
				Button helpButton = (Button) findViewById(R.id.btn_right_txt);
				helpButton.setText("新手指引");
				helpButton.setOnClickListener(this);
				helpButton.setVisibility(View.VISIBLE);
			}
			if (bundle.getString("from") != null
					&& bundle.getString("from").equals("注册")) {
				button.setVisibility(View.VISIBLE);
			}
			descriptionView = (TextView) findViewById(R.id.description_content);
			String description = bundle.getString("key");
			descriptionView.setText(description);
			((TextView) findViewById(R.id.tv_title)).setText(bundle
					.getString("title"));
			// Both calls return null for missing keys, which the checks below treat the same as
			// empty.
			try {
				qq = bundle.getString("qq");
				bottom = bundle.getString("bottom");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (qq != null && !qq.equals("")) {
			qqView.setText(qq);
			qqView.setVisibility(View.VISIBLE);
		}
		if (bottom != null && !bottom.equals("")) {
			bottomView.setText(bottom);
			bottomView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press finishes the screen; key repeats and all other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
