/*
 * Wraps an InputStream in a MarkableInputStream so the same data can be read again from its start.
 * The constructor marks position zero, and each getStream call resets to that mark.
 * RewinderFactory builds one rewinder per stream, all sharing the factory's ArrayPool.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * Rewinds the wrapped {@link InputStream} to its start using mark/reset.
 */
public final class StreamRewinder implements Resource<InputStream> {
    public final MarkableInputStream stream;

    public StreamRewinder(InputStream toRewind, ArrayPool byteArrayPool) {
        stream = new MarkableInputStream(toRewind, byteArrayPool);
        // 5242880 is 5 × 1024 × 1024 bytes, the read limit given to mark.
        stream.mark(5242880);
    }

    @NonNull
    @Override
    public InputStream getStream() {
        // Resetting before returning makes every caller start from the first byte.
        stream.reset();
        return stream;
    }

    @Override
    public void close() {
        stream.release();
    }

    public void release() {
        stream.fixMarkLimit();
    }

    public static final class RewinderFactory implements Resource.ResourceFactory<InputStream> {
        public final ArrayPool byteArrayPool;

        public RewinderFactory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public Resource<InputStream> build(InputStream data) {
            return new StreamRewinder(data, byteArrayPool);
        }
    }
}
