/*
 * Finishes an async icon load for one grid item. The tag names both the ImageView to look up
 * inside the activity's firstLayout and the file the image is saved to, and the drawable is also
 * cached on the GridItem.
 */
package com.garneno.app.fill;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garneno.app.util.ImageLoadCallback;
import jzt.max.data.ImageUtil;
import jzt.max.net.model.GridItem;

/**
 * 图片加载回调
 */
final class DrawableLoadHandler implements ImageLoadCallback {
	private HBFillListApp activity;
	private GridItem gridItem;

	DrawableLoadHandler(HBFillListApp activity, GridItem gridItem) {
		this.activity = activity;
		this.gridItem = gridItem;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String tag) {
		ImageView iconImg = (ImageView) activity.firstLayout.findViewWithTag(tag);
		// If the row is no longer in the layout or the load failed, display, caching and saving
		// are all skipped.
		if (iconImg != null && drawable != null) {
			iconImg.setBackgroundDrawable(drawable);
			gridItem.setIcon(drawable);
			// 保存图片
			ImageUtil.saveImage(drawable, ImageUtil.getFileName(tag));
		}
	}

}
