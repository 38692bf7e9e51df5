/*
 * Shows a web page in a WebView under a title bar. onCreate reads the title and URL extras and
 * enables JavaScript. It installs a client that fills in the page title when none was given, then
 * loads the URL after BuildApi.mapUrl has rewritten it. The back key walks the page history before
 * closing the screen. The presenter is created but is given no work here.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.presenter.AgentWebPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAgentWebView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 网页嵌套界面：标题栏 + WebView，加载 extra "URL" 的地址。
 * 标题取 extra "TITLE"，没有时用网页自己的标题（应用页的 H5 应用）。
 */
public class WebViewBaseActivity extends MVPActivity<IAgentWebView, AgentWebPresenter> implements IAgentWebView {

    private static final String TAG = "WebViewBaseActivity";

    TitleBar mTitleBar;
    WebView webView;

    /**
     * Null or empty when no "TITLE" extra was sent; onPageFinished checks it on every page load.
     */
    private String title;

    @Override
    protected AgentWebPresenter createPresenter() {
        return new AgentWebPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_base);
        StatusBarUtil.setTextDark(this, true);

        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        webView = (WebView) findViewById(R.id.webview);

        title = getIntent().getStringExtra("TITLE");
        // The title may be null here; the page's own title then appears once the first page
        // finishes loading.
        mTitleBar.setTitle(title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本界面打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When a title was passed in, the bar never changes, even as the user follows
                // links to other pages.
                if (TextUtils.isEmpty(title)) {
                    mTitleBar.setTitle(view.getTitle());
                }
            }
        });

        // 本应用的主机按 BuildApi 的设置改连
        String url = BuildApi.mapUrl(getIntent().getStringExtra("URL"));
        LogUtil.e(TAG, "加载   url : " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // 有网页历史时先在网页内后退
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getResult(int content) {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
