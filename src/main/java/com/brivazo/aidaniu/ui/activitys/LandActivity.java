/*
 * Phone-number and SMS-code login screen that can also start WeChat authorization, and switches
 * into a bind-phone mode when the server reports that a WeChat account has no phone bound.
 * onCreate registers EventBus and the WeChat API, then attaches a watcher that records in the
 * presenter whether the typed number is valid. onClickGetCode starts a 60-second countdown driven
 * by mHandler, and onClickLogin either logs in or binds. A WeChat authorization code arrives as a
 * sticky CodeWXEntryBean event and is passed to the presenter. The presenter answers through the
 * ILandView callbacks and shares state with this screen through its fields loginType, phoneNumber,
 * verifyCode, phoneNumberFormat and Time_Count_Down.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CodeWXEntryBean;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.presenter.LandPresentr;
import com.brivazo.aidaniu.ui.interfaces.ILandView;
import com.brivazo.aidaniu.ui.view.SelectDialog;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.FileUtil;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.NullUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.ToolsDoubleUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports results back through the ILandView methods implemented here.
 */
public class LandActivity extends MVPActivity<ILandView, LandPresentr> implements ILandView {

    /**
     * Views are filled in by ButterKnife.bind in onCreate after setContentView, and are null
     * before that.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_getCode)
    TextView btn_getCode;
    @BindView(R.id.tv_user_authorize)
    TextView tv_user_authorize;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.iv_login_weixin)
    ImageView iv_login_weixin;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.agreement_cb)
    CheckBox agreement_cb;
    @BindView(R.id.ll_other_login_methods)
    LinearLayout ll_other_login_methods;

    /**
     * Holds the most recent document dialog so that its close icon can dismiss it; each
     * showDocumentDialog call replaces it.
     */
    SelectDialog selectDialog;
    /**
     * Created in regToWx during onCreate; dengluWeiXin and onClickLoginWeixin both need it to be
     * set.
     */
    private IWXAPI api;
    /**
     * Replaced in onCreate by getPhoneIMEI and sent with every login, bind and WeChat request.
     */
    private String uuId = "";
    /**
     * Asset names that FileUtil.readFile reads as utf-8 text in showDocumentDialog.
     */
    private String userAuthorizeFile = "document_content_user_authorize.txt";
    private String userAgreementFile = "document_content_user_agreement.txt";
    private String privacyPolicyFile = "document_content_privacy_policy.txt";
    /**
     * Type codes that showDocumentDialog switches on.
     */
    private static final int USER_AUTHORIZE = 1;    // 用户授权
    private static final int USER_AGREEMENT = 2;    // 用户协议
    private static final int PRIVACY_POLICY = 3;    // 隐私政策
    private String TARGET_ID = "";
    /**
     * Passed as the second argument of wxLoginPresenter; the only place it becomes 1 is the
     * singleLogin retry, so the next authorization code is sent with 1.
     */
    private int wxLoginType=0;//判断是否走登陆还是绑定，0是否，1是
    /**
     * Comes from the launching intent's "switchState" extra and decides whether leaving this
     * screen opens OneKeyLoginActivity.
     */
    boolean switchState = false;    // 手机上是否开启验证码登录。
    /**
     * Only noBindingView sets this to true; singleLogin reads it to choose between resending the
     * bind request and restarting WeChat authorization.
     */
    private boolean isBinding = false;  // 是否绑定模式，状态是微信登陆，弹出手机输入框


    /**
     * The event is sticky, so a code posted before this activity registered (for example while the
     * WeChat app was in front) is still delivered when register runs in onCreate; MAIN mode keeps
     * the presenter call on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CodeWXEntryBean result) throws IOException {
        LogUtil.e("获取微信授权的code"+result.getCodeWX());
        EventBus.getDefault().removeStickyEvent(result); // code 只能用一次，用过即移除

        // wxLoginType tells the presenter whether this is the first attempt (0) or the confirmed
        // retry from singleLogin (1).
        mPresenter.wxLoginPresenter(result.getCodeWX(), wxLoginType, uuId);
    }
    /**
     * Creates the presenter; every request goes through mPresenter and results return through the
     * ILandView methods below.
     */
    @Override
    protected LandPresentr createPresenter() {
        return new LandPresentr();
    }

