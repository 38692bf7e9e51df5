/*
 * Base fragment that pairs each screen with a presenter and adds shared helpers. In onCreate the
 * subclass's createPresenter supplies the presenter, which is then attached to this fragment as
 * its view, and onDestroy detaches it, so mPresenter is usable from onCreate until destruction.
 * Once the view exists, the status bar is made translucent with light text. Subclasses also get
 * helpers to open a WeChat mini program or a link, to read login state from preferences, and to
 * show one reusable blocking progress dialog.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.BasePresenter;
import com.brivazo.aidaniu.ui.activitys.BaseActivity;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class MVPFragment<V,T extends BasePresenter<V>> extends BaseFragment {

    /**
     * Set in onCreate, so subclasses can use it from onCreate onward, for example in onResume.
     */
    protected T mPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The cast is unchecked because of erasure, so the concrete subclass must itself implement
        // V (MyPageFragment implements IMyPageView); otherwise the mismatch only shows up when the
        // presenter calls back.
        mPresenter.attachView((V) this);
    }

    private void setTitleBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(),false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setTextDark(getActivity(),false);
    }

    protected abstract T createPresenter();

    //根据pagePath跳转到微信小程序指定appId的指定页面
    protected void jumpToWxApp(String pagePath, String appId) {
        // The API is created with the app's Global.WX_APP_ID, while appId names the target mini
        // program; if WeChat is not installed the user gets a toast and no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Global.WX_APP_ID);
        //检测微信应用程序是否存在
        if (!api.isWXAppInstalled()) {
            LogUtil.e("请检查是否安装微信应用程序");
            XToastUtils.toast(getResources().getString(R.string.wx_is_not_install));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        // A null or empty pagePath leaves path unset, so the mini program opens at its default
        // page.
        if (!TextUtils.isEmpty(pagePath)) {
            NGLog.ii("path:"+pagePath);
            req.path = pagePath;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //用链接打开对应的原生应用
    protected void jumpToApp(String link) {
        // If no installed app can handle the link, nothing is started and the caller is not told.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // 判断是否有可以打开链接的应用
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    protected String getParam() {
        return "?env=releaseiptv";
    }

    //先获取本地存储的log-info
    protected String getLoginInfo(){
        // Returns "" when nothing has been stored.
        String login_info = PreferencesUtils.getPreferenceString("login_info", "");
        return login_info;
    }

    protected boolean getLogin(){

        // Defaults to false, so the user counts as logged out until keep_log_in has been saved as
        // true.
        boolean login = PreferencesUtils.getPreferenceLoging("keep_log_in", false);
        return login;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.detachView();
        }
    }

    /**
     * 宿主Activity是否处于栈顶
     */
    public boolean isActive() {
        if (getActivity() != null) {
            // The host must be a BaseActivity or this cast throws ClassCastException; with no host
            // attached the result is false.
            return ((BaseActivity) getActivity()).isTopActivity(getActivity());
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }



    private ProgressDialog progressDialog;

    public void showProgress(String message){

        // The dialog is created on first use and then reused, and it can't be dismissed with Back,
        // so only removeProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), 0);
            progressDialog.setCancelable(false);//设置是否可以通过点击Back键取消
        }
        // If the dialog is already visible only its text changes, so repeated calls never stack
        // dialogs.
        if (progressDialog.isShowing()){
            progressDialog.setMessage(message);
        }else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
    public void removeProgress(){
        // Calling this before showProgress, or a second time, does nothing.
        if (progressDialog==null){
            return;
        }
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

}
