/*
 * Fluent builder that collects update settings and shows UpdateDialog. Call from(), then the
 * setters, then update(). Several settings are static (downloadBy, serverVersionName, apkPath,
 * showNotification, needFitAndroidN, activity) because UpdateDialog, DownloadAppUtils and
 * UpdateAppReceiver read them directly. Each builder chain therefore overwrites them for all later
 * dialogs and broadcasts. Instance settings such as isForce, updateInfo and formType reach the
 * dialog only by being copied in realUpdate.
 */
package com.brivazo.aidaniu.utils.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

public class UpdateUtils {

    private final String TAG = "UpdateAppUtils";
    public static final int CHECK_BY_VERSION_NAME = 1001;
    public static final int CHECK_BY_VERSION_CODE = 1002;
    public static final int DOWNLOAD_BY_APP = 1003;
    public static final int DOWNLOAD_BY_BROWSER = 1004;

    private int checkBy = CHECK_BY_VERSION_CODE;
    public static int downloadBy = DOWNLOAD_BY_APP;
    public int serverVersionCode = 0;
    public static String serverVersionName = "";
    public boolean isForce = false;
    public static boolean showNotification = true;
    public static boolean needFitAndroidN = true;
    public int localVersionCode = 0;
    public String localVersionName = "";
    public static String apkPath = "";
    private String updateInfo = "";
    private String thank = "";
    private String formType = "";
    private ProgressBar progressUpdate;
    public static FragmentActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Private, so instances come only from from(). Construction also reads the local version.
     */
    private UpdateUtils(FragmentActivity aty) {
        // Kept static, so the activity stays referenced after the builder is discarded.
        activity = aty;
        getAPPLocalVersion(aty);
    }
    public UpdateUtils thankInfo(String content){
        thank = content;
        return this;
    }
    public UpdateUtils fg(FragmentManager fm){
        fragmentManager = fm;
        return this;
    }
    public UpdateUtils needFitAndroidN(boolean need) {
        needFitAndroidN = need;
        return this;
    }
    public static UpdateUtils from(FragmentActivity aty) {
        return new UpdateUtils(aty);
    }

    public UpdateUtils checkBy(int checkingBy) {
        checkBy = checkingBy;
        return this;
    }

    public UpdateUtils apkPath(String path) {
        apkPath = path;
        return this;
    }

    public UpdateUtils downloadBy(int downloading) {
        downloadBy = downloading;
        return this;
    }

    public UpdateUtils showNotification(boolean isShow) {
        showNotification = isShow;
        return this;
    }

    public UpdateUtils updateInfo(String info) {
        updateInfo = info;
        return this;
    }
    public UpdateUtils updateProgress(ProgressBar progressBar) {
        progressUpdate = progressBar;
        return this;
    }

    public UpdateUtils serverVersionCode(int versionCode) {
        serverVersionCode = versionCode;
        return this;
    }

    public UpdateUtils serverVersionName(String versionName) {
        serverVersionName = versionName;
        return this;
    }

    public UpdateUtils isForce(boolean force) {
        isForce = force;
        return this;
    }
    public UpdateUtils formType(String type) {
        formType = type;
        return this;
    }

    /**
     * Fills localVersionName and localVersionCode from the installed package. If the lookup fails,
     * they keep "" and 0.
     */
    private void getAPPLocalVersion(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            localVersionName = info.versionName;
            localVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both check modes call toUpdate without comparing server and local versions, so any known
     * mode shows the dialog. Any other checkBy value shows nothing.
     */
    public void update() {
        switch (checkBy) {
            case CHECK_BY_VERSION_NAME:
                    toUpdate();
                break;
            case CHECK_BY_VERSION_CODE:
                    toUpdate();
                break;
        }
    }

    private void toUpdate() {
        realUpdate();
    }

    private void realUpdate() {
        // A fresh dialog each time. setCancelable(false) makes back presses and outside taps do
        // nothing, so the user must pick one of its buttons.
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.setFirstContent(thank);
        updateDialog.setSecondContent(updateInfo);
        updateDialog.setIsForce(isForce);
        updateDialog.setFormType(formType);
        updateDialog.setCancelable(false);
        updateDialog.setProgress(progressUpdate);
        updateDialog.setActivity(activity);
        // Shown through the static activity's support fragment manager under the tag "Dialog".
        updateDialog.show(activity.getSupportFragmentManager(), "Dialog") ;
    }

    /**
     * 判断当前是否是WiFi连接状态
     */
    public static boolean isWifiConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no connection, which counts as not
        // Wi-Fi. Mobile data or any other network type also returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
