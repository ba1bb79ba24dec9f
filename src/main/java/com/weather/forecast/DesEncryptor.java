package com.weather.forecast;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES-encrypts the request parameters sent in the "data" header, with the app's key. */
public class DesEncryptor {
    /** Base64 of the DES cipher text, or null when the text can't be encrypted. */
    public static String encrypt(String text) {
        if (text == null) return null;
        try {
            byte[] key = new byte[8];
            System.arraycopy(Crypto.getInstance().getKeyBytes(), 0, key, 0, 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
