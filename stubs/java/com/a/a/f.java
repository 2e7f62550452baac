// Stand-in for the obfuscated image-loader library class the app calls com.a.a.f
// (the image loader); hands on to java.net.URL, BitmapFactory and a main-thread Handler.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class f {
    private static f instance;

    private final Executor executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Latest url asked for per view (main thread only), so a recycled view keeps only its last image. */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    /** The shared loader. */
    public static synchronized f a(Context context) {
        if (instance == null) instance = new f();
        return instance;
    }

    /** Loads the image at url into view; shows options' fallback (if any) while loading and on failure. */
    public void a(final String url, final ImageView view, final d options) {
        final int fallback = options != null ? options.getFallbackResId() : 0;
        pending.put(view, url);
        if (fallback != 0) view.setImageResource(fallback);
        if (url == null || url.length() == 0) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(pending.get(view))) return;
                        pending.remove(view);
                        if (bitmap != null) view.setImageBitmap(bitmap);
                        else if (fallback != 0) view.setImageResource(fallback);
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
