package com.app.hope.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
    }

    /** Shows a short toast; a null or empty message or a missing context shows nothing. */
    public static void showToast(String msg, Context context) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
