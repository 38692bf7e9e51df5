/*
 * Shows the result of a paid consultation case: first an order panel with the price and wallet
 * balance, which can pay or send the user to recharge, and later a WebView with the opinion page
 * and a share dialog. Price, balance, case id and business flags are shared with other screens
 * through static Global fields, while opinionUrl, zixunAnswer and the WeChat api object are handed
 * to SubmissionPresenter for paying and sharing. The host must be a TalkAdvisoryActivity that also
 * implements SubmissionFragmentListener, since onAttach and onActivityCreated cast to both.
 * onActivityCreated picks the panel from the case state and registers the WeChat API, which the
 * share calls then use.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.SubmissionPresenter;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.interfaces.ISubmissionView;
import com.brivazo.aidaniu.ui.view.SelectDialog;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.ToolsDoubleUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SubmissionFragment extends MVPFragment<ISubmissionView, SubmissionPresenter> implements ISubmissionView {

    /**
     * View fields are assigned by SubmissionFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only between those two calls.
     */
    TextView tv_consulting_report;
    TextView tv_amountFen;
    TextView tv_Difference;
    /**
     * Bound to btn_pay_recharge. With enough balance it pays the case order through the presenter;
     * otherwise (the button reads 去充值) it opens RechargeActivity. Either way the order panel hides.
     */
    public void onClickPayRecharge(){
        NGLog.ii("onClickPayRecharge");
        // Both values are in fen, and equal counts as enough: a balance of 500 against a price of
        // 500 pays.
        if (Global.amountFen_Deduction >= Global.needPrice_Deduction) {
            mPresenter.payCaseOrderPresenter(Global.CaseId_Talk);
        } else {
            startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("isBindCard", false));
        }
        ll_order_message_Detail.setVisibility(View.GONE);
    }
    TextView btn_pay_recharge;
    TextView order_title;
    TextView tv_current_wallet_daniu;
    WebView webView;
    LinearLayout ll_order_message_Detail;
    LinearLayout ll_web_view;
    TextView btn_cancle_pay;

    /**
     * Closes the order panel without paying or recharging, so the case stays unpaid.
     */
    public void onCanclePay(){
        ll_order_message_Detail.setVisibility(View.GONE);
        NGLog.ii("onClickPayRecharge");
    }
    RelativeLayout rl_botoom_look;
    ImageView iv_share_advisory_opinion;
    public void onClickShare(){
        //分享弹框
        PreferencesUtils.setPreference("wx_type", 1);
        setSelcet();
    }

    /**
     * Both start buttons set isConductBusiness to 1 and differ only in typeBusiness: 0 for
     * tv_start_renming, 1 for tv_start_lvshi. The host is then asked to go to business step 2. Any
     * other view id does nothing.
     */
    public void starFaQi(View view){
        switch (view.getId()){
            case R.id.tv_start_renming:
                Global.isConductBusiness=1;
                Global.typeBusiness = 0;
                submissionFragmentListener.goBussiness(2);
                break;
            case R.id.tv_start_lvshi:
                Global.isConductBusiness=1;
                Global.typeBusiness = 1;
                submissionFragmentListener.goBussiness(2);
                break;
        }

    }

    /**
     * Receives message 0, which getAnswerResultView posts with a two-second delay; handleMessage
     * only passes it on to the base Handler.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            super.handleMessage(msg);
        }
    };
    private SelectDialog selectDialog;

    /**
     * Set in onAttach from the host activity and used by starFaQi.
     */
    SubmissionFragmentListener submissionFragmentListener;

    @Override
    protected SubmissionPresenter createPresenter() {
        return new SubmissionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void fetchedData(String value) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A price of 0 pays at once without showing the panel. Any other price shows the panel so
        // the user can pay or cancel.
        if (Global.needPrice_Deduction == 0) {
            mPresenter.payCaseOrderPresenter(Global.CaseId_Talk);
            ll_order_message_Detail.setVisibility(View.GONE);
        }else {
            ll_order_message_Detail.setVisibility(View.VISIBLE);
        }

        tv_consulting_report.setMovementMethod(ScrollingMovementMethod.getInstance()); //设置textview可以滑动
        // Amounts are held in fen and scaled by 0.01 to yuan. For example, 500 fen shows as
        // "￥5.00".
        tv_amountFen.setText("￥"+ToolsDoubleUtil.formatDouble(Global.needPrice_Deduction*0.01));
        tv_current_wallet_daniu.setText("(账户余额：￥"+ToolsDoubleUtil.formatDouble(Global.amountFen_Deduction*0.01)+")");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {   //页面加载结束后执行的操作

            }
        });

        WebSettings webSettings = webView.getSettings();
        //隐藏放大缩小的按钮
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式


        // The host must be a TalkAdvisoryActivity, or this cast throws ClassCastException.
        TalkAdvisoryActivity talkAdvisoryActivity = (TalkAdvisoryActivity) getActivity();
        // Above state 2 the opinion already exists, so its page is shown and its URL is kept in
        // the presenter for sharing. Otherwise only the order panel is filled in.
        if (talkAdvisoryActivity.getState()> 2){
            getOpinionUrlView(talkAdvisoryActivity.getOpinionUrl());
            mPresenter.opinionUrl = talkAdvisoryActivity.getOpinionUrl();
            btn_pay_recharge.setEnabled(true);
        }else {
            // With a balance of 300 and a price of 500 the difference is -200, so the title
            // reports low balance and the button reads 去充值. Both branches show the full price
            // ("￥5.00") in tv_Difference.
            int differencePrice = Global.amountFen_Deduction-Global.needPrice_Deduction;
            LogUtil.e("最终的差值是===="+differencePrice);
            if(differencePrice<0){
                order_title.setText("支付订单(余额不足)");
                btn_pay_recharge.setText("去充值");
                tv_Difference.setText("￥"+ToolsDoubleUtil.formatDouble(Global.needPrice_Deduction*0.01));
            }else {
                order_title.setText("支付订单");
                tv_Difference.setText("￥"+ToolsDoubleUtil.formatDouble(Global.needPrice_Deduction*0.01));
            }
        }
        // Runs on every onActivityCreated, so mPresenter.api is ready before any share dialog can
        // call wxShare.
        regToWx();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with ClassCastException unless the activity implements SubmissionFragmentListener.
        submissionFragmentListener = (SubmissionFragmentListener)activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // When the presenter's fragment type matches Global.Talk_Current_fragmet, the keyboard is
        // hidden through the decor view's window token. peekDecorView can return null before the
        // window has a decor, so that case is skipped. Otherwise, when Talk_Current_fragmet is 2,
        // the business flag is set. Both paths return the base animator.
        if( mPresenter.fragmetType==Global.Talk_Current_fragmet){
            //输入法的收起功能。
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getWindow().peekDecorView();//TalkAdvisoryActivity中的控件
            if(view!=null){
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        }else if(2==Global.Talk_Current_fragmet){
            Global.isConductBusiness=1;
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * Passes true for signature checking. The presenter's share calls use the api object stored
     * here.
     */
    public void regToWx(){
        //通过WXAPIFactory工厂，获取IWXAPI的实例---调微信
        mPresenter.api = WXAPIFactory.createWXAPI(getActivity(), Global.WX_APP_ID, true);
        //将应用的appid注册到微信  注册API
        mPresenter.api.registerApp(Global.WX_APP_ID);
    }

    public interface SubmissionFragmentListener{
        void goBussiness(int type);
    }

    /**
     * 刷新图文回答的接口。
     * @param answer
     */
    @Override
    public void getAnswerResultView(String answer){
        // Shows the text answer and hands it to the presenter, then queues message 0 for two
        // seconds later.
        tv_consulting_report.setText(answer);
        mPresenter.zixunAnswer = answer;
        mHandler.sendEmptyMessageDelayed(0,2*1000);
    }


    /**
     * 拿到webview的html地址。
     * @param url
     */
    @Override
    public void getOpinionUrlView(String url) {
        // A null or empty URL is ignored and the panels stay as they were. Otherwise the screen
        // switches to the opinion: share button 3 in the activity, loaded page, share icon, web
        // container and bottom bar are shown, and the order panel is hidden.
        if (url != null && !url.equals("")){
            TalkAdvisoryActivity talkAdvisoryActivity = (TalkAdvisoryActivity) getActivity();
            talkAdvisoryActivity.enableFunctionButton(3); //显示share按钮
            webView.loadUrl(url);
            iv_share_advisory_opinion.setVisibility(View.VISIBLE);
            ll_web_view.setVisibility(View.VISIBLE);
            ll_order_message_Detail.setVisibility(View.GONE);
            rl_botoom_look.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new bottom-aligned dialog and replaces the field. Touching outside does
     * not close it, so only the close button or a share choice does.
     */
    private void setSelcet() {
        View cardView = LayoutInflater.from(getActivity()).inflate(R.layout.wx_share_dialog, null);
        RelativeLayout btnCard = (RelativeLayout) cardView.findViewById(R.id.rela_share_close);
        TextView tvShareCircle = (TextView)cardView.findViewById(R.id.tv_share_circle);
        TextView tvShareWx = (TextView)cardView.findViewById(R.id.tv_share_wx);
        selectDialog = new SelectDialog(getActivity(), cardView, Gravity.BOTTOM);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();

        btnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });
        // Code 1 is used for tv_share_circle and 2 for tv_share_wx. Each choice closes the dialog
        // first, then calls wxShare and share with the same code.
        tvShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
                mPresenter.wxShare(1);  //调用微信
                mPresenter.share(1);
            }
        });
        tvShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
                mPresenter.wxShare(2);//调用微信，
                mPresenter.share(2);//app内分享
            }
        });

    }
}
