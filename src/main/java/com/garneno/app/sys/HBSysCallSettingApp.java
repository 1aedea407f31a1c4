/*
 * Shows the call settings screen, where the user picks one of three VoIP modes, stored in
 * voipState as "0", "1" or "2". onCreate reads the saved mode from SystemConfig and checks the
 * matching radio button. The radio listener keeps voipState in step with later choices. The right
 * button saves the result through SystemConfig.setVoipSetting and closes the screen. The left
 * button and the back key close it without saving.
 */
package com.garneno.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jzt.max.data.SystemConfig;
import com.garneno.app.R;

/**
 * 
 * 系统设置,通话设置界面类
 * 
 */
public class HBSysCallSettingApp extends Activity {
	
	private RadioGroup voipRadioGroup;
	private RadioButton useVoipRadio;
	private RadioButton notUseVoipRadio;
	private RadioButton selVoipRadio;

	private Button rightButton;
	private Button leftButton;
	
	/**
	 * Overwritten in onCreate by the saved value. If that value is not "0", "1" or "2", no button
	 * is checked and the value is saved unchanged unless the user picks a mode.
	 */
	String voipState="0";//使用voip的状态
	
	private RadioGroup.OnCheckedChangeListener radioListener = new VoipRadioListener();
	private View.OnClickListener clickListener = new ButtonClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sys_call_setting);
        
        voipRadioGroup = (RadioGroup) findViewById(R.id.voip_radio);
        // The listener is attached before the saved mode is checked below, so that setChecked call
        // also runs onCheckedChanged, which writes the same code back to voipState.
        voipRadioGroup.setOnCheckedChangeListener(radioListener);
        
        rightButton = (Button) findViewById(R.id.right_but);
        leftButton = (Button) findViewById(R.id.left_but);
        TextView titleText=(TextView)findViewById(R.id.center_text);
        titleText.setText("通话设置");
        rightButton.setText("设置");
        leftButton.setText("取消");
        
        useVoipRadio=(RadioButton)findViewById(R.id.use_voip);
        notUseVoipRadio=(RadioButton)findViewById(R.id.not_use_voip);
        selVoipRadio=(RadioButton)findViewById(R.id.sel_voip);
        
        voipState=SystemConfig.getVoipState();
        if(voipState.equals("0")){//使用VOIP
           useVoipRadio.setChecked(true);
        }else if(voipState.equals("1")){//不使用VOIP
           notUseVoipRadio.setChecked(true);
        }else if(voipState.equals("2")){//每次询问
           selVoipRadio.setChecked(true);
        }
        
        /* set按钮监听器  */
        rightButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event closes the screen; repeats from a held key, and every other
		// key, return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.finish();
			return true;
		} else {
			return false;
		}
	}
	
	
	
	/**
	 * 
	 *  单选组监听类
	 *
	 */
	class VoipRadioListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ids other than the three radio buttons leave voipState unchanged.
			switch(checkedId){
		     case R.id.use_voip:
			     voipState="0";
			     break;
		     case R.id.not_use_voip:
			     voipState="1";
			     break;
		     case R.id.sel_voip:
			     voipState="2";
			     break;
            }
		}	
	}
	
	
	/**
	 * 
	 *  具体按钮的响应的监听类
	 *
	 */
	class ButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
		     case R.id.right_but:
		    	 String voipPhone = "voip";
					String[] userInfo = SystemConfig.getUserInfoFields();
					String voipString = "";
					// The prefix is built only when field 15 of the user info contains "voip" in
					// any letter case. For example, with field 15 "VoipHost", field 0 "u1", field
					// 5 "t9" and mode "2", the saved value is
					// "VoipHost&userid=u1&token=t9&isvoip=2"; otherwise just "2" is saved.
					if (!(userInfo[15] == null)
							&& userInfo[15].toUpperCase(java.util.Locale.ENGLISH)
									.indexOf(voipPhone.toUpperCase(java.util.Locale.ENGLISH)) != -1) {
						voipString = userInfo[15] + "&userid="
								+ userInfo[0] + "&token=" + userInfo[5] + "&isvoip=";
					}
		    	 SystemConfig.setVoipSetting(voipString+voipState);
			     finish();
			     break;
		     case R.id.left_but:
			     finish();
			     break;
            }
		}	
	}
}
