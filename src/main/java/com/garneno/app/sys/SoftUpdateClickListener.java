/*
 * Click handler for the update screen: the back area finishes it, and the right-hand button passes
 * the app's downloadUrl to its updater's startDownload.
 */
package com.garneno.app.sys;

import android.view.View;

import com.garneno.app.R;

final class SoftUpdateClickListener implements View.OnClickListener
{
	private HBSysSoftUpdateApp app;

	SoftUpdateClickListener(HBSysSoftUpdateApp a)
	{
		this.app = a;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_bar_left_layout:
			this.app.finish();
			break;
		case R.id.btn_right_txt:
			this.app.updater.startDownload(this.app.downloadUrl);
			break;
		default:
			break;
		}
	}
}
