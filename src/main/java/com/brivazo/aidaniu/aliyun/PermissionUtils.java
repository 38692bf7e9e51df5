/*
 * Asks at runtime only for those of the given permissions that the activity does not yet hold,
 * sending all missing ones in one request under the caller's request code. When every one is
 * already granted it does nothing, so no result callback follows; otherwise the answer reaches the
 * activity's onRequestPermissionsResult with that code.
 */
package com.brivazo.aidaniu.aliyun;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 6.0动态权限帮助函数
 */
public class PermissionUtils {


    /**
     * 检查并向用户申请权限
     */
    public static void checkAndRequestPermissions(Activity activity, int permissionRequestCode, String... permissions) {
        List<String> lackPermissions = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(activity,
                    permission) == PackageManager.PERMISSION_DENIED) {
                lackPermissions.add(permission);
            }
        }
        if (!lackPermissions.isEmpty()) {
            activity.requestPermissions(lackPermissions.toArray(
                    new String[lackPermissions.size()]), permissionRequestCode);
        }

    }
}
