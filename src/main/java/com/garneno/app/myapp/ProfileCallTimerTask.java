package com.garneno.app.myapp;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and posts the arrowAnimation start to the UI thread.
 */
final class ProfileCallTimerTask extends TimerTask
{
	private Profile profile;

	ProfileCallTimerTask(Profile profile)
	{
		super();
		this.profile = profile;
	}

	@Override
	public final void run()
	{
		// The animation is started on the UI thread, which owns the arrow view.
		profile.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				profile.arrowAnimation.start();
			}
		});
	}
}
