package com.weather.forecast;

import java.util.Arrays;

/** Null-safe comparison and stack-trace trimming used by the config and cast helpers. */
public class ConfigComparator {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isSame(String first, String second) {
        return areEqual(first, second);
    }

    /** Drops the frames up to and including the last one of className, so the trace starts at the caller. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) last = i;
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
