/*
 * Serves contact photos from a map of soft references keyed by the photo id as a string, so the
 * collector may clear entries and they are then loaded again. On a miss it starts a
 * PhotoLoadThread and returns null at once.
 */
package com.garneno.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads contact photos off the UI thread, cached by photo id.
 */
public final class ResourceImageLoader {
    Context context;

    HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    public ResourceImageLoader(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns the cached photo, or null after starting a load whose result goes to cb.
     */
    public Drawable loadResourceDrawable(int position, int photoId, String key, IndexedImageLoadCallback cb) {
        SoftReference<Drawable> ref = cache.get(String.valueOf(photoId));
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        // Each miss starts its own thread, so two requests for the same uncached id start two
        // loads.
        new PhotoLoadThread(this, photoId, new DrawableHandler(this, cb, position, photoId, key)).start();
        return null;
    }
}
