/*
 * Each instance is bound to one callback and URL. The no-argument Handler constructor ties it to
 * the creating thread's Looper, and handleMessage passes msg.obj, which UrlLoadThread sets to the
 * drawable, to the callback along with that URL.
 */
package com.garneno.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Passes a downloaded drawable to the callback on the thread that created this handler.
 */
final class UrlDrawableHandler extends Handler {
    private ImageLoadCallback callback;
    private String url;

    UrlDrawableHandler(ImageLoadCallback callback, String url) {
        super();
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onImageLoaded((Drawable) msg.obj, url);
    }
}
