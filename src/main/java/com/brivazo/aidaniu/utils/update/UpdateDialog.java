/*
 * Dialog that shows the update text and lets the user either decline or start the download.
 * Starting first checks storage permission through the host activity chosen by formType. It then
 * either downloads in-app into the dialog's own progress bar, asking for confirmation when not on
 * Wi-Fi, or hands the URL to a browser. Settings are pushed in through setters before show, and
 * download parameters are read from UpdateUtils' static fields. activity and callback are static,
 * so every instance shares them.
 */
package com.brivazo.aidaniu.utils.update;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.ActivityCollector;
import com.brivazo.aidaniu.ui.activitys.AboutActivity;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.utils.LogUtil;

public class UpdateDialog extends DialogFragment {

    private TextView btn_cancel, btn_ok;
    private TextView title;
    private TextView content;
    private TextView tv;
    private ProgressBar upProgressBar;
    private ProgressBar progressBar;
    String thank = "";
    String update = "";
    /**
     * When true, the cancel button reads exit and ends the whole app instead of dismissing the
     * dialog.
     */
    boolean isForce = false;
    private LinearLayout progress_ly;
    /**
     * Chooses which activity's getDownladPermis supplies the permission check. Any value other
     * than "AdvisoryMainActivity" falls through to AboutActivity.
     */
    private String formType = "";
    public static UpdateDialog mDialogFragment = new UpdateDialog();
    public static UpdateDialog getInstance(){
        return mDialogFragment;
    }
    public void setFirstContent(String content){
        thank = content;
    }
    /**
     * Static, so the last setActivity call applies to every dialog instance and stays referenced
     * after the dialog is gone.
     */
    public static Activity activity;
    public static Callback callback;
    public void setActivity(Activity ac){
        activity = ac;
    }
    public void setSecondContent(String content){
        update = content;
    }
    public void setIsForce(boolean force){
        isForce = force;
    }
    public void setFormType(String type){
       formType = type;
    }
    public void setProgress(ProgressBar progress){
        upProgressBar = progress;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_update, null);
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressBar = (ProgressBar)v.findViewById(R.id.progress_update);
        btn_cancel = (TextView)v.findViewById(R.id.btn_update_cancel);
        btn_ok = (TextView)v.findViewById(R.id.btn_update_ok);
        tv = (TextView)v.findViewById(R.id.tv_update_progress);
        title = (TextView)v.findViewById(R.id.title);
        content = (TextView)v.findViewById(R.id.content);
        progress_ly = (LinearLayout)v.findViewById(R.id.progress_ly);
        title.setText("发现新版本");
        // The body shows the text from setSecondContent; the title is fixed.
        content.setText(update);
        if(isForce){
            btn_cancel.setText("退出");
        }
        else{
            btn_cancel.setText("忽略");
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isForce){
                    // Forced update: declining finishes every collected activity and then ends the
                    // process.
                    ActivityCollector.finishAll();
                    System.exit(0);
                }
                else{
                    UpdateDialog.this.dismiss();
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dowmLoad();
                // dowmLoad has just set havePermis. Without permission the button stays so the
                // user can try again; with it, the button gives way to the progress row.
                if(!havePermis){
                    btn_ok.setVisibility(View.VISIBLE);
                } else {
                    btn_ok.setVisibility(View.GONE);
                    progress_ly.setVisibility(View.VISIBLE);
                }
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    boolean havePermis = false;
    public void dowmLoad(){
        // Each host activity exposes its own permission state through its getInstance accessor.
        if (formType.equals("AdvisoryMainActivity")) {
            havePermis = AdvisoryMainActivity.getInstance().getDownladPermis();
        } else {
            havePermis = AboutActivity.getInstance().getDownladPermis();
        }
        // Without permission nothing starts, and the click handler keeps the download button
        // visible.
        if (!havePermis) {
            LogUtil.e("当前储存权限未授权");
            return;
        }
        if(UpdateUtils.downloadBy == UpdateUtils.DOWNLOAD_BY_APP){
            //app自身下载
            if(UpdateUtils.isWifiConnected(activity)){
                DownloadAppUtils.download(activity, UpdateUtils.apkPath,UpdateUtils.serverVersionName,progressBar,tv);
            }
            else{
                new ConfirmDialog(activity, new Callback() {
                    @Override
                    public void callback(int value) {
                        if (value == 1) {
                            DownloadAppUtils.download(activity, UpdateUtils.apkPath, UpdateUtils.serverVersionName,progressBar,tv);
                        } else {
                            // Declining a forced update while off Wi-Fi closes the activities
                            // instead of leaving the dialog open.
                            if (isForce) {
                                ActivityCollector.finishAll();
                                activity.finish();
                            }
                        }
                    }
                }).setContent("目前手机不是WiFi状态\n确认是否继续下载更新？").show();
            }
        }
        else if(UpdateUtils.downloadBy == UpdateUtils.DOWNLOAD_BY_BROWSER){
            //通过浏览器下载
            dismiss();
            // The dialog is dismissed just before this call, because the browser reports no
            // progress back to it.
            DownloadAppUtils.downloadForWebView(activity,UpdateUtils.apkPath);
        }
    }
}
