/*
 * Puts a bitmap into an ImageView from one of three sources: a bitmap it is given, a shared
 * in-memory cache, or a URL downloaded on a two-thread pool, with the result posted to the main
 * thread. Each view stores the URL it is waiting for in a view tag. A finished download is applied
 * only while that tag still matches, so a reused view never shows the image of an earlier request.
 * The pool, handler and cache are static and shared by every loader; callers chain with, load and
 * into.
 */
package com.weather.forecast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.weather.forecast.campweather.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from a URL (or an already decoded bitmap) into ImageViews. Downloads run on a small
 * pool; the view is set on the main thread, and only if it still waits for that URL.
 */
public final class ImageLoader {

    /**
     * For a given bitmap or a cache hit, these run at once on the caller's thread; after a
     * download they run on the main thread. onFailed fires for an empty URL or a failed download.
     */
    public interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cache is capped at 4 MiB of bitmap bytes, counted by getByteCount. One 1000x1000
     * ARGB_8888 bitmap takes 4,000,000 of the 4,194,304 bytes, so adding it evicts the least
     * recently used entries.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String url) {
        return new Request(url, null);
    }

    public Request load(Bitmap bitmap) {
        return new Request(null, bitmap);
    }

    public Request loadBitmap(Bitmap bitmap) {
        return load(bitmap);
    }

    /**
     * The alert banner's icon: the image goes into icon; when there is none, icon is hidden and
     * the fallback view is shown in its place.
     */
    public static void loadAlertIcon(String url, final ImageView icon, final ImageView fallback) {
        // If a download ends after the icon has been given another request, it reports nothing, so
        // the visibility stays as the newer request left it.
        with(icon.getContext()).load(url).into(icon, new Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                icon.setVisibility(View.VISIBLE);
                fallback.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                icon.setVisibility(View.GONE);
                fallback.setVisibility(View.VISIBLE);
            }
        });
    }

    public static final class Request {
        private final String url;
        private final Bitmap bitmap;

        Request(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        public void into(ImageView view) {
            into(view, null);
        }

        public void into(ImageView view, final Callback callback) {
            if (bitmap != null) {
                // Clearing the tag makes any download still pending for this view drop its result
                // instead of replacing the bitmap set here.
                view.setTag(R.id.image_loader_url, null);
                view.setImageBitmap(bitmap);
                if (callback != null) callback.onLoaded(bitmap);
                return;
            }
            // A newer request for the view, with or without a URL, drops any older download's result.
            view.setTag(R.id.image_loader_url, url);
            // A null or empty URL fails at once and leaves the view's current image in place.
            if (TextUtils.isEmpty(url)) {
                if (callback != null) callback.onFailed();
                return;
            }
            // A cache hit is applied synchronously, with no thread hop.
            Bitmap cached = CACHE.get(url);
            if (cached != null) {
                view.setImageBitmap(cached);
                if (callback != null) callback.onLoaded(cached);
                return;
            }
            // The weak reference lets a view that is gone be collected while the download runs;
            // its result is then dropped.
            final WeakReference<ImageView> ref = new WeakReference<>(view);
            POOL.execute(() -> {
                final Bitmap result = download(url);
                if (result != null) {
                    // The bitmap is cached before the post, so a later request for the same URL
                    // hits the cache even if this view has moved on.
                    CACHE.put(url, result);
                }
                MAIN.post(() -> {
                    ImageView target = ref.get();
                    if (target == null || !url.equals(target.getTag(R.id.image_loader_url))) {
                        return;
                    }
                    if (result != null) {
                        target.setImageBitmap(result);
                        if (callback != null) callback.onLoaded(result);
                    } else if (callback != null) {
                        callback.onFailed();
                    }
                });
            });
        }
    }

    /**
     * Blocks on the network, so it must run off the main thread. It returns null on a non-2xx
     * status, on any I/O or runtime failure, or on data BitmapFactory cannot decode.
     */
    static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Integer division groups statuses by their hundreds digit: 204 / 100 = 2 passes,
            // while 304 / 100 = 3 returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // Runs on every path, including the early return, so the connection is always
            // released.
            if (connection != null) connection.disconnect();
        }
    }
}
