/*
 * Small stream and string helpers. copy drains an input stream into an output in 8 KB chunks and
 * closes only the input; readString builds on it to return all of a stream's bytes as UTF-8 text.
 */
package com.obvizo.v2.core.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static boolean isStringValid(String pString) {
        return pString != null && !pString.trim().isEmpty();
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String readString(InputStream pStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(pStream, out);
        return out.toString("UTF-8");
    }

    /**
     * Copies the whole stream and closes it.
     */
    public static void copy(InputStream pStream, OutputStream pOut) throws IOException {
        byte[] buffer = new byte[8192];
        try (InputStream in = pStream) {
            // The loop ends at end of stream, where read returns -1. The output is left open for
            // the caller to close.
            for (int n; (n = in.read(buffer)) > 0; ) {
                pOut.write(buffer, 0, n);
            }
        }
    }
}
