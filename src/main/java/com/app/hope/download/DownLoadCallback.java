package com.app.hope.download;

/**
 * Download events, all delivered on the main thread. Subclasses override what they need.
 */
public class DownLoadCallback {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onLoading(String url, int bytesWritten, int totalSize) {
    }

    public void onSuccess(String url, String filePath) {
    }

    public void onFailure(String url, String strMsg) {
    }

    public void onFinish(String url) {
    }
}
