/*
 * Receives a loaded contact photo, sets it on the row icon that the adapter tagged with the phone
 * plus "head", and caches it by phone in the adapter's avatarCache.
 */
package com.garneno.app.calllog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.garneno.app.util.IndexedImageLoadCallback;

final class AvatarLoadCallback implements IndexedImageLoadCallback
{
	private CallRecordAdapter adapter;

	AvatarLoadCallback(CallRecordAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, int index, String phone)
	{
		ListView listView = this.adapter.listView;
		
		ImageView avatarView = (ImageView) listView.findViewWithTag(""+phone+"head");
		
		// If no visible view still holds that tag, the photo is not cached either.
		if(avatarView!=null && drawable!=null)
    	{
    		avatarView.setBackgroundDrawable(drawable);

    		if(this.adapter.avatarCache.get(phone)==null)
    			this.adapter.avatarCache.put(phone, drawable);
    	}
	}
}
