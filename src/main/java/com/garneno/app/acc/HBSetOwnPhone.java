/*
 * Screen that shows the locally saved phone on its button and receives the number to bind through
 * the "phone" extra. bindPhone sends a request through ApiRequest with bindHandler when both
 * account and password are saved. It opens account settings when only the account is saved, and
 * otherwise sends a phone-only request answered by registerHandler.
 */
package com.garneno.app.acc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.ActivityNavigator;
import jzt.max.AppState;
import jzt.max.data.SystemConfig;
import com.garneno.service.api.ApiRequest;
import com.garneno.service.model.ApiResponse;
import com.garneno.service.model.ServiceRequest;

public class HBSetOwnPhone extends Activity {
	EditText phoneField;
	ServiceRequest serviceRequest;
	ApiRequest apiRequest;
	ApiResponse apiResponse;
	Context context;
	/**
	 * Null when the intent has no extras or no "phone" entry; bindPhone sends whatever it holds.
	 */
	String phoneNumber;

	private Button okButton;
	private View.OnClickListener clickListener = new SetOwnPhoneClickListener(this);
	Handler bindHandler = new SetOwnPhoneBindHandler(this);

	Handler registerHandler = new SetOwnPhoneRegisterHandler(this);

	/** 根据本地保存的账号和密码决定下一步操作 */
	static void bindPhone(HBSetOwnPhone activity) {
		if (!SystemConfig.getAccount().equals("") && !SystemConfig.getPassword().equals("")) {
			activity.apiRequest = new ApiRequest(activity.bindHandler, activity.context, true, true);
			// Same request form and codes, 102 and 103, that HBGuideUser.bindPhone uses for the
			// saved-credentials case.
			activity.apiRequest.execute("0001", new String[]{activity.phoneNumber}, "", "", false, 102, 103);
		} else if (!SystemConfig.getAccount().equals("") && SystemConfig.getPassword().equals("")) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("key", false);
			ActivityNavigator.switchActivity(activity.context, HBAccSettingApp.class, bundle);
			activity.finish();
		} else {
			activity.apiRequest = new ApiRequest(activity.registerHandler, activity.context, true, false);
			activity.apiRequest.executeForPhone("0001", activity.phoneNumber);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce);
		context = this;

		okButton = (Button) findViewById(R.id.zcok_but);
		// String concatenation turns a null phone into the text "null" rather than throwing.
		okButton.setText("" + SystemConfig.getUserPhone());

		phoneField = (EditText) findViewById(R.id.regedit_phone);
		okButton.setOnClickListener(clickListener);
		phoneField.setOnClickListener(clickListener);
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			phoneNumber = bundle.getString("phone");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only in the contact case does it navigate and set the current thread's interrupt
			// flag before finishing; otherwise it just finishes.
			if(AppState.returnToContact){
				AppState.returnToContact = false;
				Bundle bundle = new Bundle();
				bundle.putString("key", "contact");
				ActivityNavigator.switchActivity(context, HBMainScreen.class,bundle);
		    	if(!Thread.currentThread().isInterrupted()){
		    		Thread.currentThread().interrupt();
		    	}
			}
			finish();
			consumed = true;
		}
		return consumed;
	}
}
