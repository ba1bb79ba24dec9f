/*
 * Loads .svga assets, usually through the loader that Companion.getShared builds on the app
 * context. Each load reads and decodes its asset on one background thread, so loads run one at a
 * time in call order, then posts the outcome to the main thread: onLoaded with the item, or
 * onFailed when reading or decoding threw an IOException.
 */
package com.weather.forecast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads .svga animations from the app's assets. Decoding runs off the main thread; the callback
 * always comes on the main thread.
 */
public class SvgaLoader {

    public interface LoadCallback {
        void onLoaded(SvgaVideoItem videoItem);

        void onFailed();
    }

    public static final Companion Companion = new Companion();

    public static class Companion {
        private SvgaLoader shared;

        /**
         * Synchronized so that concurrent first calls still create only one shared loader.
         */
        public synchronized SvgaLoader getShared() {
            if (shared == null) {
                shared = new SvgaLoader(NewWeatherApp.getAppContext());
            }
            return shared;
        }
    }

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SvgaLoader(Context context) {
        // Keeps the application context when there is one, so a loader holds no activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Decodes the asset at path (e.g. "loading/loading.svga"); a missing or unreadable file fails. */
    public void load(final String path, final LoadCallback callback) {
        executor.execute(() -> {
            SvgaVideoItem item = null;
            try (InputStream in = context.getAssets().open(path)) {
                item = SvgaVideoItem.decode(path, SvgaVideoItem.readAll(in));
            } catch (IOException e) {
                android.util.Log.w("SvgaLoader", "cannot load " + path, e);
            }
            final SvgaVideoItem result = item;
            mainHandler.post(() -> {
                // A null callback still pays for the decode; its result is simply dropped here.
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onLoaded(result);
                } else {
                    callback.onFailed();
                }
            });
        });
    }
}
