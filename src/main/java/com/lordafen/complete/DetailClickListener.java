/*
 * Opens the detail dialog for an item, using cached JSON when the activity has it, and otherwise
 * showing a loading dialog and requesting the details.
 */
package com.lordafen.complete;

import android.os.Bundle;
import android.view.View;

import com.lordafen.complete.download.StorageHelper;

final class DetailClickListener implements View.OnClickListener
{
	private final int itemId;
	final AppWallActivity activity;

	DetailClickListener(AppWallActivity a, int id)
	{
		activity = a;
		itemId = id;
	}

	@Override
	public final void onClick(View v)
	{
		// isClicked blocks repeated taps until a dialog listener clears it on cancel or dismiss.
		if (!activity.isClicked)
		{
			activity.isClicked = true;

			if (activity.dialogDataMap.containsKey(itemId))
			{
				Bundle args = new Bundle();
				String json = (String) activity.dialogDataMap.get(itemId);
				args.putString("json_data", json);

				activity.showDialog(activity.DIALOG_ID, args);
			}
			else
			{
				activity.showDialog(activity.DIALOG_LOADING_ID);
				String url = StorageHelper.getServerUrl() + "?fg=4003" +
						"&channelid=" + activity.channel + "&sid=" + itemId + "&imei=" + activity.imei
						+ "&versionCode=100";
				activity.loadData(url, "detail_data", true);
			}
		}
	}
}
