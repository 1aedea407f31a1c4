package com.garneno.app.myapp;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and reads arrowAnimation at run time.
 */
final class ProfileCallTimerTask extends TimerTask
{
	private Profile profile;

	ProfileCallTimerTask(Profile profile1)
	{
		super();
		profile = profile1;
	}

	@Override
	public final void run()
	{
		profile.arrowAnimation.start();
	}
}
