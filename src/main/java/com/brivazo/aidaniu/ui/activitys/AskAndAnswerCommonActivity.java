/*
 * Shows one question with its answer and lets the user ask the next one by typing, by holding a
 * button to speak, or by tapping a similar question, while the answer text is highlighted step by
 * step. Every route sets question and Global.byVoice and calls doRequest(), which hands the
 * question to the presenter. The reply comes back in doRequest(String), which fills the answer
 * view and the similar-question list and starts a background thread that posts highlight ranges to
 * MyHandler. That thread and the handler share the static content string and the flag, start and
 * end fields. Each answer gets a fresh currentQuestionId, which stops any earlier thread. Voice
 * input runs through SpeechRecognizer, created in onResume, and its pieces are joined in
 * printResult.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.SimilarListAdapter;
import com.brivazo.aidaniu.bean.CategoryBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.AskAndAnswerPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAskAndAnswerActivityView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.ChineseNumberToInt;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NullUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.SvgaUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问&回答 页面
 */
public class AskAndAnswerCommonActivity extends MVPActivity<IAskAndAnswerActivityView, AskAndAnswerPresenter> implements IAskAndAnswerActivityView, View.OnTouchListener, SimilarListAdapter.OnItemClickListion {
    private final String TAG = AskAndAnswerCommonActivity.class.getSimpleName();

    //动画帧
    SVGAImageView svg_wave;

    //顶部标题
    TitleBar mTitleBar;
    //列表控件
    RecyclerView similarList;
    //回答内容
    ScrollView scrlllview;

    //问题
    TextView userText;

    //回答内容
    private static TextView answerText;

    //（当前）回答的问题
    private String question = "";
    /**
     * Texts of the similar questions from the last ordinary answer; setList() hands this list to a
     * new adapter.
     */
    public List<String> list = new ArrayList<>();
    SimilarListAdapter adapter;

    /**
     * Set in onCreate; MyHandler uses it to look up the highlight colour.
     */
    private static Context mContext;
    /**
     * Static so the static MyHandler can reach it: the answer text being highlighted. It is
     * emptied on resume, back and title-bar exit, which makes pending highlight messages do
     * nothing.
     */
    private static String content = "";
    private static SpannableStringBuilder ssb;
    private int index = 0;
    /**
     * True only while a recording started by startRecord() runs; stopRecord() clears it, so
     * recognizer callbacks can tell whether the button is still held.
     */
    private boolean isPeekVoice = false;/*默认不是语音发送*/

    //控件
    Button btn_talk;//按住说话按钮（语音）
    EditText et_send_content; //文本框发送

    //声音
    ImageView emotion_voice;//表情、语音切换
    RelativeLayout ll_voice_pcm;

    //发送内容
    Button tv_bottom_send;

    //网络
    LinearLayout net_error_layout;
    TextView tv_reConnectNet;

    /**
     * Return code of the last mIat.startListening call.
     */
    int ret = 0;// 函数调用返回值
    private RecognizerDialog mIatDialog;// 语音听写UI
    /**
     * Recognized pieces of the current recording keyed by their sn value; LinkedHashMap keeps
     * arrival order, so joining the values gives the pieces in the order received, and a repeated
     * sn replaces its earlier piece.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private String mEngineType = SpeechConstant.TYPE_CLOUD;//引擎
    private String resultType = "json";//结果类型
    private String language = "zh_cn";

    /**
     * Created anew in each onResume with mInitListener, configured by setParam() before each
     * recording, and cancelled and destroyed in onDestroy.
     */
    private SpeechRecognizer mIat;
    /**
     * 监听器
     */
    private InitListener mInitListener;
    private StringBuffer buffer = new StringBuffer();
    //是否继续逐字高亮
    boolean flag = true;
    /**
     * Highlight cursor for showTestKtv: start stays 0 and end grows by one per step;
     * doRequest(String) resets them to 0 and 1 and flag to true before each new run.
     */
    private int start = 0;
    private int end = 1;

    /**
     * Token of the running highlight thread; a thread started for an earlier answer sees a
     * different value and leaves its loop.
     */
    private String currentQuestionId = "";

