package com.torvavan.chezhen.util;

/**
 * Helpers for the toll unit's data.
 */
public class ETCUtil {

    /**
     * Decodes text sent by the unit as hex digits of GB2312 bytes ("b0e6b1be" is "版本").
     */
    public static String gb2312ToWord(String hex) throws Exception {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("not a hex byte string: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of hex digits is one byte, in upper or lower case. A pair that is not hex
            // throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, "GB2312");
    }
}
