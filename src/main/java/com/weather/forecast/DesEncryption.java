/*
 * Decrypts data with Triple DES ("DESede"). The key string's UTF-8 bytes are fitted into a 24-byte
 * key, and BytesCodec.decode turns the text input into bytes. decryptBytes then runs the cipher
 * and returns null on any exception, which it prints.
 */
package com.weather.forecast;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryption {
    /**
     * Copies at most 24 key bytes. A shorter key leaves the remaining bytes zero, and a longer one
     * is cut, so a 30-byte key keeps only bytes 0 to 23.
     */
    public static byte[] toKeyBytes(String keyStr) throws UnsupportedEncodingException {
        byte[] keys = new byte[24];
        byte[] keyBytes = keyStr.getBytes("UTF-8");
        if (keys.length > keyBytes.length) {
            System.arraycopy(keyBytes, 0, keys, 0, keyBytes.length);
        } else {
            System.arraycopy(keyBytes, 0, keys, 0, keys.length);
        }
        return keys;
    }

    public static String decrypt(String content, String secureKey) {
        byte[] bytesSrc = BytesCodec.decode(content);
        byte[] decryptBytes = decryptBytes(bytesSrc, secureKey);
        return new String(decryptBytes);
    }

    public static byte[] decryptBytes(byte[] data, String secureKey) {
        try {
            byte[] keyBytes = toKeyBytes(secureKey);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");
            // Only the algorithm is named, so the cipher mode and padding are the provider's
            // defaults.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
