package com.lordafen.complete;

import com.lordafen.complete.storage.DownloadRecord;

final class ProgressNotifyThread extends Thread
{
	final DownloadTask downloadTask;
	private final DownloadRecord info;

	ProgressNotifyThread(DownloadTask d, DownloadRecord i)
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
