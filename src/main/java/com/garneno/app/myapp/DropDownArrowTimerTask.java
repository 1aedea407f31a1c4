package com.garneno.app.myapp;

import java.util.TimerTask;

/**
 * Reads arrowAnimation when run, so it starts the drawable set by onDismiss.
 */
final class DropDownArrowTimerTask extends TimerTask
{

	private PopupDismissListener dismissListener;

	DropDownArrowTimerTask(PopupDismissListener listener)
	{
		super();
		this.dismissListener = listener;
	}

	@Override
	public final void run()
	{
		// The animation is started on the UI thread, which owns the arrow view.
		dismissListener.clickListener.profile.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				dismissListener.clickListener.profile.arrowAnimation.start();
			}
		});
	}
}
