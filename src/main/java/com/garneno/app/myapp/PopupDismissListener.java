/*
 * When the drop-down menu popup closes, puts the animated arrow image back on the profile's arrow
 * button and starts its animation half a second later on a Timer thread.
 */
package com.garneno.app.myapp;

import android.graphics.drawable.AnimationDrawable;
import android.widget.PopupWindow;

import com.garneno.app.R;

import java.util.Timer;

final class PopupDismissListener implements PopupWindow.OnDismissListener
{

	final ProfileClickListener clickListener;

	PopupDismissListener(ProfileClickListener clickListener)
	{
		super();
		this.clickListener = clickListener;
	}

	@Override
	public final void onDismiss()
	{
		clickListener.profile.arrowButton
				.setImageResource(R.anim.anim_drop_down_menu_arrow);
		// The AnimationDrawable is read again because setImageResource replaced the drawable the
		// old reference held.
		clickListener.profile.arrowAnimation = (AnimationDrawable) clickListener.profile.arrowButton
				.getDrawable();
		new Timer().schedule(new DropDownArrowTimerTask(this), 500L);
	}
}
