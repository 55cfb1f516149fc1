package com.torvavan.chezhen.MD5;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of passwords before they are sent to the server.
 */
public class Encryption {

    /**
     * The MD5 digest of the UTF-8 bytes of the text, as 32 lower-case hex digits.
     */
    public static String encryption(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null text throws from getBytes. MD5 and UTF-8 are always present on Java
            // platforms, so the catches below never expect to run and rethrow unchecked.
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask and %02x give two digits per byte, so a byte of -1 becomes "ff" and the
                // 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
