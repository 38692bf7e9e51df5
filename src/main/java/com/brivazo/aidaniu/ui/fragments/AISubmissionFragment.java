/*
 * Shows the consultation opinion step of the talk-advisory flow. While the host activity's state
 * is 2 or lower, it shows a payment panel with the price and balance taken from Global. Otherwise
 * it loads the opinion URL into a WebView and reveals the share and business buttons. onAttach
 * casts the host to SubmissionFragmentListener and onActivityCreated casts it to
 * AIPlusTalkAdvisoryActivity, so the host must be both or a ClassCastException follows.
 * getOpinionUrlView serves as the ISubmissionView callback and is also called directly here, and
 * regToWx puts the WeChat API object on the presenter's api field at the end of onActivityCreated.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.AISubmissionPresenter;
import com.brivazo.aidaniu.ui.activitys.AIPlusTalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.interfaces.ISubmissionView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.ToolsDoubleUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * AI体验版的咨询意见书页：状态未过 2 时显示支付面板，之后在 WebView 中显示意见书。
 * 宿主必须是实现了 SubmissionFragmentListener 的 AIPlusTalkAdvisoryActivity。
 */
public class AISubmissionFragment extends MVPFragment<ISubmissionView, AISubmissionPresenter> implements ISubmissionView {

    TextView tv_consulting_report;
    TextView tv_amountFen;
    TextView tv_Difference;
    TextView btn_pay_recharge;
    TextView order_title;
    TextView tv_current_wallet_daniu;
    WebView webView;
    LinearLayout ll_order_message_Detail;
    LinearLayout ll_web_view;
    Button btn_go_business;
    TextView btn_cancle_pay;
    ImageView iv_share_advisory_opinion;

    /**
     * Set in onAttach from the host activity; onClickGoBusiness calls it without a null check, so
     * it must not be invoked before attach.
     */
    SubmissionFragmentListener submissionFragmentListener;

    /**
     * Only logs and hides the payment panel; no payment or recharge request is made in this
     * method.
     */
    public void onClickPayRecharge() {
        NGLog.ii("onClickPayRecharge");
        ll_order_message_Detail.setVisibility(View.GONE);
    }

    public void onCanclePay() {
        ll_order_message_Detail.setVisibility(View.GONE);
        NGLog.ii("onCanclePay");
    }

    /**
     * 业务办理
     */
    public void onClickGoBusiness() {
        // The global flag is set before the host callback runs, and the host is then asked for
        // business type 2.
        Global.isConductBusiness = 1;
        submissionFragmentListener.goBussiness(2);
    }

    /**
     * 分享咨询报告到微信
     */
    public void onClickShare() {
        // Stores wx_type 1 in preferences before handing off to the presenter's share.
        PreferencesUtils.setPreference("wx_type", 1);
        mPresenter.share();
    }

    @Override
    protected AISubmissionPresenter createPresenter() {
        return new AISubmissionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_submission;
    }

    @Override
    public void fetchedData(String value) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 无需付费时直接获取意见书，支付面板不显示
        if (Global.needPrice_Deduction == 0) {
            mPresenter.payCaseOrderPresenter(Global.CaseId_Talk);
            ll_order_message_Detail.setVisibility(View.GONE);
        } else {
            ll_order_message_Detail.setVisibility(View.VISIBLE);
        }

        tv_consulting_report.setMovementMethod(ScrollingMovementMethod.getInstance()); //设置textview可以滑动
        // 金额以分为单位，乘 0.01 显示为元
        tv_amountFen.setText("￥" + ToolsDoubleUtil.formatDouble(Global.needPrice_Deduction * 0.01));
        // Balance uses the same fen-to-yuan scaling as the price, e.g. amountFen_Deduction 1250 is
        // shown as formatDouble(12.5).
        tv_current_wallet_daniu.setText("(账户余额：￥" + ToolsDoubleUtil.formatDouble(Global.amountFen_Deduction * 0.01) + ")");
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式

        // Unchecked cast; any other host activity throws here.
        AIPlusTalkAdvisoryActivity talkAdvisoryActivity = (AIPlusTalkAdvisoryActivity) getActivity();
        // 状态过 2 后直接显示意见书
        if (talkAdvisoryActivity.getState() > 2) {
            getOpinionUrlView(talkAdvisoryActivity.getOpinionUrl());
            btn_pay_recharge.setEnabled(true);
        } else {
            // Balance minus price, both in fen. For example, balance 500 and price 800 give -300,
            // so the title switches to the insufficient-balance text and the pay button to the
            // recharge label. 0 or more keeps the normal title.
            int differencePrice = Global.amountFen_Deduction - Global.needPrice_Deduction;
            LogUtil.e("最终的差值是====" + differencePrice);
            if (differencePrice < 0) {
                order_title.setText("支付订单(余额不足)");
                btn_pay_recharge.setText("去充值");
            } else {
                order_title.setText("支付订单");
            }
            // Shows the needed price converted from fen, the same value as tv_amountFen.
            tv_Difference.setText("￥" + ToolsDoubleUtil.formatDouble(Global.needPrice_Deduction * 0.01));
        }
        // Runs in both branches, so the WeChat API is set up whether or not the opinion is already
        // shown.
        regToWx();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        submissionFragmentListener = (SubmissionFragmentListener) activity;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Hides the soft keyboard during the fragment transition only when the presenter's
        // fragmetType equals Global.Talk_Current_fragmet. peekDecorView can return null before the
        // window has a decor view, hence the check.
        if (mPresenter.fragmetType == Global.Talk_Current_fragmet) {
            //输入法的收起功能。
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * 注册微信，分享时由 presenter 使用
     */
    public void regToWx() {
        // Creates the API with Global.WX_APP_ID and signature checking on (third argument true),
        // stores it on the presenter, then registers the same app id.
        mPresenter.api = WXAPIFactory.createWXAPI(getActivity(), Global.WX_APP_ID, true);
        mPresenter.api.registerApp(Global.WX_APP_ID);
    }

    public interface SubmissionFragmentListener {
        void goBussiness(int type);
    }

    /**
     * 刷新图文回答，分享时用作分享文字
     */
    @Override
    public void getAnswerResultView(String answer) {
        // The same text is kept on the presenter's zixunAnswer field as well as displayed.
        tv_consulting_report.setText(answer);
        mPresenter.zixunAnswer = answer;
    }

    /**
     * 拿到意见书网址后显示
     */
    @Override
    public void getOpinionUrlView(String url) {
        // A null or empty URL leaves every view unchanged. Otherwise the host enables function
        // button 3, the URL loads, share, web and business views appear, and the payment panel
        // hides.
        if (url != null && !url.equals("")) {
            AIPlusTalkAdvisoryActivity talkAdvisoryActivity = (AIPlusTalkAdvisoryActivity) getActivity();
            talkAdvisoryActivity.enableFunctionButton(3); //显示share按钮
            webView.loadUrl(url);
            iv_share_advisory_opinion.setVisibility(View.VISIBLE);
            ll_web_view.setVisibility(View.VISIBLE);
            ll_order_message_Detail.setVisibility(View.GONE);
            btn_go_business.setVisibility(View.VISIBLE);
        }
    }
}
