/*
 * Base for the app's activities that tracks the currently resumed instance in a static field and
 * runs the runtime-permission flow. onCheckPermis either marks permissions satisfied at once or
 * asks the system through PermissionUtils. The system's answer arrives in
 * onRequestPermissionsResult, which sets isNeedCheck and, on any denial, shows a dialog leading to
 * the app's settings page. Subclasses set PermisName before checking so the dialog names the
 * permission.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.brivazo.aidaniu.aliyun.PermissionUtils;
import com.brivazo.aidaniu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：动态权限检查，记录当前处于前台的页面。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * One request code for every request made here; results carrying other codes are handed to
     * super and otherwise ignored.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    //权限名称，用于拒绝后的提示
    public String PermisName = "";
    //权限是否已全部授予
    public boolean isNeedCheck = false;

    //当前处于前台（resumed）的页面
    private static Activity topActivity;

    @Override
    protected void onResume() {
        super.onResume();
        // Static, so it refers to a single activity across the whole app; the most recently
        // resumed one wins.
        topActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the activity that holds the field clears it, so another activity that has already
        // taken it over keeps it.
        if (topActivity == this) {
            topActivity = null;
        }
    }

    /**
     * 页面是否处于栈顶（前台）
     */
    public boolean isTopActivity(Activity activity) {
        // False for null and for any activity after it pauses, because the field is then null or
        // points to another instance.
        return activity != null && activity == topActivity;
    }

    /**
     * 检查权限：全部已授予时 isNeedCheck 立即为 true，否则发起申请，isNeedCheck 保持 false
     */
    public void onCheckPermis(String... permissions) {
        // Runtime permissions apply only when both the device and the app's target SDK are at
        // least M; otherwise everything counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // Once isNeedCheck is true, later calls return without querying the system.
            if (!isNeedCheck) {
                checkPermissions(permissions);
            } else {
                LogUtil.e("不进行判断权限");
            }
        } else {
            //6.0 以下安装时已授予
            isNeedCheck = true;
        }
    }

    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (needRequestPermissonList.size() > 0) {
            // Requests the full list passed in, not only the entries found to be missing.
            PermissionUtils.checkAndRequestPermissions(this, PERMISSON_REQUESTCODE, permissions);
        } else {
            // An empty list means nothing needs asking: for example, two permissions both granted
            // set isNeedCheck to true with no dialog.
            isNeedCheck = true;
        }
    }

    //获取需要申请的权限集合
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                // Reset so the next onCheckPermis call asks again.
                isNeedCheck = false;
            } else {
                isNeedCheck = true;
            }
        }
    }

    /**
     * Any single denied entry fails the whole set; an empty array has no denial, so it counts as
     * all granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少" + PermisName + "权限。 请点击 '设置'--->'应用权限' 打开" + PermisName + "权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
