/*
 * Guide screen where the user types a phone number, or picks one from contacts, before it is
 * bound. bindPhone takes this activity and picks the next step from what SystemConfig already
 * holds. It either moves to HBSetOwnPhone, sends the number through ApiRequest, or opens account
 * settings. Results of the two request forms arrive on accountHandler and phoneHandler
 * respectively.
 */
package com.garneno.app.acc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.ActivityNavigator;
import jzt.max.AppState;
import jzt.max.data.SystemConfig;
import com.garneno.service.api.ApiRequest;
import com.garneno.service.model.ApiResponse;
import com.garneno.service.model.ServiceRequest;

/**
 * 引导用户输入并绑定手机号码
 */

public class HBGuideUser extends Activity
{
	EditText phoneField;
	ServiceRequest serviceRequest;
	ApiRequest apiRequest;
	ApiResponse apiResponse;
	Context context;
	String phone;
	Bundle extras;
	private Button immediateCallButton,oldUserCallButton,selContactButton;
	
	private View.OnClickListener clickListener = new GuideUserClickListener(this);

	Handler accountHandler = new GuideUserAccountHandler(this);

	Handler phoneHandler = new GuideUserPhoneHandler(this);

	/** 根据本地保存的手机号码、账号和密码决定下一步操作 */
	static void bindPhone(HBGuideUser user) {
		// Branch order matters: a missing local phone wins over everything, then account plus
		// password, then account alone, and with none of these the number goes to executeForPhone.
		// For example, a saved phone and account with an empty password opens HBAccSettingApp with
		// "key" set to false.
		if (SystemConfig.getUserPhone().equals("")) {
			user.extras = new Bundle();
			// user.phone must already hold the number; it travels as the "phone" extra, which
			// HBSetOwnPhone.onCreate reads into its phoneNumber.
			user.extras.putString("phone", user.phone);
			ActivityNavigator.switchActivity(user.context, HBSetOwnPhone.class, user.extras);
			user.finish();
		} else if (!SystemConfig.getAccount().equals("") && !SystemConfig.getPassword().equals("")) {
			user.apiRequest = new ApiRequest(user.accountHandler, user.context, true, true);
			user.apiRequest.execute("0001", new String[]{user.phone}, "", "", false, 102, 103);
		} else if (!SystemConfig.getAccount().equals("") && SystemConfig.getPassword().equals("")) {
			user.extras = new Bundle();
			user.extras.putBoolean("key", false);
			ActivityNavigator.switchActivity(user.context, HBAccSettingApp.class, user.extras);
			user.finish();
		} else {
			user.apiRequest = new ApiRequest(user.phoneHandler, user.context, true, false);
			user.apiRequest.executeForPhone("0001", user.phone);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_experience);
		context = this;

		phoneField = (EditText) findViewById(R.id.call_phone);
		immediateCallButton = (Button) findViewById(R.id.immediately_call_but);
		oldUserCallButton = (Button) findViewById(R.id.olduser_call_but);
		selContactButton = (Button) findViewById(R.id.sel_contact);

		immediateCallButton.setOnClickListener(clickListener);
		oldUserCallButton.setOnClickListener(clickListener);
		selContactButton.setOnClickListener(clickListener);
	}
	
	/** 选中的联系人号码填入号码框 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any activity returning RESULT_OK with a "CONTACT"
		// ItemData fills the field with that item's first child.
		if (resultCode == RESULT_OK)
			phoneField.setText((String) ((ItemData) data.getSerializableExtra("CONTACT")).children.get(0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			 // Clearing the shared flag before switching keeps a later screen from redirecting to
			 // contacts a second time.
			 if(AppState.returnToContact){
					AppState.returnToContact = false;
					extras = new Bundle();
					extras.putString("key", "contact");
					ActivityNavigator.switchActivity(this.context, HBMainScreen.class,extras);
				}
				finish();
				consumed = true;
		}
		
		return consumed;
	}
	
}
