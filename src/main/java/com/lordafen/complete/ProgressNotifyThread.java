/*
 * Refreshes one download's notification title with its percentage once a second, until the
 * record's progress reaches 100.
 */
package com.lordafen.complete;

import com.lordafen.complete.storage.DownloadRecord;

final class ProgressNotifyThread extends Thread
{
	final DownloadTask downloadTask;
	private final DownloadRecord record;

	ProgressNotifyThread(DownloadTask d, DownloadRecord r)
	{
		downloadTask = d;
		record = r;
	}

	@Override
	public final void run()
	{
		super.run();
		
		// refresh the notification's progress text once a second
		while (record.progress < 100)
		{
			try
			{
				Thread.sleep(1000);
				// The update is skipped once downloadFile marks the record stopped; errors such as
				// a missing content view are swallowed and the loop tries again.
				if (!record.stopped)
				{
					downloadTask.notification.contentView.setTextViewText(android.R.id.title, "下载中: " + String.valueOf(record.progress) + "%");
					downloadTask.service.notificationManager.notify(record.notificationId, downloadTask.notification);
				}
			}
			catch (Exception ex)
			{
				
			}
		}
	}
}
