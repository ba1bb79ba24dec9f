/*
 * Shortens a stack trace to at most limit frames by keeping its top and bottom and dropping the
 * middle.
 */
package com.weather.forecast;

/**
 * Trimmer that keeps the head and tail of the stack trace.
 */
public class HeadTailTrimmer implements StackTraceTrimmer {
    public final int limit;

    public HeadTailTrimmer(int limit) {
        super();
        this.limit = limit;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= limit) {
            return stackTrace;
        }

        // With limit 5 and 10 frames, it keeps 3 head frames (0–2) and 2 tail frames (8–9); for
        // odd limits the head gets the extra frame.
        int firstHalfLength = limit / 2;
        int secondHalfLength = limit - firstHalfLength;
        StackTraceElement[] newStackTrace = new StackTraceElement[limit];
        System.arraycopy(stackTrace, 0, newStackTrace, 0, secondHalfLength);

        System.arraycopy(stackTrace, stackTrace.length - firstHalfLength,
                newStackTrace, secondHalfLength, firstHalfLength);

        return newStackTrace;
    }
}
