// Stand-in for the MoPub SDK's disk-cache helpers: k is the charset of the cache journal (US-ASCII).
package com.mopub.common;

import java.nio.charset.Charset;

public final class DiskLruCacheUtil {
    public static final Charset k = Charset.forName("US-ASCII");

    private DiskLruCacheUtil() {
    }
}
