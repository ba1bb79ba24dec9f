/*
 * Static byte helpers: a bounds check for offset/count ranges, a byte-range comparison, rethrowing
 * a checked exception without declaring it, and byte-order reversal for short, int and long
 * values. The methods are independent and share only the UTF_8 constant.
 */
package com.weather.forecast;

import java.nio.charset.Charset;

public final class Bytes {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing offset and count is negative if either one is negative. Testing arrayLength -
        // offset avoids overflow in offset + count. Example: length 10, offset 4, count 7 fails
        // because 6 < 7.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s",
                    arrayLength, offset, count));
        }
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        // The cast is erased at runtime, so the Throwable is thrown unchanged while the compiler
        // infers T as an unchecked type at the call site.
        throw (T) t;
    }

    /**
     * Returns true if the two byte ranges of length {@code byteCount} are equal.
     */
    public static boolean rangeEquals(byte[] segmentBytes, int segmentPos, byte[] bytesBytes, int bytesOffset,
                               int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            // Nothing checks bounds here, so both ranges must lie inside their arrays or indexing
            // throws.
            if (segmentBytes[i + segmentPos] != bytesBytes[i + bytesOffset]) return false;
        }
        return true;
    }

    /** Throws {@code throwable} without declaring it as a checked exception. */
    public static void throwUnchecked(Throwable throwable) {
        Bytes.sneakyThrow(throwable);
    }

    /** Reverses {@code v}'s endianness. */
    public static long reverseBytesLong(long v) {
        // Each byte is masked and moved to its mirror position, and >>> keeps the top byte from
        // sign-extending: 0x0102030405060708 becomes 0x0807060504030201.
        return (v & 0xff00000000000000L) >>> 56
                | (v & 0x00ff000000000000L) >>> 40
                | (v & 0x0000ff0000000000L) >>> 24
                | (v & 0x000000ff00000000L) >>> 8
                | (v & 0x00000000ff000000L) << 8
                | (v & 0x0000000000ff0000L) << 24
                | (v & 0x000000000000ff00L) << 40
                | (v & 0x00000000000000ffL) << 56;
    }

    /** Reverses {@code v}'s endianness. */
    public static short reverseBytesShort(short v) {
        // Masking to an unsigned int stops sign bits from leaking into the shift: (short) 0x1234
        // becomes 0x3412.
        int unsignedShort = v & 0xffff;
        return (short) ((unsignedShort & 0xff00) >>> 8
                | (unsignedShort & 0x00ff) << 8);
    }

    /** Reverses {@code v}'s endianness. */
    public static int reverseBytesInt(int v) {
        return (v & 0xff000000) >>> 24
                | (v & 0x00ff0000) >>> 8
                | (v & 0x0000ff00) << 8
                | (v & 0x000000ff) << 24;
    }
}
