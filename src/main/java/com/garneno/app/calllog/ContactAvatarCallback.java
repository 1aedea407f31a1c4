/*
 * Runs when an image for a row index has loaded. It finds the row by the index as a String tag in
 * the owner's list view, clears the row's first text, shows the image as the row background and
 * caches it.
 */
package com.garneno.app.calllog;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.util.IndexedImageLoadCallback;

/**
 * Shows a loaded photo on the row tagged with the Integer index. It clears that row's first text
 * and caches the photo by index if none is cached.
 */
final class ContactAvatarCallback implements IndexedImageLoadCallback
{
	private ContactListAdapter owner;
	
	ContactAvatarCallback(ContactListAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, int index,String param)
	{
		ListView listView = this.owner.listView;
		// findViewWithTag only searches attached views, so a row that has scrolled off or been
		// recycled gives null. The image is then neither shown nor cached.
		LinearLayout portrait = (LinearLayout) listView.findViewWithTag(String.valueOf(index));

		if(portrait!=null && drawable!=null)
		{
			((TextView) portrait.getChildAt(0)).setText("");
			portrait.setBackgroundDrawable(drawable);

			// The first drawable cached for an index stays: a later load for the same index is
			// shown but does not replace the cache entry.
			if(this.owner.photoCache.get(index)==null)
				this.owner.photoCache.put(index, drawable);
		}
	}
	
}
