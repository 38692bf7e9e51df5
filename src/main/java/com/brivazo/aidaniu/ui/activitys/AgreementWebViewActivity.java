package com.brivazo.aidaniu.ui.activitys;

/**
 * 隐私政策 / 用户协议：由设置页带 extra "URL" 和 "TITLE" 打开，显示同 WebViewBaseActivity。
 */
public class AgreementWebViewActivity extends WebViewBaseActivity {

}
