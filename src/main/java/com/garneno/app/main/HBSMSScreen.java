/*
 * An activity group that embeds HBComMessageApp under the local id "msg" in containerBody, above
 * the shared bottom bar. The bar is given an empty key, so "more" is highlighted. A back press
 * that is not a repeat opens HBMainScreen and finishes this screen.
 */
package com.garneno.app.main;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.sms.HBComMessageApp;

public class HBSMSScreen extends ActivityGroup {
	private FrameLayout container;
	private HBMainBottom bottomBar;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_module_layout);

		context = this;
		container = (FrameLayout) findViewById(R.id.containerBody);
		bottomBar = (HBMainBottom) findViewById(R.id.bottom_btn_layout);
		bottomBar.init(context, container, "");

		// Clearing first leaves the embedded message activity's decor view as the frame's only
		// child.
		container.removeAllViews();
		container.addView(getLocalActivityManager()
				.startActivity("msg",
						new Intent(this, HBComMessageApp.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		container.requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal;

		// The repeat check makes a held back key navigate once. All other keys are reported as
		// unhandled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			ActivityNavigator.switchActivity(context, HBMainScreen.class, null);
			this.finish();
			retVal = true;
		} else {
			retVal = false;
		}

		return retVal;
	}
}
