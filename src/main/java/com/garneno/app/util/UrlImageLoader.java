/*
 * Returns a cached drawable at once when its soft reference still holds one. Otherwise it starts a
 * UrlLoadThread, which fills cache and posts the drawable to cb through a UrlDrawableHandler.
 */
package com.garneno.app.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads images from URLs off the UI thread, cached by URL.
 */
public final class UrlImageLoader {
    HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    public UrlImageLoader() {
        super();
    }

    /**
     * Returns the cached image, or null after starting a download whose result goes to cb on the
     * UI thread.
     */
    public Drawable loadDrawable(String url, ImageLoadCallback cb) {
        SoftReference<Drawable> ref = cache.get(url);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        // The handler is created here, so loadDrawable must be called on a thread that has a
        // Looper, such as the UI thread.
        new UrlLoadThread(this, url, new UrlDrawableHandler(cb, url)).start();
        return null;
    }
}
