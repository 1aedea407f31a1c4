/*
 * Opens the app wall screen through AppWallSDK.launchActivity when the view is tapped.
 */
package com.lordafen.complete;

import android.view.View;

final class LaunchClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View v)
	{
		AppWallSDK.launchActivity();
	}
}
