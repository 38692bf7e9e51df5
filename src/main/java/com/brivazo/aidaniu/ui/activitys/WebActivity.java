/*
 * Shows a case's consultation opinion as a PDF and lets the user pay for it, share it, download it
 * or book a lawyer. onCreate calls getOpinionUrlView, which asks the presenter for case details.
 * When loadPdfView is called back with the file URL and status, it updates the bottom button and
 * starts a download; the finished path is posted to mHandler, which loads it into pdfView with a
 * CustomHandler scroll handle. Payment goes through jumpToPay. Alipay results come back through
 * mHandler, and WeChat results come back as a sticky EventBus event. Both success paths end in
 * paySuccess, which reloads the case details so loadPdfView redraws the screen. State is shared
 * through Global fields and the presenter's api and shareBottomPopupDialog. regToWx must have set
 * api before any WeChat call.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.AuthResult;
import com.alipay.sdk.pay.demo.PayResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CreateOrderBean;
import com.brivazo.aidaniu.bean.CreateOrderWx2Bean;
import com.brivazo.aidaniu.bean.WechatPaymentNoticeBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.common.net.BaseResponse;
import com.brivazo.aidaniu.common.net.DownLoadRequest;
import com.brivazo.aidaniu.common.net.HTTPServer;
import com.brivazo.aidaniu.common.net.HttpResponseHandler;
import com.brivazo.aidaniu.presenter.WebPresenter;
import com.brivazo.aidaniu.ui.fragments.SubmissionFragment;
import com.brivazo.aidaniu.ui.interfaces.IWebView;
import com.brivazo.aidaniu.ui.view.DragFloatActionButton;
import com.brivazo.aidaniu.ui.view.SelectDialog;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.ToolUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述 展示咨询意见书详情
 */
public class WebActivity extends MVPActivity<IWebView, WebPresenter> implements IWebView,OnLoadCompleteListener, OnPageChangeListener {

    ImageView im_back;
    ImageView im_move;
    RelativeLayout rl_title_layoutr;
    TextView tv_consulting_report;
    RelativeLayout rl_bottom_button;
    TextView tv_bottom_button;
    DragFloatActionButton fb_make;
    RelativeLayout all_layout;
    /**
     * Set in onCreate to the consultation activity instance picked by the intent's fromAIPlus
     * flag; the two business buttons in starFaQi forward to it.
     */
    SubmissionFragment.SubmissionFragmentListener submissionFragmentListener;
    /**
     * Absolute path of the last downloaded PDF, written by mHandler's case 0 even when the file is
     * missing; being static, it outlives this activity instance.
     */
    private static String filePdf = "";

    /**
     * 阿里支付
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message code for an Alipay auth result; it differs from SDK_PAY_FLAG and from 0, the
     * download-complete code, so mHandler can tell all three apart.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private PopupWindow mPopupWindow;
    /**
     * Payment channel code later sent to payCaseSpecifyType; the recharge dialog uses 5 for WeChat
     * and 4 for Alipay, matching jumpToPay, where 1 and 4 go to Alipay, 2 and 5 to WeChat and 3 to
     * balance.
     */
    private int payType = 5;
    private SelectDialog selectDialog;
    /**
     * Latest status passed to loadPdfView; values at or above PAY_ALREADY (3) count as already
     * paid.
     */
    private int PROPOSAL_STATUS;
    private int PAY_ALREADY = 3;
    /**
     * Base name of the current download without the .pdf extension; the download menu item passes
     * it to copyFolder.
     */
    private String downloadFileName = "";
    public static String RSA_PRIVATE = "";

    private static String printUrl = "";
    private PDFView pdfView;


