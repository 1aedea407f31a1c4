/*
 * Shows the new-user prompt with two buttons, both handled by one shared click listener that
 * receives this activity. Pressing back once clears the new-user flag, opens the main screen with
 * a "contact" extra and closes this screen.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import jzt.max.AppState;

/**
 * 新用户注册或暂不注册提示界面
 * 
 *
 */
public class WelcomeNewUser extends Activity{  
	/**
	 * Set to this activity in onCreate so the key handler can start the next activity from it.
	 */
	Context context;
	Bundle extras;
	private Button nowCallButton;
    private Button laterCallButton;

	/**
	 * Created with this activity at construction, before onCreate attaches it to both buttons.
	 */
	private View.OnClickListener clickListener =new WelcomeClickListener(this);
	
	
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.welcom_newuser);
        context = this;
        nowCallButton=(Button)findViewById(R.id.now_call_but);
    	laterCallButton=(Button)findViewById(R.id.later_call_but);
    	
    	nowCallButton.setOnClickListener(clickListener);
    	laterCallButton.setOnClickListener(clickListener);
    }
    
  //设置手机返回按键的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean didit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	// Cleared before switching so the main screen no longer treats the user as new.
        	AppState.newUser=false;
        	extras= new Bundle();
        	extras.putString("key", "contact");
        	ActivityNavigator.switchActivity(context, HBMainScreen.class,extras);
        	// Finishing removes this prompt from the back stack, so back on the main screen does
        	// not return here.
        	finish();
        	didit = true;
        }
        return didit;
    }

}
