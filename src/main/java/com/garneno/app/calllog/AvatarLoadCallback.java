package com.garneno.app.calllog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.garneno.app.util.IndexedImageLoadCallback;

/**
 * Sets a loaded avatar on the icon tagged phone + "head" and caches it by phone if none is cached
 * yet.
 */
final class AvatarLoadCallback implements IndexedImageLoadCallback
{
	private CallRecordAdapter adapter;

	AvatarLoadCallback(CallRecordAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, int index, String param)
	{
		ListView lv = this.adapter.listView;
		
		// Returns null once no shown row carries the tag; the image is then neither shown nor
		// cached.
		ImageView iv = (ImageView) lv.findViewWithTag(""+param+"head");
		
		if(iv!=null && drawable!=null)
    	{
    		iv.setBackgroundDrawable(drawable);

    		if(this.adapter.avatarCache.get(param)==null)
    			this.adapter.avatarCache.put(param, drawable);
    	}
	}
}
