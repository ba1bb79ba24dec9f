package com.weather.forecast;

import java.util.HashMap;
import java.util.Map;

/**
 * Collapses repeated runs of frames, as in deep recursion, to at most maxRepeats copies of each
 * run.
 */
public class StackTraceDeduplicator implements StackTraceTrimmer {

    public final int maxRepeats;

    public StackTraceDeduplicator(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    /**
     * Compares the run from start1 up to start2 with the equally long run that starts at start2.
     * With start1 2 and start2 5, frames 2–4 are matched against 5–7, which needs a length of at
     * least 8.
     */
    public static boolean isRepeatedSequence(StackTraceElement[] a, int start1, int start2) {
        int repeatLen = start2 - start1;
        if (start2 + repeatLen > a.length) {
            return false; // can't be a repeat
        }
        for (int i = 0; i < repeatLen; i++) {
            if (!a[start1 + i].equals(a[start2 + i])) {
                return false;
            }
        }
        return true;
    }

    public static StackTraceElement[] deduplicate(
            StackTraceElement[] stack, int maxRepeats) {

        //locations of most recent occurrences of each element
        Map<StackTraceElement, Integer> last = new HashMap<>();
        StackTraceElement[] newStack = new StackTraceElement[stack.length];

        int newPos = 0; //the current end of newStack
        // Counts the copies of the current run kept so far, including the first.
        int repeats = 1;

        for (int oldPos = 0; oldPos < stack.length; oldPos++) {

            StackTraceElement element = stack[oldPos];
            int elementPos = oldPos;

            //if one has seen this element before...
            Integer lastIndex = last.get(element);
            // Frames A B A B A B with maxRepeats 2 become A B A B. The first repeat is copied and
            // the second is skipped.
            if (null != lastIndex && isRepeatedSequence(stack, lastIndex, oldPos)) {
                int length = oldPos - lastIndex;
                //...and the repeat limit has not been reached...
                if (repeats < maxRepeats) {
                    //...then copy it in!
                    System.arraycopy(stack, oldPos, newStack, newPos, length);
                    newPos += length;
                    repeats++;
                }
                //skip to the end of the sequence.
                oldPos += length - 1; // -1 due to loop increment anyway
            } else {
                newStack[newPos] = stack[oldPos];
                newPos++;
                repeats = 1;
            }
            // Only a run's first frame gets its last position updated when the run is copied or
            // skipped.
            last.put(element, elementPos);
        }

        StackTraceElement[] bigEnoughForNewStack = new StackTraceElement[newPos];
        System.arraycopy(newStack, 0, bigEnoughForNewStack, 0, newPos);

        return bigEnoughForNewStack;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        StackTraceElement[] deduplicatedStack = deduplicate(stackTrace, maxRepeats);
        // The original array is returned unless deduplication made it shorter.
        if (deduplicatedStack.length < stackTrace.length) {
            return deduplicatedStack;
        } else {
            return stackTrace;
        }
    }
}
