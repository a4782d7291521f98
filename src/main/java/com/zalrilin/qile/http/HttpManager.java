/*
 * Makes a single POST through HttpURLConnection: the body goes out as UTF-8 bytes, a Content-Type
 * header is set only for type "json", and any status other than 200 is treated like an error, so
 * callers only check for null.
 */
package com.zalrilin.qile.http;

import android.content.Context;

import com.zalrilin.qile.util.IOUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {
    public HttpManager(Context context) {
    }

    /**
     * POSTs body to url, as JSON for type "json". Returns the answer's body,
     * or null when the request fails.
     */
    public String httpPost(String url, String body, String type) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Each limit is 10 seconds; running out throws an IOException, which ends in null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            if ("json".equals(type)) {
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            }
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes("UTF-8"));
            }
            // Closing the output stream above finishes the body; getResponseCode then waits for
            // the answer's status line.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return new IOUtil().readInputStream(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
