// 讯飞语音 SDK（com.iflytek.cloud）的替身：云端听写及其麦克风。
// 本替身不录音、不联网：麦克风"听到"的只有测试或启动脚本通过 hear(String) 交给它的文字。
// 与真 SDK 一样，SpeechUtility 未初始化（getUtility() 为 null）时 createRecognizer 返回 null。
// 一次会话：startListening → onBeginOfSpeech、onVolumeChanged；
// 结束（stopListening，或前端点 VAD_BOS 内没听到话 / 后端点 VAD_EOS 内没再听到话）→
// 听到过文字时每句话一段 onResult(听写 JSON, isLast)，只有最后一段 isLast 为 true，然后 onEndOfSpeech；
// 没听到任何文字时只有 onEndOfSpeech。
// 回调都经主线程 Handler 投递；cancel()/destroy() 之后不再回调。
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpeechRecognizer {
    /** 已销毁，或正在听写时再次开始，startListening 返回的错误码 */
    private static final int ERROR_NOT_READY = -1;

    /** 正在听写的识别对象（hear 的文字交给它） */
    private static SpeechRecognizer current;
    /** 没有识别对象在听时听到的文字，留给下一次会话 */
    private static final List<String> queued = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private List<String> heard = new ArrayList<>();
    private boolean listening;
    private boolean destroyed;
    /** cancel 一次加一，已投递但被取消的回调据此作废 */
    private int generation;

    private final Runnable vadTimeout = new Runnable() {
        @Override
        public void run() {
            endSession();
        }
    };

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /**
     * 测试入口：麦克风听到一句话。有识别对象正在听写时交给它，否则留给下一次 startListening。
     * 可在任意线程调用，实际处理在主线程进行。
     */
    public static void hear(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hear(text);
                }
            });
            return;
        }
        if (current != null && current.listening) {
            current.heard.add(text);
            current.postVolume();
            current.scheduleVad(SpeechConstant.VAD_EOS, 1800);
        } else {
            queued.add(text);
        }
    }

    /**
     * Of the stored parameters, this stub reads back only vad_bos and vad_eos (as session
     * timeouts); language, result_type and asr_ptt are kept but change nothing, unlike the SDK,
     * which applies them to recognition and to the result format.
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(final RecognizerListener recognizerListener) {
        if (destroyed) {
            return ERROR_NOT_READY;
        }
        if (listening) {
            return ERROR_NOT_READY;
        }
        listener = recognizerListener;
        listening = true;
        heard = new ArrayList<>(queued);
        queued.clear();
        current = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        postVolume();
        if (heard.isEmpty()) {
            scheduleVad(SpeechConstant.VAD_BOS, 5000);
        } else {
            scheduleVad(SpeechConstant.VAD_EOS, 1800);
        }
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listening;
    }

    /** 停止录音，把已听到的内容作为结果交出 */
    public void stopListening() {
        if (listening) {
            endSession();
        }
    }

    /** 取消本次会话：不再有任何回调 */
    public void cancel() {
        listening = false;
        if (current == this) {
            current = null;
        }
        heard = new ArrayList<>();
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        destroyed = true;
        return true;
    }

    private void endSession() {
        listening = false;
        if (current == this) {
            current = null;
        }
        handler.removeCallbacks(vadTimeout);
        final RecognizerListener l = listener;
        final List<String> words = heard;
        heard = new ArrayList<>();
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < words.size() && gen == generation; i++) {
                    boolean last = i == words.size() - 1;
                    l.onResult(new RecognizerResult(dictationJson(i + 1, words.get(i), last)), last);
                }
                // onResult 里调用方可能已 cancel
                if (gen == generation) {
                    l.onEndOfSpeech();
                }
            }
        });
    }

    /**
     * Volume is always 0 and is posted once per startListening or hear call, whereas the SDK keeps
     * reporting the measured input level while it records.
     */
    private void postVolume() {
        final RecognizerListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 没有真实录音，音频数据为空数组
                l.onVolumeChanged(0, new byte[0]);
            }
        });
    }

    private void scheduleVad(String key, int defaultMillis) {
        String value = params.get(key);
        int millis = value == null ? defaultMillis : Integer.parseInt(value);
        handler.removeCallbacks(vadTimeout);
        handler.postDelayed(vadTimeout, millis);
    }

    /** 讯飞听写 JSON：一段结果，sn 是段号，ls 标出最后一段 */
    private static String dictationJson(int sn, String w, boolean last) {
        return "{\"sn\":" + sn + ",\"ls\":" + last + ",\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":"
                + JSONObject.quote(w) + ",\"sc\":0}]}]}";
    }
}
