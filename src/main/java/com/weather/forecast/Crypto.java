/*
 * Holds the key and helpers for a symmetric text scheme and a token hash. getInstance lazily
 * builds one shared object, and its constructor assembles the key by editing two static builders,
 * so buildKey must have run before getKeyBytes or makeToken read keySuffix. encrypt shifts every
 * character by +3, Triple DES encrypts the UTF-8 bytes with a 24-byte key and Base64 encodes the
 * result; decrypt undoes those steps in reverse order. makeToken hashes a timestamp joined with
 * the key suffix into MD5 hex.
 */
package com.weather.forecast;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    public static Crypto instance;
    /**
     * Edited in place by buildKey and then copied onto the end of keySuffix.
     */
    public static final StringBuilder keyBuilder = new StringBuilder("YOUR_SECRET_KEY");
    /**
     * Ends up as this prefix followed by the edited keyBuilder text; its UTF-8 bytes are both the
     * cipher key and the token salt.
     */
    public static final StringBuilder keySuffix = new StringBuilder("KEY_");

    public static Crypto getInstance() {
        if (instance == null) {
            synchronized (Crypto.class) {
                // buildKey appends to the shared key, so a second instance would change it.
                if (instance == null) instance = new Crypto();
            }
        }
        return instance;
    }

    public Crypto() {
        buildKey();
    }

    /**
     * Adds 3 to each UTF-16 char with char wraparound, e.g. 'a' becomes 'd'; unshiftChars
     * subtracts the same amount, so unshiftChars(shiftChars(s)) returns s.
     */
    public String shiftChars(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, m = str.length(); i < m; i++) {
            char c = str.charAt(i);
            c += 3;
            builder.append(c);
        }
        return builder.toString();
    }

    public String unshiftChars(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, m = str.length(); i < m; i++) {
            char c = str.charAt(i);
            c -= 3;
            builder.append(c);
        }
        return builder.toString();
    }

    public String encrypt(String source) {
        // No mode or padding is named, so the provider's defaults for "DESede" apply; decrypt has
        // to use the same transformation string to read the output.
        SecretKeySpec secretKey = new SecretKeySpec(getKeyBytes(), "DESede");
        try {
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Order is shift, UTF-8 encode, encrypt, then Base64 without line breaks; any
            // exception makes the method return null.
            return Base64.encodeToString(cipher.doFinal(shiftChars(source).getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decrypt(String source) {
        SecretKeySpec secretKey = new SecretKeySpec(getKeyBytes(), "DESede");
        try {
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Bad Base64, a key mismatch or a padding error all land in the catch and yield null.
            byte[] cipherText = Base64.decode(source.getBytes("utf-8"), Base64.NO_WRAP);
            byte[] result = cipher.doFinal(cipherText);
            String plainText = new String(result, "utf-8");
            return unshiftChars(plainText);
        } catch (Exception e) {
            return null;
        }
    }

    // Assembles the cipher key from its parts
    public void buildKey() {
        // Overwrites the characters at indices 5 and 6; replace throws if keyBuilder is shorter
        // than 5 characters.
        keyBuilder.replace(5, 7, "XX");
        keySuffix.append(keyBuilder);
    }

    /**
     * DESede needs a 24-byte key: longer key text is cut to its first 24 bytes, and shorter text
     * is padded with zero bytes, so a 20-byte key leaves bytes 20 to 23 at zero.
     */
    public byte[] getKeyBytes() {
        byte[] fixedLengthBytes = new byte[24];
        try {
            byte[] keyBytes = keySuffix.toString().getBytes("utf-8");
            System.arraycopy(keyBytes, 0, fixedLengthBytes, 0, Math.min(24, keyBytes.length));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fixedLengthBytes;
    }

    public String makeToken(long time) {
        String token;
        // The timestamp is written in decimal before the underscore, so the same time value always
        // gives the same token.
        String plainText = time + "_" + keySuffix;
        token = md5Hex(plainText);
        return token;
    }

    public String md5Hex(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            md.update(str.getBytes());
            byte[] tmp = md.digest();
            StringBuilder ret = new StringBuilder();
            for (byte b : tmp) {
                // Signed bytes become 0–255 and single digits get a leading zero, so the output is
                // always 32 lowercase hex characters; e.g. -1 becomes "ff" and 10 becomes "0a".
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    ret.append("0");
                }
                ret.append(Integer.toHexString(i));
            }
            return ret.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
