/*
 * Runs each download on its own new thread: addHandler captures the current root path and
 * callback, download streams the HTTP body into a temporary file, and every event is posted to the
 * main looper. All posts for one download come from its one worker thread to one Handler, so they
 * arrive in the order they were made. The root path and callback are shared, mutable settings on
 * the singleton, read only when a download starts, so changing them never affects a download
 * already running.
 */
package com.app.hope.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL with a plain GET on a background thread into rootPath, named after the last
 * segment of the URL's path. The file is written under a ".tmp" name and renamed when complete, so
 * a broken download never looks like a finished zip. Events reach the callback on the main thread:
 * onStart, onLoading, then onSuccess or onFailure, then onFinish.
 */
public class DownloadManager {

    /**
     * Lazily created under the class lock in getInstance.
     */
    private static DownloadManager sInstance;
    private String mRootPath;
    /**
     * May be null; addHandler then substitutes a callback whose methods do nothing.
     */
    private DownLoadCallback mCallback;

    private DownloadManager(String rootPath) {
        mRootPath = rootPath;
    }

    /** The shared manager, now saving into rootPath. */
    public static synchronized DownloadManager getInstance(String rootPath) {
        if (sInstance == null) {
            sInstance = new DownloadManager(rootPath);
        } else {
            sInstance.setRootPath(rootPath);
        }
        return sInstance;
    }

    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public void setDownLoadCallback(DownLoadCallback callback) {
        mCallback = callback;
    }

    /** Starts downloading url with the root path and callback set at this moment. */
    public void addHandler(final String url) {
        final String rootPath = mRootPath;
        // Falls back to the base class, whose empty methods let download call the callback without
        // null checks.
        final DownLoadCallback callback = mCallback != null ? mCallback : new DownLoadCallback();
        new Thread() {
            @Override
            public void run() {
                download(url, rootPath, callback);
            }
        }.start();
    }

    private void download(final String url, String rootPath, final DownLoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        File temp = null;
        HttpURLConnection conn = null;
        try {
            URL address = new URL(url);
            String path = address.getPath();
            final File target = new File(rootPath, path.substring(path.lastIndexOf('/') + 1));
            // The temporary file sits beside the target, e.g. pack.zip.tmp, so the later rename
            // stays within one directory.
            temp = new File(rootPath, target.getName() + ".tmp");
            // Creates missing directories; if the directory is still absent, opening the output
            // stream throws and the download fails.
            new File(rootPath).mkdirs();
            conn = (HttpURLConnection) address.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 becomes a failure before a byte is written, e.g. a 404
            // reaches onFailure as java.io.IOException: HTTP 404.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // -1 when the server sends no Content-Length; it is passed through to onLoading as is.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int written = 0;
                // Starting at 0 makes the first chunk report at once; later reports are at least
                // 200 ms apart, e.g. chunks arriving 90 ms apart report at the first, then the
                // fourth, and so on.
                long lastReport = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    written += len;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        postLoading(main, callback, url, written, total);
                    }
                }
                // One last report after the loop, so onLoading ends with the full byte count
                // whatever the throttle skipped.
                postLoading(main, callback, url, written, total);
            } finally {
                out.close();
                in.close();
            }
            // A previous file with this name is removed so the rename can put the new one in its
            // place.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
            // onSuccess and onFinish run in one posted task, back to back on the main thread.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(url, target.getAbsolutePath());
                    callback.onFinish(url);
                }
            });
        } catch (final Exception e) {
            // Removes the partial temporary file; temp is still null when the URL failed to parse,
            // before any file was named.
            if (temp != null) {
                temp.delete();
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    // The message is the exception's toString, class name included, e.g. a
                    // java.net.SocketTimeoutException when no data arrives for 30 seconds.
                    callback.onFailure(url, e.toString());
                    callback.onFinish(url);
                }
            });
        } finally {
            if (conn != null) {
                // Releases the connection whether the download succeeded or failed.
                conn.disconnect();
            }
        }
    }

    /**
     * written and total are copied into the posted task, so each onLoading sees the counts from
     * the moment it was queued.
     */
    private void postLoading(Handler main, final DownLoadCallback callback, final String url,
                             final int written, final int total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(url, written, total);
            }
        });
    }
}