    /**
     * Handler() with no looper binds to the thread that creates the activity, so messages sent
     * from the download callback or the Alipay thread are handled on the UI thread, where pdfView
     * and dialogs may be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by loadPdfView's download callback with the absolute path in obj; loading
                // is skipped if no file exists there, but the path is stored either way.
                case 0:
                    NGLog.ii("STATE_SUCCESS");
                    String path = String.valueOf(msg.obj);
                    File pdfFile = new File(path);
                    if (pdfFile.exists()){
                        pdfView.fromFile(pdfFile).defaultPage(0)
                                .enableAnnotationRendering(true)
                                .spacing(5)
                                .onLoad(WebActivity.this)
                                .onPageChange(WebActivity.this)
                                .scrollHandle(new CustomHandler(WebActivity.this))
                                .load();
                    }
                    filePdf = String.valueOf(msg.obj);

                    break;
                // obj is the result map returned by payV2 in createOrderBeanView.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    NGLog.ii("支付宝支付3");
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        LogUtil.e("支付宝支付成功了");
                        // Closes the presenter's payment popup before the refresh; onEvent does
                        // the same for WeChat.
                        mPresenter.shareBottomPopupDialog.dismiss();

                        //支付成功  重新刷新页面
                        paySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        LogUtil.e(getString(R.string.pay_failed));
                        // A failed or cancelled payment leaves the screen as it was; only a toast
                        // is shown.
                        XToastUtils.toast(getString(R.string.pay_failed));
                    }
                    LogUtil.e("支付宝支付4");
                    break;
                }
                // Both the status and the result code must match for success; any other pair shows
                // the failure text followed by the whole result.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(WebActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(WebActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Library callbacks registered in mHandler's case 0; they only log.
     */
    @Override
    public void loadComplete(int nbPages) {
        NGLog.ii("加载pdf完成");
    }
    @Override
    public void onPageChanged(int page, int pageCount) {
        NGLog.ii("onPageChanged "+page +" pageCount  "+pageCount);
    }

    /**
     * Single entry point for loading or reloading the screen: getOpinionUrlView and paySuccess
     * both call it with Global.CaseId_Talk, and the result arrives through loadPdfView.
     */
    public void loadCaseDetails(long id) {
        mPresenter.loadCaseDetails(id);
    }

    /**
     * 页面按钮的点击处理
     */
    public void starFaQi(View view) {
        // One click dispatcher keyed by view id; ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.fb_make:
                Intent intent = new Intent(WebActivity.this, FreeMakeAnAppointmentLawyerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_start_lvshi:
                //企业开展法律业务
                Global.isConductBusiness = 1;
                Global.typeBusiness = 1;
                // Global.isConductBusiness and typeBusiness are set before the call so the
                // listener can read which kind of business was chosen.
                submissionFragmentListener.goBussiness(2);

                break;
            case R.id.tv_start_renming:
                //开展人名业务  是否 开展企业业务 0 人名 1 企业
                Global.isConductBusiness = 1;
                Global.typeBusiness = 0;
                submissionFragmentListener.goBussiness(2);
                break;
            // Back arrow returns to the screen chosen by Global.isConsultJumpWeb and finishes this
            // activity so it does not stay on the back stack.
            case R.id.im_back:
                if (Global.isConsultJumpWeb) {
                    //去过咨询
                    Intent advisoryIntent = new Intent(WebActivity.this, AdvisoryMainActivity.class);
                    startActivity(advisoryIntent);
                    finish();
                } else {
                    Intent caseIntent = new Intent(WebActivity.this, CaseActivity.class);
                    startActivity(caseIntent);
                    finish();
                }
                break;
            case R.id.im_move:
                showMore(im_move);
                break;
            case R.id.tv_bottom_button:
                // Returns early whenever ButtonUtils.isFastTimeClick() is false, so only taps it
                // accepts open the proposal view.
                if (!ButtonUtils.isFastTimeClick()) {
                    return;
                }

                //停止发起咨询 根据 咨询已读数量 判断服务费用
                mPresenter.showProposalView(this, all_layout, getString(R.string.dn_card));
                break;
            default:
                break;
        }
    }

