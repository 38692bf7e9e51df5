// 讯飞语音 SDK（com.iflytek.cloud）的替身：云端语音合成（朗读）。
// 本替身不出声：startSpeaking 经主线程 Handler 依次投递 onSpeakBegin、onBufferProgress、
// 分几步覆盖全文的 onSpeakProgress，最后 onCompleted(null)；stopSpeaking 取消尚未投递的回调。
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    /** 朗读进度最多分几步报告 */
    private static final int PROGRESS_STEPS = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        // Always returns a synthesizer, even when SpeechUtility.getUtility() is null; the iFlytek
        // SDK returns null in that case, as createRecognizer in this package does.
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** 发音人、语速、音量等参数：不出声的替身用不上，照单接受 */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** 开始朗读；正在朗读的内容先被停掉 */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        speaking = true;
        final int length = text == null ? 0 : text.length();
        final int steps = Math.min(length, PROGRESS_STEPS);
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, length, null);
            }
        });
        for (int i = 1; i <= steps; i++) {
            final int percent = i * 100 / steps;
            final int begin = (i - 1) * length / steps;
            final int end = i * length / steps;
            post(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakProgress(percent, begin, end);
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                speaking = false;
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    private void post(SynthesizerListener listener, Runnable r) {
        if (listener != null) {
            handler.post(r);
        }
    }
}
