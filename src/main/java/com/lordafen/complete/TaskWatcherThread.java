/*
 * Watches for a package to appear among the running tasks, polling every 500 ms while the
 * service's monitoring flag is set, and on a match schedules the exchange request.
 */
package com.lordafen.complete;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

final class TaskWatcherThread extends Thread
{	
	final AppWallService service;
	private final String packageName;
	private final String sourceId;
	
	TaskWatcherThread(AppWallService s, String pkg, String sid)
	{
		service = s;
		packageName = pkg;
		sourceId = sid;
	}

	@Override
	public final void run()
	{
		super.run();

		ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);

		// poll the running tasks until the watched package shows up or monitoring is stopped
		while (service.monitoring)
		{
			List<RunningTaskInfo> appStack = am.getRunningTasks(Integer.MAX_VALUE);
			Iterator<RunningTaskInfo> iterator = appStack.iterator();
			while (iterator.hasNext())
			{
				RunningTaskInfo rti = iterator.next();
				if (rti.baseActivity.toString().contains(packageName))
				{
					// Clearing the flag also ends the outer loop, and the exchange request is
					// posted to run one minute later on the service's handler.
					service.monitoring = false;
					service.handler.postDelayed(new DelayedSendRunnable(TaskWatcherThread.this, sourceId), 60000);
					break;
				}
			}
			
			// The sleep is skipped after a match, so the thread ends at once.
			if (service.monitoring)
			{
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
