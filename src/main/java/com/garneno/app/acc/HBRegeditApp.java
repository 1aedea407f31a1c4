/*
 * Registration screen that prefills the phone field from the saved user phone or, failing that,
 * from the SIM's line number. The register step itself is left to a click listener and handler
 * that take this activity. The "key" extra records which page opened this screen and decides where
 * the back key leads.
 */
package com.garneno.app.acc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.tools.ActivityNavigator;
import jzt.max.AppState;
import jzt.max.data.SystemConfig;

/**
 * 注册
 */

public class HBRegeditApp extends Activity {
	EditText regPhoneField;
	EditText confirmPhoneField;
	String phoneNumber;
	// 用于判定进入此界面的页面
	String fromPage = "";
	Context context;
	Bundle extras;
	private Button registerButton, rightButton;

	private View.OnClickListener clickListener = new RegeditClickListener(this);

	Handler handler = new RegeditHandler(this);

	/**
	 * Returns "" when the telephony service is missing, the number is blank, or reading it throws.
	 * A null from getLine1Number is passed through, and onCreate replaces it with "".
	 */
	private String getSimPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNo = "";
		if (tm != null) {
			try {
				phoneNo = tm.getLine1Number();
				// Blank input such as "  " becomes "", but a non-blank number keeps any
				// surrounding spaces, because the trimmed copy is only tested.
				if (phoneNo != null && "".equals(phoneNo.trim())) {
					phoneNo = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return phoneNo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.register);
		this.context = this;

		try {
			extras = this.getIntent().getExtras();
			// Exceptions here are ignored, leaving fromPage at its initial "".
			if (extras != null) {
				fromPage = extras.getString("key");
			}
		} catch (Exception e) {
		}

		registerButton = (Button) findViewById(R.id.register_but);
		rightButton = (Button) findViewById(R.id.right_but);
		registerButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(rightClickListener);
		regPhoneField = (EditText) findViewById(R.id.regedit_phone);
		phoneNumber = SystemConfig.getUserPhone();

		if (phoneNumber == null || phoneNumber.equals("")) {
			phoneNumber = this.getSimPhoneNumber();
			if (phoneNumber == null) {
				phoneNumber = "";
			}
		}

		regPhoneField.setText("" + phoneNumber);
		confirmPhoneField = (EditText) this.findViewById(R.id.regedit_confirmPhone);
		KeyboardHelper keyHelper = new KeyboardHelper(this.context);
		confirmPhoneField.setOnKeyListener(keyHelper.keyListener);
	}
	
	/**
	 * Declared after onCreate but initialized at construction, so it is ready when onCreate
	 * attaches it to the right button.
	 */
	private View.OnClickListener rightClickListener = new RegeditRightClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An account of a single space is reset to empty before leaving.
			if(SystemConfig.getAccount().equals(" ")){
				SystemConfig.setAccount("");
			}
			if(AppState.returnToContact){
				AppState.returnToContact = false;
				Bundle bundle = new Bundle();
				bundle.putString("key","contact");
				ActivityNavigator.switchActivity(this.context,HBMainScreen.class,bundle);
				finish();
			}else{
			if(SystemConfig.getAccount().equals(" ")){
				SystemConfig.setAccount("");
			}
			// "reAccount" and "finish" just close the screen, and "reMain" opens the main screen
			// first. Any other value leaves the activity open while the key is still consumed.
			if (fromPage.equals("reAccount")
					|| fromPage.equals("finish")) {
				finish();
			}
			if(fromPage.equals("reMain")){
				ActivityNavigator.switchActivity(this.context,HBMainScreen.class,null);
				finish();
			}
			}
			consumed = true;
		}
		return consumed;
	}
}
