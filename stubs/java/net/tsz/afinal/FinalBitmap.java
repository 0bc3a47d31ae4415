/*
 * Small working replacement for the afinal library (not on any registry): one shared image loader
 * (create returns it, so its settings hold for every caller). display shows the loading image,
 * fetches the URL (or reads the file a local path names) off the main thread and hands the bitmap
 * to the Displayer on the main thread, or calls its loadFailDisplay when the fetch fails. Bitmaps are kept in memory by URL; a kept one
 * is set on the view at once, without the Displayer. A view given a new URL before its last
 * fetch ends gets only the newest image.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

    private static FinalBitmap instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /** The URL each view asked for last; touched on the main thread only. */
    private final Map<View, String> requested = new WeakHashMap<>();
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();
    private Displayer displayer;
    private int loadingImage;

    private FinalBitmap() {
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap();
        }
        return instance;
    }

    public FinalBitmap configDisplayer(Displayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public FinalBitmap configLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    public void display(final View view, final String url) {
        requested.put(view, url);
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            show(view, cached);
            return;
        }
        if (loadingImage != 0) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(loadingImage);
            } else {
                view.setBackgroundResource(loadingImage);
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(url, requested.get(view))) {
                            return;
                        }
                        requested.remove(view);
                        if (bitmap == null) {
                            if (displayer != null) {
                                displayer.loadFailDisplay(view, null);
                            }
                        } else if (displayer != null) {
                            displayer.loadCompletedisplay(view, bitmap, config);
                        } else {
                            show(view, bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The bitmap at the URL (or local file path), or null when it cannot be fetched or decoded. */
    private static Bitmap fetch(String url) {
        if (url != null && url.startsWith("/")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
