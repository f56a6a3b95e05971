/*
 * Stand-in for support-v13's FragmentCompat (that library is not served by the package registry):
 * the two permission helpers LoginFragment calls, delegating to the framework Fragment (API 23+).
 */
package android.support.v13.app;

import android.app.Fragment;

public final class FragmentCompat {
    private FragmentCompat() {
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
