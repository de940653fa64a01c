/*
 * Thin wrappers over android.util.Base64 with fixed flags.
 */
package com.telnotix.util;

import android.util.Base64;

/**
 * Standard Base64. encode gives one line with no breaks (image bytes sent as JSON text); decode
 * takes standard, padded Base64 text.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks that DEFAULT would add every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Text that is not valid Base64 makes this throw IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
