/*
 * Recommender entry screen that fills a field from the "Recomment" extra, attaches ok and cancel
 * listener objects that take this activity, and closes on back.
 */
package com.garneno.app.acc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;

public class HBSetRecommendApp extends Activity {
	EditText recommendField;
	Context context;

	private Button okButton;
	private Button cancelButton;
	private View.OnClickListener okClickListener = new SetRecommendOkListener(this);

	private View.OnClickListener cancelClickListener = new SetRecommendCancelListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hb_acc_setrecommend);
		// Read outside the try block but used only inside it, where a missing bundle raises an
		// exception.
		Bundle bundle = this.getIntent().getExtras();
		context = this;
		
		// Any exception is swallowed, so a failure at one step leaves the views after it without
		// text or listeners.
		try {
			recommendField = (EditText) findViewById(R.id.recommend_acc);
			
			KeyboardHelper keyHelper = new KeyboardHelper(context);
			recommendField.setOnKeyListener(keyHelper.keyListener);
			
			recommendField.setText(bundle.getString("Recomment"));
			okButton = (Button) findViewById(R.id.right_but);
			cancelButton = (Button) findViewById(R.id.left_but);

			TextView title = (TextView) this.findViewById(R.id.center_text);
			title.setText("设置推荐人");
			// 设置事件响应
			okButton.setOnClickListener(okClickListener);
			cancelButton.setOnClickListener(cancelClickListener);
		} catch (Exception e) {
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Only the first back press is handled; repeats and other keys fall through as unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			consumed = true;
		}
		return consumed;

	}

}
