/*
 * Base class for fragments that inflate the layout named by getLayoutId, bind its views with
 * ButterKnife and ask for runtime permissions. onCheckPermis finds the permissions that still need
 * asking and requests them through the host activity. It reaches the activity's
 * checkSelfPermission, shouldShowRequestPermissionRationale and requestPermissions by reflection.
 * The answer comes back in onRequestPermissionsResult, where any denial shows a dialog that leads
 * to the app's settings page. isNeedCheck carries the outcome between rounds: once it is true,
 * later onCheckPermis calls do nothing until a denial resets it.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Request code sent with every permission request; results that carry any other code are
     * ignored.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Permission name placed into the denial dialog text. It is static, so all fragments share it
     * and it keeps whatever value was set last.
     */
    public static String PermisName = "";
    /**
     * True once all requested permissions are granted or none needed asking; while true, further
     * checks are skipped.
     */
    public boolean isNeedCheck = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 加载布局文件
        View root = inflater.inflate(getLayoutId(),container,false);

        //实现butterKnife的绑定
        ButterKnife.bind(this, root);

        //让Fragment消耗掉所有的touch事件，防止事件传递到下列不相关的界面
        root.setClickable(true);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
    }

    protected abstract int getLayoutId();

    public void onCheckPermis(String... permissions) {
        // Does nothing below Android 6.0 or when the app targets an older SDK, because permissions
        // are then granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (!isNeedCheck) {
                checkPermissions(permissions);
            } else {
                LogUtil.e("不进行判断权限");
            }
        }
    }

    private void checkPermissions(String... permissions) {
        try {
            List<String> needRequestPermissonList = findDeniedPermissions(permissions);
            if (null != needRequestPermissonList
                    && needRequestPermissonList.size() > 0) {
                String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                // Calls the activity's requestPermissions by reflection with code 0. Any
                // reflection failure, including a missing method, is only logged, and then no
                // request is made.
                Method method = getActivity().getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                method.invoke(getActivity(), array, PERMISSON_REQUESTCODE);

            } else {
                // Nothing is left to ask for, so later onCheckPermis calls are skipped.
                isNeedCheck = true;
            }
        } catch (Throwable e) {
            LogUtil.e("checkPermissions  Throwable:" + e.toString());
        }
    }

    //获取需要申请的权限集合
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        try {
            for (String perm : permissions) {
                Method checkSelfMethod = getActivity().getClass().getMethod("checkSelfPermission", String.class);
                Method shouldShowRequestPermissionRationaleMethod = getActivity().getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
                // A permission is requested again not only when it is denied but also when the
                // rationale flag is set. If reflection throws partway through, the permissions
                // already collected are still returned.
                if (((Integer) checkSelfMethod.invoke(getActivity(), perm)) != PackageManager.PERMISSION_GRANTED
                        || ((Boolean) shouldShowRequestPermissionRationaleMethod.invoke(getActivity(), perm))) {
                    needRequestPermissonList.add(perm);
                }
            }
        } catch (Throwable e) {
            LogUtil.e("findDeniedPermissions  Throwable:" + e.toString());
        }
        return needRequestPermissonList;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("base  "+requestCode+" -------- "+permissions.toString()+" =========  "+grantResults.toString());

        if (requestCode == PERMISSON_REQUESTCODE) {
            // A single denied result fails the check; an empty results array counts as all
            // granted.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                isNeedCheck = true;
            }
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showMissingPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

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

        // The dialog can only be closed through its two buttons; Cancel just dismisses it.
        builder.setCancelable(false);

        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's own details page.
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

}
