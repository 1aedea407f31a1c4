package com.lordafen.complete;

import android.view.View;

final class DownloadDialogClickListener implements View.OnClickListener
{
	private final String packageName;
	private final String title;
	private final String subtitle;
	private final String url;
	private final String detailImage;
	
	final AppWallActivity activity;
	
	DownloadDialogClickListener(AppWallActivity a, String t, String s, String u, String p, String d)
	{
		activity = a;
		packageName = u;
		title = t;
		subtitle = s;
		url = p;
		detailImage = d;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.downloadSoft(title, subtitle, packageName, url, detailImage);
		activity.dismissDialog(activity.DIALOG_ID);
	}
}
