/*
 * Stand-in for the qiniu Android SDK's UploadManager (photo storage replacement): put() POSTs the
 * bytes to the backend stand-in's upload endpoint, <base>upload?token=<token>[&key=<key>], where
 * base is the system property "hope.api.url" (default "http://localhost:8089/"). The backend checks
 * the upload token and answers {"key","hash"}; the file is then served at <base>files/<key>.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

    /** Uploads on a background thread and calls handler.complete on the main thread. */
    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        new Thread("qiniu-upload") {
            @Override
            public void run() {
                int status = -1;
                String error = null;
                JSONObject response = null;
                try {
                    String base = System.getProperty("hope.api.url", "http://localhost:8089/");
                    String url = base + (base.endsWith("/") ? "" : "/") + "upload?token="
                            + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                            + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    conn.setFixedLengthStreamingMode(data.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(data);
                    out.close();
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    conn.disconnect();
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    if (status == 200 && !json.has("error")) {
                        response = json;
                    } else {
                        error = json.optString("error", "HTTP " + status);
                    }
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final ResponseInfo info = new ResponseInfo(status, error);
                final JSONObject result = response;
                final String resultKey = result != null ? result.optString("key", key) : key;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(resultKey, info, result);
                    }
                });
            }
        }.start();
    }
}
