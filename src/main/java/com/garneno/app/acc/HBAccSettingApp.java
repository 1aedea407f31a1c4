/*
 * Account settings screen that loads the saved phone, account and password from SystemConfig into
 * three fields, puts focus on the first one still missing, and hands its buttons and dialogs to
 * listener and handler objects that take this activity. The back key either returns to the main
 * screen's contact view or goes through exitOrClear. exitOrClear asks once before clearing a saved
 * account when every field is empty. AppState.returnToContact is a static flag shared with the
 * other account screens, and it is reset before navigating so the redirect happens only once.
 */
package com.garneno.app.acc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.tools.ActivityNavigator;
import jzt.max.AppState;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;

/**
 * 账户设置：手机号码、账号、密码
 */

public class HBAccSettingApp extends Activity
{
	HBAccSettingApp activity;
	private Button getPswButton;
	/** '返回'按钮 */
	private Button  leftButton;
	private Button  rightButton;
	EditText phoneField;
	EditText accountField;
	EditText passwordField;
	/** 手机号码 */
	String phone;
	/** 账号 */
	String account;
	/** 密码 */
	String password;
	/** 是否通过联系人点击访问进入此页面，默认false */
	boolean fromContact;
	/**
	 * Set once the clear-account prompt is shown, so a second back press with the fields still
	 * empty finishes the screen instead of prompting again.
	 */
	private boolean clearPending;

	/**
	 * Field initializers like these run when the activity object is constructed, before onCreate,
	 * so the listeners and handlers already exist when onCreate attaches them.
	 */
	private Handler noteHandler = new AccSettingNoteHandler(this);

	private View.OnClickListener clickListener = new AccSettingClickListener(this);

	private Handler dialogHandler = new AccSettingDialogHandler(this);

	Handler getPasswordHandler = new AccSettingPasswordHandler(this);

	final void exitOrClear() {
		// The prompt needs all three fields empty plus a saved account. For example, a saved
		// account with every field erased asks first, while any leftover text in any field leads
		// straight to finishing.
		if (phoneField.getText().toString().equals("")
				&& accountField.getText().toString().equals("")
				&& passwordField.getText().toString().equals("")
				&& !clearPending && !account.equals("")) {// 输入框全为空且已保存过账号时，询问是否清除账号信息
			DialogUtils.showMessageDialog(activity, dialogHandler, getString(R.string.dialog_title),
					"您确定要清除您的账号信息吗？", getString(R.string.button_ok),
					getString(R.string.button_cancel), 1, 2);
			clearPending = true;
		} else {
			if(AppState.returnToContact){
				AppState.returnToContact = false;
				Bundle bundle = new Bundle();
				bundle.putString("key", "contact");
				ActivityNavigator.switchActivity(activity, HBMainScreen.class,bundle);
			}
			finish();
		}
	}

	/** 显示找回密码对话框 */
	static void showGetPasswordDialog(HBAccSettingApp app, String message) {
		// Passes null for both button labels, together with the codes 102 and 103, and
		// getPasswordHandler as the handler.
		DialogUtils.showMessageDialog(app.activity, app.getPasswordHandler, "找回密码", message, null, null, 102, 103);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accsetting);
		activity = this;

		// 账号
		phoneField = (EditText) findViewById(R.id.accset_phone);
		accountField = (EditText) findViewById(R.id.accset_account);
		passwordField = (EditText) findViewById(R.id.accset_password);

		phone = SystemConfig.getUserPhone();
		account = SystemConfig.getAccount();
		password = SystemConfig.getPassword();

		phoneField.setText(phone);
		accountField.setText(account);
		passwordField.setText(password);

		// Focus goes to the first field still to fill: nothing saved gives the phone field; a
		// phone saved without an account gives the account field; any other combination gives the
		// password field.
		if (phone.equals("") && account.equals("") && password.equals("")) {
			phoneField.requestFocus();
		} else if (!phone.equals("") && account.equals("")) {
			accountField.requestFocus();
		} else {
			passwordField.requestFocus();
		}

		KeyboardHelper keyHelper = new KeyboardHelper(this.activity);
		passwordField.setOnKeyListener(keyHelper.keyListener);

		rightButton = (Button) findViewById(R.id.right_but);
		leftButton = (Button) findViewById(R.id.left_but);
		getPswButton = (Button) findViewById(R.id.get_psw);
		TextView title = (TextView) this.findViewById(R.id.center_text);
		title.setText("账户设置");

		rightButton.setOnClickListener(clickListener);
		getPswButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);

		try {
			Bundle bundle = this.getIntent().getExtras();
			if(bundle != null){
				// Bundle.getBoolean yields false when "key" is absent, so only a caller that puts
				// true gets the contact-style back behaviour.
				fromContact = bundle.getBoolean("key");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 已有手机号码和账号但没有设置过密码时，告知用户用户名，并提示设置密码
		if(!phone.equals("") && !account.equals("") && password.equals("")){
			// Only a saved phone and account with an empty password opens this reminder, with
			// noteHandler and the codes 1 and 2 passed to DialogUtils.
			String message = "尊敬的用户"+SystemConfig.getAccount()+"，请设置您的密码再继续使用，如果您忘记密码请使用\"找回密码\"功能。";
			DialogUtils.showMessageDialog(activity, noteHandler, getString(R.string.cozy_note), message, getString(R.string.getBack_psw), getString(R.string.I_know), 1, 2);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			 // The contact path skips exitOrClear, so the clear-account prompt never appears when
			 // the screen was opened from contacts.
			 if(this.fromContact){	//通过联系人访问进入此页面，退回到联系人页面
				 Bundle bundle = new Bundle();
					bundle.putString("key", "contact");
				 ActivityNavigator.switchActivity(activity, HBMainScreen.class,bundle);
				 activity.finish();
			 }else{
				exitOrClear();
			}
			// Every first back press is consumed here, so the default back handling never runs;
			// repeats and other keys return false.
			consumed = true;
		}
		return consumed;
	}
}
