package com.weather.forecast;

import javax.annotation.Nullable;

/** A byte buffer segment that can be linked with other segments into a list. */
public final class Segment {
    /** The size of all segments in bytes. */
    static final int SIZE = 8192;

    /** Segments are shared rather than copied when splitting at least this many bytes. */
    static final int SHARE_MINIMUM = 1024;

    public final byte[] data;

    /** The next byte of application data byte to read in this segment. */
    public int pos;

    /** The first byte of available data ready to be written to. */
    public int limit;

    /** True if other segments or byte strings use the same byte array. */
    public boolean shared;

    /** True if this segment owns the byte array and can append to it, extending {@code limit}. */
    public boolean owner;

    /** Next segment in a linked or circularly-linked list. */
    public Segment next;

    /** Previous segment in a circularly-linked list. */
    public Segment prev;

    public Segment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Returns a new segment that shares the underlying byte array with this. Adjusting the
     * pos and limit are safe but writes are forbidden. This also marks the current segment as
     * shared, which prevents it from being pooled.
     */
    public Segment share() {
        shared = true;
        return new Segment(data, pos, limit, true, false);
    }

    /** Returns a new segment that has its own private copy of the underlying byte array. */
    public Segment copy() {
        return new Segment(data.clone(), pos, limit, false, true);
    }

    /** Returns the head of the resulting segment list, after popping myself from the list */
    @Nullable public Segment unlink() {
        // A segment that is its own next is alone in the list, so removing it leaves an empty list
        // and null is returned.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Inserts {@code segment} after this segment in the circularly-linked list.
     *
     * @return the inserted segment.
     */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * Splits this head of a circularly-linked list into two segments. The first segment contains the
     * data in {@code [pos..pos+byteCount)}. The second segment contains the data in {@code
     * [pos+byteCount..limit)}. This can be useful when moving partial segments from one buffer to
     * another.
     *
     * <p>Returns the new head of the circularly-linked list.
     */
    public Segment split(int byteCount) {
        // byteCount must lie in 1..limit-pos. Splitting off nothing, or more than the readable
        // bytes, is rejected.
        if (byteCount <= 0 || byteCount > limit - pos) throw new IllegalArgumentException();
        Segment prefix;

        // We have two competing performance goals:
        //  - Avoid copying data. We accomplish this by sharing segments.
        //  - Avoid short shared segments. These are bad for performance because they are readonly and
        //    may lead to long chains of short segments.
        // To balance these goals we only share segments when the copy will be large.
        if (byteCount >= SHARE_MINIMUM) {
            prefix = share();
        } else {
            // A pooled or new segment starts at pos 0, so the copied prefix occupies 0..byteCount.
            prefix = SegmentPool.take();
            System.arraycopy(data, pos, prefix.data, 0, byteCount);
        }

        // A shared prefix keeps this segment's pos, so it covers exactly the bytes this segment
        // gives up below.
        prefix.limit = prefix.pos + byteCount;
        pos += byteCount;
        // Inserting after prev puts the prefix before this segment, so it takes over as head.
        prev.push(prefix);
        return prefix;
    }

    /**
     * Call this when the tail and its predecessor may both be less than half full. This will copy
     * data so that segments can be recycled.
     */
    public void compact() {
        // A lone segment has no predecessor to compact into.
        if (prev == this) throw new IllegalStateException();
        if (!prev.owner) return; // Cannot compact: prev isn't writable.
        int byteCount = limit - pos;
        // Free room is the tail space, plus the consumed bytes before pos when prev is unshared,
        // since writeTo can shift those away. Example: limit 6000, pos 3000 gives 8192 - 6000 +
        // 3000 = 5192.
        int availableByteCount = SIZE - prev.limit + (prev.shared ? 0 : prev.pos);
        if (byteCount > availableByteCount) return; // Cannot compact: not enough writable space.
        writeTo(prev, byteCount);
        // Unlink first; recycle rejects segments that are still linked.
        unlink();
        SegmentPool.recycle(this);
    }

    /** Moves {@code byteCount} bytes from this segment to {@code sink}. */
    public void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) throw new IllegalArgumentException();
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw new IllegalArgumentException();
            // Shifting only reclaims bytes before pos. A shared array cannot be shifted under
            // other readers, and if live bytes plus byteCount still exceed SIZE nothing fits.
            if (sink.limit + byteCount - sink.pos > SIZE) throw new IllegalArgumentException();
            // Moves live bytes to index 0. Example: pos 1000, limit 8000 leaves them in 0..7000
            // with 1192 bytes free.
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }
}
