/*
 * Reads text lines from an InputStream through its own byte buffer, splitting on LF and dropping a
 * CR placed directly before it. readLine first scans the buffered bytes for a line feed. When a
 * line runs past those bytes, it copies them into a growing ByteArrayOutputStream and refills
 * until an LF appears. The buffer and position fields are guarded by locking on the input stream.
 * close() nulls the buffer, so later readLine calls throw IOException.
 */
package com.weather.forecast;

import com.mopub.common.DiskLruCacheUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public byte[] buf;
    public final Charset charset;
    public final InputStream input;
    /**
     * pos to end marks the unread bytes in buf; pos equal to end means the buffer is drained and
     * must be refilled.
     */
    public int pos;
    public int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (charset.equals(DiskLruCacheUtil.k)) {
            this.input = in;
            this.charset = charset;
            this.buf = new byte[capacity];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.input) {
            if (this.buf != null) {
                this.buf = null;
                this.input.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (this.input) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            int i;
            int lineEnd;
            if (this.pos >= this.end) {
                fill();
            }
            for (i = this.pos; i != this.end; i++) {
                if (this.buf[i] == (byte) 10) {
                    // Example: buffered bytes "ab\r\n" at pos 0 find LF at index 3; byte 2 is CR,
                    // so lineEnd is 2, "ab" is returned and pos moves to 4. An LF right at pos
                    // yields an empty string.
                    lineEnd = (i == this.pos || this.buf[i - 1] != (byte) 13) ? i : i - 1;
                    String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }
            // Used when a line is split across refills. Its toString strips a CR that ended up as
            // the last copied byte, which covers a CR at the end of one fill whose LF starts the
            // next fill.
            ByteArrayOutputStream out = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                @Override
                public String toString() {
                    // Drop a trailing carriage return before decoding
                    int length = (this.count <= 0 || this.buf[this.count + -1] != (byte) 13) ? this.count : this.count - 1;
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byte[] data = this.buf;
                int start = this.pos;
                out.write(data, start, this.end - start);
                // If fill hits end of stream, EOFException propagates and the bytes already copied
                // for this line are not returned, so a last line with no LF is never delivered.
                this.end = -1;
                fill();
                for (int index = this.pos; index != this.end; index++) {
                    if (this.buf[index] == (byte) 10) {
                        if (index != this.pos) {
                            out.write(this.buf, this.pos, index - this.pos);
                        }
                        this.pos = index + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Overwrites the whole buffer from index 0, so callers must have consumed or copied pos to end
     * first. End of stream throws EOFException rather than setting an empty range.
     */
    public final void fill() throws IOException {
        int result = this.input.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = result;
    }
}
