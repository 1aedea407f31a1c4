/*
 * Runs on the looper of the thread that created it, handing the drawable in msg.obj to the
 * callback along with the photo id and key fixed at construction.
 */
package com.garneno.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Passes an asynchronously loaded drawable to the callback.
 */
final class DrawableHandler extends Handler {
    private int requestCode;
    private IndexedImageLoadCallback callback;
    private int photoId;
    private String photoKey;
    private ResourceImageLoader cache;

    DrawableHandler(ResourceImageLoader cache, IndexedImageLoadCallback callback,
            int requestCode, int photoId, String photoKey) {
        super();
        this.cache = cache;
        this.callback = callback;
        this.requestCode = requestCode;
        this.photoId = photoId;
        this.photoKey = photoKey;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message whose obj is not a Drawable fails this cast with a ClassCastException.
        Drawable drawable = (Drawable) msg.obj;
        callback.onImageLoaded(drawable, this.photoId, this.photoKey);
    }
}
