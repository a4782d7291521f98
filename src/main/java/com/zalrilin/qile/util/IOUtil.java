/*
 * Copies the stream into memory 4 KB at a time until read returns -1 and decodes only at the end,
 * so a multi-byte character split across reads stays whole.
 */
package com.zalrilin.qile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {
    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public String readInputStream(InputStream is) throws IOException {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
