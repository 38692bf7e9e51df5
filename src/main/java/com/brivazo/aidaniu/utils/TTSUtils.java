/*
 * Wraps one iFlytek SpeechSynthesizer for the whole app; init must run first to create it and load
 * the mute setting. Every speak request stops current speech, which bumps a session counter, then
 * queues its lines and speaks them one after another from the completion callback. Notifying modes
 * post a sticky TTSSpeakStateBean when the queue ends, and also when muted, when there is nothing
 * to say, or when a start fails.
 */
package com.brivazo.aidaniu.utils;

import android.os.Bundle;

import com.brivazo.aidaniu.bean.TTSSpeakStateBean;
import com.brivazo.aidaniu.common.AIDaniuApplication;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播报（讯飞语音合成）。
 * speak：只朗读；ask / askLins：读完后发出 TTSSpeakStateBean(10)，页面据此重新开始收音。
 * 静音（isMute）时不朗读。
 */
public class TTSUtils {

    //播报完成的消息
    public static final int MSG_SPEAK_COMPLETED = 10;

    //语音合成是否初始化成功
    public static boolean inited = false;
    //是否静音（设置页、对话页切换，保存在配置 "isMute" 中）
    public static boolean isMute = false;

    /**
     * Created once by init and reused afterwards; while it is still null, start skips speaking.
     */
    private static SpeechSynthesizer mTts;
    //每次朗读的编号，停止或开始新的朗读后，旧的回调不再处理
    private static int session = 0;

    /**
     * 初始化语音合成，并读取静音设置
     */
    public static void init() {
        // The mute flag is re-read on every init call, even when the synthesizer already exists,
        // so calling init again applies a changed setting.
        isMute = PreferencesUtils.getPreferenceVoice("isMute", false);
        if (mTts != null) {
            return;
        }
        mTts = SpeechSynthesizer.createSynthesizer(AIDaniuApplication.getInstance(), new InitListener() {
            @Override
            public void onInit(int code) {
                if (code == ErrorCode.SUCCESS) {
                    // Set from the SDK callback, so it may become true after init returns; the
                    // speak path checks mTts, not this flag.
                    inited = true;
                } else {
                    LogUtil.e("语音合成初始化失败，错误码：" + code);
                }
            }
        });
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
    }

    /**
     * 朗读文字
     */
    public static void speak(String text) {
        start(text, false);
    }

    /**
     * 提问：朗读后通知页面开始收音
     */
    public static void ask(String text) {
        start(text, true);
    }

    /**
     * 朗读较长的回答：按行依次朗读，全部读完后通知页面
     */
    public static void askLins(String text) {
        List<String> lines = new ArrayList<>();
        if (text != null) {
            // Example: "a\n\n b " yields ["a", "b"]; blank lines are dropped, so no empty text is
            // sent.
            for (String line : text.split("\n")) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
        }
        start(lines, true);
    }

    /**
     * 立即停止朗读
     */
    public static void stop() {
        // Incrementing first invalidates the callbacks of the speech being cut off, so they
        // neither chain the next line nor post completion.
        session++;
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    private static void start(String text, boolean notify) {
        List<String> texts = new ArrayList<>();
        if (text != null && text.trim().length() > 0) {
            texts.add(text);
        }
        start(texts, notify);
    }

    private static void start(List<String> texts, boolean notify) {
        stop();
        if (isMute || mTts == null || texts.isEmpty()) {
            LogUtil.d("不朗读：isMute=" + isMute + " 初始化=" + (mTts != null));
            if (notify) {
                postCompleted();
            }
            return;
        }
        speakNext(texts, notify, session);
    }

    private static void speakNext(final List<String> texts, final boolean notify, final int current) {
        // texts is consumed from the front, so the list is empty when the last line finishes.
        String text = texts.remove(0);
        int code = mTts.startSpeaking(text, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            @Override
            public void onSpeakPaused() {
            }

            @Override
            public void onSpeakResumed() {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
                // Example: session 3 is speaking and stop() makes it 4; the late callback still
                // carries 3 and is dropped.
                if (current != session) {
                    return;
                }
                if (error != null) {
                    LogUtil.e("语音合成出错：" + error);
                }
                // An error on one line is logged, and the queue still continues rather than
                // aborting.
                if (!texts.isEmpty()) {
                    speakNext(texts, notify, current);
                } else if (notify) {
                    postCompleted();
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        // A non-success code ends the queue here: the remaining lines are not spoken, and
        // notifying modes post completion at once.
        if (code != ErrorCode.SUCCESS) {
            LogUtil.e("语音合成失败，错误码：" + code);
            if (notify) {
                postCompleted();
            }
        }
    }

    //播报完成，通知页面
    private static void postCompleted() {
        // Sticky, so a page that subscribes after speech ends still receives it; EventBus keeps
        // only the latest event of this class.
        EventBus.getDefault().postSticky(new TTSSpeakStateBean(MSG_SPEAK_COMPLETED));
    }
}