    /**
     * Required by ILandView; this screen shows no loading state, so these are no-ops.
     */
    @Override
    public void fetchedData(String result) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getVerificationCodeResult(String result) {
        // Puts whatever string the presenter delivers into the code field.
        et_code.setText(result);
    }

    /**
     * 保存登录结果：登录状态、登录信息、token 等（一键登录也用）
     */
    static void saveLoginInfo(GetUserLoginBean result) {
        // Static so that other screens can store a login result the same way; result.getData()
        // must be non-null because every line below dereferences it.
        PreferencesUtils.setPreferenceLoging("keep_log_in", true); // 登录成功，保存登录状态

        PreferencesUtils.setPreference("login_info", new Gson().toJson(result)); // 将登录信息保存到SP中。
        PreferencesUtils.setPreference("companyId", result.getData().getCompanyId()); // 保存登录返回的公司ID。
        PreferencesUtils.setPreference("headImg", result.getData().getHeadImage()); // 保存登录返回的头像url。

        // Global fields live only as long as the process, unlike the preference entries around
        // them.
        Global.categoryId = result.getData().getId(); // 保存分类表ID
        Global.status = result.getData().getStatus(); // 保存公司认证状态

        // onCreate reads this entry back to prefill the phone field on the next visit.
        PreferencesUtils.setPreference("keep_phone_number", result.getData().getPhoneNum()); // 保存登录成功后的 手机号
        PreferencesUtils.setPreference("keep_password_number", result.getData().getPasswordMd5()); // 保存登录成功后的 密码
        PreferencesUtils.setPreference("keep_real_name", result.getData().getRealname()); // 保存登录成功后的 真实姓名
        PreferencesUtils.setPreference("keep_hx_name", result.getData().getHxUsername()); // 保存登录成功后的 环信名字
        PreferencesUtils.setPreference("keep_hx_password", result.getData().getHxPassword()); // 保存登录成功后的 环信密码
        PreferencesUtils.setPreference("token", result.getData().getCurrentTokenId()); // 保存请求接口的token
    }

    /**
     * Shared by phone login and WeChat login. It asks the presenter for address data, stores the
     * login, then chooses: isNew "1" shows the welfare popup, while "0", null or empty sets result
     * 200 and finishes. When isNew is "1", getActivityDetail() must be non-null.
     */
    private void userLoginReultSuccess(GetUserLoginBean result) {
        mPresenter.getFourLevelAddress(true);
        saveLoginInfo(result);


        // 首次登录时 弹出福利弹窗:设置背景图，福利图标，查看福利图标，关闭福利图标
        if (!TextUtils.isEmpty(result.getData().getIsNew()) && result.getData().getIsNew().equals("1")) {
            // Order is background, icon, close, details, which matches showWelfare's parameters;
            // getImgShow supplies the details button image.
            showWelfare(result.getData().getActivityDetail().getImgBackground(),
                    result.getData().getActivityDetail().getImgActivity(),
                    result.getData().getActivityDetail().getImgClose(),
                    result.getData().getActivityDetail().getImgShow());
        } else {
            // 不是首次登录时，直接关闭
            setResult(200, new Intent());
            // Result 200 tells the caller that login succeeded; the back icon uses 400 instead.
            finish();
        }
    }
    //显示福利路用户登录成功首次弹窗
    private void showWelfare(final String welfareBgUrl, final String welfareUrl, final String welfareCloseUrl, final String welfareDetailsUrl) {
        LogUtil.e("首次登录福利显示弹框。===="+welfareBgUrl+"  "+welfareUrl+" "+welfareCloseUrl+" "+welfareDetailsUrl);
        // The popup is skipped only when both the background and icon URLs are empty; if only one
        // is empty, the popup is still shown.
        if (TextUtils.isEmpty(welfareBgUrl) && TextUtils.isEmpty(welfareUrl)) { //首次登录福利信息为空，不显示弹框
            LogUtil.e("首次登录福利信息返回为空， 不显示弹框。" + welfareBgUrl +"  "+ welfareUrl);
            setResult(200, new Intent());
            finish();
            return;
        }
        // Inflating with a null parent drops the root's layout params, so the MATCH_PARENT sizes
        // given to the PopupWindow decide its size.
        final View popupView = getLayoutInflater().inflate(R.layout.fragment_icon_dialog, null);

        // 全屏、可获取焦点的PopupWindow
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);    // 设置PopupWindow可触摸
        mPopupWindow.setOutsideTouchable(true);   // 点击PopupWindow外围区域，PopupWindow消失。
        mPopupWindow.setClippingEnabled(false);   // 允许PopupWindow超出屏幕边界显示

