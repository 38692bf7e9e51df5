/*
 * Shows the knowledge pages in a WebView and keeps them working through network loss. When there
 * is no network, initWebView shows the error layout. Otherwise it sets up JavaScript, the
 * AndroidFunction bridge and a client that shows progress while loading and passes login data to
 * each finished page, then loads the page for the stored companyId. The reconnect button and a
 * return from hidden state both retry initWebView once the network is back. The back key moves
 * through the WebView's history before the host receives it. The ICaseView callbacks do nothing.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetCaseListBean;
import com.brivazo.aidaniu.common.AndroidForJs;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.CasePresenter;
import com.brivazo.aidaniu.ui.interfaces.ICaseView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.CheckSSLCertUtil;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 知识页面，通过WebView加载
 */
public class KnowledgeFragment extends MVPFragment<ICaseView, CasePresenter> implements ICaseView, View.OnKeyListener {

    public static final String TAG = "KnowledgeFragment";

    /**
     * Company id read from preferences on each initWebView call and added to the page URL; it is 0
     * when none is stored.
     */
    int companyId = 0;


    /**
     * Filled in by KnowledgeFragment_ViewBinding.
     */
    WebView webView;
    TextView tvEmpty;


    LinearLayout net_error_layout;
    TextView tv_reConnectNet;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge;
    }

    @Override
    protected CasePresenter createPresenter() {
        return new CasePresenter();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setTextDark(getActivity(), true);

        initWebView();

    }

    private void initWebView(){
        // Without a network the page is neither configured nor loaded; only the error layout
        // shows, and a later retry runs this whole method again.
        if (!NetworkUtlis.isNetworkAvailable()) {
            net_error_layout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                boolean result = false;
                // Only these five certificate errors reach CheckSSLCertUtil. Any other SSL error
                // leaves result false, so the load is cancelled.
                if(error.getPrimaryError() == SslError.SSL_INVALID||error.getPrimaryError() == SslError.SSL_UNTRUSTED||error.getPrimaryError() == SslError.SSL_NOTYETVALID||error.getPrimaryError() == SslError.SSL_DATE_INVALID||error.getPrimaryError() == SslError.SSL_EXPIRED){
                    result = CheckSSLCertUtil.checkMySSLCNCert(error.getCertificate());
                }
                // 只信任自己的证书，其余一律拒绝
                if(result){
                    handler.proceed();
                }else{
                    handler.cancel();
                }
                LogUtil.e(TAG, "加载   url : " + Build.VERSION.SDK_INT);
                LogUtil.d("onReceivedSslError-------------------------------------------------"+error.toString());
            }

            @Override
            public void onPageFinished(WebView view,String url) {
                super.onPageFinished(view, url);
                NGLog.ii("webView加载完成");
                // Ends the indicator that onPageStarted showed.
                removeProgress();


                // Runs after every page load. Login data goes to the page under code 101 only
                // while keep_log_in is set and the page is on the app's own server (the scheme and
                // host this fragment loads); otherwise, e.g. after following a link to another
                // site, an empty string is sent.
                Uri own = Uri.parse(BuildApi.mapUrl("https://consult.example/"));
                // Scheme and authority are compared rather than the full URL, so any path on the
                // mapped host qualifies. A page on the same https host gets the data, while a
                // plain http page or one on another host gets the empty string.
                Uri page = Uri.parse(url);
                if(PreferencesUtils.getPreferenceLoging("keep_log_in",false)
                        && own.getScheme().equals(page.getScheme()) && own.getAuthority().equals(page.getAuthority())) {
                    AndroidForJs.androidUseJs(view, 101 ,getLoginInfo());
                    NGLog.ii("传登录数据");
                }else{
                    AndroidForJs.androidUseJs(view, 101 , "");
                    NGLog.ii("未登录或非本站页面，不传数据");
                }



            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                showProgress("加载中......");
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);//要求Web 页面启用JS 功能
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//混合内容按兼容模式加载

        AndroidForJs.addLocateJs(getActivity(),webView);

        webView.addJavascriptInterface(new AndroidForJs(getActivity()), "AndroidFunction");//建立JS 与Android 交互的桥梁


        // Read on every call, so a retry picks up a company change made since the first load.
        companyId = PreferencesUtils.getPreferenceInt("companyId",0);

        String url = "https://consult.example/consult/#/pages/know/know?companyId="+companyId;

        // BuildApi.mapUrl is applied both here and to the host check in onPageFinished, so the two
        // use the same address.
        webView.loadUrl(BuildApi.mapUrl(url));
        LogUtil.e(TAG, "加载   url2 : https://consult.example/consult/#/pages/know/know");
        LogUtil.e( "加载   url2 : " + webView.getUrl());

        webView.setOnKeyListener(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reConnectNet:
                // isFastTimeClick gates repeated taps on top of the binding's debouncing. The
                // network is checked again before the error layout is hidden.
                if (ButtonUtils.isFastTimeClick()) {
                    if (!NetworkUtlis.isNetworkAvailable()) {
                        XToastUtils.toast("网络异常！");//当前的网络不可用
                        return;
                    }
                    net_error_layout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    initWebView();
                }
                break;
        }
    }

    @Override
    public void fetchedData(String s){


    }


    @Override
    public void showLoading() {
        super.showLoading();

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG,"                  Resume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimator(transit,enter,nextAnim);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setTextDark(getActivity(), true);
            // Retries only when the last attempt ended on the error layout and the network is now
            // up; a page that already loaded is left as it is.
            if(net_error_layout.getVisibility() == View.VISIBLE){
                if (NetworkUtlis.isNetworkAvailable()) {
                    net_error_layout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    initWebView();
                }
            }
        }else{
            LogUtil.e(TAG,"onHiddenChanged   hidden="+hidden);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes only the first down event of a back press, and only while the WebView has
        // history. Returning false in every other case lets the activity handle back, for example
        // to leave the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& webView.canGoBack()&& event.getRepeatCount()==0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 在webview中后退
            LogUtil.e(TAG," webView.goBack() ");
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Required by ICaseView; nothing here reacts to these presenter callbacks.
     */
    @Override
    public void loginOutUserView() {

    }






    @Override
    public void getResult(int checkResult) {

    }

    @Override
    public void getCaseListBeanView(GetCaseListBean beanView) {

    }
}
