/*
 * Launch screen that first asks for consent to the usage terms, then starts speech services and
 * counts down before opening AdvisoryMainActivity. Consent is stored as firstUserAuthorize in
 * preferences and mirrored in Global. Without consent, the skip button stays hidden and the
 * consent dialog is shown; declining twice finishes the activity. With consent, SpeechUtility and
 * TTSUtils are initialized and a handler message loop shows the countdown on the skip button. Both
 * a skip tap and the end of the count lead to switchActivity, and pending messages are removed on
 * skip and on destroy.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechUtility;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.ui.view.SelectDialog;
import com.brivazo.aidaniu.utils.FileUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.TTSUtils;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to showDocumentDialog to open on the usage reminder text; USER_REMINDER selects the
     * privacy text instead.
     */
    private static final int USER_AUTHORIZE = 1;

    private static final int USER_REMINDER = 2;

    /**
     * Names of the text files that FileUtil.readFile loads for the two consent texts.
     */
    private String userAuthorizeFile = "user_reminder.txt";
    private String userAgreementFile = "user_privacy.txt";
    SelectDialog selectDialog;
    SelectDialog agreementDialog;
    TextView tv_time;

    /**
     * Seconds shown on the skip button; the handler decrements it and it is never reset.
     */
    private int countdown = 3;

    /**
     * Starting from 3, the handler shows 3, 2, 1 and 0 at one-second steps. The message after 0
     * finds countdown at -1 and opens the next screen, about four seconds after the first message.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each message reschedules itself one second later until countdown drops below 0.
            if(msg.what == 0){
                if(countdown>=0){
                    tv_time.setText("跳过 "+countdown+"s"); // 设置倒计时
                    mHandler.sendEmptyMessageDelayed(0,1000);
                    countdown--;
                }else{
                    switchActivity();
                }
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 非全屏显示
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // 透明状态栏
        StatusBarUtil.setTranslucentStatus(this);
        tv_time = findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);

        // Always USER_AUTHORIZE here, so the dialog opens on the reminder text.
        showUserAuthorize(USER_AUTHORIZE);
    }

    /**
     * 是否显示用户授权
     * @param type
     */
    private void showUserAuthorize(int type){
        // Refreshes the Global copy from preferences; a missing key counts as not yet authorized.
        Global.firstUserAuthorize =  PreferencesUtils.getPreferenceLoging("firstUserAuthorize",false);
        if (!Global.firstUserAuthorize) {//用户未授权
            tv_time.setVisibility(View.GONE);
            showDocumentDialog(type);
        } else {//用户已经授权
            // 设置你申请的应用appid
            SpeechUtility.createUtility(getApplicationContext(), "appid=" +Global.IFLYTEK_ID);
            TTSUtils.init();

            // Starts the countdown at once; a message with what 0 is the only kind the handler
            // acts on.
            mHandler.sendEmptyMessage(0);
        }
    }

    private void switchActivity() {
        // finish removes the splash screen, so pressing back on the next screen does not return
        // here.
        startActivity(new Intent(this,AdvisoryMainActivity.class));
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so none can call switchActivity after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() ==R.id.tv_time){
            // Pending messages are removed first so the countdown cannot also call switchActivity.
            mHandler.removeCallbacksAndMessages(null);
            switchActivity();
        }
    }

    /**
     * 显示用户提示,用户授权提示
     * @param type
     */
    private void showDocumentDialog(int type){
        NGLog.ii("showDocumentDialog,type:"+type);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.user_authorize_dialog, null, false);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_disagree = dialogView.findViewById(R.id.tv_disagree);
        TextView tv_agree = dialogView.findViewById(R.id.tv_agree);

        TextView tvUserAgreement = dialogView.findViewById(R.id.tv_user_agreement);
        TextView tvPrivacyPolicy = dialogView.findViewById(R.id.tv_privacy_policy);

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userAgreement(0);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userAgreement(1);
            }
        });

        // A one-element array, because the click listeners below assign to it and a local captured
        // by an anonymous class must be effectively final.
        final String[] text = {""};
        // Any other type leaves the title and content as inflated.
        if(type == USER_AUTHORIZE){
            tv_title.setText(R.string.title_user_reminder);
            text[0] =FileUtil.readFile(SplashActivity.this, userAuthorizeFile, "utf-8");
            tv_content.setText(text[0]);
        }else if(type == USER_REMINDER){
            tv_title.setText(R.string.title_user_privacy);
            text[0] =FileUtil.readFile(SplashActivity.this, userAgreementFile, "utf-8");
            tv_content.setText(text[0]);
        }

        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不同意
                if(tv_disagree.getText().toString().equals("不同意")){

                    tv_title.setText(R.string.title_user_privacy);
                    text[0] =FileUtil.readFile(SplashActivity.this, userAgreementFile, "utf-8");
                    tv_content.setText(text[0]);
                    tv_disagree.setText("不同意并退出");
                    tv_agree.setText("同意并继续");
                }else{
                    selectDialog.dismiss();
                    finish();
                }

            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Repeats the setup from the authorized branch of showUserAuthorize, then
                    // stores consent so later launches skip this dialog.
                    selectDialog.dismiss();
                    SpeechUtility.createUtility(getApplicationContext(), "appid=" +Global.IFLYTEK_ID);

                    TTSUtils.init();
                    tv_time.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(0);
                    PreferencesUtils.setPreferenceLoging("firstUserAuthorize",true);
                    Global.firstUserAuthorize = true;
            }
        });

        selectDialog = new SelectDialog(SplashActivity.this, dialogView, Gravity.CENTER);
        selectDialog.show();
        // An outside tap cannot close the dialog, and keys are handled by the listener below.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The search key is swallowed; any other key, including back, finishes the
                // activity. Returning true stops the dialog from handling the key itself.
                if(keyCode == KeyEvent.KEYCODE_SEARCH){
                    return true;
                }else {
                    finish();
                }
                return true;
            }
        });
    }
    /**
     * Shows the full user agreement (type 0) or privacy policy (type 1) in a separate dialog with
     * a close icon; any other type leaves the inflated text. Each call builds a new dialog and
     * stores it in agreementDialog, and the close icon dismisses whatever that field holds when it
     * is clicked.
     */
    private void userAgreement(int type){
        NGLog.ii("showDocumentDialog,type:"+type);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_document_show, null, false);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        ImageView imageView = dialogView.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementDialog.dismiss();
            }
        });
        if(type == 0){
            tvTitle.setText(R.string.document_title_user_agreement);
            String text =FileUtil.readFile(SplashActivity.this, "document_content_user_agreement.txt", "utf-8");
            tvContent.setText(text);
        }else if(type == 1){
            tvTitle.setText(R.string.document_title_privacy_policy);
            String text =FileUtil.readFile(SplashActivity.this, "document_content_privacy_policy.txt", "utf-8");
            tvContent.setText(text);
        }
        agreementDialog = new SelectDialog(SplashActivity.this, dialogView, Gravity.CENTER);
        agreementDialog.show();
    }
}
