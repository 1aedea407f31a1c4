/*
 * Runs the dial screen: onCreate sizes the number display, restores a number staged in the static
 * pendingPhoneNumber and pendingDisplayText fields, and wires the keypad and action buttons to
 * listener objects. Each listener, and the tone-stop handler, is built with this activity.
 * playTone and hasActiveEntry are static helpers that get their state from the activity passed in
 * or from ContactCache. playTone keeps one ToneGenerator and rebuilds it only when the ring volume
 * has changed since the last tone, so maxVolume must be set in onCreate before any tone plays.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.cache.ContactCache;
import com.garneno.app.util.CallDataHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *@className HBCallApp.java
 *@desc 拨号主界面Activity
 */

public class HBCallApp extends Activity
{
	TextView phoneNumberView;
	String phoneNumber = "";
	String secondLine = "";
	Context context;
	/**
	 * Static, so a value set before this activity is created is read by onCreate of whichever
	 * instance starts next. Whenever it is non-null, pendingDisplayText must be non-null too,
	 * because onCreate calls indexOf on it.
	 */
	static String pendingPhoneNumber;//待拨打的电话号码
	static String pendingDisplayText;//显示在通话区域的文字
	ToneGenerator toneGenerator; //DTMF键盘音效
	boolean toneActive;
	/**
	 * Read once in onCreate. playTone divides by it, so a zero here makes the volume calculation
	 * throw.
	 */
	int maxVolume = 0;
	/**
	 * Last ring volume seen by playTone, starting at 0. A ring volume still at 0 on the first key
	 * press therefore counts as unchanged, and with no generator built yet no tone plays.
	 */
	int currentVolume = 0;
	CallDataHelper dataHelper;
	
	//拨号键
	private View.OnClickListener keyClickListener = new DialKeyClickListener(this);
	//动作键
	private View.OnClickListener actionClickListener = new DialActionClickListener(this);
	
	//按当前铃声音量播放按键音
	static void playTone(HBCallApp app, int tone)
	{
		try{
			AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			if(app.currentVolume != streamVolume){
				app.currentVolume = streamVolume;
				// The integer division comes first: with maxVolume 7 and ring volume 3, 100 / 7 is
				// 14 and the tone volume is 42.
				int volume = 100 / app.maxVolume * app.currentVolume;
				// Without this, full ring volume 7 would give 14 * 7 = 98 rather than 100.
				if(app.maxVolume == app.currentVolume)
					volume = 100;
				// The old generator is released before a new one replaces it, so only one is held
				// at a time.
				if(app.toneGenerator != null)
					app.toneGenerator.release();
				// The volume follows the ring stream's level, but the tone itself plays on the
				// music stream for 300 ms.
				app.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, volume);
				app.toneGenerator.startTone(tone, 300);
			}else if(app.toneGenerator != null){
				app.toneGenerator.startTone(tone, 300);
			}
		}catch(Exception e){
			// Any failure, including division by a zero maxVolume, falls back to the existing
			// generator at its old volume; with no generator the key stays silent.
			if(app.toneGenerator != null)
				app.toneGenerator.startTone(tone, 300);
		}
	}
	
	//判断当前是否有联系人在填单中
	static boolean hasActiveEntry()
	{
		// Only the first ContactInfo of each cached list is checked. An empty list or a null state
		// throws, and the catch then ends the scan with false even if a later entry would match.
		Map map = ContactCache.getContactMap();
		try{
			Set entryset = map.entrySet();
			Iterator iter = entryset.iterator();
		    while(iter.hasNext()){
		    	Map.Entry entry = (Map.Entry)iter.next();
		    	List list = (List)entry.getValue();
		    	ContactInfo contact = (ContactInfo)list.get(0);
		    	// A matching entry has state "1" and no items yet.
		    	if(contact.getState().equals("1") && contact.getItems().size() == 0){
		    		return true;
		    	}
		    }
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call);
		context = this;
		
		//获取最大音量
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE); 
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		
		phoneNumberView = (TextView)findViewById(R.id.call_phonenum);
		// On displays under 320 pixels high the number view is fixed to 50 pixels with text size
		// 20.
		if(getWindowManager().getDefaultDisplay().getHeight() < 320){
			LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 50);
			phoneNumberView.setLayoutParams(params);
			phoneNumberView.setTextSize(20.0f);
		}
		
		if(pendingPhoneNumber != null)
		{
			phoneNumberView.setText(pendingDisplayText);
			phoneNumber = pendingPhoneNumber;
			// For a display text "A\nB", secondLine becomes "B"; with no line break it keeps its
			// previous value.
			if(pendingDisplayText.indexOf("\n") != -1){
				String[] lines = pendingDisplayText.split("\n");
				if(lines.length > 1)
					secondLine = lines[1];
			}
		}
		
		// The twelve keypad buttons share one listener instance and the three action buttons share
		// another.
		findViewById(R.id.one).setOnClickListener(keyClickListener);
		findViewById(R.id.two).setOnClickListener(keyClickListener);
		findViewById(R.id.three).setOnClickListener(keyClickListener);
		findViewById(R.id.four).setOnClickListener(keyClickListener);
		findViewById(R.id.five).setOnClickListener(keyClickListener);
		findViewById(R.id.six).setOnClickListener(keyClickListener);
		findViewById(R.id.seven).setOnClickListener(keyClickListener);
		findViewById(R.id.eight).setOnClickListener(keyClickListener);
		findViewById(R.id.nine).setOnClickListener(keyClickListener);
		findViewById(R.id.zero).setOnClickListener(keyClickListener);
		findViewById(R.id.mi).setOnClickListener(keyClickListener);
		findViewById(R.id.jing).setOnClickListener(keyClickListener);
		findViewById(R.id.addresslist).setOnClickListener(actionClickListener);
		findViewById(R.id.call).setOnClickListener(actionClickListener);
		findViewById(R.id.del).setOnClickListener(actionClickListener);
		findViewById(R.id.del).setOnLongClickListener(new DeleteLongClickListener(this));

		phoneNumberView.setOnTouchListener(new PhoneNumberTouchListener(this));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//不拦截任何按键
		return false;
	}
    /**
     * Like the listeners above, it is created during construction with this activity, so it exists
     * before onCreate runs.
     */
    Handler toneStopHandler = new ToneStopHandler(this);

}
