/*
 * Builds and sends the exchange request for a watched app once it has been seen running, signing
 * it with an MD5 over account, source id, channel id, app id and app key.
 */
package com.lordafen.complete;

import com.lordafen.complete.download.StorageHelper;

final class DelayedSendRunnable implements Runnable
{
	final TaskWatcherThread taskRunner;
	private final String sourceId;
	
	DelayedSendRunnable(TaskWatcherThread tr, String sid)
	{
		taskRunner = tr;
		sourceId = sid;
	}
	
	@Override
	public final void run()
	{
		AppWallService service = taskRunner.service;
		String account = service.preferences.getString("acc", "");
		String appId = service.preferences.getString("sid", "");
		String appKey = service.preferences.getString("aky", "");
		
		
		// The app key goes into the signature but not into the URL.
		String sign = StorageHelper.md5(account + sourceId + service.channelId + appId + appKey);
		String url = StorageHelper.getServerUrl() + "?fg=4006" + "&account=" + account + "&sid=" + sourceId + "&channelid=" + service.channelId + "&appid=" + appId + "&sign=" + sign
				+ "&versionCode=100";
		
		service.requestData(url, "data", "exchang_data", "post");
	}
}
