/*
 * Runs one speech-to-text session at a time with the iFlytek SpeechRecognizer and posts the text
 * over EventBus as a RecognizeResultBean. startRecognize creates the recognizer if needed,
 * configures it and arms the isRecognize flag. One of three callbacks then calls sendResult: end
 * of speech, the last result chunk, or an error. The flag lets only the first of them through, and
 * stopRecognize, terminate and release end the session with or without a result.
 */
package com.brivazo.aidaniu.presenter;

import android.os.Bundle;

import com.brivazo.aidaniu.bean.RecognizeResultBean;
import com.brivazo.aidaniu.common.AIDaniuApplication;
import com.brivazo.aidaniu.ui.interfaces.IWebSocketServiceView;
import com.brivazo.aidaniu.utils.ChineseNumberToInt;
import com.brivazo.aidaniu.utils.JsonParser;
import com.brivazo.aidaniu.utils.LogUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音识别服务（WebSocketServices）的识别逻辑：用讯飞听写识别一句话，
 * 以 RecognizeResultBean 发给订阅的页面。
 * 结果文字格式为 "原始识别文字<数字转换后的问题>"，例如 "第二个<第2个>"；没听清时为 "<>"。
 */
public class WebSocketServicePresenter extends BasePresenter<IWebSocketServiceView> {
    private static final String TAG = "WebSocketServicePresenter";

    //识别过程中（为 true 时才发出识别结果）
    public boolean isRecognize = false;

    // 语音听写对象
    private SpeechRecognizer mIat;

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                LogUtil.e(TAG, "听写初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            LogUtil.d(TAG, "开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            // 没有识别到文字就结束，按没听清处理
            sendResult("");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Partial chunks are ignored, and only the final chunk is parsed and posted.
            if (isLast) {
                sendResult(JsonParser.parseIatResult(results.getResultString()));
            }
        }

        @Override
        public void onError(SpeechError error) {
            LogUtil.e(TAG, "识别出错：" + error.getPlainDescription(true));
            sendResult("");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 一次识别只发出一个结果
     */
    private void sendResult(String text) {
        // Whichever of end of speech, final result or error arrives first is the only one posted,
        // and each later call returns here.
        if (!isRecognize) {
            return;
        }
        isRecognize = false;
        RecognizeResultBean bean = new RecognizeResultBean();
        bean.setText(text + "<" + ChineseNumberToInt.transFormAtion(text) + ">");
        LogUtil.d(TAG, "识别结果：" + bean.getText());
        EventBus.getDefault().post(bean);
    }

    /**
     * 初始化录音识别
     */
    public void init() {
        // Created lazily and reused, so startRecognize calls init itself and needs no earlier
        // setup.
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(AIDaniuApplication.getInstance(), mInitListener);
        }
    }

    /**
     * 开始识别
     */
    public void startRecognize() {
        init();
        // Cancels a session that is still running before the recognizer is reconfigured, so two
        // sessions never overlap.
        if (mIat.isListening()) {
            mIat.cancel();
        }
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // The flag is set before startListening, so a callback that fires during startup still
        // reaches sendResult.
        isRecognize = true;
        mIat.startListening(mRecognizerListener);
    }

    /**
     * 停止录音，已听到的内容作为结果发出
     */
    public void stopRecognize() {
        // Leaves isRecognize set, so the result for speech already heard still passes the gate and
        // is posted.
        if (mIat != null && mIat.isListening()) {
            mIat.stopListening();
        }
    }

    /**
     * 中断识别，不发出结果
     */
    public void terminate() {
        // The flag is cleared before cancel, so any callback triggered by the cancel returns at
        // the guard without posting.
        isRecognize = false;
        if (mIat != null) {
            mIat.cancel();
        }
    }

    /**
     * 释放录音识别
     */
    public void release() {
        isRecognize = false;
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
            // Clearing the field lets a later init create a fresh recognizer after destroy.
            mIat = null;
        }
    }
}
