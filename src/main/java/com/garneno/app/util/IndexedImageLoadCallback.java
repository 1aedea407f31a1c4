/*
 * Receives a loaded contact photo with its photo id and the key given to loadResourceDrawable, so
 * the caller can match it to the right row.
 */
package com.garneno.app.util;

import android.graphics.drawable.Drawable;

/**
 * Called by DrawableHandler when ResourceImageLoader has loaded a contact photo.
 */
public interface IndexedImageLoadCallback {
    public abstract void onImageLoaded(Drawable drawable, int photoId, String key);
}
