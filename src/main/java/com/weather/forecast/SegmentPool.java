package com.weather.forecast;

import javax.annotation.Nullable;

/**
 * Process-wide cache of unused segments, guarded by the class lock. It holds at most MAX_SIZE
 * bytes, i.e. 8 segments of 8192.
 */
public final class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     **/
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    @Nullable
    public static Segment pool;

    /**
     * Total bytes in this pool.
     */
    public static long poolByteCount;

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (pool != null) {
                Segment result = pool;
                pool = result.next;
                // Detached so the caller receives an unlinked segment, as recycle later requires.
                result.next = null;
                poolByteCount -= Segment.SIZE;
                return result;
            }
        }
        return new Segment(); // Pool is empty. Don't zero-fill while holding a lock.
    }

    /** Returns an unlinked segment to the head of the pool unless it is shared or the pool is full. */
    public static void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            if (poolByteCount + Segment.SIZE > MAX_SIZE) return; // Pool is full.
            poolByteCount += Segment.SIZE;
            segment.next = pool;
            // Resetting pos and limit makes a taken segment start empty.
            segment.pos = segment.limit = 0;
            pool = segment;
        }
    }
}
