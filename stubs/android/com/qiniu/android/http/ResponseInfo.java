/*
 * Stand-in for the qiniu Android SDK's ResponseInfo (photo storage replacement, see
 * com.qiniu.android.storage.UploadManager): the outcome of one upload to the backend stand-in.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    /** HTTP status of the upload, or -1 when the backend could not be reached. */
    public final int statusCode;
    /** The backend's "error" text or the network error, null on success. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }
}
