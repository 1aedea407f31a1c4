/*
 * Receives loaded avatars and places each one on the list ImageView tagged with the phone plus
 * "head", which getView sets. The view is null once that row has been recycled for another number.
 * The first drawable for a phone is cached, and later ones never overwrite it.
 */
package com.garneno.app.main;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garneno.app.util.IndexedImageLoadCallback;

final class HeadImageCallback implements IndexedImageLoadCallback {
	
	private CallRecordAdapter adapter;
	
	/**
	 * 头像添加回调
	 * 
	 * @param adapter
	 */
	HeadImageCallback(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable picture, int imageIndex,
			String phone) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(phone + "head");
		if (imageView != null && picture != null) {
			imageView.setBackgroundDrawable(picture);
			
			if(adapter.recordScreen.avatarCache.get(phone) == null) {
				adapter.recordScreen.avatarCache.put(phone, picture);
			}
		}
	}
}
