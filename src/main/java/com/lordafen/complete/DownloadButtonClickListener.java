package com.lordafen.complete;

import android.view.View;

final class DownloadButtonClickListener implements View.OnClickListener
{
	private final int itemId;
	private final String packageName;
	private final String title;
	private final String subtitle;
	private final String url;
	final AppWallActivity activity;
	
	DownloadButtonClickListener(AppWallActivity a, int id, String t, String s, String p, String u)
	{
		activity = a;
		itemId = id;
		packageName = p;
		title = t;
		subtitle = s;
		url = u;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.downloadSoft(String.valueOf(itemId), title, subtitle, packageName, url);
	}
}
