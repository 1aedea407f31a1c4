/*
 * Closes TipsHelpActivity when its title-bar back area is tapped, and ignores clicks on any other
 * view.
 */
package com.garneno.app.myapp;

import android.view.View;

import com.garneno.app.R;

final class TipsHelpClickListener implements View.OnClickListener
{

	private TipsHelpActivity activity;

	TipsHelpClickListener(TipsHelpActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_bar_left_layout:
			{
				activity.finish();
				break;
			}
		}
	}
}
