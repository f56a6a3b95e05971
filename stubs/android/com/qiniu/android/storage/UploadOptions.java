/*
 * Stand-in for the qiniu Android SDK's UploadOptions (photo storage replacement). The app passes
 * null; the stand-in upload has no options.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
