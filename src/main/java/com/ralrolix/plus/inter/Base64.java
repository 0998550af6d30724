package com.ralrolix.plus.inter;

import java.io.IOException;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks) for the OAuth crypt and
 * signature.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Characters outside the Base64 alphabet are skipped, as android.util.Base64 does.
     *
     * @throws IOException when the text is not valid Base64 (e.g. bad padding)
     */
    public static byte[] decode(String text) throws IOException {
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad base64: " + e.getMessage());
        }
    }
}
