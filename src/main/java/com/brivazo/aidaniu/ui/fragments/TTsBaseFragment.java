/*
 * Abstract base for fragments that record speech while a view is held down and turn it into text
 * with the iFlytek SpeechRecognizer. The recognizer is created in onCreate. A press starts
 * listening, or opens the login screen when the user is not logged in, and a release or cancel
 * stops it. Result segments arrive as JSON keyed by their sn value, are stored in arrival order,
 * and are joined and handed to handleResults only with the last segment; subclasses override
 * handleResults to use the text. isPeekVoice marks a live listening session: stopRecord clears it,
 * which prevents the retry toast after a manual stop.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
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

public abstract class TTsBaseFragment extends Fragment implements View.OnTouchListener {

    private SpeechRecognizer mIat;
    /**
     * Insertion order keeps the joined text in speech order. A segment whose sn repeats replaces
     * the earlier one.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private String resultType = "json";
    private String language = "zh_cn"; //default language.

    private StringBuffer buffer = new StringBuffer();
    //判断是否是点击录音按钮进行语音识别,true点击了录音按钮，false没有点击录音按钮
    public boolean isPeekVoice = false;

    /**
     * Holds the code returned by startListening; 0 means the call succeeded.
     */
    int ret = 0; //默认函数调用成功以后，返回0

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the recognizer here means it exists before any touch can reach startRecord.
        initTTS();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("TTsBaseFragment"+"    onPause");
        // Stops listening and speech playback when the fragment leaves the foreground.
        stopRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("TTsBaseFragment"+"    onDestroy ");
        // Cancels any session that is still running before the engine is released.
        if (mIat != null){
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * 判断当前是否是登录
     */
    private boolean isLogin(){
        // Reads the keep_log_in preference, which counts as logged out when absent.
        return PreferencesUtils.getPreferenceLoging("keep_log_in", false);
    }

    /**
     * 初始化
     */
    public void initTTS() {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
    }

    /**
     * initSVGAImg
     */
    protected void initSVGAImg(SvgaUtils svgaUtils) {
        // Any failure while setting up the animation is only logged, so it cannot crash the
        // fragment.
        try {
            svgaUtils.initAnimator();
            svgaUtils.startAnimator("voiceAnimation");
        }catch (Throwable throwable){
            LogUtil.e("error:" + throwable.getMessage());
        }
    }

    public void stopRecord() {
        // Cleared first, so later onEndOfSpeech or printResult callbacks from this session show no
        // retry toast. The TTSUtils playback is also stopped on every call.
        isPeekVoice = false;
        //取消语音识别
        if (mIat != null && mIat.isListening()){
            mIat.stopListening();
        }
        TTSUtils.stop();
    }

    public void startRecord() {
        // 语音引擎未初始化时 createRecognizer 返回 null：与 stopRecord、onDestroy 一样先判断，不收音
        if (mIat == null) {
            return;
        }
        // Resets the per-session state so segments from the last session are not joined in, then
        // applies the parameters again before listening.
        isPeekVoice = true;
        buffer.setLength(0);
        mIatResults.clear();
        setParam();
        ret = mIat.startListening(mRecognizerListener);

    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtil.e("SpeechRecognizer init() code = " + code);
            // A failed init is only logged; mIat stays as createRecognizer returned it.
            if (code != ErrorCode.SUCCESS) {
                LogUtil.e("初始化失败，错误码：" + code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * Calls mIat without a null check, so it depends on startRecord's check. It clears earlier
     * parameters and then asks for cloud dictation, JSON results and Chinese. Listening times out
     * after 5000 ms of silence before speech and ends after 60000 ms of silence after it, and
     * results come without punctuation.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        //设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        // 设置听写语言
        mIat.setParameter(SpeechConstant.LANGUAGE, language);
        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            LogUtil.e("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Any engine error ends the session.
            stopRecord();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtil.e("解析得到语义结果 --------------------：结束说话");
            // The flag is still set only if no non-blank result has come in and the user is still
            // holding the view, since both a release and a result call stopRecord.
            if (isPeekVoice){
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清楚，请重试！");
            }

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtil.e(results.getResultString());
            // setParam always asks for JSON, so every result goes to printResult.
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

    public void printResult(RecognizerResult results, boolean isLast) {
        // Chinese numerals are converted before the blank check. A blank segment is skipped; only
        // a blank last segment of a session that heard nothing shows the toast, and only while the
        // view is still held.
        String text = JsonParser.parseIatResult(results.getResultString());
        text = ChineseNumberToInt.transFormAtion(text);
        // Example: a non-blank segment "打开" arrives first and is stored, and recording stops. A
        // blank last segment then finds the map non-empty, so it passes this check, is stored as
        // empty text, and handleResults receives "打开".
        if (ButtonUtils.isBlank(text) && (!isLast || mIatResults.isEmpty())){
            if (isLast && isPeekVoice){
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清楚，请重试！");
            }
            return;
        }
        // optString gives "" when sn is missing, and sn stays null if the JSON cannot be parsed.
        // LinkedHashMap accepts either as a key, so segments without a readable sn overwrite each
        // other.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Joins every stored segment, including the one just added.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Recording stops at the first non-blank result. The remaining segments still arrive, and
        // only the last one (isLast) hands the joined text of the session on, once.
        stopRecord(); //识别结束
        if (!isLast) {
            return;
        }
        // Subclasses receive the whole session's text here in one call.
        handleResults(resultBuffer.toString());
    }

    /**
     * The base version only logs; subclasses override it to act on the recognized text.
     */
    public void handleResults(String result) {
        //result  语音识别最终结果
        LogUtil.e("解析得到语义结果: " + result);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A user who is not logged in is sent to the login screen instead of recording.
                if (!isLogin()){
                    switchActivity();
                }else {
                    startRecord();
                }
                break;

            case MotionEvent.ACTION_UP:
                stopRecord();
                break;

            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, which is what makes Android deliver the later UP or
        // CANCEL to this listener so that recording stops.
        return true;
    }

    public void switchActivity() {
        startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
    }
}
