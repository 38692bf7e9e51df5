// 讯飞语音 SDK（com.iflytek.cloud）的替身：参数名与取值。
package com.iflytek.cloud;

public class SpeechConstant {
    /** 以 null 设置时清空全部参数 */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    /** 前端点：开始后多久（毫秒）没听到话就结束本次会话 */
    public static final String VAD_BOS = "vad_bos";
    /** 后端点：最后一句话之后静默多久（毫秒）就结束本次会话 */
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
}
