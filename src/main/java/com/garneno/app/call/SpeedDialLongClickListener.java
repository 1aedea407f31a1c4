/*
 * Long-press handler for digit keys 1 to 9. Key 1 opens SpringTransportApp, but only after the
 * login check passes. Keys 2 to 9 quick-dial the slot one below the digit.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.myapp.SpringTransportApp;
import com.garneno.app.tools.ActivityNavigator;

import jzt.max.MaxApplication;

final class SpeedDialLongClickListener implements View.OnLongClickListener
{
    private MaxVoipDialPanel panel;

    SpeedDialLongClickListener(MaxVoipDialPanel dialpanel)
    {
        panel = dialpanel;
    }

    public final boolean onLongClick(View view)
    {
        switch(view.getId())
        {
        case R.id.one_layout:
        	// When requireLogin returns false, the switch breaks and no screen opens.
        	if(!((MaxApplication)panel.getApplication()).requireLogin(panel.context)){
        		break;	
        	}
            ActivityNavigator.switchActivity(panel.context, SpringTransportApp.class, null);
            break;

        case R.id.two_layout:
            // The slot is the digit minus one: key 2 gives slot 1, and key 9 gives slot 8.
            MaxVoipDialPanel.quickDial(panel, 1);
            break;

        case R.id.three_layout:
            MaxVoipDialPanel.quickDial(panel, 2);
            break;

        case R.id.four_layout:
            MaxVoipDialPanel.quickDial(panel, 3);
            break;

        case R.id.five_layout:
            MaxVoipDialPanel.quickDial(panel, 4);
            break;

        case R.id.six_layout:
            MaxVoipDialPanel.quickDial(panel, 5);
            break;

        case R.id.seven_layout:
            MaxVoipDialPanel.quickDial(panel, 6);
            break;

        case R.id.eight_layout:
            MaxVoipDialPanel.quickDial(panel, 7);
            break;

        case R.id.nine_layout:
            MaxVoipDialPanel.quickDial(panel, 8);
            break;
        }
        // Returns true for every view, including ids not listed here, so every long press is
        // consumed.
        return true;
    }
}
