/*
 * Hashes a string with MD5 a given number of times; each round hashes the lowercase hex text of
 * the round before.
 */
package com.fenrilio.helper.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilMD5 {

    /** Lowercase hex MD5 of s, applied count times. An unknown charset (callers pass "UTF_8") means UTF-8. */
    public static String MD5EncodeCount(String s, String charset, int count) {
        Charset cs;
        try {
            // Charset.forName throws runtime exceptions for a null, illegal or unsupported name,
            // and all of them fall back to UTF-8.
            cs = Charset.forName(charset);
        } catch (RuntimeException e) {
            cs = Charset.forName("UTF-8");
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A count of zero or less returns s unchanged; with a count of 2, the second round
            // hashes the 32-character hex of the first.
            for (int i = 0; i < count; i++) {
                StringBuilder hex = new StringBuilder();
                for (byte b : md5.digest(s.getBytes(cs))) {
                    // Masking with 0xff keeps a negative byte as two hex digits, so each digest
                    // yields 32 characters.
                    hex.append(String.format("%02x", b & 0xff));
                }
                s = hex.toString();
            }
            return s;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
