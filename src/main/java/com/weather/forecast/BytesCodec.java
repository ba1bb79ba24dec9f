/*
 * Decodes standard Base64 text into bytes with a 128-entry lookup table that the static block
 * fills once. decode first passes the input through stripInvalid, which keeps only alphabet
 * characters and '='. It then sizes the output from the trailing padding and decodes every
 * complete group except the last in a loop. The last four characters are decoded separately, by
 * the padding-aware branch.
 */
package com.weather.forecast;

/**
 * Base64 解码工具类
 */
public class BytesCodec {
    // Base64字符到6位bit的映射表
    public static final byte[] decodeTable = new byte[128];

    static {
        // 初始化映射表（非Base64字符默认-1）
        for (int i = 0; i < 128; i++) decodeTable[i] = -1;
        // A-Z: 0-25
        for (int i = 'A'; i <= 'Z'; i++) decodeTable[i] = (byte) (i - 'A');
        // a-z: 26-51
        for (int i = 'a'; i <= 'z'; i++) decodeTable[i] = (byte) (i - 'a' + 26);
        // 0-9: 52-61
        for (int i = '0'; i <= '9'; i++) decodeTable[i] = (byte) (i - '0' + 52);
        // +: 62, /: 63
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Base64解码
     * @param encoded Base64编码字符串
     * @return 解码后的字节数组
     */
    public static byte[] decode(String encoded) {
        // Whitespace, line breaks and other stray characters are removed before any length is
        // computed. At least two characters must remain, because charAt(length - 2) is read next.
        String clean = stripInvalid(encoded);
        byte[] decoded;

        // 计算解码后长度（移除填充字符后）
        if (clean.charAt(clean.length()-2) == '=') {
            // Two '=' signs mean the last group yields one byte. For example, 8 characters ending
            // in "==" give (8/4 - 1)*3 + 1 = 4 bytes.
            decoded = new byte[((clean.length()/4)-1)*3 + 1];
        } else if (clean.charAt(clean.length()-1) == '=') {
            // One '=' means the last group yields two bytes, so 8 characters ending in a single
            // '=' give (2 - 1)*3 + 2 = 5 bytes.
            decoded = new byte[((clean.length()/4)-1)*3 + 2];
        } else {
            // No padding means every group of four yields three bytes, so 8 characters give 6
            // bytes.
            decoded = new byte[(clean.length()/4)*3];
        }

        // 解码（每4个Base64字符→3字节）
        int i = 0, j = 0;
        // Stops before the final four characters, which the block below writes into the last slots
        // of the array.
        while (i < clean.length() - 4) {
            byte b1 = decodeTable[clean.charAt(i++)];
            byte b2 = decodeTable[clean.charAt(i++)];
            byte b3 = decodeTable[clean.charAt(i++)];
            byte b4 = decodeTable[clean.charAt(i++)];

            // Four 6-bit values are repacked into three bytes as 6+2, 4+4 and 2+6 bits. Table
            // values are 0–63, so the right shifts never bring in a sign bit.
            decoded[j++] = (byte)((b1 << 2) | (b2 >> 4));
            decoded[j++] = (byte)((b2 << 4) | (b3 >> 2));
            decoded[j++] = (byte)(b3 << 6 | b4);
        }

        // 处理最后一组字符（可能含填充符=）
        if (clean.charAt(clean.length()-2) == '=') {
            // Only the first two characters of a "xx==" group carry data, enough for one byte.
            byte b1 = decodeTable[clean.charAt(clean.length()-4)];
            byte b2 = decodeTable[clean.charAt(clean.length()-3)];
            decoded[decoded.length-1] = (byte)((b1 << 2) | (b2 >> 4));
        } else if (clean.charAt(clean.length()-1) == '=') {
            byte b1 = decodeTable[clean.charAt(clean.length()-4)];
            byte b2 = decodeTable[clean.charAt(clean.length()-3)];
            byte b3 = decodeTable[clean.charAt(clean.length()-2)];
            decoded[decoded.length-2] = (byte)((b1 << 2) | (b2 >> 4));
            decoded[decoded.length-1] = (byte)((b2 << 4) | (b3 >> 2));
        } else {
            byte b1 = decodeTable[clean.charAt(clean.length()-4)];
            byte b2 = decodeTable[clean.charAt(clean.length()-3)];
            byte b3 = decodeTable[clean.charAt(clean.length()-2)];
            byte b4 = decodeTable[clean.charAt(clean.length()-1)];
            decoded[decoded.length-3] = (byte)((b1 << 2) | (b2 >> 4));
            decoded[decoded.length-2] = (byte)((b2 << 4) | (b3 >> 2));
            decoded[decoded.length-1] = (byte)(b3 << 6 | b4);
        }
        return decoded;
    }

    public static boolean isBase64Char(byte b) {
        // '=' is accepted here so that padding survives filtering, even though its table entry is
        // -1.
        return (b == '=' || (b >= 0 && b < 128 && decodeTable[b] != -1));
    }

    /**
     * 过滤非法Base64字符
     */
    public static String stripInvalid(String str) {
        StringBuffer sb = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (isBase64Char((byte)str.charAt(i))) {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }
}