    /**
     * 设置分享弹框
     */
    private void setSelcet() {
        // Builds a bottom-aligned share dialog; it is stored in selectDialog, the same field
        // showRechargeDialog uses, so only the latest dialog is held.
        View inflate = LayoutInflater.from(this).inflate(R.layout.wx_share_dialog, null);
        RelativeLayout rela_close = inflate.findViewById(R.id.rela_share_close);
        TextView tv_wx_circle = inflate.findViewById(R.id.tv_share_circle);
        TextView tv_wx = inflate.findViewById(R.id.tv_share_wx);
        //设置dialog的位置在底部
        selectDialog = new SelectDialog(this, inflate, Gravity.BOTTOM);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
        rela_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
            }
        });
        //微信朋友圈
        tv_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
                // Channel 1 shares to WeChat Moments and 2 to a WeChat friend; the same code is
                // passed to both presenter calls.
                mPresenter.wxShare(1);
                mPresenter.share(1);
            }
        });
        //微信好友
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
                mPresenter.wxShare(2);
                mPresenter.share(2);
            }
        });
    }
    @Override
    public void getOpinionUrlView() {
        String opinionUrl = Global.id;
        String url = Global.pdfUrl;
        printUrl = url;
        // pdfView is looked up here rather than in onCreate; mHandler's case 0 needs it set, which
        // holds because this runs before loadCaseDetails can start a download.
        pdfView = findViewById(R.id.pdfView);
        pdfView.setVisibility(View.VISIBLE);
        loadCaseDetails(Global.CaseId_Talk);
    }
    @Override
    public void jumpToPay(String result, int pay) {
        // The response is parsed twice: first generically to read code, where only 1 continues and
        // any other code is ignored without feedback, then into the bean for the chosen channel.
        // Example: pay 4 with code 1 goes to createOrderBeanView; pay 3 with code 1 counts as paid
        // at once.
        JsonObject asJsonObject =new  JsonParser().parse(result).getAsJsonObject();
        int code = asJsonObject.get("code").getAsInt();
        if (1==code) {
            switch (pay) {
                case 1:
                case 4:
                    //支付宝支付
                    CreateOrderBean userOrderBean = new Gson().fromJson(result, CreateOrderBean.class);
                    createOrderBeanView(userOrderBean);
                    break;
                case 2:
                case 5:
                    CreateOrderWx2Bean createOrderWx2Bean = new Gson().fromJson(result, CreateOrderWx2Bean.class);
                    createOrderWx2View(createOrderWx2Bean);
                    break;
                case 3:
                    //余额支付
                    paySuccess();
                    break;
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void loadPdfView(String entranceQuestion, final String url, int status) {
        LogUtil.e("获取咨询意见书信息 entranceQuestion" + entranceQuestion+"  url="+url +"  status="+status);

        PROPOSAL_STATUS = status;

        // Re-enabled on every load because the recharge dialog's pay button disables it.
        tv_bottom_button.setEnabled(true);

        // Example: status 3 or 4 hides the pay button; status 2 shows it with the pay prompt.
        if (status>=PAY_ALREADY) {

            //意见书已支付
            tv_bottom_button.setVisibility(View.GONE);
        } else {
            tv_bottom_button.setVisibility(View.VISIBLE);
            tv_bottom_button.setText(getString(R.string.pay_for_complete_consult_word));
        }




        LogUtil.e("url:" + url);
        // Splits the URL at its last slash: for x/y/z.pdf, host becomes x/y/ and path z.pdf. With
        // no slash, i is -1, so host is empty and path is the whole URL.
        int i = url.lastIndexOf("/");
        String host = url.substring(0, i + 1);
        String path = url.substring(i + 1);
        // The timestamp suffix gives each load its own file name, so a reload after payment does
        // not reuse the earlier file.
        final String fileName = entranceQuestion + "-" + ToolUtils.getMyDateTime();
        downloadFileName = fileName;
        LogUtil.e("hostName=" + host + "  pathUrl=" + path + "   fileName=" + fileName);

        DownLoadRequest downLoadRequest = new DownLoadRequest(new HttpResponseHandler<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse downloadInfo) {

                // The path is rebuilt here rather than read from downloadInfo, so it must match
                // where DownLoadRequest stores setTargetFilePath(fileName); otherwise mHandler
                // finds no file and skips loading.
                String filePath = Environment.getExternalStorageDirectory() + "/Android/data/com.brivazo.aidaniu/proposal/";
                LogUtil.e("fileName:" + filePath + fileName + ".pdf");
                File file = new File(filePath + fileName + ".pdf");

                //下载完成后交给Handler加载pdf
                Message message = mHandler.obtainMessage(0);
                message.obj = file.getAbsolutePath();
                mHandler.sendMessage(message);
            }
        });

        // The target gets only the bare name, with no folder or extension; the callback above adds
        // both.
        downLoadRequest.setHost(host).setPath(path).setTargetFilePath(fileName).setDownloadRequest(true);
        HTTPServer.getInstance().doRequest(downLoadRequest);
    }

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_submission);
        ButterKnife.bind(this);
        // Guarded because EventBus throws when a subscriber that is already registered registers
        // again. Since onEvent is sticky, a WeChat notice posted earlier is delivered during this
        // call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //设置状态栏颜色
        StatusBarUtil.setTextDark(WebActivity.this, true);
        //创建输入法管理对象
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        tv_consulting_report.setMovementMethod(ScrollingMovementMethod.getInstance());  //使TextView内容可滚动

        // 开展业务按钮交给打开本页的咨询页（它实现 SubmissionFragmentListener）
        submissionFragmentListener = getIntent().getBooleanExtra("fromAIPlus", false)
                ? AIPlusTalkAdvisoryActivity.getInstance() : TalkAdvisoryActivity.getInstance();
        //获取咨询意见书
        getOpinionUrlView();

        // Must run after the presenter exists; toWXPay reads mPresenter.api, which is set only
        // here.
        regToWx();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the pay button when returning, for example from RechargeActivity, after the
        // recharge dialog disabled it.
        tv_bottom_button.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no payment event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }




    /**
     * 腾讯微信支付
     */
    public void regToWx() {
        // Creates the WeChat API object on the presenter and registers the app id; every later
        // WeChat check and request goes through it.
        mPresenter.api = WXAPIFactory.createWXAPI(this, Global.WX_APP_ID, true);
        // 将应用的appId注册到微信
        mPresenter.api.registerApp(Global.WX_APP_ID);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back opens AdvisoryMainActivity instead of closing this screen,
        // and this activity stays beneath it.
        Intent intent = new Intent(WebActivity.this, AdvisoryMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }



    // 创建订单
    @Override
    public void createOrderBeanView(CreateOrderBean userOrderBean) {
        //获取安全秘钥 拉起支付宝
        final String orderInfo = userOrderBean.getData().getSecretKey();
        // The secret key field holds the signed order string that payV2 expects.
        LogUtil.e("orderInfo obtained");

        // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread; its
        // result map reaches mHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WebActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void createOrderWx2View(CreateOrderWx2Bean createOrderWx2Bean) {
        // The four values come from the server's order object; toWXPay combines them with the app
        // and partner ids from Global.
        String prepayId =createOrderWx2Bean.getData().getOrder().getPrepayid();
        String nonceStr = createOrderWx2Bean.getData().getOrder().getNoncestr();//随机字符串
        String sign = createOrderWx2Bean.getData().getOrder().getSign();//签名
        String timestamp = createOrderWx2Bean.getData().getOrder().getTimestamp(); //时间戳
        toWXPay(prepayId, nonceStr, sign, timestamp);
    }

    @Override
    public void fetchedData(String resultJson) {

    }

    @Override
    public void singleLogin() {
        // Clears the keep-logged-in flag before opening the login screen; this activity is not
        // finished.
        LogUtil.e("WebActivity 登录账户异常");
        //需要重新登录
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    private void switchActivity() {
        startActivity(new Intent(this, OneKeyLoginActivity.class));
    }

    @Override
    public void goRecharge() {
        showRechargeDialog();
    }
    /**
     * 点数卡余额不足  该展示充值页面
     */
    private void showRechargeDialog() {

        // Reset to WeChat (5) each time the dialog opens so an earlier choice does not carry over;
        // only the two radio ids below change it.
        payType = 5;

        View dialogView = LayoutInflater.from(WebActivity.this).inflate(R.layout.talk_bottom_combination_pay_view, null);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        LinearLayout ll_back = dialogView.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });

        RadioGroup radioGroup =  dialogView.findViewById(R.id.payWay_choose_bottom);

        // The title shows the current balance from Global.totalNum.
        tv_title.setText(String.format(getString(R.string.dn_card_money_not_enough), String.valueOf(Global.totalNum)));

        TextView btn_recharge = (TextView) dialogView.findViewById(R.id.btn_recharge_bottom);
        TextView btn_dn_card_recharge = (TextView) dialogView.findViewById(R.id.btn_dn_card_recharge);
        radioGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            switch (checkedId) {
                case R.id.weChat_bottom:
                    //微信支付
                    payType = 5;
                    break;
                case R.id.alipay_bottom:
                    //支付宝支付
                    payType = 4;
                    break;
                default:
                    break;
            }
        }));
        selectDialog = new SelectDialog(WebActivity.this, dialogView, Gravity.CENTER);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();

        //充值点数
        btn_dn_card_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
                Intent intent =new Intent(WebActivity.this,RechargeActivity.class);
                intent.putExtra("isBindCard", false);
                startActivity(intent);
            }
        });


        //停止发起咨询 点支付按钮
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while the order request runs; loadPdfView and onResume enable it again.
                // payType holds whichever radio was last checked.
                tv_bottom_button.setEnabled(false);
                mPresenter.payCaseSpecifyType(Global.CaseId_Talk, payType);
            }
        });

    }


    /**
     * 调起微信支付
     *
     * @param prepayId 预支付交易会话id
     * @param nonceStr  随机数
     * @param sign //签名
     * @param timestamp //时间戳
     */
    private void toWXPay(final String prepayId, final String nonceStr, final String sign, final String timestamp) {
        // Checked before spawning the thread so the toast appears on the UI thread and no request
        // is built without the app.
        if (!mPresenter.api.isWXAppInstalled()) {
            LogUtil.e("请检查是否安装微信应用程序");
            XToastUtils.toast(getResources().getString(R.string.wx_is_not_install));
            return;
        }
        Runnable payRunnable = new Runnable() {

            @SuppressLint("LongLogTag")
            @Override
            public void run() {
                // packageValue is the fixed Sign=WXPay value the WeChat SDK uses for app payments.
                // appId and partnerId come from Global and the rest from the server order, whose
                // sign must cover these same values.
                PayReq request = new PayReq();
                request.appId = Global.WX_APP_ID;

                request.partnerId = Global.PARTNER_ID;

                request.prepayId = prepayId;

                request.packageValue = "Sign=WXPay";

                request.nonceStr = nonceStr;

                request.timeStamp = timestamp;

                request.sign = sign;
                mPresenter.api.sendReq(request);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 弹框显示提示信息
     */
    private static void showAlert(Context ctx, String info) {
        // Shows the message with no dismiss listener.
        showAlert(ctx, info, null);
    }

    /**
     * 微信支付成功的通知
     */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WechatPaymentNoticeBean registerEvent) throws IOException {
        // Delivered on the main thread, so the popup and toast calls are allowed here.
        LogUtil.e("微信支付成功了");
        mPresenter.shareBottomPopupDialog.dismiss();

        //支付成功  重新刷新页面
        paySuccess();
    }

    private void paySuccess() {

        ToastUtil.showToast("支付成功");
        LogUtil.e("支付成功了》》》》》》》》》》》》》》》》》》》》》》》》》》》》》》");


        // Reloading rather than patching the UI lets loadPdfView read the new status, hide the pay
        // button and download the file again.
        loadCaseDetails(Global.CaseId_Talk);


    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }



    /**
     * 展示更多的 popwindow
     */
    private void showMore(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_more_item, null);
        // Focusable, with outside touches enabled, so tapping elsewhere dismisses the popup.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        TextView tv_shard = contentView.findViewById(R.id.tv_shard);
        TextView tv_download = contentView.findViewById(R.id.tv_download);
        TextView tv_evaluate = contentView.findViewById(R.id.tv_evaluate);
        TextView tv_home = contentView.findViewById(R.id.tv_home);
        // The home entry is made visible only after a consultation jump; otherwise it keeps the
        // layout's own visibility.
        if (Global.isConsultJumpWeb) {
            tv_home.setVisibility(View.VISIBLE);
        }
        //分享
        tv_shard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Stores the share type as 1 before the share dialog opens.
                PreferencesUtils.setPreference("wx_type", 1);
                setSelcet();
            }
        });
        //下载
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                getDownladPermis();
            }
        });
        //评价
        tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                startActivity(new Intent(WebActivity.this, EvaluateActivity.class));
            }
        });
        //回到首页
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();

                Intent intent = new Intent(WebActivity.this, AdvisoryMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Offsets are in pixels, moving the popup 98 px left and 20 px up from the anchor's
        // bottom-left corner.
        mPopupWindow.showAsDropDown(view, -98, -20);
    }
    //检测权限

    private void getDownladPermis() {
        PermisName = "储存";
        // Reset to false before the check, so the copy runs only if onCheckPermis leaves
        // isNeedCheck true on this call.
        isNeedCheck = false;
        //申请存储权限
        onCheckPermis(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isNeedCheck) {
            //有权限
            mPresenter.copyFolder(WebActivity.this,downloadFileName);
        } else {
            LogUtil.e("没有读写权限");
            //没有读写权限
        }
    }

    /**
     * Scroll handle for PDFView: a small box showing current and total pages, added at the right
     * edge when swiping vertically or at the bottom when swiping horizontally. It appears while
     * scrolling and hides 1 s after a drag ends; dragging it moves the document.
     */
    private class CustomHandler extends RelativeLayout implements ScrollHandle {

        /**
         * Sizes in dp: a vertical layout makes the handle 30 wide and 20 tall, a horizontal one
         * the reverse.
         */
        private final static int HANDLE_LONG = 30;
        private final static int HANDLE_SHORT = 20;
        private final static int DEFAULT_TEXT_SIZE = 16;

        private boolean inverted;
        /**
         * Offset of the handle's reference point, rescaled by calculateMiddle after each move and
         * subtracted in setPosition.
         */
        private float relativeHandlerMiddle = 0;
        protected TextView textView;

        private PDFView pdfView;
        private float currentPos;

        private Handler handler = new Handler();
        private Runnable hidePageScrollerRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        protected Context context;

        public CustomHandler(Context context) {
            this(context, false);
        }


        public CustomHandler(Context context, boolean inverted) {
            super(context);
            this.context = context;
            this.inverted = inverted;
            textView = new TextView(context);
            // Starts hidden; setScroll shows it on the first scroll.
            setVisibility(INVISIBLE);
            setTextColor(Color.WHITE);
            setTextSize(DEFAULT_TEXT_SIZE);
        }


        @Override
        public void setupLayout(PDFView pdfView) {
            int align, width, height;
            Drawable background;
            // Every branch uses the same background; only size and edge alignment differ with
            // swipe direction and inverted.
            if (pdfView.isSwipeVertical()) {
                width = Util.getDP(context, HANDLE_LONG);
                height = Util.getDP(context, HANDLE_SHORT);
                if (inverted) {
                    align = ALIGN_PARENT_LEFT;
                    background = ContextCompat.getDrawable(context, R.drawable.scroll_handle_bg);
                } else {
                    align = ALIGN_PARENT_RIGHT;
                    background = ContextCompat.getDrawable(context, R.drawable.scroll_handle_bg);
                }
            } else {
                width = Util.getDP(context, HANDLE_SHORT);
                height = Util.getDP(context, HANDLE_LONG);
                if (inverted) {
                    align = ALIGN_PARENT_TOP;
                    background = ContextCompat.getDrawable(context, R.drawable.scroll_handle_bg);
                } else {
                    align = ALIGN_PARENT_BOTTOM;
                    background = ContextCompat.getDrawable(context, R.drawable.scroll_handle_bg);
                }
            }

            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(background);
            } else {
                setBackground(background);
            }


            LayoutParams lp = new LayoutParams(width, height);
            lp.setMargins(0, 0, 0, 0);
            LayoutParams tvlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvlp.addRule(CENTER_IN_PARENT, TRUE);
            // The page text is centred inside the handle, and the handle is then added to pdfView
            // aligned to the chosen edge.
            addView(textView, tvlp);
            lp.addRule(align);
            pdfView.addView(this, lp);

            this.pdfView = pdfView;

        }

        @Override
        public void destroyLayout() {
            pdfView.removeView(this);
        }

        @Override
        public void setScroll(float position) {
            // A scroll while the handle is visible cancels a pending hide, so it stays up as long
            // as scrolling continues.
            if (!shown()) {
                show();
            } else {
                handler.removeCallbacks(hidePageScrollerRunnable);
            }
            if (pdfView != null) {
                // Position is scaled by the view's length along the swipe axis: 0.5 on a 1000 px
                // tall vertical view asks for 500.
                setPosition((pdfView.isSwipeVertical() ? pdfView.getHeight() : pdfView.getWidth()) * position);
            }
        }


        /**
         * NaN or infinite input, for example from dividing by a zero size, is ignored. Example:
         * pdfViewSize 1000 and HANDLE_SHORT at 2x density (40 px): pos 990 minus a middle of 10
         * gives 980, clamped to 960.
         */
        private void setPosition(float pos) {
            if (Float.isInfinite(pos) || Float.isNaN(pos)) {
                return;
            }
            float pdfViewSize = pdfView.isSwipeVertical() ? pdfView.getHeight() : pdfView.getWidth();
            pos -= relativeHandlerMiddle;
            if (pos < 0)
                pos = 0;
            else if (pos > pdfViewSize - Util.getDP(context, HANDLE_SHORT)) {
                pos = pdfViewSize - Util.getDP(context, HANDLE_SHORT);
            }
            if (pdfView.isSwipeVertical()) {
                setY(pos);

            } else {
                setX(pos);
            }

            calculateMiddle();

            invalidate();
        }

        private void calculateMiddle() {
            float pos, viewSize, pdfViewSize;
            if (pdfView.isSwipeVertical()) {
                pos = getY();
                viewSize = getHeight();
                pdfViewSize = pdfView.getHeight();
            } else {
                pos = getX();
                viewSize = getWidth();
                pdfViewSize = pdfView.getWidth();
            }
            // Example: pos 480, previous middle 20, pdfViewSize 1000, viewSize 40 gives (500 /
            // 1000) * 40 = 20.
            relativeHandlerMiddle = ((pos + relativeHandlerMiddle) / pdfViewSize) * viewSize;
        }

        @Override
        public void hideDelayed() {
            // Hides the handle after 1000 ms unless setScroll or a new touch removes the callback
            // first.
            handler.postDelayed(hidePageScrollerRunnable, 1000);
        }

        @Override
        public void setPageNum(int pageNum) {
            String text = String.valueOf(pageNum);
            if (!textView.getText().equals(text)) {
                // Shown as pageNum/pageCount, for example 3/12; setTextSize(9) is in scaled pixels
                // and replaces the 16 dip set in the constructor.
                textView.setText(text + "/" + pdfView.getPageCount());
                textView.setTextSize(9);
            }
        }

        @Override
        public boolean shown() {
            return getVisibility() == VISIBLE;
        }


        @Override
        public void show() {
            setVisibility(VISIBLE);
        }


        @Override
        public void hide() {
            setVisibility(INVISIBLE);
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }


        public void setTextSize(int size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        private boolean isPDFViewReady() {
            // When the whole document fits the view there is nothing to drag, so touches go to the
            // default handling.
            return pdfView != null && pdfView.getPageCount() > 0 && !pdfView.documentFitsView();
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {

            if (!isPDFViewReady()) {
                return super.onTouchEvent(event);
            }

            // ACTION_DOWN and ACTION_POINTER_DOWN have no break, so they fall into ACTION_MOVE:
            // the first touch records the grab offset and repositions at once.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // save
                case MotionEvent.ACTION_POINTER_DOWN:
                    pdfView.stopFling();
                    handler.removeCallbacks(hidePageScrollerRunnable);
                    if (pdfView.isSwipeVertical()) {
                        // Distance from the raw touch point to the handle's edge, kept so the
                        // handle does not jump to the finger.
                        currentPos = event.getRawY() - getY();
                    } else {
                        currentPos = event.getRawX() - getX();
                    }
                case MotionEvent.ACTION_MOVE: // update
                    if (pdfView.isSwipeVertical()) {
                        setPosition(event.getRawY() - currentPos + relativeHandlerMiddle);
                        // The document offset is the handle's middle divided by its own length,
                        // passed to setPositionOffset.
                        pdfView.setPositionOffset(relativeHandlerMiddle / getHeight(), false);
                    } else {
                        setPosition(event.getRawX() - currentPos + relativeHandlerMiddle);
                        pdfView.setPositionOffset(relativeHandlerMiddle / getWidth(), false);
                    }
                    return true;
                case MotionEvent.ACTION_UP: // reset
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release the handle hides after the delay and the document snaps to the
                    // nearest page.
                    hideDelayed();
                    pdfView.performPageSnap();
                    return true;
            }

            return super.onTouchEvent(event);
        }
    }

}
