/*
 * Invite-friends screen. It sets an RGBA_8888 window format, removes the title bar, loads the
 * layout and title, and routes both the back and invite buttons to one InviteFriendClickListener
 * built with this activity.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garneno.app.R;

public class InviteFriendApp extends Activity {
    private View.OnClickListener clickListener = new InviteFriendClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     this.getWindow().setFormat(PixelFormat.RGBA_8888);
	     // requestWindowFeature must run before setContentView, or Android throws.
	     this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     this.setContentView(R.layout.invitefriends_layout);
	     TextView titleView = (TextView)findViewById(R.id.tv_title);
	     titleView.setText("邀请好友");
	     findViewById(R.id.btn_left).setOnClickListener(this.clickListener);
	     findViewById(R.id.btn_invite).setOnClickListener(this.clickListener);
	}
}
