/*
 * Loads a contact photo off the main thread, caches it by photo id, and posts it to a Handler.
 */
package com.garneno.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.garneno.app.tools.ContactManager;

import java.lang.ref.SoftReference;

final class PhotoLoadThread extends Thread {
    private int photoId;
    private ResourceImageLoader cache;
    private Handler handler;

    PhotoLoadThread(ResourceImageLoader cache, int photoId, Handler handler) {
        super();
        this.cache = cache;
        this.photoId = photoId;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable = ContactManager.loadContactPhoto(cache.context
                .getContentResolver(), this.photoId);
        // A null result means no photo, an id of -1 or a load error; nothing is cached or sent, so
        // the handler never hears back.
        if (drawable != null) {
            // The SoftReference lets memory pressure clear the image, so cache readers must handle
            // an empty reference.
            cache.cache.put(String.valueOf(photoId),
                    new SoftReference<Drawable>(drawable));
            Message msg = handler.obtainMessage(0, drawable);
            handler.sendMessage(msg);
        }
    }
}
