/*
 * Call-back screen. onCreate reads the NAME, PHONE and ACCOUNT extras and starts a CallBackRequest
 * on a background thread that reports to handler. It then shows the contact text and photo, picks
 * a background by hour, starts the optional looping ringback and registers a call-state listener.
 * The helper classes share the ringback player and the finished and calling flags through
 * package-private fields and the static accessors. finish() unregisters the listener and removes
 * timeoutTask from handler before closing. onResume schedules a SliderTask for 500 ms later
 * whenever the progress image is visible.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.Logger;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.ItemFinder;
import com.garneno.app.tools.PhonePrefixUtil;
import com.garneno.app.util.CustomDialog;

import java.util.Date;
import java.util.Timer;

import jzt.max.net.CallBackRequest;

public class HBCallBackView extends Activity {

	private LinearLayout callMainLayout;

	private TextView phoneNumberView;

	private TextView nameView;

	TextView maxCallingText;

	ImageView progressImg;

	ImageView progressMiddleImg;

	private AutoAnswerPhoneListener phoneStateListener;

	private TelephonyManager telephonyManager;

	String phoneNumber;

	private String contactName;

	CustomDialog rechargeDialog;

	Context context;

	MediaPlayer ringbackPlayer;

	boolean ringbackEnabled;

	Handler handler = new CallBackHandler(this);

	int layoutWidth;

	AudioManager audioManager;

	boolean finished;

	boolean calling;

	Handler uiHandler = new CallBackFinishHandler(this);

	Runnable timeoutTask = new CallBusyNotifier(this);

	/**
	 * The name has priority over the account. For example, name "" with account "1001" shows
	 * "1001", and nameView keeps whatever visibility it already had.
	 */
	private void showContactInfo(String account, String phone, String name) {
		Logger.info(" phone=" + phone + " name=" + name);
		if (name != null && !"".equals(name)) {
			nameView.setText(name);
			nameView.setVisibility(View.VISIBLE);
		} else if (account != null && !"".equals(account)) {
			nameView.setText(account);
		} else {
			nameView.setVisibility(View.GONE);
		}

		if (phone != null && !"".equals(phone)) {
			phoneNumberView.setText(phone);
			phoneNumberView.setVisibility(View.VISIBLE);
		} else {
			phoneNumberView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing unless the ringback preference was on at onCreate. Starting the ringback
	 * switches audio to normal mode and loops the player. Errors from start or stop are printed,
	 * not thrown.
	 */
	final void toggleRingback(boolean enable) {
		if (ringbackEnabled) {
			if (enable) {
				try {
					audioManager.setMode(AudioManager.MODE_NORMAL);
					ringbackPlayer.setLooping(true);
					ringbackPlayer.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			} else {
				try {
					ringbackPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static void stopRingback(HBCallBackView view) {
		view.toggleRingback(false);
	}

	// Switches audio to in-call mode and frees the ringback player
	static void releaseRingback(HBCallBackView view) {
		if (view.ringbackEnabled) {
			view.audioManager.setMode(AudioManager.MODE_IN_CALL);
			if (view.ringbackPlayer != null) {
				view.ringbackPlayer.stop();
				view.ringbackPlayer.release();
				view.ringbackPlayer = null;
			}
		}
	}

	/**
	 * Always returns false after clearing the flag, so the call can be used inside a boolean
	 * expression.
	 */
	static boolean clearCalling(HBCallBackView view) {
		view.calling = false;
		return false;
	}

	/**
	 * Always returns true after setting the flag.
	 */
	static boolean markFinished(HBCallBackView view) {
		view.finished = true;
		return true;
	}

	@Override
	public void finish() {
		// Unregisters with LISTEN_NONE and nulls the manager, so a second finish() call skips this
		// block.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
		}
		finished = true;
		// Removing timeoutTask from handler keeps the busy notifier from firing after the screen
		// has closed.
		handler.removeCallbacks(timeoutTask);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.callback_info);

		finished = false;
		context = this;
		// Reads the analog ringback switch from settings, defaulting to false, and unboxes the
		// Boolean result.
		ringbackEnabled = (Boolean) HBSettingsApp.loadPreference(context,
				"analog_tingtone_switch", false);
		callMainLayout = (LinearLayout) findViewById(R.id.callMainLayout);
		phoneNumberView = (TextView) findViewById(R.id.phoneNumber);
		nameView = (TextView) findViewById(R.id.name);
		maxCallingText = (TextView) findViewById(R.id.MaxCallingText);
		progressImg = (ImageView) findViewById(R.id.progress_img);
		progressMiddleImg = (ImageView) findViewById(R.id.progress_middle_img);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layoutId);
		// Measuring with UNSPECIFIED specs gives the layout's natural width before the first
		// layout pass. That width is stored in layoutWidth for other classes to use.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		layoutWidth = layout.getMeasuredWidth();
		calling = false;
		// getExtras() is dereferenced directly, so this screen must be started with extras.
		contactName = this.getIntent().getExtras().getString("NAME");
		String tempPhoneNumber = this.getIntent().getExtras().getString(
				"PHONE");
		String tempAccountNumber = this.getIntent().getExtras().getString(
				"ACCOUNT");
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxCallingText.setText("正在连接网络提交呼叫");
		// A non-empty phone wins over the account. Only the phone has its country code stripped
		// before the request; phoneNumber keeps the unstripped text for display. If both are
		// empty, no request is started and no contact text is set.
		if (tempPhoneNumber != null && !"".equals(tempPhoneNumber)) {
			phoneNumber = tempPhoneNumber;
			{
				CallBackRequest request = new CallBackRequest(handler,
						PhonePrefixUtil
								.stripCountryCode(tempPhoneNumber));
				new Thread(request).start();
			}
			showContactInfo(tempAccountNumber, phoneNumber, contactName);
		} else if (tempAccountNumber != null && !"".equals(tempAccountNumber)) {
			phoneNumber = tempAccountNumber;
			CallBackRequest request = new CallBackRequest(handler,
					tempAccountNumber);
			new Thread(request).start();
			showContactInfo(tempAccountNumber, phoneNumber, contactName);
		}

		findViewById(R.id.peer_headimg).setBackgroundResource(
				R.drawable.addre_contact_head);

		// Photo lookup checks only for non-null, not emptiness. The phone is matched by alias and
		// the account by id. The frame is swapped only when a photo actually loads.
		if (tempPhoneNumber != null) {
			ItemData itemData = ItemFinder.findItemByAlias(tempPhoneNumber,this);
			if (itemData != null) {
				Drawable iconDrawable = ContactManager.loadContactPhoto(
						getContentResolver(), itemData.index);
				if(iconDrawable != null) {
					findViewById(R.id.head_frame).setBackgroundResource(
							R.drawable.call_headimg_frame);
					findViewById(R.id.peer_headimg).setBackgroundDrawable(iconDrawable);
				}
			}
		} else if (tempAccountNumber != null) {
			ItemData itemData = ItemFinder.findItemById(tempAccountNumber);
			if(itemData != null) {
			Drawable iconDrawable = ContactManager.loadContactPhoto(
					getContentResolver(), itemData.index);
			if(iconDrawable != null) {
				findViewById(R.id.head_frame).setBackgroundResource(
						R.drawable.call_headimg_frame);
				findViewById(R.id.peer_headimg).setBackgroundDrawable(iconDrawable);
			}
			}
		}
		// The player must exist before toggleRingback(true) below uses it.
		ringbackPlayer = MediaPlayer.create(this, R.raw.ringback);
		Date date = new Date();
		// Hours 8 to 12 use the morning image and 13 to 17 the afternoon image. For example, 12:59
		// counts as morning and 07:30 as night.
		if (date.getHours() >= 8 && date.getHours() <= 12) {
			callMainLayout.setBackgroundResource(R.drawable.bg_call_morning);
		} else if (date.getHours() >= 13 && date.getHours() <= 17) {
			callMainLayout
					.setBackgroundResource(R.drawable.bg_call_afternoon);
		} else {
			callMainLayout.setBackgroundResource(R.drawable.bg_call_night);
		}
		toggleRingback(true);
		// calling is set only after the ringback has been started.
		calling = true;
		phoneStateListener = new AutoAnswerPhoneListener(this);
        telephonyManager = (TelephonyManager) this.getSystemService(
        		Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener,
        		PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (progressImg.getVisibility() == View.VISIBLE) {
			// Each resume creates a new one-shot Timer.
			Timer timer = new Timer();
			timer.schedule(new SliderTask(this), 500);
		}
	}

}
