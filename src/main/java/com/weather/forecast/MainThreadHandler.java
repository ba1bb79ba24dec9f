/*
 * Gives static access to one Handler that posts work to the main thread, and checks whether the
 * caller is already on that thread.
 */
package com.weather.forecast;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void init() {
        // Rebinds the handler to the calling thread's Looper, so later posts run on whichever
        // thread called this method.
        handler = new Handler();
    }


    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(final Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void cancelAll() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
}
