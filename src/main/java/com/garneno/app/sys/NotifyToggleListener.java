/*
 * Click handler that flips the isNotify preference, which counts as true when unset, and swaps the
 * switch image to match the new value.
 */
package com.garneno.app.sys;

import android.view.View;

import com.garneno.app.R;

final class NotifyToggleListener implements View.OnClickListener
{
	private HBEveryDaySignActivity	activity;

	NotifyToggleListener(HBEveryDaySignActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		// commit writes synchronously, so the read just below sees the flipped value.
		this.activity.prefs.edit().putBoolean("isNotify", !this.activity.prefs.getBoolean("isNotify", true)).commit();
		if (this.activity.prefs.getBoolean("isNotify", true))
		{
			this.activity.notifySwitch.setImageResource(R.drawable.notify_open);
		}
		else
		{
			this.activity.notifySwitch.setImageResource(R.drawable.notify_close);
		}
	}
}
