package com.lordafen.complete;

import com.lordafen.complete.storage.CacheRecord;

final class ProgressNotifyThread extends Thread
{
	final DownloadTask downloadTask;
	private final CacheRecord info;

	ProgressNotifyThread(DownloadTask d, CacheRecord i)
	{
		downloadTask = d;
		info = i;
	}

	@Override
	public final void run()
	{
		super.run();
		
		// refresh the notification's progress text once a second
		while (info.progress < 100)
		{
			try
			{
				Thread.sleep(1000);
				if (!info.stopped)
				{
					downloadTask.notification.contentView.setTextViewText(android.R.id.title, "下载中: " + String.valueOf(info.progress) + "%");
					downloadTask.service.notificationManager.notify(info.notificationId, downloadTask.notification);
				}
			}
			catch (Exception ex)
			{
				
			}
		}
	}
}