    @Override
    protected AskAndAnswerPresenter createPresenter() {
        return new AskAndAnswerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_answer);

        // Must be set before any highlight message reaches MyHandler, which reads the colour
        // through it.
        mContext = this;
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);

        // Created here, before the first request is sent, so the highlight thread of the first
        // answer has a handler to post to.
        myHandler = new MyHandler(this);
        mInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                LogUtil.d(TAG, "SpeechRecognizer init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    LogUtil.d(TAG, "初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                }
            }
        };
        //是否是在问答页面
        Global.ASK_PAGE = true;

        //回答内容
        answerText = findViewById(R.id.answer_text);

        // Failures while starting the animation are only logged, so the page still opens.
        SvgaUtils svgaUtils = new SvgaUtils(this, svg_wave);
        initSVGAImg(svgaUtils);

        // Global.CaseId_Talk is reset to 0 here and before every new question.
        Global.CaseId_Talk = 0;

        //获取问题
        question = getIntent().getStringExtra("selectQuestion");

        // getStringExtra gives null when the extra is absent, and that value is shown and sent
        // unchanged.
        userText.setVisibility(View.VISIBLE);
        userText.setText(question);

        init();

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying content makes queued highlight messages do nothing and ends the
                // highlight loop before the page closes.
                content = "";
                finish();
            }
        });
    }

    /**
     * Loads the first answer when online. When offline it shows the network-error layout instead
     * of the answer and returns before the touch listener is attached, so hold-to-talk stays
     * unwired until a reconnect tap reruns init().
     */
    private void init() {
        if (!NetworkUtlis.isNetworkAvailable()) {
            //无网络
            net_error_layout.setVisibility(View.VISIBLE);
            scrlllview.setVisibility(View.GONE);
            return;
        }

        doRequest();
        btn_talk.setOnTouchListener(this);
    }

    /**
     * Reconnect tap: it is ignored when ButtonUtils.isFastTimeClick() returns false, and only when
     * the network is back are the answer area restored and init() rerun.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reConnectNet:
                if (!ButtonUtils.isFastTimeClick()) {
                    return;
                }
                if (NetworkUtlis.isNetworkAvailable()) {
                    net_error_layout.setVisibility(View.GONE);
                    scrlllview.setVisibility(View.VISIBLE);

                    init();

                } else {
                    XToastUtils.toast("网络异常！");
                }
                break;
        }
    }

    protected void initSVGAImg(SvgaUtils svgaUtils) {
        try {
            svgaUtils.initAnimator();
            svgaUtils.startAnimator("voiceAnimation");
        } catch (Throwable throwable) {
            LogUtil.e("error:" + throwable.getMessage());
        }
    }

    /**
     * Stops recording and TTSUtils and clears the ask-page flag before closing. With content
     * empty, the highlight loop's test end < 0 fails, so it sets flag false and stops.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        content = "";
        stopRecord();
        TTSUtils.stop();
        setTTS();
        finish();
    }

    /**
     * Sends the current question with Global.byVoice as its input source; when offline it stops
     * TTSUtils and shows the error layout instead, leaving the question unsent.
     */
    private void doRequest() {
        if (!NetworkUtlis.isNetworkAvailable()) {
            TTSUtils.stop();
            net_error_layout.setVisibility(View.VISIBLE);
            scrlllview.setVisibility(View.GONE);
            return;
        }
        mPresenter.sendAskQuestionPresenter(0, question, Global.byVoice);

    }

    /**
     * Handles the server reply JSON, and data.answer decides the branch. An answer containing the
     * fallback phrase shows data.content and leaves the similar list as it was. Any other answer
     * is shown and the list is refilled from data.otherQa.
     */
    @Override
    public void doRequest(String content) {
        LogUtil.e("获取相似问题数据:" + content);

        JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
        JsonObject data = jsonObject.getAsJsonObject("data");
        String answer = data.get("answer").getAsString();
        if (answer.contains("抱歉，大牛没听明白")) {
            //文件播放

            TTSUtils.speak(data.get("content").getAsString());

            answerText.setText(data.get("content").getAsString());

            // Resetting flag, start and end and taking a new UUID before showTestKtv restarts
            // highlighting from the first character and ends the previous answer's thread.
            flag = true;
            start = 0;
            end = 1;
            AskAndAnswerCommonActivity.content = answerText.getText().toString();
            currentQuestionId = UUID.randomUUID().toString();
            showTestKtv(currentQuestionId);
        } else {
            //获取其他问答列表
            JsonArray otherQa = data.get("otherQa").getAsJsonArray();
            //回答内容（去除标签）
            String callback = answer.replaceAll("<[^>]*>", "");
            //文件播放
            TTSUtils.askLins(callback);
            // callback has had every tag stripped, e.g. "<p>Hi <b>you</b></p>" becomes "Hi you",
            // so Html.fromHtml here only turns entities such as &amp; into characters.
            answerText.setText(Html.fromHtml(callback));

            flag = true;
            start = 0;
            end = 1;
            // content takes the displayed text rather than the raw answer, so highlight ranges
            // count the characters actually shown.
            AskAndAnswerCommonActivity.content = answerText.getText().toString();
            currentQuestionId = UUID.randomUUID().toString();
            showTestKtv(currentQuestionId);

            // The similar-question list is cleared and refilled on each answer. Each item is the
            // text of one otherQa element.
            if (otherQa != null) {
                list.clear();
                for (int i = 0; i < otherQa.size(); i++) {
                    list.add(otherQa.get(i).getAsString());
                }
                setList();
            }
        }
    }

    @Override
    public void getResult(int code) {

    }

    /**
     * Shows a presenter message in a plain dialog with one button that only closes it.
     */
    @Override
    public void handResult(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Called when the account is rejected: clears the keep-logged-in preference and opens the
     * login page with request code 10008, which onActivityResult checks.
     */
    @Override
    public void loginOutUserView() {
        LogUtil.e("AskAndAnswerCommonActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    @Override
    public void fetchedData(String content) {

    }

    /**
     * Builds a new layout manager and adapter over list on each call and registers this activity
     * for item taps.
     */
    private void setList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        similarList.setLayoutManager(manager);
        adapter = new SimilarListAdapter(this, list);
        similarList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
    }

    /**
     * A tapped similar question becomes the new question, marked as typed with byVoice 0, and is
     * sent at once.
     */
    @Override
    public void onItemClick(View view, String content) {
        Global.CaseId_Talk = 0;

        Global.byVoice = 0;
        question = content;
        userText.setVisibility(View.VISIBLE);
        userText.setText(question);
        doRequest();
    }

    private MyHandler myHandler;//msg.what标记

    /**
     * Built in onCreate, so it runs on the main thread; only what 1000 does work, painting the
     * range start to end of the static content in the highlight colour.
     */
    private static class MyHandler extends Handler {
        WeakReference<AskAndAnswerCommonActivity> weakReference;

        public MyHandler(AskAndAnswerCommonActivity askActivity) {
            weakReference = new WeakReference<>(askActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;

                case 1:
                    break;
                case 1000:
                    if (!ButtonUtils.isBlank(content)) {
                        Bundle range = (Bundle) msg.obj;
                        int start = range.getInt("start");
                        int end = range.getInt("end");
                        // A range longer than the current text is dropped, as when content was
                        // replaced by shorter text after the message was sent.
                        if (end > content.length()) {
                            return;
                        }
                        ssb = new SpannableStringBuilder(content);
                        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hpplay_tx_title)), start,
                                end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色
                        //去除多余字符
                        if (String.valueOf(ssb).contains("多选")) {
                            // Text containing "多选" is shown without its last four characters.
                            answerText.setText(ssb.subSequence(0, ssb.length() - 4));
                        } else {
                            answerText.setText(ssb);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Releases the recognizer created in the last onResume and clears the ask-page flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
        setTTS();
    }

    private void switchActivity() {
        Intent intent = new Intent(this, OneKeyLoginActivity.class);
        startActivityForResult(intent, 10008);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   " + data + "  " + requestCode + "  " + resultCode);
        // Request 10008 with result 200 resends the question; any other result resends only when
        // getLogin() is true, otherwise the page closes.
        if (requestCode == 10008 && resultCode == 200) {
            mPresenter.sendAskQuestionPresenter(0, question, Global.byVoice);
        } else if (getLogin()) {
            mPresenter.sendAskQuestionPresenter(0, question, Global.byVoice);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //是否是在问答页面
        Global.ASK_PAGE = true;
        // Highlighting of an answer shown before a pause does not continue after resuming, and a
        // new recognizer is created on each resume.
        content = "";
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

    }

    /**
     * Stops recording and TTSUtils when the page leaves the foreground; onResume sets the ask-page
     * flag back to true.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecord();
        TTSUtils.stop();
        setTTS();
    }

    private void setTTS() {
        //是否是在问答页面
        Global.ASK_PAGE = false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Empty input only shows a toast. Otherwise TTSUtils stops, the keyboard hides, the text is
     * sent as a typed question, and the field is cleared.
     */
    public void onClickTalkSend() {
        String sendContent = et_send_content.getText().toString();
        if (!NullUtil.isNullOrEmpty(sendContent)) {
            TTSUtils.stop();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            question = sendContent;

            userText.setVisibility(View.VISIBLE);
            userText.setText(question);
            Global.byVoice = 0;
            doRequest();
            et_send_content.setText("");
        } else {
            ToastUtil.showToast("输入内容为空");
        }
    }

    /**
     * Swaps between voice mode (talk button) and keyboard mode (text field and send button),
     * changing the icon to match.
     */
    public void onClickEmotionVoice() {
        if (btn_talk.getVisibility() == View.VISIBLE) {
            btn_talk.setVisibility(View.GONE);
            et_send_content.setVisibility(View.VISIBLE);
            tv_bottom_send.setVisibility(View.VISIBLE);
            emotion_voice.setImageResource(R.mipmap.icon_vioce);
        } else {
            btn_talk.setVisibility(View.VISIBLE);
            et_send_content.setVisibility(View.GONE);
            tv_bottom_send.setVisibility(View.GONE);
            emotion_voice.setImageResource(R.mipmap.icon_keyboard);
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // isNeedCheck is cleared before onCheckPermis and read after it, so recording starts only
        // when the microphone check sets it back to true.
        isNeedCheck = false;
        PermisName = "麦克风";
        //权限检查
        onCheckPermis(android.Manifest.permission.RECORD_AUDIO);
        LogUtil.d("点击 语音按钮 权限：" + isNeedCheck);

        if (isNeedCheck) {
            // Stopping the highlight loop and posting one full-length range paints the whole
            // answer at once before listening starts.
            flag = false;

            highlightBundle.putInt("start", start);
            highlightBundle.putInt("end", content.length());
            Message message = myHandler.obtainMessage(1000, highlightBundle);
            myHandler.sendMessage(message);

            isPeekVoice = true;
            ll_voice_pcm.setVisibility(View.VISIBLE);
            btn_talk.setText("松开结束");
            // Results of the previous recording are emptied so printResult joins only pieces from
            // this one.
            buffer.setLength(0);
            mIatResults.clear();

            // 设置参数
            setParam();

            // Results arrive in mRecognizerListener, which passes JSON results to printResult.
            ret = mIat.startListening(mRecognizerListener);
            //停止播放说话
            TTSUtils.stop();
            scrlllview.fullScroll(ScrollView.FOCUS_DOWN);

        }
    }


    /**
     * 结束录音
     */
    private void stopRecord() {
        // Stops the recognizer only when it exists and is listening, so this can run from onPause
        // or back with no recording on.
        btn_talk.setText("按住说话");
        ll_voice_pcm.setVisibility(View.GONE);
        if (null != mIat && mIat.isListening()) {
            mIat.stopListening();
        }
        isPeekVoice = false;
        scrlllview.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * One Bundle reused for every highlight message, from the highlight thread and from
     * startRecord.
     */
    Bundle highlightBundle = new Bundle();

    /**
     * Each 240 ms step grows end by one and posts the range 0 to end-1. For three characters: step
     * one gives end=2 and range 0..1; step two gives end=3, not below 3, so flag turns false and
     * 0..3 is posted. The loop also stops once currentQuestionId differs from questionId.
     */
    public void showTestKtv(final String questionId) {
        LogUtil.e(content + "==============================" + flag
                + "  " + currentQuestionId + " ==  " + questionId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (flag && currentQuestionId.equals(questionId)) {
                    try {
                        start = 0;
                        end = end + start + 1;
                        if (end < content.length()) {
                            //封装数据
                            highlightBundle.putInt("start", start);
                            highlightBundle.putInt("end", end - 1);
                            Message message = myHandler.obtainMessage(1000, highlightBundle);
                            myHandler.sendMessage(message);
                        } else {
                            flag = false;

                            //封装数据
                            highlightBundle.putInt("start", start);
                            highlightBundle.putInt("end", content.length());
                            Message message = myHandler.obtainMessage(1000, highlightBundle);
                            myHandler.sendMessage(message);
                        }
                        Thread.sleep(240);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("失败" + e.getMessage());
                    }
                }
            }
        }).start();

    }

    @Override
    public void getQaCategory(CategoryBean content) {

    }

    /**
     * Returns true for every event so the button gets the whole press; down starts recording, up
     * or cancel stops it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //结束录音
                stopRecord();
                break;
        }
        return true;
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // Runs before every startListening, so each recording uses these engine, format, language
        // and endpoint values.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, language);

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "50000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    /**
     * 识别监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            LogUtil.i(TAG, "开始说话");
        }

        // Any recognizer error just ends the recording, with no message to the user.
        @Override
        public void onError(SpeechError error) {
            stopRecord();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtil.d(TAG, "解析得到语义结果 --------------------：结束说话");
            // isPeekVoice still true here means no non-blank result has come yet, since
            // printResult calls stopRecord on the first one, so the user is asked to retry.
            if (isPeekVoice) {
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清，请重试！");
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {


            LogUtil.d(TAG, results.getResultString());
            // Only JSON results are parsed, and resultType is fixed to json.
            if (resultType.equals("json")) {
                printResult(results, isLast);
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            LogUtil.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Turns one recognizer piece into text, converts Chinese numerals, stores it by sn and, on the
     * last piece, sends the joined text as the question.
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        String text = com.brivazo.aidaniu.utils.JsonParser.parseIatResult(results.getResultString());
        //----- 过滤 中文数字
        text = ChineseNumberToInt.transFormAtion(text);

        // A blank piece is not sent as a question. A blank last piece of a session that heard
        // nothing, while the button is held, ends recording with a retry message. A blank last
        // piece after earlier text still goes on, so the text already heard is sent.
        if (ButtonUtils.isBlank(text) && (!isLast || mIatResults.isEmpty())) {
            if (isLast && isPeekVoice) {
                stopRecord();
                XToastUtils.toast("抱歉，大牛没听清，请重试！");
            }
            return;
        }
        String sn = null;
        // 读取json结果中的sn字段
        try {
            // If the result is not valid JSON, sn stays null and the piece is stored under the
            // null key, which LinkedHashMap accepts.
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // The joined text is rebuilt from all stored pieces on every call, e.g. pieces "a" then
        // "b" give "ab".
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // The first non-blank result ends recording. The remaining pieces still arrive, and only the
        // last one sends the joined text as the new question.
        stopRecord();
        if (!isLast) {
            return;
        }
        // This local content hides the static field of the same name, so the highlight text is not
        // changed here.
        String content = resultBuffer.toString();
        LogUtil.i(TAG, "解析得到语义结果" + content);

        //处理
        Global.CaseId_Talk = 0;
        question = content;
        userText.setVisibility(View.VISIBLE);
        userText.setText(question);

        // byVoice 1 marks this question as spoken, unlike the typed and tapped routes that set 0.
        Global.byVoice = 1;
        doRequest();
    }
}
