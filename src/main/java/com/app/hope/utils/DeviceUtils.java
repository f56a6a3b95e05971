/*
 * Returns an identifier for the device by trying three sources in order, and uses each source only
 * when the one before it gave nothing.
 */
package com.app.hope.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The phone's device id (needs READ_PHONE_STATE); where the system refuses it, the ANDROID_ID,
     * else the build serial.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        // A missing permission raises SecurityException. The exception is logged and id stays
        // null, so the fallbacks run.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            LogUtils.e("DeviceUtils", e.getMessage());
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Build.SERIAL is the last resort and is returned exactly as the system reports it.
        return TextUtils.isEmpty(id) ? Build.SERIAL : id;
    }
}
