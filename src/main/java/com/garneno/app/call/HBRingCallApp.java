/*
 * Shows a dialing screen for the number and name passed in the intent. It registers callHandler
 * with the shared CallStateNotifier and sends an ApiRequest that reports to the same handler. The
 * cancel button and the back key also act through this activity.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.service.api.ApiRequest;

public class HBRingCallApp extends Activity {
	Context context;
	Button cancelButton;
	TextView msgText;
	private String phoneNumber = "";
	private String contactName = "";
	private OnClickListener cancelListener = new CancelCallListener(this);
	/**
	 * Used by the notifier registration, the ApiRequest and the back key, so all call events for
	 * this screen arrive at one handler.
	 */
	Handler callHandler = new CallStateHandler(this);

	private TextView phoneNumText;
	private int maxVolume = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calling);

		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_RING);

		context = this;
		Bundle bundle = getIntent().getExtras();
		phoneNumber = bundle.getString("CALL_PHONE");
		contactName = bundle.getString("CALL_NAME");
		phoneNumText = (TextView) findViewById(R.id.call_phonenum);
		// The name is shown when it is non-empty; otherwise the raw number is shown.
		if (contactName.equals(""))
			phoneNumText.setText(phoneNumber);
		else
			phoneNumText.setText(contactName);
		msgText = (TextView) findViewById(R.id.msg);
		cancelButton = (Button) findViewById(R.id.cancel_call);
		cancelButton.setOnClickListener(this.cancelListener);
		msgText.setText("正在为您拨号，请稍候...");
		
		// Registered before the request below is sent, so the handler is already in place when the
		// request starts.
		CallStateNotifier.getInstance().addHandler(callHandler);
		
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		int current = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		
		new ApiRequest(callHandler, context, false, true).request("0001", new String[] { phoneNumber }, "", contactName, true, 0, 1);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is consumed and turned into message 999 for callHandler.
		// Repeated presses and all other keys return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Message message = new Message();
			message.what = 999;
			callHandler.sendMessage(message);
			return true;
		}

		return false;
	}
}
