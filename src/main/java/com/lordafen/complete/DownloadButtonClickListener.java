package com.lordafen.complete;

import android.view.View;

final class DownloadButtonClickListener implements View.OnClickListener
{
	private final int itemId;
	private final String iconPath;
	private final String title;
	private final String packageName;
	private final String url;
	final AppWallActivity activity;
	
	DownloadButtonClickListener(AppWallActivity a, int id, String t, String s, String p, String u)
	{
		activity = a;
		itemId = id;
		iconPath = p;
		title = t;
		packageName = s;
		url = u;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.downloadSoft(String.valueOf(itemId), title, packageName, iconPath, url);
	}
}
