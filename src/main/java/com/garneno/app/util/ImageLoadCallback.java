/*
 * Receives a downloaded image together with the URL it was requested for, so one callback can
 * serve several pending downloads.
 */
package com.garneno.app.util;

import android.graphics.drawable.Drawable;

/**
 * Called on the UI thread when UrlImageLoader has fetched the image of url.
 */
public interface ImageLoadCallback {
    public abstract void onImageLoaded(Drawable drawable, String url);
}
