/*
 * Worker thread that marks the downloader as started, then runs the whole blocking downloadFile
 * call against the apkFile path that startDownload prepared.
 */
package com.garneno.app.sys;

final class DownloadThread extends Thread
{
	private ApkDownloader downloader;
	private String url;

	DownloadThread(ApkDownloader d, String u)
	{
		this.downloader = d;
		this.url = u;
	}

	@Override
	public final void run()
	{
		this.downloader.downloadStarted = true;
		this.downloader.downloadFile(this.url, this.downloader.apkFile.getAbsolutePath());
	}
}
