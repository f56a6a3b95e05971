/*
 * Keeps the one pending gallery request in static fields: openGallerySingle records the request
 * code and callback and starts PhotoSelectActivity, which later reports through deliver. Opening
 * again before a result replaces the earlier callback, which then never hears back.
 */
package com.app.hope.image;

import android.content.Context;
import android.content.Intent;

import com.app.hope.image.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册入口：init 保存全局配置，openGallerySingle 打开 PhotoSelectActivity 选一张图片，
 * 结果通过回调交回调用者（每次打开只回调一次）。
 */
public class GalleryFinal {
    private static CoreConfig mCoreConfig;
    private static OnHanlderResultCallback mCallback;
    private static int mRequestCode;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        // Without init the callback fails at once with the same request code, and no activity
        // starts.
        if (mCoreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "相册未初始化");
            }
            return;
        }
        mRequestCode = requestCode;
        mCallback = callback;
        Context context = mCoreConfig.getContext();
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        // The stored context is the application context, which needs a new task to start an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands the pick to the waiting callback: a path means success, an error message failure,
     * and both null (cancelled) only drops the callback.
     */
    static void deliver(String path, String errorMsg) {
        OnHanlderResultCallback callback = mCallback;
        // Cleared before calling out, so later deliver calls, such as the one from onDestroy after
        // a pick, find nothing and return.
        mCallback = null;
        if (callback == null) {
            return;
        }
        if (path != null) {
            List<PhotoInfo> list = new ArrayList<>();
            // A single pick is wrapped in a one-element list.
            list.add(new PhotoInfo(path));
            callback.onHanlderSuccess(mRequestCode, list);
        } else if (errorMsg != null) {
            callback.onHanlderFailure(mRequestCode, errorMsg);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
