/*
 * Runs a chat-style consultation screen: questions typed in the edit box or dictated through the
 * iFlytek SpeechRecognizer are added as user bubbles and sent through TalkPresenter, whose replies
 * return through the ITalkView callbacks and are added as robot bubbles. Shared state sits in
 * static Global fields (case id, chat type, byVoice, selectQuestion) and in the presenter's
 * mDatas, mAdapter and listInfoBottom, which both sides change. On start a case id of 0 sends the
 * stored entry question as a new case, while any other id loads the case and replays it through
 * showConversationDetail. Once a record is reported, IsStopAsk locks input, the bottom bar is
 * hidden and WebActivity is opened through the handler.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.ChatLVAdapter;
import com.brivazo.aidaniu.bean.AnswerInfoBean;
import com.brivazo.aidaniu.bean.ChatItemBean;
import com.brivazo.aidaniu.bean.ConversationBean;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.bean.OffRecorEvent;
import com.brivazo.aidaniu.bean.TTSSpeakStateBean;
import com.brivazo.aidaniu.bean.TalkAnswerQusetionBean;
import com.brivazo.aidaniu.bean.ViewSubmissionBean;
import com.brivazo.aidaniu.common.AIDaniuApplication;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.TalkPresenter;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.WebActivity;
import com.brivazo.aidaniu.ui.interfaces.ITalkView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.ChineseNumberToInt;
import com.brivazo.aidaniu.utils.Events;
import com.brivazo.aidaniu.utils.JsonParser;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NullUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.SvgaUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class TalkFragment extends MVPFragment<ITalkView, TalkPresenter> implements ITalkView {

    private static final String TAG = "TalkFragment";
    /**
     * Static, so its value is shared by every instance of this fragment. onActivityCreated sets it
     * back to true, and the adapter's sound button toggles it; turning it off also stops TTS at
     * once.
     */
    public static boolean isSound = true;
    @BindView(R.id.ll_voice_pcm)
    RelativeLayout ll_voice_pcm;
    @BindView(R.id.svg_wave)
    SVGAImageView svg_wave;
    @BindView(R.id.emotion_voice)
    ImageView emotion_voice;
    @BindView(R.id.et_send_content)
    EditText et_send_content;
    @BindView(R.id.Talk_LVchat)
    ListView mLv;
    @BindView(R.id.tv_bottom_send)
    Button tv_bottom_send;
    @BindView(R.id.btn_talk)
    Button btn_talk;
    @BindView(R.id.speak_tv)
    TextView speak_tv;
    @BindView(R.id.rl_selector)
    RelativeLayout rl_selector;
    @BindView(R.id.ll_all_bottom)
    LinearLayout ll_all_bottom;
    @BindView(R.id.all_layout)
    RelativeLayout all_layout;

    private int score = 1;
    private boolean isFrist = false;
    private int[] num_array = {100, 70, 10, 70, 30, 80, 100, 65, 38, 90, 55};
    /**
     * Latches on the first reportedView call, so the delayed jump to the web page is scheduled at
     * most once for each fragment instance.
     */
    private boolean isStopSwar = false;
    private SpeechRecognizer mIat;
    int ret = 0;
    private String mEngineType = "cloud";
    private String resultType = "json";
    private String language = "zh_cn";
    /**
     * Set when a replayed record is reported or reporting, or when reportedView fires. While it is
     * true, the list item handlers other than the sound toggle do nothing, and so do lastPage and
     * the date or address pickers in answerQuestionType.
     */
    private boolean IsStopAsk = false;
    /**
     * True only while the talk button is held down. onEndOfSpeech reads it to restart listening,
     * so one long press can span several speech segments.
     */
    private boolean isPeekVoice = false;
    /**
     * -1 means answers are live. During a replay it holds the last record's type, so
     * answerQuestionType opens the picker for that type and appendAnswer schedules no follow-up.
     * showConversationDetail resets it to -1 when the replay ends.
     */
    private int isTimeAddres = -1;
    /**
     * Main-thread handler that carries the delayed empty follow-up question and the web page jump.
     * onDestroy drops its pending posts and sets it to null.
     */
    Handler handler = new Handler();
    /**
     * Only logs the init code; a failed init leaves mIat as it is, and startRecord checks it for
     * null.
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

    private TalkFragmentListener talkFragmentListener;

    /**
     * A sticky subscription, so the last posted TTS state is also delivered when the fragment
     * registers. It returns at once when the presenter's view is not active, and for message 10 it
     * returns early for chat types 3 to 6.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TTSSpeakStateBean speakState) throws IOException {
        if (!isActive()) return;
        LogUtil.e(TAG, "TTS开启关闭状态" + speakState.getMessage());
        if (speakState.getMessage() == 10) {
            if (3 == Global.Talk_ChatType || 5 == Global.Talk_ChatType || 6 == Global.Talk_ChatType || 4 == Global.Talk_ChatType) {
                return;
            }
            if (Global.Talk_ChatType == 0) {
            } else {
            }
        }
    }

    // 识别结果之间的分隔符
    String separator = "";

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Any recognition error ends the press as if the button had been released: the UI goes
            // back to idle and listening stops.
            stopRecord();
        }

        @Override
        public void onEndOfSpeech() {
            // While the button is still held, listening restarts after each detected end of
            // speech, so partial text keeps building up in speak_tv.
            if (isPeekVoice) {
                startRecord();
            }
            Log.d(TAG, "解析得到语义结果 --------------------：结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtil.d(TAG, results.getResultString());
            // Each partial is parsed out of the engine's JSON, and Chinese numerals are turned
            // into digits before the text is appended.
            String result = ChineseNumberToInt.transFormAtion(JsonParser.parseIatResult(results.getResultString()));
            if (!isLast && !TextUtils.isEmpty(result))
                separator = "、";
            speak_tv.append(result + separator);
            // Example: partial "A" followed by a final "B" leaves "A、B、" in speak_tv. The trailing
            // mark is cut off and "A、B" is sent as one voice question with byVoice 1.
            if (isLast) {
                // 最后的结果
                String content = speak_tv.getText().toString().trim();
                if (!ButtonUtils.isBlank(content)) {
                    if (content.endsWith("、")) {
                        content = content.substring(0, content.length() - 1);
                    }
                    appendQuestion(content);
                    Global.byVoice = 1;
                    mPresenter.sendQuestionPresenter(Global.CaseId_Talk, content, Global.byVoice);
                    // The chat type goes back to 0 after each sent question until a reply sets it
                    // again through answerQuestionType or answerInfoView.
                    Global.Talk_ChatType = 0;
                    // Both inputs are cleared so the next dictation starts from empty text instead
                    // of adding to the old one.
                    speak_tv.setText("");
                    et_send_content.setText("");
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    protected TalkPresenter createPresenter() {
        return new TalkPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), true);
        StatusBarUtil.setTextDark(getActivity(), true);
        Events.offRecording(new OffRecorEvent());
        mPresenter.mDatas.clear();
        isSound = true;
        Events.register(this);
        initSVGAImg(new SvgaUtils(getActivity(), svg_wave));
        if (0 == Global.CaseId_Talk) {
            isFrist = true;
            mPresenter.sendQuestionPresenter(0, Global.selectQuestion, Global.byVoice);
        } else {
            isFrist = false;
            mPresenter.loadCaseDetails(getActivity(), Global.CaseId_Talk);
        }

        // Press to talk: a down event starts recording and an up event stops it. Returning true
        // consumes every touch, so the button's own click handling never runs.
        btn_talk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopRecord();
                        break;
                }
                return true;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
    }

    /**
     * Any Throwable from the animation helper is caught and logged, so a bad animation asset
     * cannot stop the screen from being set up.
     */
    protected void initSVGAImg(SvgaUtils svgaUtils) {
        try {
            svgaUtils.initAnimator();
            svgaUtils.startAnimator("voiceAnimation");
        } catch (Throwable e) {
            LogUtil.e("error:" + e.getMessage());
        }
    }

    /**
     * Called before each startListening. Clearing PARAMS first drops settings left from an earlier
     * session, so every session uses exactly the cloud engine, JSON results, zh_cn and no
     * punctuation. With the 60000 ms end silence, releasing the button normally ends a session
     * rather than the engine.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        mIat.setParameter(SpeechConstant.LANGUAGE, language);
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }


    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (mPresenter.fragmetType == Global.Talk_Current_fragmet) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }


    @Override
    public void onStart() {
        super.onStart();
        AIDaniuApplication.isAsk = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("========================onDestroy======================");
        TTSUtils.stop();
        Events.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mPresenter.timer != null) {
            mPresenter.timer.cancel();
        }
        if (mPresenter.pvOptions != null) {
            mPresenter.pvOptions = null;
        }

        if (mPresenter.mDatePicker != null) {
            mPresenter.mDatePicker = null;
        }
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
        AIDaniuApplication.isAsk = true;
    }

    @OnClick(R.id.tv_bottom_send)
    public void onClickTalkSend() {
        String content = et_send_content.getText().toString();
        if (!NullUtil.isNullOrEmpty(content)) {
            TTSUtils.stop();
            hideSoftKeyboard();
            appendQuestion(content);
            Global.byVoice = 0;
            mPresenter.sendQuestionPresenter(Global.CaseId_Talk, content, Global.byVoice);
            Global.Talk_ChatType = 0;
            et_send_content.setText("");
        } else {
            ToastUtil.showToast("输入内容为空");
        }
    }

    /**
     * Hides the keyboard using the decor view's window token, whichever view has focus.
     */
    private void hideSoftKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView()
                        .getWindowToken(), 0);
    }

    @OnClick(R.id.emotion_voice)
    public void onClickEmotionVoice() {
        hideSoftKeyboard();
        // 软键盘
        if (btn_talk.getVisibility() == View.VISIBLE) {
            btn_talk.setVisibility(View.GONE);
            et_send_content.setVisibility(View.VISIBLE);
            tv_bottom_send.setVisibility(View.VISIBLE);
            emotion_voice.setImageResource(R.mipmap.icon_vioce);
        } else {
            // 语音
            btn_talk.setVisibility(View.VISIBLE);
            et_send_content.setVisibility(View.GONE);
            tv_bottom_send.setVisibility(View.GONE);
            emotion_voice.setImageResource(R.mipmap.icon_keyboard);
        }
    }

    /**
     * Adds a user bubble (type 2) tagged with the current chat type. The adapter is created lazily
     * on the first item; later calls hand the same list back to it and refresh. Null or empty
     * content adds nothing.
     */
    public void appendQuestion(String content) {
        if (content == null || content.equals("")) {
            return;
        }
        ChatItemBean chatItemBean = new ChatItemBean();
        chatItemBean.setType(2);
        chatItemBean.setContent(content);
        chatItemBean.setTalkType(Global.Talk_ChatType);
        chatItemBean.setAvatar(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher));
        mPresenter.mDatas.add(chatItemBean);
        if (mPresenter.mDatas != null && mPresenter.mDatas.size() != 0) {
            if (mPresenter.mAdapter == null) {
                mPresenter.mAdapter = new ChatLVAdapter(getActivity(), mPresenter.mDatas);
                mLv.setAdapter(mPresenter.mAdapter);
                mPresenter.mAdapter.notifyDataSetChanged();
            } else {
                mPresenter.mAdapter.setChatLVAdapter(mPresenter.mDatas);
                mPresenter.mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void appendAnswer(String content) {
        appendAnswer(content, null);
    }

    /**
     * Adds a robot bubble (type 1). If an entry question is still pending in
     * Global.selectQuestion, it is first added as a user bubble and cleared, so the opening
     * question appears exactly once, above its first answer.
     */
    public void appendAnswer(String content, List<AnswerInfoBean> listInfo) {
        if (content == null || content.equals("")) {
            return;
        }
        String options = "";
        if (!"".equals(Global.selectQuestion)) {
            ChatItemBean chatItemBeanHead = new ChatItemBean();
            chatItemBeanHead.setType(2);
            chatItemBeanHead.setContent(Global.selectQuestion);
            mPresenter.mDatas.add(chatItemBeanHead);
            Global.selectQuestion = "";
        }
        ChatItemBean chatItemBean = new ChatItemBean();
        chatItemBean.setType(1);
        chatItemBean.setContent(content);
        chatItemBean.setTalkType(Global.Talk_ChatType);
        chatItemBean.setListInfoBottom(listInfo);
        // Suggestions become one text block of index, dot, question and newline. Example: indices
        // 1 and 2 with questions X and Y give "1.X", a newline, "2.Y" and a newline.
        if (listInfo != null && listInfo.size() > 0) {
            for (AnswerInfoBean answerInfoBean : listInfo) {
                options += answerInfoBean.getIndex() + "." + answerInfoBean.getQuestion() + "\n";
            }
            chatItemBean.setOptions(options);
        } else {
            if (mPresenter.selectContent == null && Global.Talk_ChatType == 2 && -1 == isTimeAddres) {
                if (!content.contains("请稍等，正在生成咨询结果")) {
                    // This automatic follow-up is an empty question, sent only after a plain live
                    // answer while chat type is 2 and no selection is pending; answers replayed
                    // from history (isTimeAddres is not -1 then) schedule none. The delay is 240 ms
                    // per character, so a 25-character answer waits 6000 ms. The waiting message
                    // never schedules it.
                    handler.postDelayed(runnableSendMsg, content.length() * 240);
                }
            }
        }
        chatItemBean.setAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        // Adding this item makes mDatas non-empty, so the adapter exists by the time the listener
        // is set below.
        mPresenter.mDatas.add(chatItemBean);

        if (mPresenter.mDatas != null && mPresenter.mDatas.size() != 0) {
            if (mPresenter.mAdapter == null) {
                mPresenter.mAdapter = new ChatLVAdapter(getActivity(), mPresenter.mDatas);
                mLv.setAdapter(mPresenter.mAdapter);
                mPresenter.mAdapter.notifyDataSetChanged();
            } else {
                mPresenter.mAdapter.setChatLVAdapter(mPresenter.mDatas);
                mPresenter.mAdapter.notifyDataSetChanged();
            }
        }

        // The listener is replaced on every answer, and every handler reads the presenter's
        // current lists when it is tapped rather than when it is set.
        mPresenter.mAdapter.setOnItemClickListener(new ChatLVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!IsStopAsk) {
                    // The position indexes listInfoBottom, the latest suggestion list, not mDatas.
                    // The chosen question is added to the chat as a user bubble and then sent.
                    String ask = mPresenter.listInfoBottom.get(position).getQuestion();
                    TTSUtils.stop();
                    ChatItemBean asitem = new ChatItemBean();
                    asitem.setType(2);
                    asitem.setContent(ask);
                    asitem.setAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    mPresenter.mDatas.add(asitem);
                    Global.byVoice = 0;
                    mPresenter.sendQuestionPresenter(Global.CaseId_Talk, ask, Global.byVoice);
                }
            }

            @Override
            public void onItemMordClick(String content) {
                if (!IsStopAsk) {
                    Global.byVoice = 0;
                    mPresenter.sendQuestionPresenter(Global.CaseId_Talk, content, Global.byVoice);
                }
            }

            @Override
            public void onItemSoundClick(boolean soundOn) {
                // Stores the sound choice in the static flag for the whole screen; turning sound
                // off cuts off any speech in progress.
                isSound = soundOn;
                if (!isSound) {
                    TTSUtils.stop();
                }
            }

            /**
             * 撤回
             */
            @Override
            public void onItemModify(int position) {
                // Withdraw: requires the presenter's isShowView as well as unlocked input. It
                // removes the item after the tapped position (position + 1), refreshes the list,
                // and sends the literal 返回 to the current case.
                if (!IsStopAsk && mPresenter.isShowView) {
                    ((InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getActivity().getWindow().getDecorView()
                                    .getWindowToken(), 0);
                    speak_tv.setText("");
                    et_send_content.setText("");
                    TTSUtils.stop();
                    mPresenter.mDatas.remove(position + 1);
                    mPresenter.mAdapter.notifyDataSetChanged();
                    Global.byVoice = 0;
                    mPresenter.sendQuestionPresenter(Global.CaseId_Talk, "返回", Global.byVoice);
                }
            }
        });


    }


    /**
     * Records of the last loaded case, kept so the first loop in showConversationDetail can read a
     * record's id by index.
     */
    List<ConversationBean.RecordsBean> records = new ArrayList<>();

    @Override
    public void showConversationDetail(GetCaseDetailsBean getCaseDetailsBean) {
        // The first loop only collects state: the report id, the stop flag, and the type of the
        // last record. The second loop rebuilds the visible chat from the same records, so the
        // items already shown are cleared first (a reload after logging in again is not doubled).
        mPresenter.mDatas.clear();
        // The server's case id replaces the global one, so every later question goes to this case.
        Global.CaseId_Talk = Long.valueOf(getCaseDetailsBean.getData().getId());
        // The conversation arrives as a JSON string inside the case data and is parsed with Gson.
        ConversationBean conversationBean = new Gson().fromJson(getCaseDetailsBean.getData().getConversation(), ConversationBean.class);
        records = conversationBean.getRecords();
        // The cast requires the host to be a TalkAdvisoryActivity. Its function buttons follow the
        // case status, and an opinion link is passed on only when the status is above 2.
        TalkAdvisoryActivity activity = (TalkAdvisoryActivity) getActivity();
        activity.enableFunctionButton(getCaseDetailsBean.getData().getStatus());
        activity.setNavigatorText(getCaseDetailsBean.getData().getEntranceQuestion());
        if (getCaseDetailsBean.getData().getStatus() > 2) {
            //获取意见书链接
            activity.setOpinionUrl(getCaseDetailsBean.getData().getOpinionUrl());
        }

        if (!ButtonUtils.isBlank(getCaseDetailsBean.getData().getMediatorId())) {
            Global.mediatorId = getCaseDetailsBean.getData().getMediatorId();
        }
        // The deduction price fields are copied from the case, and viewSubmissionView may
        // overwrite them later.
        Global.needPrice_Deduction = getCaseDetailsBean.getData().getNeedPrice();
        Global.amountFen_Deduction = getCaseDetailsBean.getData().getAmountFen();

        for (int i = 0; i < conversationBean.getRecords().size(); i++) {
            // Any record that is reported or still reporting locks input and stores its id in
            // Global.id; when several match, the last one wins.
            if (1 == conversationBean.getRecords().get(i).getReport() || 1 == conversationBean.getRecords().get(i).getReporting()) {
                Global.id = records.get(i).getId();
                IsStopAsk = true;
            }
            // Only the last record sets isTimeAddres. Types 5 and 6 also become the current chat
            // type, so the date or address picker is reopened during the replay.
            if (i == conversationBean.getRecords().size() - 1) {
                if (5 == conversationBean.getRecords().get(i).getType() || 6 == conversationBean.getRecords().get(i).getType()) {
                    Global.Talk_ChatType = conversationBean.getRecords().get(i).getType();
                    isTimeAddres = conversationBean.getRecords().get(i).getType();
                } else {
                    isTimeAddres = conversationBean.getRecords().get(i).getType();
                }
            }
        }

        boolean isType = false;
        // Each record adds its question bubble. A reported record adds no answer and resets the
        // chat type. Every other record stores its question and tag-stripped answer, applies its
        // type, and appends the answer with any recommendations. The lazy pattern removes each tag
        // separately, so "<b>hi</b>" becomes "hi".
        for (ConversationBean.RecordsBean recordsBean : conversationBean.getRecords()) {
            TalkAnswerQusetionBean talkAnswerQusetionBean = new TalkAnswerQusetionBean();
            appendQuestion(recordsBean.getQuestion());
            if (1 == recordsBean.getReport()) {
                isType = true;
                Global.id = recordsBean.getId();
                Global.Talk_ChatType = 0;
            } else {
                talkAnswerQusetionBean.setQuestion(recordsBean.getQuestion());
                talkAnswerQusetionBean.setAnswer(recordsBean.getAnswer().replaceAll("<.+?>", ""));
                mPresenter.answerQusetionBeanList.add(talkAnswerQusetionBean);
                // isTimeAddres still holds the last record's type here, so this call opens the
                // picker for that type, not for this record's type.
                answerQuestionType(recordsBean.getType());

                if (recordsBean.getRecommend() != null && recordsBean.getRecommend().size() > 0) {
                    List<AnswerInfoBean> arrayList = new ArrayList<>();
                    for (int i = 0; i < recordsBean.getRecommend().size(); i++) {
                        AnswerInfoBean answerInfoBean = new AnswerInfoBean();
                        answerInfoBean.setIndex(recordsBean.getRecommend().get(i).getIndex());
                        answerInfoBean.setQuestion(recordsBean.getRecommend().get(i).getQuestion());
                        answerInfoBean.setCheck(false);
                        arrayList.add(answerInfoBean);
                    }
                    if (arrayList.size() > 0) {
                        // Stored so that tapping a replayed suggestion indexes this record's list.
                        mPresenter.listInfoBottom = arrayList;
                        appendAnswer(recordsBean.getAnswer().replaceAll("<.+?>", ""), arrayList);
                    } else {
                        appendAnswer(recordsBean.getAnswer().replaceAll("<.+?>", ""));
                        mPresenter.bottomRadioAdapter.notifyDataSetChanged();
                    }
                } else {
                    appendAnswer(recordsBean.getAnswer().replaceAll("<.+?>", ""));
                }
            }
            if (1 == recordsBean.getReporting()) {
                isType = true;
            }
        }
        // Reset after the replay so live answers use their own types again and can schedule the
        // follow-up question.
        isTimeAddres = -1;
        // A reported or reporting record hides the input bar and opens the web page without delay.
        // isConsultJumpWeb is false here, whereas reportedView sets it to true.
        if (isType) {
            ll_all_bottom.setVisibility(View.GONE);
            Global.isConsultJumpWeb = false;
            jumpToWeb(false);
        }

        // A timeout value of "1" offers to start the consultation again with the entry question.
        if (getCaseDetailsBean.getData().getTimeOut().equals("1")) {
            reConsultView(getCaseDetailsBean.getData().getEntranceQuestion());
        }
    }


    /**
     * Re-consulting starts a new case by sending case id 0. The entry question is also kept in
     * Global.selectQuestion, so appendAnswer shows it as a user bubble above the first answer.
     */
    public void reConsultView(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.re_consult_dialog, null);
        builder.setView(dialogView);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_reConsult = (TextView) dialogView.findViewById(R.id.tv_reConsult);
        final AlertDialog dialog = builder.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_reConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Global.byVoice = 0;
                Global.selectQuestion = content;
                mPresenter.sendQuestionPresenter(0, Global.selectQuestion, Global.byVoice);
            }
        });
    }

    /**
     * Sends an empty question to the current case; appendAnswer schedules it after some live
     * answers.
     */
    Runnable runnableSendMsg = new Runnable() {
        @Override
        public void run() {
            Global.byVoice = 0;
            mPresenter.sendQuestionPresenter(Global.CaseId_Talk, "", Global.byVoice);
        }
    };
    /**
     * Opens WebActivity; it runs on the handler and is posted by jumpToWeb.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            startActivity(intent);
        }
    };

    /**
     * isWait true delays the jump by 3500 ms, the path used after a live report. false posts it
     * with 0 ms, which still runs only after the current main-thread work finishes.
     */
    public void jumpToWeb(boolean isWait) {
        int wait = 0;
        if (isWait) {
            wait = 3500;
        }
        handler.postDelayed(runnable, wait);
    }

    @Override
    public void onBackPressed() {
        Global.Talk_ChatType = 0;
    }

    @Override
    public void showChoice(String s) {
        et_send_content.setText(s);
        btn_talk.setVisibility(View.GONE);
        et_send_content.setVisibility(View.VISIBLE);
        tv_bottom_send.setVisibility(View.VISIBLE);
        emotion_voice.setImageResource(R.mipmap.icon_vioce);

        ChatItemBean asitem = new ChatItemBean();
        asitem.setType(2);
        asitem.setContent(s);
        asitem.setAvatar(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher));
        mPresenter.mDatas.add(asitem);
        Global.byVoice = 0;
        mPresenter.sendQuestionPresenter(Global.CaseId_Talk, s, Global.byVoice);
    }

    @Override
    public void reportedView() {
        Global.Talk_ChatType = 0;
        IsStopAsk = true;
        ll_all_bottom.setVisibility(View.GONE);
        if (!isStopSwar) {
            isStopSwar = true;
            Global.isConsultJumpWeb = true;
            jumpToWeb(true);
        }

    }


    @Override
    public void answerView(String content) {
        answerView(content, null);
    }

    @Override
    public void answerView(String content, List<AnswerInfoBean> listInfo) {
        LogUtil.d(TAG + "显示机器人问题：" + content);
        LogUtil.d(TAG + "显示机器人问题候选项：" + listInfo);
        appendAnswer(content, listInfo);
    }

    @Override
    public void answerInfoView(ArrayList<AnswerInfoBean> listInfo, int type) {
        LogUtil.e("提问的的回答类型是" + type);
        Global.Talk_ChatType = type;
        if (listInfo == null || listInfo.size() == 0) {
            return;
        }
        mPresenter.listInfoBottom = listInfo;
    }

    @Override
    public void answerQuestionType(int type) {
        Global.Talk_ChatType = type;
        LogUtil.e("获取到的咨询返回类型是=传递接口====" + type + "      IsStopAsk= " + IsStopAsk);
        hideSelectorPlaceholder();
        if (!IsStopAsk) {
            if (-1 == isTimeAddres) {
                intType(Global.Talk_ChatType);
            } else {
                intType(isTimeAddres);
            }
        }
        emotion_voice.setImageResource(R.mipmap.icon_keyboard);
        emotion_voice.setEnabled(true);

        btn_talk.setEnabled(true);
        btn_talk.setVisibility(View.VISIBLE);
        et_send_content.setVisibility(View.GONE);
        tv_bottom_send.setVisibility(View.GONE);
    }

    private void showSelectorPlaceholder() {
        rl_selector.setVisibility(View.VISIBLE);
    }

    private void hideSelectorPlaceholder() {
        rl_selector.setVisibility(View.GONE);
    }

    /**
     * Type 5 shows the placeholder and a date picker, and type 6 shows it with an address picker;
     * any other type does nothing.
     */
    private void intType(int type) {
        LogUtil.e("选择器类型 " + type);
        if (type == 5) {
            showSelectorPlaceholder();
            mPresenter.dateSelection(getActivity());
        } else if (type == 6) {
            showSelectorPlaceholder();
            mPresenter.initAddressPicker(getActivity());
        }
    }

    @Override
    public void clickCancelButtonHideSelectorPlaceholder() {
        hideSelectorPlaceholder();
    }

    @Override
    public void answerQuestionTypeSendView(String content) {
        LogUtil.e("时间选择器发送问题====" + content);
        TTSUtils.stop();
        ChatItemBean asitem = new ChatItemBean();
        asitem.setType(2);
        asitem.setContent(content);
        asitem.setAvatar(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher));
        mPresenter.mDatas.add(asitem);
        Global.byVoice = 0;
        mPresenter.sendQuestionPresenter(Global.CaseId_Talk, content, Global.byVoice);
    }

    @Override
    public void lastPage() {
        if (!IsStopAsk && mPresenter.isShowView) {
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getActivity().getWindow().getDecorView()
                            .getWindowToken(), 0);
            speak_tv.setText("");
            et_send_content.setText("");
            TTSUtils.stop();
            mPresenter.mDatas.remove(mPresenter.mDatas.size() - 1);
            mPresenter.mAdapter.notifyDataSetChanged();
            Global.byVoice = 0;
            mPresenter.sendQuestionPresenter(Global.CaseId_Talk, "返回", Global.byVoice);
        }
    }

    @Override
    public void caseNameView(String content) {
        talkFragmentListener.sendCaseName(content);
    }

    @Override
    public void viewSubmissionView(ViewSubmissionBean viewSubmissionBean) {
        if (viewSubmissionBean.getData().isOpinionGenerated()) {
            Global.isGetSubmissions = 1;
            Global.amountFen_Deduction = viewSubmissionBean.getData().getAmountFen();
            Global.needPrice_Deduction = viewSubmissionBean.getData().getNeedPrice();
        } else {
            Toast.makeText(getActivity(), "抱歉没有可查看的咨询意见书", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The host's callback contract. onAttach casts the context to it, so the host activity must
     * implement it or attaching fails with a ClassCastException.
     */
    public interface TalkFragmentListener {
        public void sendValue(int value);

        public void sendCaseName(String name);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        talkFragmentListener = (TalkFragmentListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("========================onPause======================");
        TTSUtils.stop();
    }

    @Override
    public void askEnd() {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void getResult(int result) {

    }

    @Override
    public void terminateRecord() {

    }

    @Override
    public void pjSuccess() {

    }

    private void stopRecord() {
        // Restores the idle UI and clears isPeekVoice before stopping, so the next onEndOfSpeech
        // does not restart listening.
        btn_talk.setText("按住说话");
        ll_voice_pcm.setVisibility(View.GONE);
        isPeekVoice = false;
        // 识别中取消，将会正常停止录音，并开始识别，最终返回已经识别的错句结果
        if (null != mIat && mIat.isListening()) {
            mIat.stopListening();
        }
    }

    private void startRecord() {
        // The host must be a TalkAdvisoryActivity. Nothing changes until its permission check
        // passes, nor while there is no recognizer (createRecognizer returns null when the speech
        // engine was not set up).
        boolean onCheckTTsPermis = ((TalkAdvisoryActivity) getActivity()).onCheckTTsPermis();
        if (onCheckTTsPermis && null != mIat) {
            isPeekVoice = true;
            btn_talk.setText("松开结束");
            TTSUtils.stop();
            ll_voice_pcm.setVisibility(View.VISIBLE);
            setParam();
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
        }

    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("TalkFragment 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    @Override
    public void getErrorMsg(String msg) {
        XToastUtils.toast(msg);
    }

    void switchActivity() {
        startActivityForResult(new Intent(getActivity(), OneKeyLoginActivity.class), 10007);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   " + data + "  " + requestCode + "  " + resultCode);
        if (requestCode == 10007 && resultCode == 200) {
            if (0 == Global.CaseId_Talk) {
                isFrist = true;
                mPresenter.sendQuestionPresenter(0, Global.selectQuestion, Global.byVoice);
            } else {
                isFrist = false;
                mPresenter.loadCaseDetails(getActivity(), Global.CaseId_Talk);
            }
        } else {
            if (getLogin()) {
                //显示聊天信息
                if (0 == Global.CaseId_Talk) {
                    isFrist = true;
                    mPresenter.sendQuestionPresenter(0, Global.selectQuestion, Global.byVoice);
                } else {
                    isFrist = false;
                    mPresenter.loadCaseDetails(getActivity(), Global.CaseId_Talk);
                }
            } else {
                getActivity().finish();
            }
        }
    }
}
