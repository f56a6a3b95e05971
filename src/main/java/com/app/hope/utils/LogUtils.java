/*
 * Error logging through android.util.Log, which a static flag can switch off.
 */
package com.app.hope.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class LogUtils {

    /**
     * The flag starts as true, so messages logged before init still appear; init then sets it from
     * the debuggable flag.
     */
    private static boolean sDebug = true;

    private LogUtils() {
    }

    /** Logging stays on only in debuggable builds. */
    public static void init(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
