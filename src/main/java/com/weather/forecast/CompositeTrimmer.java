package com.weather.forecast;

/**
 * Tries each {@link StackTraceTrimmer} in turn on the original stack trace until one of them
 * returns at most {@code limit} elements. {@link HeadTailTrimmer} is applied as a fall back.
 */
public class CompositeTrimmer implements StackTraceTrimmer {
    public final int limit;
    public final HeadTailTrimmer headTailTrimmer;
    public final StackTraceTrimmer[] trimmers;

    public CompositeTrimmer(int limit, StackTraceTrimmer... trimmers) {
        super();
        this.limit = limit;
        this.trimmers = trimmers;
        this.headTailTrimmer = new HeadTailTrimmer(limit);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Stacks already within the limit are returned unchanged.
        if (stackTrace.length <= limit) {
            return stackTrace;
        }
        StackTraceElement[] ret = stackTrace;
        for (StackTraceTrimmer trimmer : trimmers) {
            // Stops at the first trimmer whose result fits.
            if (ret.length <= limit) {
                break;
            }
            // Each trimmer gets the original stack, not the previous result, so their effects
            // never combine.
            ret = trimmer.trim(stackTrace);
        }
        // The fallback trims the last trimmer's output, so the result never exceeds the limit.
        if (ret.length > limit) {
            ret = headTailTrimmer.trim(ret);
        }
        return ret;
    }

}