        final LinearLayout welfare_bg = popupView.findViewById(R.id.welfare_bg);
        final ImageView welfare_icon = popupView.findViewById(R.id.welfare_icon);
        ImageView welfare_close = popupView.findViewById(R.id.welfare_close);
        ImageView welfare_details = popupView.findViewById(R.id.welfare_details);

        // 设置福利信息到对应位置
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // The four downloads run one after another on a background thread because
                        // network reads may not run on the main thread. The popup is shown at the
                        // end of showWelfare right away, so it displays the layout's own images
                        // until this work posts results back.
                        final Bitmap welfareBgBitmap = FileUtil.getBitmapFromURL(welfareBgUrl);
                        final Bitmap welfareBitmap = FileUtil.getBitmapFromURL(welfareUrl);
                        final Bitmap welfareDetailsBitmap = FileUtil.getBitmapFromURL(welfareDetailsUrl);
                        final Bitmap welfareCloseBitmap = FileUtil.getBitmapFromURL(welfareCloseUrl);

                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Views may only be changed on the main thread, so the
                                        // downloaded bitmaps are applied from a task posted there.
                                        welfare_bg.setBackground(new BitmapDrawable(getResources(), welfareBgBitmap));  // 设置背景图

                                        // Each call also receives a drawable resource id for its
                                        // view.
                                        FileUtil.setImageBitmap(LandActivity.this, welfare_icon, welfareBitmap, R.drawable.welfare_icon);    // 福利图标
                                        FileUtil.setImageBitmap(LandActivity.this, welfare_details, welfareDetailsBitmap, R.drawable.welfare_details_icon);    // 查看福利图标
                                        FileUtil.setImageBitmap(LandActivity.this, welfare_close, welfareCloseBitmap, R.drawable.welfare_close_icon);   //关闭福利图标。
                                    }
                                });
                    }
                });

        // 点击查看福利
        welfare_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and navigating happen only when ButtonUtils.isFastTimeClick() returns
                // true.
                if (ButtonUtils.isFastTimeClick()) {
                    mPopupWindow.dismiss();

                    // 页面跳转到福利详情界面
                    Intent intentMyActivity = new Intent(LandActivity.this, MyCardActivity.class);
                    intentMyActivity.putExtra("JUMP", "AdvisoryMainActivity");
                    startActivity(intentMyActivity);
                    // This path finishes without setResult, so the caller receives the default
                    // RESULT_CANCELED rather than 200.
                    finish();
                }
            }
        });

        // 关闭福利
        welfare_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports 200, the same as a login with no welfare popup.
                mPopupWindow.dismiss();
                // 页面关闭
                Intent intent = new Intent();
                setResult(200, intent);
                finish();
            }
        });

        // Anchored to the decor view at offset (0,0), so the full-screen popup covers the whole
        // window.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);  // 在整个窗口左上角显示
    }

    /**
     * Phone-code login and WeChat login both end in userLoginReultSuccess.
     */
    @Override
    public void getUserLoginResult(GetUserLoginBean result) {// 手机号验证码登陆返回信息
        LogUtil.e("登录成功返回信息：" + result.toString());
        userLoginReultSuccess(result);
    }

    @Override
    public void getWXLoginResult(GetUserLoginBean result) {
        userLoginReultSuccess(result);
    }

    /**
     * Called when a WeChat account has no bound phone. It clears the code, hides the other login
     * methods and relabels the button "绑定", which onClickLogin checks by its text. Setting the
     * countdown to 0 ends any running countdown: if it was at 30, the next handler tick sees 0,
     * resets it to 60 and re-enables the button.
     */
    @Override
    public void noBindingView() { //弹出绑定手机号样式
        et_code.setText("");
        ll_other_login_methods.setVisibility(View.INVISIBLE);
        btn_login.setText("绑定");

        mPresenter.loginType = 2; // 登陆类型，1是手机号登陆，2是绑定
        btn_getCode.setText("获取验证码");
        mPresenter.Time_Count_Down = 0;

        isBinding = true;   // 发起绑定
    }

    /**
     * Shown when the account is logged in on another device. "是" repeats the last request with 1
     * as the fourth argument where onClickLogin sends 0; "否" only closes the dialog. It is not
     * cancelable, so the user has to pick one.
     */
    @Override
    public void singleLogin() { // 已登录
        new MaterialDialog.Builder(LandActivity.this)
                .title("登录提示")
                .content("该账户已在其它设备登录，是否继续登录")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mPresenter.loginType == 2) {    // 绑定模式
                            if (isBinding) {    // 绑定情况下走绑定
                                // Reuses Global.Code_WXEntry together with the phone and code that
                                // onClickLogin stored in the presenter.
                                mPresenter.wxLoginAddPhoneNumPresenter(Global.Code_WXEntry, mPresenter.phoneNumber, mPresenter.verifyCode, 1, uuId, (byte) 1);
                            } else {
                                // With wxLoginType at 1, the code from the new authorization
                                // reaches wxLoginPresenter through onEvent as a confirmed retry.
                                wxLoginType = 1;    // 重新微信登陆。
                                dengluWeiXin();
                            }
                        } else {   // 登录模式
                            mPresenter.getUserLoginPresenter(mPresenter.phoneNumber, mPresenter.verifyCode, "", 1, uuId, (byte) 1);
                        }
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Must run before dengluWeiXin or isWXAppInstalled; onCreate calls it once.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, Global.WX_APP_ID, true);
        api.registerApp(Global.WX_APP_ID);
    }

    /**
     * Only sends the authorization request; the resulting code comes back as a CodeWXEntryBean
     * event handled by onEvent.
     */
    public void dengluWeiXin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); //反注册EventBus
        }
        // The countdown reposts itself every second, and the anonymous Handler holds this
        // activity, so pending messages are removed to stop ticks after destroy.
        mHandler.removeCallbacksAndMessages(null); // 停掉验证码倒计时
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land);
        StatusBarUtil.setTextDark(this, true);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Registering delivers any pending sticky CodeWXEntryBean at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }

        switchState = getIntent().getBooleanExtra("switchState", false);

        regToWx();

        // 设置获取验证码按钮
        btn_getCode.setEnabled(false);

        // 获取UUID
        uuId = getPhoneIMEI();

        // 设置输入手机号 监听
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.phoneNumberFormat = ToolsDoubleUtil.isPhoneNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 判断当前输入的是否是手机号，是手机号则获取验证码可点击，否则不可以点击
                if (mPresenter.phoneNumberFormat) {
                    btn_getCode.setEnabled(true);
                    btn_getCode.setTextColor(getResources().getColor(R.color.tv_color_f3));
                } else {
                    btn_getCode.setEnabled(false);
                    btn_getCode.setTextColor(getResources().getColor(R.color.smjz_grey));
                }
            }
        });

        // 验证码登录时， 保存最近登录的手机号，并显示在输入框上。
        String phoneNumber = PreferencesUtils.getPreferenceString("keep_phone_number", "");
        if (!ButtonUtils.isBlank(phoneNumber)) {
            et_phone.setText(phoneNumber);
            // Moves the cursor to the end of the prefilled number.
            et_phone.setSelection(et_phone.getText().length());
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_authorize:
                showDocumentDialog(USER_AUTHORIZE); // 用户授权
                break;
            case R.id.tv_user_agreement:
                showDocumentDialog(USER_AGREEMENT); // 用户协议
                break;
            case R.id.tv_privacy_policy:
                showDocumentDialog(PRIVACY_POLICY); // 隐私政策
                break;
            case R.id.iv_back:
                // With switchState the user goes back to OneKeyLoginActivity; otherwise the caller
                // receives 400.
                if (switchState) {
                    startActivity(new Intent(LandActivity.this, OneKeyLoginActivity.class));
                    finish();
                } else {
                    setResult(400, new Intent());
                    finish();
                }
                break;
        }
    }

    /**
     * 用户授权 ,隐私政策
     */
    private void showDocumentDialog(final int type) {
        // Builds a new dialog on every call: the title and asset text depend on type, and an
        // unknown type leaves the layout's defaults.
        NGLog.ii("showDocumentDialog,type:" + type);
        View centerView = LayoutInflater.from(LandActivity.this).inflate(R.layout.dialog_document_show, null);
        TextView tv_title = centerView.findViewById(R.id.tv_title);
        TextView tv_content = centerView.findViewById(R.id.tv_content);
        ImageView iv_close = centerView.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when clicked, which by then holds the dialog created below.
                selectDialog.dismiss();
            }
        });

        switch (type) {
            case USER_AUTHORIZE:    // 用户授权
                tv_title.setText(R.string.document_title_user_authorize);
                tv_content.setText(FileUtil.readFile(this, userAuthorizeFile, "utf-8"));
                break;
            case USER_AGREEMENT:    // 用户协议
                tv_title.setText(R.string.document_title_user_agreement);
                tv_content.setText(FileUtil.readFile(this, userAgreementFile, "utf-8"));
                break;
            case PRIVACY_POLICY:    // 隐私政策
                tv_title.setText(R.string.document_title_privacy_policy);
                tv_content.setText(FileUtil.readFile(this, privacyPolicyFile, "utf-8"));
                break;
        }
        selectDialog = new SelectDialog(LandActivity.this, centerView, Gravity.CENTER);
        selectDialog.show();

    }

    /**
     * A countdown of 0 or 60 means idle; any other value means it is running. At 42, for example,
     * the toast reads "42s后重试!". When idle it sets 60 and starts the countdown only for a valid
     * number; an invalid number leaves 60, which still counts as idle.
     */
    public void onClickGetCode() {
        hideSoftKeyboard(LandActivity.this);
        android.util.Log.e("验证码", "点击了一次 -------");
        if (mPresenter.Time_Count_Down != 0 && mPresenter.Time_Count_Down != 60) {
            ToastUtil.showToast(mPresenter.Time_Count_Down + "s后重试!");
        } else {
            mPresenter.Time_Count_Down = 60;
            android.util.Log.e("验证码", "进入方法");

            if (mPresenter.phoneNumberFormat) {
                android.util.Log.e("验证码", "开始读秒");
                // Message 0 starts the countdown before the code is requested, so a slow request
                // cannot be triggered twice.
                mHandler.sendEmptyMessage(0);   // 开始倒计时更新按钮，结束后可以重新发送验证码
                mPresenter.phoneNumber = et_phone.getText().toString().trim();

                // 请求验证码
                mPresenter.getVerificationCodePresenter(mPresenter.phoneNumber);
            } else {
                XToastUtils.toast("请检查你输入的手机号码是否准确");
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing when no view has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * From 60 the first tick shows "59s后再次获取" and each tick reposts itself after 1000 ms. At 0 it
     * restores 60, which onClickGetCode treats as idle.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mPresenter.Time_Count_Down == 0) {
                        mPresenter.Time_Count_Down = 60;
                        btn_getCode.setText("获取验证码");
                        btn_getCode.setEnabled(true);
                        btn_getCode.setTextColor(getResources().getColor(R.color.tv_color_f3));
                    } else {
                        mPresenter.Time_Count_Down--;
                        btn_getCode.setEnabled(false);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 1000);
                        btn_getCode.setText(mPresenter.Time_Count_Down + "s后再次获取");
                        btn_getCode.setTextColor(getResources().getColor(R.color.tv_color_fa));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Stores the phone and code in the presenter so that singleLogin can resend them. Checks run
     * in order: phone format, empty fields, agreement checkbox.
     */
    public void onClickLogin() {
        mPresenter.phoneNumber = et_phone.getText().toString().trim();
        mPresenter.verifyCode = et_code.getText().toString().trim();

        if (!mPresenter.phoneNumberFormat) { // 判断手机号是否正确
            XToastUtils.toast("请检查你输入的手机号码是否准确");
            return;
        }

        if (NullUtil.isNullOrEmpty(mPresenter.phoneNumber, mPresenter.verifyCode)) {
            XToastUtils.toast("验证码非法");
            return;
        }

        if (!agreement_cb.isChecked()) {   // 判断是否同意协议
            XToastUtils.toast("请阅读并同意下方用户协议和隐私政策");
            return;
        }


        // 绑定模式下提交绑定，否则直接登录
        if ("绑定".equals(btn_login.getText().toString())) {
            mPresenter.wxLoginAddPhoneNumPresenter(Global.Code_WXEntry, mPresenter.phoneNumber, mPresenter.verifyCode, 0, uuId,(byte)1);
        } else {
            mPresenter.getUserLoginPresenter(mPresenter.phoneNumber, mPresenter.verifyCode, "", 0, uuId, (byte)1);
        }
    }

    /**
     * 微信登陆登陆
     */
    public void onClickLoginWeixin() {
        if (!agreement_cb.isChecked()) {   // 判断是否同意协议
            XToastUtils.toast("请阅读并同意下方用户协议和隐私政策");
            return;
        }

        // isWXAppInstalled needs the api that regToWx created in onCreate.
        if (!api.isWXAppInstalled()) {   // 检查是否已安装微信
            LogUtil.e("请检查是否安装微信应用程序");
            XToastUtils.toast(getResources().getString(R.string.wx_is_not_install));
            return;
        }
        PreferencesUtils.setPreference("wx_type", 0); //0=微信登陆  1=绑定微信
        dengluWeiXin();
        // Set after the request is sent, so a back press during WeChat login goes through
        // onKeyDown's reset branch.
        mPresenter.loginType = 2;  //绑定微信
    }

    /**
     * 重写返回方法，如果是绑定就返回到开始重新走流程
     * 否则就直接退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With loginType 1 the screen closes, opening OneKeyLoginActivity first when switchState
        // is set. With loginType 2 it returns to phone-login mode in place and returns false
        // without calling super. Any other value goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter.loginType == 1) {
                // 手机号登录
                if (switchState) {
                    startActivity(new Intent(LandActivity.this, OneKeyLoginActivity.class));
                    finish();
                } else {
                    finish();
                }
                return true;
            } else if (mPresenter.loginType == 2) {

                mPresenter.loginType = 1;
                ll_other_login_methods.setVisibility(View.VISIBLE);
                btn_login.setText("登录");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取UUID
     */
    private String getPhoneIMEI() {
        // Uses ANDROID_ID and falls back to a random UUID when that is blank; the fallback is not
        // stored, so it changes on each onCreate.
        String uuId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        if (ButtonUtils.isBlank(uuId)) {
            uuId = UUID.randomUUID().toString();
        }

        return uuId;
    }
}
