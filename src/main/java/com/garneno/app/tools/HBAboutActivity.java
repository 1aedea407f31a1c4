/*
 * About screen whose contents come from intent extras: the title, the description, an optional
 * help button, an optional experience button and optional qq and bottom texts. onCreate reads the
 * extras once and shows each optional view only when its extra asks for it. The help button opens
 * HBHelpActivity, while the experience button, the back key and the title-bar back area close this
 * screen.
 */
package com.garneno.app.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.app.R;

public class HBAboutActivity extends Activity implements View.OnClickListener {
	/**
	 * These start as empty strings, so with no extras both optional views stay hidden.
	 */
	private String qq = "";
	private String bottom = "";
	private View.OnClickListener backListener = new FinishClickListener(this);
	private TextView qqView;
	private TextView bottomView;
	private TextView descriptionView;
	private Button experienceButton;
	private Button helpButton;
	private TextView agentView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the help list; the button only gets this listener when the showhelp extra is true.
		case R.id.btn_right_txt:// 新手指引
			ActivityNavigator.switchActivity(HBAboutActivity.this,
					HBHelpActivity.class, null);
			break;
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
		setContentView(R.layout.about_info);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				backListener);
		agentView = (TextView) findViewById(R.id.agent);
		// The agent view always shows this fixed text, whatever the extras hold.
		agentView.setText("(01049015)");
		qqView = (TextView) findViewById(R.id.qq_content);
		bottomView = (TextView) findViewById(R.id.bottom_content);

		experienceButton = (Button) findViewById(R.id.experience_id);
		experienceButton.setOnClickListener(this);

		// With no extras the title and description keep their layout defaults, and only the fixed
		// agent text is set.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getBoolean("showhelp")) {
				helpButton = (Button) findViewById(R.id.btn_right_txt);
				helpButton.setText("新手指引");
				helpButton.setOnClickListener(this);
				helpButton.setVisibility(View.VISIBLE);
			}
			// Only a from extra equal to 注册 reveals the experience button, which then closes the
			// screen.
			if (bundle.getString("from") != null
					&& bundle.getString("from").equals("注册")) {
				experienceButton.setVisibility(View.VISIBLE);
			}
			((TextView) findViewById(R.id.tv_title)).setText(bundle
					.getString("title"));
			descriptionView = (TextView) findViewById(R.id.description_content);
			String description = bundle.getString("key");

			descriptionView.setText(description);
			try {
				qq = bundle.getString("qq");
				bottom = bundle.getString("bottom");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Bundle.getString returns null for a missing key, so both the null and the empty check
		// are needed before showing the view.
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
		// Only the first back-key event finishes the screen; repeats from a held key and all other
		// keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
