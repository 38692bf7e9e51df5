/*
 * Drives press-and-hold speech dictation with the iFlytek SpeechRecognizer for activities that
 * also attach an MVP presenter. On ACTION_DOWN a logged-in user passes a microphone permission
 * check and startRecord opens a session, while a user who is not logged in is sent to
 * OneKeyLoginActivity. Each result segment goes through printResult, which caches its text by the
 * segment's sn in arrival order and, on the last segment, hands the joined text to handleResults
 * for subclasses to override. stopRecord is shared by touch release, onPause, recognizer errors
 * and result handling, and the isPeekVoice flag it clears keeps later callbacks from showing the
 * retry toast.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.brivazo.aidaniu.common.ActivityCollector;
import com.brivazo.aidaniu.presenter.BasePresenter;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.ChineseNumberToInt;
import com.brivazo.aidaniu.utils.JsonParser;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.SvgaUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTS活动基类，获取相关的语音识别处理的方法
 */
public abstract class TTsBaseActivity<V, T extends BasePresenter<V>>
        extends BaseActivity implements View.OnTouchListener {
    /**
     * Built by the subclass's createPresenter in onCreate, attached with this activity as its
     * view, and detached in onDestroy.
     */
    protected T mPresenter;
    /**
     * 按sn缓存听写结果
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * 引擎类型
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Sent as RESULT_TYPE in setParam; onResult parses segments only while this equals "json",
     * because printResult reads the sn field from the JSON.
     */
    private String resultType = "json";
    private String language = "zh_cn";
    private StringBuffer buffer = new StringBuffer();
    /**
     * True from startRecord until the next stopRecord; onEndOfSpeech and printResult show the
     * retry toast only while it is still true, so a session already ended by release, error or a
     * heard result stays silent.
     */
    public boolean isPeekVoice = false;
    // 语音听写对象
    private SpeechRecognizer mIat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加到Activity栈中统一管理
        ActivityCollector.addActivity(this);
        mPresenter = createPresenter();
        // The cast is unchecked because of type erasure, so the subclass has to implement V for
        // the presenter's calls on its view to work.
        mPresenter.attachView((V) this);
        initTTS();
    }

    protected abstract T createPresenter();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("TTsBaseActivity    onPause");
        // Ends capture and any TTS playback whenever the screen leaves the foreground, so the
        // microphone is not kept in use behind another screen.
        stopRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("TTsBaseActivity    onDestroy ");
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // cancel drops an unfinished session before destroy releases the recognizer.
        if (mIat != null) {  //销毁语音识别
            mIat.cancel();
            mIat.destroy();
        }
        ActivityCollector.removeActivity(this);
    }

    /*
     * 是否已登录
     */
    public boolean isLogin() {
        // Reads the stored "keep_log_in" flag, giving false when it was never saved.
        return PreferencesUtils.getPreferenceLoging("keep_log_in", false);
    }

    /**
     * The recognizer reports its setup result later through mInitListener, which only logs it;
     * setParam and startRecord use mIat afterwards.
     */
    public void initTTS() {
        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    /**
     * 初始化语音识别动画资源
     *
     * @param svgaUtils 动画集合
     */
    protected void initSVGAImg(SvgaUtils svgaUtils) {
        // Any Throwable from the animation is logged and swallowed, so a failing animation does
        // not end the activity.
        try {
            svgaUtils.initAnimator();
            svgaUtils.startAnimator("voiceAnimation");
        } catch (Throwable e) {
            LogUtil.e("error:" + e.getMessage());
        }
    }

    /**
     * stopListening only ends audio capture; segments already recorded still arrive in onResult,
     * which is why printResult can call this and keep handling the rest.
     */
    public void stopRecord() {
        isPeekVoice = false;
        if (mIat != null) {
            if (mIat.isListening()) {
                mIat.stopListening();
            }
        }
        //停止录音的同时，应该同时停掉播放；
        TTSUtils.stop();
    }

    public void startRecord() {
        // Reset before the check so a true left from an earlier call cannot start listening; the
        // session opens only if onCheckPermis leaves it true.
        isNeedCheck = false;
        PermisName = "麦克风";
        onCheckPermis(Manifest.permission.RECORD_AUDIO);
        LogUtil.d("点击 语音按钮 权限：" + isNeedCheck);
        if (isNeedCheck) {
            isPeekVoice = true;
            // Per-session state is cleared so segments cached by sn in an earlier session never
            // join the new text.
            buffer.setLength(0);
            mIatResults.clear();
            // Parameters are reapplied before every session because setParam first clears all of
            // them.
            setParam();
            ret = mIat.startListening(mRecognizerListener);
        }
    }

    /**
     * Holds the return code of the last startListening call.
     */
    int ret = 0;// 函数调用返回值

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LogUtil.e("SpeechRecognizer init() code = " + code);
            // A failed init is only logged; nothing here blocks later startRecord calls.
            if (code != ErrorCode.SUCCESS) {
                LogUtil.e("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        mIat.setParameter(SpeechConstant.LANGUAGE, language);

        // Both values are in milliseconds: 5000 ends the session after 5 s of silence before any
        // speech, and 60000 lets up to 60 s of silence after speech pass before the engine ends
        // input.
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");
        // ASR_PTT "0" asks for results without punctuation.
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            LogUtil.e("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // An error ends the session with no toast; isPeekVoice is false afterwards, so
            // onEndOfSpeech stays silent too.
            stopRecord();

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtil.e("解析得到语义结果 --------------------：结束说话");
            // Still true here only when no release, error or non-blank result has run stopRecord
            // yet, which is read as nothing heard.
            if (isPeekVoice) {
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清楚，请重试！");
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtil.e(results.getResultString());
            // Any other result type would skip printResult, so handleResults would not be reached.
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

    /**
     * 解析听写结果，按sn字段缓存并拼接各段文本
     *
     * @param results 听写结果
     * @param isLast  是否本次会话的最后一段
     */
    public void printResult(RecognizerResult results, boolean isLast) {
        // Text is taken from the segment's JSON and passed through
        // ChineseNumberToInt.transFormAtion before the blank check.
        String text = JsonParser.parseIatResult(results.getResultString());
        text = ChineseNumberToInt.transFormAtion(text);
        // A blank segment is skipped. Only a blank last segment of a session that heard nothing
        // ends it with a retry prompt, and only while the session is still flagged active. A blank
        // last segment after earlier text still goes on, so that text is handled.
        if (ButtonUtils.isBlank(text) && (!isLast || mIatResults.isEmpty())) {
            if (isLast && isPeekVoice) {
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清楚，请重试！");
            }
            return;
        }

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent, and a parse failure leaves sn
            // null; either way such segments share one key and overwrite each other.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Putting an existing sn again replaces its text but keeps its first position in the
        // LinkedHashMap. Example: sn 1 "A", sn 2 "B", then a blank last sn 3 give keys 1, 2, 3 and
        // the joined text "AB".
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Listening stops after the first non-blank result. The remaining segments still arrive,
        // and only the last one hands the joined text to handleResults, once per session.
        stopRecord();
        if (!isLast) {
            return;
        }
        // Reached only for the last segment, with the text of every cached segment joined in
        // arrival order.
        handleResults(resultBuffer.toString());
    }

    //获取到用户输入的语音内容
    public void handleResults(String text) {
        // Only logs here; subclasses override this to act on the recognised text.
        LogUtil.e("解析得到语义结果:" + text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press starts a session and release or cancel ends it, giving press-and-hold dictation.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isLogin()) {
                    startRecord();
                } else {
                    switchActivity();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //停止声音识别
                stopRecord();
                break;
        }
        // Returning true for ACTION_DOWN is what makes the view send the later ACTION_UP and
        // ACTION_CANCEL of the same gesture here.
        return true;
    }

    /*
     * 重新登录
     */
    void switchActivity() {
        // Opens the login screen without finishing this one.
        startActivity(new Intent(this, OneKeyLoginActivity.class));
    }
}
