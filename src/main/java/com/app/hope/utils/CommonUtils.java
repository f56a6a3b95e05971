package com.app.hope.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtils {

    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private CommonUtils() {
    }

    /**
     * Signs request parameters: every entry except auth_signature with a non-empty value, sorted
     * by key, joined as key=value with '&', then "&app_secret=..." appended; lower-case MD5.
     */
    public static String generateSignature(Map<String, Object> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null || "auth_signature".equals(entry.getKey())) {
                continue;
            }
            String value = String.valueOf(entry.getValue());
            if (value.length() > 0) {
                sorted.put(entry.getKey(), value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("app_secret=").append(APP_SECRET);
        return MD5Utils.textToMD5L32(sb.toString());
    }

    /** Seconds since the epoch. */
    public static long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** Mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static Uri getFrescoResUri(int resId) {
        return Uri.parse("res://" + R.class.getPackage().getName() + "/" + resId);
    }

    public static Uri getFrescoSDCardUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** URL where the backend serves an uploaded file, stored as the avatar value. */
    public static String getQiNiuUrl(String key) {
        return ApiRequest.getBaseUrl() + "files/" + key;
    }

    /**
     * Stage tags are age, round and stage number, e.g. "3B07". Each age has one background per
     * stage (01..10) in R.array.age{3,4,5}_items, so the index is the stage number minus one.
     */
    public static String get3BgByAgeTAG(String ageTag) {
        return getBgIndex(ageTag);
    }

    public static String get4BgByAgeTAG(String ageTag) {
        return getBgIndex(ageTag);
    }

    public static String get5BgByAgeTAG(String ageTag) {
        return getBgIndex(ageTag);
    }

    private static String getBgIndex(String ageTag) {
        int stage = Integer.parseInt(ageTag.substring(ageTag.length() - 2));
        return Integer.toString(Math.max(stage - 1, 0));
    }

    public static void closeKeybord(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
