/*
 * Runs a service that dials a phone number passed in the start intent, either once or again and
 * again, and draws a floating stop button over other windows while repeated dialing is on. onStart
 * reads the extras, adds the overlay when call_way is set, and registers
 * LoopCallPhoneStateListener for call-state changes. placeNextCall sends an ACTION_CALL intent and
 * counts the call. stopCalling unregisters the listener, removes the overlay and stops the
 * service.
 */
package com.garneno.app.myapp;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.garneno.app.R;

import java.util.regex.Pattern;

public class LoopCallService extends Service {
	Pattern numberPattern = Pattern.compile("GET_CURRENT_CALLS.*ACTIVE");

	TelephonyManager telephonyManager;
	LoopCallPhoneStateListener callStateListener;
	CallStateChecker callStateChecker;
	String phoneNumber;

	boolean responseWay;
	boolean callWay;
	int callCount;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private View stopButtonView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The listener is given the service itself. callCount starts at 0 for each service
		// instance, and placeNextCall uses it to tell the first dial from later ones.
		callStateListener = new LoopCallPhoneStateListener(this);
		callCount = 0;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent == null)
			return;

		Bundle extras = intent.getExtras();
		// An intent with no extras stops the service, while a null intent returns without doing
		// anything.
		if (extras == null) {
			stopCalling();
			return;
		}

		// phone and the status which collected when LoopCalling started.
		phoneNumber = extras.getString("phone_number");
		responseWay = extras.getBoolean("response_way");
		callWay = extras.getBoolean("call_way");

		if (callWay) {
			Button stopButton = new Button(this);
			stopButton.setText("停止拨号");
			stopButton.setTextColor(Color.WHITE);
			stopButton.setTextSize(20.0f);
			// This converts 150 dp to pixels, rounded to the nearest pixel: at density 2.0,
			// 2.0*150+0.5 = 300.5 gives 300 px. The height below does the same for 50 dp.
			int width = (int) (getResources().getDisplayMetrics().density * 150.0f + 0.5f);
			stopButton.setWidth(width);
			int height = (int) (getResources().getDisplayMetrics().density * 50.0f + 0.5f);
			stopButton.setHeight(height);
			stopButton.setBackgroundResource(R.xml.btn_stop_call_selector);
			stopButton.setOnClickListener(new StopCallClickListener(this));

			stopButtonView = stopButton;

			windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			// TYPE_SYSTEM_ERROR places the button above application windows. FLAG_NOT_FOCUSABLE
			// lets key input pass to the window behind it.
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR; // System-level
			// priority.
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			layoutParams.x = 0;
			layoutParams.y = (int) (10.0f * getResources().getDisplayMetrics().density + 0.5f);
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.format = PixelFormat.RGBA_8888;
			windowManager.addView(stopButtonView, layoutParams);
		}

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	final void stopCalling() {
		// Each step is guarded because telephonyManager stays null when onStart stopped early, and
		// windowManager is set only when the overlay was added. Any exception is printed and
		// swallowed.
		try {
			if (telephonyManager != null)
				telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			if (windowManager != null)
				windowManager.removeView(stopButtonView);
			stopService(new Intent(this, LoopCallService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Dials again while repeated calling is on; otherwise stops after the first call.
	static void placeNextCall(LoopCallService service) {
		// With callWay false, count 0 dials and becomes 1, and the next invocation stops the
		// service. With callWay true, every invocation dials.
		if (!service.callWay && service.callCount != 0) {
			service.stopCalling();
		} else {
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + service.phoneNumber));
			// A Service has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to start the
			// call screen.
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(callIntent);
			service.callCount++;
		}
	}
}
