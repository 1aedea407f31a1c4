/*
 * Click listener for the dial pad keys and the charge button of MaxVoipDialPanel. A shared length
 * check runs first and sets panel.lengthWarned. Then the view id chooses which character to
 * append, or for the charge button which screen to open.
 */
package com.garneno.app.call;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.account.UserLoginApp;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.dialog.Toaster;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;

/**
 * Handles taps on the dial pad keys and the charge button. Each digit, * or # tap appends exactly
 * one character to the panel's number field.
 */
final class DialPadKeyClickListener implements View.OnClickListener
{
    private MaxVoipDialPanel panel;

    DialPadKeyClickListener(MaxVoipDialPanel dialpanel)
    {
        panel = dialpanel;
    }

    /**
     * A single handler covers all keys. The view id picks the action, so new keys need a case
     * here.
     */
    public final void onClick(View view)
    {
    	// Blocks a tap once the field holds 20 characters. At 19 characters, 1+19=20 is allowed
    	// and the field grows to 20. At 20 characters, 1+20=21 is rejected. The check comes before
    	// the switch, so the charge button is also ignored while the field is full.
    	if((1+panel.phoneNumberText.length())>20){ //拨号长度限制
			// Only the first rejected tap shows the toast. The flag stays set until a tap arrives
			// with the field below the limit.
			if(!panel.lengthWarned){
				new Toaster(panel.context, "输入的号码过长");
			}
			panel.lengthWarned = true;
			return;
		}else{
			panel.lengthWarned = false;
		}
        switch(view.getId())
        {
        case R.id.one_layout: //1
             // append adds at the end of the field, whatever the cursor position.
             panel.phoneNumberText.append("1");
             break;

         case R.id.two_layout: //2
             panel.phoneNumberText.append("2");
             break;

         case R.id.three_layout: //3
             panel.phoneNumberText.append("3");
             break;

         case R.id.four_layout: //4
             panel.phoneNumberText.append("4");
             break;

         case R.id.five_layout: //5
             panel.phoneNumberText.append("5");
             break;

         case R.id.six_layout: //6
             panel.phoneNumberText.append("6");
             break;

         case R.id.seven_layout: //7
             panel.phoneNumberText.append("7");
             break;

         case R.id.eight_layout: //8
             panel.phoneNumberText.append("8");
             break;

         case R.id.nine_layout: //9
             panel.phoneNumberText.append("9");
             break;

         case R.id.mi_layout: //*
             panel.phoneNumberText.append("*");
             break;

         case R.id.zero_layout: //0
             panel.phoneNumberText.append("0");
             break;

         case R.id.jing_layout: //#
             panel.phoneNumberText.append("#");
             // Any id without a case here passes the length check and then does nothing.
             break;
         // There are three outcomes. A user with no stored user id goes to registration, a user
         // with an id who is not logged in goes to login, and a logged-in user goes to the charge
         // list.
         case R.id.charge_btn: //充值软按键
        	 if(!MaxApplication.getInstance().isLoggedIn()){
        		 // A null account and an empty account are both treated as no account.
        		 if(SystemConfig.getAccount() == null || "".equals(SystemConfig.getAccount())){
        			 ActivityNavigator.switchActivity(panel.context, UserRegisterApp.class, null);//未绑定号码，跳转到验证绑定向导
        		 }else{
        			 ActivityNavigator.switchActivity(panel.context, UserLoginApp.class, null);//未登录，跳转到登录
        		 }
        	 }else{
        		 Bundle bundle = new Bundle();
        		 // HBFillListApp reads CHARGE_SELF from the extras. With true it shows the
        		 // self-charge title instead of the one for charging someone else.
        		 bundle.putBoolean("CHARGE_SELF", true);
        		 ActivityNavigator.switchActivity(panel.context, HBFillListApp.class, bundle);//跳转到充值界面
        	 }
        	 break;
         }
    }

}
