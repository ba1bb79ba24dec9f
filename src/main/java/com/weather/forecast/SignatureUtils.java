/*
 * Reads a package's signing certificates and hashes the first one into lowercase hex. The app's
 * own hash is cached, and decodeWithAppHash uses it as the key for DES decryption.
 */
package com.weather.forecast;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {
    public SignatureUtils() {
    }

    public static Signature[] getSignatures(String packageName) {
        try {
            // 64 is PackageManager.GET_SIGNATURES, needed so the returned info carries signatures.
            return NewWeatherApp.getContext().getPackageManager().getPackageInfo(packageName, 64).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String hashSignature(Signature signature, String algorithm) {
        byte[] signatureBytes = signature.toByteArray();

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (digest != null) {
                byte[] hash = digest.digest(signatureBytes);
                StringBuilder builder = new StringBuilder();
                byte[] hashBytes = hash;
                int length = hash.length;

                for(int index = 0; index < length; ++index) {
                    byte b = hashBytes[index];
                    // OR-ing with 256 forces three hex digits, so substring(1, 3) always yields
                    // two with a leading zero. For example, 0x0a becomes "10a", then "0a".
                    builder.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                }

                return builder.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached when the algorithm name is not available.
        return "error!";
    }

    public static String getPackageHash(String packageName) {
        Signature[] signatures = getSignatures(packageName);
        return hashSignature(signatures[0], "SHA1");
    }

    public static String cachedAppHash;

    public static String getAppHash() {
        // The hash is computed on first use, or again after setAppHash stores null or an empty
        // string.
        if (TextUtils.isEmpty(cachedAppHash)) {
            cachedAppHash = getPackageHash(NewWeatherApp.getContext().getPackageName());
        }
        return cachedAppHash;
    }

    public static void setAppHash(String hash) {
        cachedAppHash = hash;
    }

    public static String decodeWithAppHash(String content) {
        try {
            content = DesEncryption.decrypt(content, getAppHash());
        } catch (Exception e) {
            ReporterHolder.reportStart();
        }
        return content;
    }
}
