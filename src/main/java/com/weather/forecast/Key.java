package com.weather.forecast;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A cache key: feeds its identity into the digest that names a cache entry.
 */
public interface Key {
    void updateDigest(@NonNull MessageDigest messageDigest);
}
