/*
 * Starts a download from inside the detail dialog and then dismisses that dialog.
 */
package com.lordafen.complete;

import android.view.View;

final class DownloadDialogClickListener implements View.OnClickListener
{
	private final String packageName;
	private final String sourceId;
	private final String title;
	private final String iconPath;
	private final String url;
	
	final AppWallActivity activity;
	
	/**
	 * The arguments map t to source id, s to title, u to package name, p to icon path and d to
	 * URL.
	 */
	DownloadDialogClickListener(AppWallActivity a, String t, String s, String u, String p, String d)
	{
		activity = a;
		packageName = u;
		sourceId = t;
		title = s;
		iconPath = p;
		url = d;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.downloadSoft(sourceId, title, packageName, iconPath, url);
		activity.dismissDialog(activity.DIALOG_ID);
	}
}
