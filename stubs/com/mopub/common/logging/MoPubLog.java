// Stand-in for the MoPub SDK's logger: writes the event, message and any throwable to Android's log.
package com.mopub.common.logging;

import android.util.Log;

public final class MoPubLog {
    public enum SdkLogEvent {
        ERROR_WITH_THROWABLE
    }

    private MoPubLog() {
    }

    public static void log(SdkLogEvent event, Object... args) {
        StringBuilder message = new StringBuilder(event.name());
        Throwable throwable = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                throwable = (Throwable) arg;
            } else {
                message.append(' ').append(arg);
            }
        }
        Log.e("MoPub", message.toString(), throwable);
    }
}
