/*
 * Downloads one URL on its own thread and decodes it into a Drawable. It stores a soft reference
 * in the loader's cache under the map's lock, then sends the drawable to the handler as message
 * what 0.
 */
package com.garneno.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

final class UrlLoadThread extends Thread {
    private UrlImageLoader loader;
    private String url;
    private Handler handler;

    UrlLoadThread(UrlImageLoader loader, String url, Handler handler) {
        super();
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A failed download sends nothing.
        try {
            InputStream in = new URL(url).openStream();
            Drawable drawable = Drawable.createFromStream(in, "src");
            in.close();
            // createFromStream returns null for data it cannot decode; in that case the cache is
            // untouched and the callback is never called.
            if (drawable != null) {
                synchronized (loader.cache) {
                    loader.cache.put(url, new SoftReference<Drawable>(drawable));
                }
                handler.sendMessage(handler.obtainMessage(0, drawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
