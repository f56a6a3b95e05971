/*
 * Holds only a callback interface that extends the support library's permission-result callback
 * and adds no methods.
 */
package com.app.hope.image.permission;

import android.support.v4.app.ActivityCompat;

/**
 *  运行时权限处理辅助工具类
 */
public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

    }

}
