/*
 * Runs the app's main screen: four bottom tabs whose fragments the presenter swaps, and a voice
 * button that turns speech into a query. Touching the button calls startRecord, which checks
 * microphone permission, sets recognizer parameters and starts listening. Recognizer results flow
 * into printResult, which joins the segments by their sn key and either hands a matched entry
 * keyword to the registered OnPrintResultListener or opens TalkAdvisoryActivity. The isPeekVoice
 * flag is shared by the touch, click and recognizer callbacks, and stopRecord resets it. onResume
 * creates the recognizer before any recording can start, and onDestroy cancels and releases it.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.RegionAllBean;
import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.common.AIDaniuApplication;
import com.brivazo.aidaniu.common.ActivityCollector;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.presenter.AdvisoryMainActivityPresenter;
import com.brivazo.aidaniu.ui.fragments.AdvisoryHomeFragmment;
import com.brivazo.aidaniu.ui.fragments.TalkFragment;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryMainActivityView;
import com.brivazo.aidaniu.utils.APKVersionCodeUtils;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.ChineseNumberToInt;
import com.brivazo.aidaniu.utils.CityInfo;
import com.brivazo.aidaniu.utils.JsonParser;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.SvgaUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.brivazo.aidaniu.utils.update.UpdateUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xutil.common.ClickUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The view callbacks for the presenter, the tab fragment's listener, the double-press exit
 * callbacks and the touch handler for the voice button are all implemented here, so every event
 * path meets at the same isPeekVoice flag and recognizer.
 */
