/*
 * Stand-in for the qiniu Android SDK's UpCompletionHandler (photo storage replacement): called on
 * the main thread when an UploadManager.put finishes.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** response is the backend's {"key","hash"} answer, or null when the upload failed. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
