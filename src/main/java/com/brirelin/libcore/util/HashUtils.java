/*
 * Hashes text with MD5 and renders the digest as fixed-width hex.
 */
package com.brirelin.libcore.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * The MD5 of the text as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // The signum 1 reads the digest as positive, and %032x zero-pads, so a leading zero
            // byte still yields 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Cannot occur, since every Java platform provides MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