public class AdvisoryMainActivity extends MVPActivity<IAdvisoryMainActivityView, AdvisoryMainActivityPresenter> implements IAdvisoryMainActivityView, TalkFragment.TalkFragmentListener, ClickUtils.OnClick2ExitListener, View.OnTouchListener {
    private static final String TAG = "AdvisoryMainActivity";

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_zx)
    TextView tv_zx;
    @BindView(R.id.tv_book)
    TextView tv_book;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_zx)
    ImageView iv_zx;
    @BindView(R.id.iv_book)
    ImageView iv_book;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;

    @BindView(R.id.svg_wave)
    SVGAImageView svg_wave;
    @BindView(R.id.iv_voice_photo)
    ImageView iv_voice_photo;

    /**
     * Assigned in onCreate and never cleared here, so getInstance returns null until the first
     * onCreate and then the most recently created screen.
     */
    public static AdvisoryMainActivity instance;

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    /**
     * Holds only one listener. printResult calls it only when the home fragment is current and the
     * phrase contains an entry keyword.
     */
    private OnPrintResultListener mOnPrintResultListener;
    /**
     * Receives the return code of startListening. It is stored but not checked.
     */
    int ret = 0; // 函数调用返回值
    /**
     * LinkedHashMap keeps sn keys in arrival order, so joining the values rebuilds the phrase in
     * spoken order. A repeated sn overwrites its earlier text instead of adding a duplicate.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private String resultType = "json";
    private String language = "zh_cn";
    /**
     * Emptied at the start of each recording. The phrase itself is built from mIatResults.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * True from a successful startRecord until stopRecord. The recognizer callbacks read it to
     * tell a live session from late events after a stop.
     */
    private boolean isPeekVoice = false;//是否正在录音

    /**
     * Only logs the init code. A failed init is not retried and does not disable the voice button.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.d(TAG, "初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };
    /**
     * The single callback object for every listening session started in startRecord.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Log.i(TAG, "开始说话");
        }

        // Any recognizer error shows its readable description and resets the UI through
        // stopRecord.
        @Override
        public void onError(SpeechError error) {
            LogUtil.e(" 错误码： " + error.toString());
            XToastUtils.toast(error.getPlainDescription(true));

            stopRecord();
        }

        // If recording is still on when speech ends, no non-blank result has arrived to stop it,
        // so the user is told nothing was heard.
        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "解析得到语义结果 --------------------：结束说话");
            if (isPeekVoice) {
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清楚，请重试！");
            }
        }

        // Results reach printResult only while the result type is json, which setParam also sends
        // to the recognizer.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtil.e(TAG, results.getResultString());
            if (resultType.equals("json")) {
                printResult(results, isLast);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public static AdvisoryMainActivity getInstance() {
        return instance;
    }

    /**
     * On API 22 and above, removeAllCookies plus flush clears cookies and persists the change.
     * Older versions need the deprecated CookieSyncManager started around the removal and synced
     * afterwards.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d(TAG, "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d(TAG, "Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    protected AdvisoryMainActivityPresenter createPresenter() {
        return new AdvisoryMainActivityPresenter();
    }

    /**
     * Order matters here: the layout before binding, binding before the views are used, and the
     * presenter's fragmentManager before initFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_main);

        // 初始化百度统计
        initBaiduStatistics();

        // Set before the SvgaUtils is built, because that constructor is passed this static field
        // rather than this.
        instance = this;
        ButterKnife.bind(this);
        initSVGAImg(new SvgaUtils(instance, svg_wave));

        //获取fragment管理对象
        mPresenter.fragmentManager = getFragmentManager();
        // Relies on fragmentManager being set on the line above.
        mPresenter.initFragment();

        // Highlights tab 0 to match the fragment that is shown first.
        getTabTitle(0);
        // The reply arrives in versionAppUpdateView, which either offers an update or speaks a
        // greeting.
        mPresenter.versionAppUpdatePresenter("", APKVersionCodeUtils.getVerName(this), "com.brivazo.aidaniu");
        // Press-to-talk: onTouch starts recording on press and stops it on release.
        iv_voice_photo.setOnTouchListener(this);
    }

    /**
     * The authorized state is set before start so the statistics service begins collecting with
     * consent already given.
     */
    private void initBaiduStatistics() {
        StatService.setAuthorizedState(this, true);
        StatService.start(this);
    }

    /**
     * Reads the stored flag, writes true before asking, and calls initPermission only the first
     * time this runs on an install.
     */
    private void checkPermis() {
        Global.firstCheckPermis = PreferencesUtils.getPreferenceLoging("firstCheckPermis", false);
        if (!Global.firstCheckPermis) {
            PreferencesUtils.setPreferenceLoging("firstCheckPermis", true);
            initPermission();
        }
    }

    /**
     * 是否 登陆
     */
    private boolean isLogin() {
        return PreferencesUtils.getPreferenceLoging("keep_log_in", false);
    }

    /**
     * Any failure while loading or starting the wave animation is logged and swallowed, so
     * onCreate continues without it.
     */
    protected void initSVGAImg(SvgaUtils svgaUtils) {
        try {
            //初始化
            svgaUtils.initAnimator();

            //开启动画
            svgaUtils.startAnimator("voiceAnimation");
        } catch (Throwable e) {
            LogUtil.e("error:" + e.getMessage());
        }
    }

    /**
     * Clears the stored login flag before going to the login screen, so onTouch sends the next
     * press there as well.
     */
    @Override
    public void loginOutUserView() {
        //通知页面,用户对象为空
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);

        //跳转登录界面
        switchActivity();
    }

    void switchActivity() {
        Intent intent = new Intent(this, OneKeyLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    /**
     * Works even when nothing is recording: the listening check skips the stop call, while the
     * flag reset, the view swap and the TTS stop still run.
     */
    public void stopRecord() {
        isPeekVoice = false;
        if (mIat != null && mIat.isListening()) {
            mIat.stopListening();//外部主动撤销
        }
        iv_voice_photo.setVisibility(View.VISIBLE);
        svg_wave.setVisibility(View.GONE);
        // Also cuts off any spoken prompt, so the app never talks over the user or keeps speaking
        // after a stop.
        TTSUtils.stop();
    }

    /**
     * isNeedCheck is cleared first and is read back after onCheckPermis. Recording starts only if
     * that call leaves it true.
     */
    private void startRecord() {
        isNeedCheck = false;
        PermisName = "麦克风";
        onCheckPermis(Manifest.permission.RECORD_AUDIO);
        LogUtil.d("点击 语音按钮 权限：" + isNeedCheck);
        if (isNeedCheck) {
            isPeekVoice = true;
            iv_voice_photo.setVisibility(View.GONE);
            svg_wave.setVisibility(View.VISIBLE);

            // Clears the earlier phrase so printResult joins only this session's segments.
            buffer.setLength(0);
            mIatResults.clear();

            // 设置参数
            setParam();

            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
        }
    }

    /**
     * Any tap first stops speech output. A tab tap ends any active recording, shows fragment 0–3
     * and highlights the same index. A tap on the wave toggles recording.
     */
    @OnClick({R.id.ly_tab_home, R.id.ly_tab_zx, R.id.ly_tab_book, R.id.ly_tab_mine, R.id.svg_wave})
    public void onViewClicked(View v) {
        TTSUtils.stop();
        switch (v.getId()) {
            case R.id.ly_tab_home:
                if (isPeekVoice) {
                    stopRecord();
                }
                mPresenter.replaceFragment(0);
                getTabTitle(0);
                break;
            case R.id.ly_tab_zx:
                if (isPeekVoice) {
                    stopRecord();
                }
                mPresenter.replaceFragment(1);
                getTabTitle(1);
                break;
            case R.id.ly_tab_book:

                if (isPeekVoice) {
                    stopRecord();
                }
                mPresenter.replaceFragment(2);
                getTabTitle(2);
                break;
            case R.id.ly_tab_mine:
                if (isPeekVoice) {
                    stopRecord();
                }
                mPresenter.replaceFragment(3);
                getTabTitle(3);
                break;
            case R.id.svg_wave:

                if (isPeekVoice) {
                    stopRecord();
                } else {
                    startRecord();
                }

                break;
        }
    }

    /**
     * These four callbacks have empty bodies, so the activity takes no action on them.
     */
    @Override
    public void sendValue(int position) {

    }

    @Override
    public void sendCaseName(String caseName) {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void getResult(int state) {

    }

    /**
     * Passing null for PARAMS drops every value from the previous session before the ones below
     * are set.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, language);

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

    }

    private void printResult(RecognizerResult results, boolean isLast) {
        // The recognizer JSON is flattened to text, and then Chinese numerals are converted to
        // digits before any checks run.
        String text = ChineseNumberToInt.transFormAtion(JsonParser.parseIatResult(results.getResultString()));
        // A blank segment is skipped. Only a blank last segment of a session that heard nothing ends
        // it with a retry hint, and only while still recording, so a late empty result after a
        // stop stays silent. A blank last segment after earlier text still goes on, so the text
        // already heard is acted on.
        if (ButtonUtils.isBlank(text) && (!isLast || mIatResults.isEmpty())) {
            if (isLast && isPeekVoice) {
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清楚，请重试！");
            }
            return;
        }

        // Stays null if the JSON cannot be parsed. LinkedHashMap accepts a null key, so that
        // segment is still stored.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // Example: segments with sn 1 "我要" and sn 2 "民事咨询" join to "我要民事咨询".
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Recording stops after the first non-blank result, so each press yields one phrase. The
        // remaining segments still arrive; only the last one acts on the joined phrase.
        stopRecord();
        if (!isLast) {
            return;
        }

        String content = resultBuffer.toString();

        // These globals are set before the branch, so they hold for both outcomes: the listener
        // call and the opening of TalkAdvisoryActivity.
        Global.CaseId_Talk = 0;
        Global.selectQuestion = content;
        Global.byVoice = 1;
        // Keywords are tested in a fixed order and the first match wins. For example, a phrase
        // containing both "刑事咨询" and "民事咨询" gives type 0.
        if (mPresenter.currentFragment instanceof AdvisoryHomeFragmment) {
            LogUtil.e("若当前页面为首页" + "   解析得到语义结果 : " + content);
            // 说的话里含有入口名称时打开对应入口，如 "我要民事咨询" → 0；否则当作问题去咨询
            if (content.contains("民事咨询")) {
                mOnPrintResultListener.onPrintResult(0, content);
                return;
            }
            if (content.contains("刑事咨询")) {
                mOnPrintResultListener.onPrintResult(1, content);
                return;
            }
            if (content.contains("行政咨询")) {
                mOnPrintResultListener.onPrintResult(2, content);
                return;
            }
            if (content.contains("合同起草")) {
                mOnPrintResultListener.onPrintResult(3, content);
                return;
            }
            if (content.contains("即问即答")) {
                mOnPrintResultListener.onPrintResult(4, content);
                return;
            }
            if (content.contains("免费咨询律师")) {
                mOnPrintResultListener.onPrintResult(5, content);
                return;
            }
        }

        // Reached from any other tab, or from home when no keyword matched. The phrase travels
        // only through the globals set above.
        Intent intent = new Intent(this, TalkAdvisoryActivity.class);
        startActivity(intent);
        LogUtil.e("首页" + "  解析得到语义结果:" + content);
    }

    /**
     * Registering replaces any earlier listener.
     */
    public void onPrintResult(OnPrintResultListener onPrintResultListener) {
        mOnPrintResultListener = onPrintResultListener;
    }

    /**
     * 设置选中样式
     */
    private void getTabTitle(int index) {
        // Each row picks the selected or unselected style by comparing with index. For example,
        // index 2 colours only tv_book and shows the selected book icon.
        tv_home.setTextColor(getResources().getColor(index == 0 ? R.color.shouye_tab_tv_color : R.color.app_color_theme_1a));
        tv_zx.setTextColor(getResources().getColor(index == 1 ? R.color.shouye_tab_tv_color : R.color.app_color_theme_1a));
        tv_book.setTextColor(getResources().getColor(index == 2 ? R.color.shouye_tab_tv_color : R.color.app_color_theme_1a));
        tv_mine.setTextColor(getResources().getColor(index == 3 ? R.color.shouye_tab_tv_color : R.color.app_color_theme_1a));

        iv_home.setImageResource(index == 0 ? R.mipmap.home_s_ic : R.mipmap.home_f_ic);
        iv_zx.setImageResource(index == 1 ? R.mipmap.home_xs_ic : R.mipmap.home_xf_ic);
        iv_book.setImageResource(index == 2 ? R.mipmap.home_wss_ic : R.mipmap.home_wsf_ic);
        iv_mine.setImageResource(index == 3 ? R.mipmap.home_ws_ic : R.mipmap.home_wf_ic);
    }

    @Override
    public void versionAppUpdateView(VersionAppUpdateBean versionAppUpdate) {
        if (versionAppUpdate.getData().isNeedUpdate()) {
            boolean force;
            // Only a forceUpdate value of exactly 1 makes the update mandatory.
            force = 1 == versionAppUpdate.getData().getForceUpdate();
            String updateInfo = "";
            if (!ButtonUtils.isBlank(versionAppUpdate.getData().getUpdateLog())) {
                // The log is split on "|" and each part gets its own line, so "a|b" becomes
                // "a\nb\n".
                String[] updateInfoStr = versionAppUpdate.getData().getUpdateLog().split("\\|");
                for (String info : updateInfoStr) {
                    updateInfo += info + "\n";
                }
            } else {
                updateInfo = "客户端有新版本，快来体验吧";
            }
            UpdateUtils.from(this)
                    .serverVersionCode(1)
                    .serverVersionName(versionAppUpdate.getData().getVersion())//新版本的 versionName
                    .isForce(force)//是否强制更新
                    .formType(TAG)
                    .apkPath(versionAppUpdate.getData().getDownloadUrl())//最新apk下载地址
                    .updateInfo(updateInfo)//描述
                    .update();
        } else {

            // Spoken only when no update is needed, so a greeting never overlaps the update
            // dialog.
            String notHaveNewVersionTestStr = "您好，我是法律顾问大牛，您可以点击屏幕进行咨询，也可以点击话筒图标进行语音咨询";
            TTSUtils.speak(notHaveNewVersionTestStr);
        }
    }

    //检测存储权限
    public boolean getDownladPermis() {
        // Same flag contract as in startRecord: the method returns whatever isNeedCheck holds
        // after onCheckPermis.
        PermisName = "储存";
        isNeedCheck = false;
        onCheckPermis(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return isNeedCheck;
    }

    /**
     * isFirst allows one retry. The call with true may issue a second request with false, and that
     * one stops after any failure.
     */
    private void getFourLevelAddress(boolean isFirst) {
        BuildApi.getInstance()
                .getRegionAll(4, new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("error:" + e.getMessage());

                    }

                    @Override
                    public void onNext(String responseStr) {
                        // An empty body is logged and ignored, and it does not trigger the retry.
                        if (TextUtils.isEmpty(responseStr)) {
                            LogUtil.e("getFourLevelAddress response is null");
                            return;
                        }

                        LogUtil.e("getFourLevelAddress response:" + responseStr);
                        Gson gson = new Gson();
                        RegionAllBean regionAllBean = gson.fromJson(responseStr, RegionAllBean.class);
                        //1:成功
                        if (regionAllBean != null && 1 == regionAllBean.getCode()) {
                            // On success the region data is kept in Global and passed to CityInfo.
                            // onResume checks the Global list, so after this it no longer fetches.
                            Global.fourAddressBeans = regionAllBean.getData();
                            CityInfo.init(regionAllBean.getData());
                        } else {
                            //重试1次
                            if (isFirst) {
                                // Only a response that parses but lacks code 1 is retried. A
                                // network error goes to onError and is not retried.
                                LogUtil.e("请求地址数据失败，重新请求");
                                getFourLevelAddress(false);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A recognizer is created on each resume, so startRecord always has one after the first
        // resume.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);//使用SpeechRecognizer对象，可根据回调消息自定义界面；
        // The region list is fetched only while the global copy is empty.
        if (Global.fourAddressBeans.isEmpty()) {
            getFourLevelAddress(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(getClass().getName(), "onPause end");
        // Leaving the screen ends any recording so the microphone is not kept.
        stopRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer is cancelled before it is destroyed, so an active session ends first.
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }

        // On teardown this also clears WebView cookies and the app cache directory, and it
        // unregisters location and network listeners.
        clearCookies(this);
        //清除应用缓存
        clearCache();
        unRegisterLocation();
        AIDaniuApplication.unregisterNet();
        LogUtil.e(" main  onDestroy ");
    }

    /**
     * Called by the double-press helper on a second back press. System.exit ends the process, so
     * the cleanup above it must come first.
     */
    @Override
    public void onExit() {
        LogUtil.e(" main  onExit ");
        moveTaskToBack(true); //true对任何Activity都适用
        stopRecord();
        TTSUtils.stop();
        unRegisterLocation();
        AIDaniuApplication.unregisterNet();
        ActivityCollector.finishAll();
        finish();
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home tab, back goes to the double-press helper with a 2000 ms window. On any
        // other tab, back returns to home. Both paths consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (0 == mPresenter.currentIndex) {
                ClickUtils.exitBy2Click(2000, this);
            } else {
                mPresenter.replaceFragment(0);
                getTabTitle(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First back press within the window: the user is only prompted to press again.
     */
    @Override
    public void onRetry() {
        XToastUtils.toast("再按一次退出程序");
    }

    /**
     * 清除应用缓存
     */
    private void clearCache() {
        //清理缓存目录
        deleteFile(getCacheDir().getAbsoluteFile());
    }

    /**
     * Depth-first: children are deleted before their directory, because a directory must be empty
     * to be deleted. The root passed in is removed too, so clearCache also deletes the cache
     * directory itself.
     */
    public void deleteFile(File file) {
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            file.delete();//删除文件夹
        }
    }

    /**
     * The type follows the keyword order in printResult: 0 civil, 1 criminal, 2 administrative, 3
     * contract drafting, 4 quick answer, 5 free lawyer consultation.
     */
    public interface OnPrintResultListener {
        void onPrintResult(int type, String title);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press starts recording, or opens login when the user is not logged in. A release or
        // cancel stops it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isLogin()) {

                    switchActivity();
                } else {

                    startRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                break;
        }
        // Returning true consumes the press, so this view also receives the matching release or
        // cancel.
        return true;
    }

}
