/*
 * Runs one consultation chat screen. On activity creation it either sends the pending
 * Global.selectQuestion as a new consultation (Global.CaseId_Talk of 0) or loads a saved case and
 * replays its records through appendAnswer. The user types in et_send_content or holds btn_talk
 * for speech recognition, which adds recognized segments to the same box. onClickTalkSend hands
 * the text to the presenter. The presenter calls back through the ITalkView methods to fill the
 * left message, its numbered options and the bottom input bar. State is shared through static
 * Global fields, the presenter's mDatas and listInfoBottom, and the host activity, which must
 * implement TalkFragmentListener.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AnswerInfoBean;
import com.brivazo.aidaniu.bean.ChatItemBean;
import com.brivazo.aidaniu.bean.ConversationBean;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.bean.RecognizeResultBean;
import com.brivazo.aidaniu.bean.ViewSubmissionBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.AIPlusTalkPresenter;
import com.brivazo.aidaniu.service.WebSocketServices;
import com.brivazo.aidaniu.ui.activitys.AIPlusTalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.BaseActivity;
import com.brivazo.aidaniu.ui.interfaces.ITalkView;
import com.brivazo.aidaniu.ui.view.SelectDialog;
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
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIPlusTalkFragment extends MVPFragment<ITalkView, AIPlusTalkPresenter> implements ITalkView {

    private static final String TAG = "TalkFragment";


    /**
     * Callbacks into the host activity: sendValue(2) is sent when the user accepts the report
     * dialog, and sendCaseName passes on the title the presenter returns.
     */
    public interface TalkFragmentListener {
        void sendValue(int number);
        void sendCaseName(String caseName);
    }

    /**
     * Set in onAttach by casting the attaching Context, so a host that does not implement the
     * interface fails at attach time.
     */
    private TalkFragmentListener talkFragmentListener;

    /**
     * Gate for onEvent(RecognizeResultBean): results arriving while this is false are dropped, and
     * handling a result sets it back to false.
     */
    private boolean peekVoice = false;              //识别过程
    /**
     * True from startRecord until stopRecord, getStop or terminateRecord. While it is true,
     * onEndOfSpeech starts listening again, so holding the button keeps dictation going across
     * pauses.
     */
    private boolean isPeekVoice = false;              //识别按钮
    /**
     * Set true when a question is sent and false when an answer of type 1 is shown.
     */
    private volatile boolean isShowView = false;              //不能点击
    LinearLayout right_msg_layout;
    RelativeLayout rl_voice;
    TextView right_msg;
    LinearLayout ll_all_bottom;

    TextView btn_talk;
    EditText et_send_content;
    TextView leftMsg;

    TextView leftMsgOptions;

    LinearLayout ask_ly;

    SVGAImageView svg_wave;

    private SelectDialog selectDialog;

    TextView tv_bottom_send;

    ImageView emotion_voice;

    LoadingDialog mMiniLoadingDialog;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * The recognizer must return JSON because onResult parses each result with
     * JsonParser.parseIatResult.
     */
    private String resultType = "json";
    private String language = "zh_cn";

    /**
     * Holds the code returned by the most recent startListening call.
     */
    int ret = 0;
    ImageView cancle_iv;

    RelativeLayout all_layout;

    ImageView headImg;
    /**
     * Read from preferences once, when the fragment is constructed, with an empty default. Glide
     * later loads it into headImg.
     */
    private String headImaPhth = PreferencesUtils.getPreferenceString("headImg","");

    /**
     * Only logs: a failed init code is reported, and the fragment carries on.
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
     * Separator added after each recognized segment. It becomes "，" after the first non-final,
     * non-empty segment and keeps that value until onClickTalkSend resets it. Example: partial
     * "我想" then final "咨询" append "我想，" and then "咨询，", and the final trim leaves "我想，咨询".
     */
    String pendingPunctuation = "";
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Any recognizer error ends the session in mode 2, which leaves the hold-to-talk
            // button showing.
            stopRecord(2);
        }

        @Override
        public void onEndOfSpeech() {
            // Restarting here, rather than stopping, makes a silence inside one button hold
            // continue dictation. stopRecord clears isPeekVoice first, so a release does not
            // restart.
            if (isPeekVoice) {
                startRecord();
            }
            LogUtil.d("解析得到语义结果 --------------------：结束说话");
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
                LogUtil.e(results.getResultString()+"===========");
                // Parses the segment text out of the JSON and then converts Chinese numerals to
                // digits with ChineseNumberToInt.
                String text = JsonParser.parseIatResult(results.getResultString());
                text=ChineseNumberToInt.transFormAtion(text);

                if (!isLast && !TextUtils.isEmpty(text)) {
                    pendingPunctuation = "，";
                }

                et_send_content.append(text + pendingPunctuation);
                LogUtil.e(text + "===========" + isLast + "     "+text + pendingPunctuation);

                // 当识别结束时，判断是否需要去掉末尾逗号
                if (isLast) {
                    String finalText = et_send_content.getText().toString();
                    if (finalText.endsWith("，")) {
                        finalText = finalText.substring(0, finalText.length() - 1);
                    }
                    et_send_content.setText(finalText);
                }


        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Logged only; volume does not drive any view.
            LogUtil.d("返回音频数据：" + data.length + "  ////// " + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * EventBus handler delivered on the main thread. Results are ignored unless the host activity
     * is on top and peekVoice is set. An empty text restarts recording. Otherwise the text is
     * split around the first '<' and '>'. Example: "ab<cd>" gives badText "ab" and goodText "cd".
     * An empty badText plays a "speak slowly" prompt and restarts recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecognizeResultBean result) throws IOException {

        //判断页面是否处于激活状态，不然直接给出答案还是要被触发语音
        if (!((BaseActivity) getActivity()).isTopActivity(this.getActivity())) {
            LogUtil.d(TAG, "非激活窗体，不处理识别结果");
            return;
        }
        //不是识别过程中，不处理识别结果
        if (!this.peekVoice) {
            LogUtil.d(TAG, "非识别过程，不处理识别结果");
            return;
        }


        String text = result.getText();
        LogUtil.d(TAG, "语音识别结果：" + text);
        if(text.isEmpty()) {
            LogUtil.d(TAG, "语音未识别到数据");
            startRecord();
            return;
        }
        String goodText = text.substring(text.indexOf("<") + 1, text.indexOf(">"));
        String badText = text.substring(0, text.indexOf("<"));
        btn_talk.setText("点击说话");
        peekVoice = false;

        // Ends any hold-to-talk session before the empty-badText check decides whether to record
        // again.
        if (isPeekVoice) {
            stopRecord(2);
        }
        if (badText.equals("")) {
            TTSUtils.speak(getResources().getString(R.string.tip_please_speak_slowly));
            startRecord();
            return;

        }
    }

    /**
     * Changes only the button label and does not start recognition.
     */
    private void showPeekVoiceView() {
        LogUtil.d("录音", "显示录音动画");
        btn_talk.setText("点击结束");
    }

    /**
     * Restores the idle label through stopPeekVoiceView and does not stop the recognizer.
     */
    private void hidePeekVoiceView() {
        stopPeekVoiceView();
        LogUtil.d(TAG, "隐藏录音动画");
    }

    private void stopPeekVoiceView() {
        LogUtil.d(TAG, "恢复采音按钮状态");
        btn_talk.setText("点击说话");
    }


    @Override
    protected AIPlusTalkPresenter createPresenter() {
        return new AIPlusTalkPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_aiplus;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void getResult(int number) {
    }

    @Override
    public void getErrorMsg(String errorMsg) {
        XToastUtils.toast(errorMsg);
    }

    /**
     * Order matters here: the presenter's address data is initialized and mDatas is cleared before
     * a new question is sent or a saved case is loaded, so the replay does not append to an old
     * list. The view fields must already be bound when this runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), true);
        StatusBarUtil.setTextDark(getActivity(), true);
        mPresenter.initAddress(getActivity());
        mPresenter.mDatas.clear();
        ll_all_bottom.setVisibility(View.VISIBLE);
        // A case id of 0 marks a new consultation, seeded from Global.selectQuestion. Any other id
        // reloads that case, and showConversationDetail is called back with it.
        if (0 == Global.CaseId_Talk) {
            //新咨询
            mPresenter.sendQuestionPresenter(0, Global.selectQuestion);
        } else {
            //进入咨询
            mPresenter.loadCaseDetails(getActivity(), Global.CaseId_Talk);
        }
        // Makes long answers and option lists scroll inside their TextViews.
        leftMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        leftMsgOptions.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Registration lets onEvent(RecognizeResultBean) receive results. onDestroy unregisters.
        Events.register(this); //绑定订阅事件

        //语音
        mMiniLoadingDialog = WidgetUtils.getLoadingDialog(getActivity());
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);

        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), svg_wave);
        initSVGAImg(svgaUtils);

        RequestOptions options = new RequestOptions();
        // The default options built on the previous line are replaced here: 15-pixel rounded
        // corners, with img_portail_ic shown if the avatar fails to load.
        options = RequestOptions.bitmapTransform(new RoundedCorners(15)).error(R.mipmap.img_portail_ic);
        Glide.with(getActivity()).load(headImaPhth).apply(options).into(headImg);

        // 按下开始录音，抬起或取消时停止
        btn_talk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(1);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Catches Throwable so a failing wave animation is only logged and does not stop fragment
     * setup.
     */
    protected void initSVGAImg(SvgaUtils svgaUtils) {
        try {
            svgaUtils.initAnimator();
            svgaUtils.startAnimator("voiceAnimation");
        } catch (Throwable e) {
            LogUtil.e("error:" + e.getMessage());
        }

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Hides the soft keyboard during transitions only when the presenter's fragmetType equals
        // Global.Talk_Current_fragmet.
        if (mPresenter.fragmetType == Global.Talk_Current_fragmet) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getActivity().getWindow().peekDecorView();
            if (null != v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart. On Android, starting a service that is already running delivers
        // another start command instead of a second instance.
        getActivity().startService(new Intent(getActivity(), WebSocketServices.class));
    }


    @Override
    public void onDestroy() {
        // Stops speech playback, unregisters from events, then cancels and destroys the recognizer
        // so no listener callback reaches this fragment after destruction.
        super.onDestroy();
        TTSUtils.stop();
        Events.unregister(this);

        // 释放语音监听的资源
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        TTSUtils.stop();
        //释放订阅事件
        Events.unregister(this);
    }

    /**
     * Hides the options panel only. The option text is kept.
     */
    public void onCancleIv() {
        ask_ly.setVisibility(View.GONE);
    }

    /**
     * Matches the shown answer against the tip_bluetooth_permission text, the same resource
     * reportedView uses as its dialog message. On a match it asks the activity singleton to open
     * the web page.
     */
    public void setSeeProposal() {
        // 用文字去比较，是否为查看咨询意见的情况
        if (leftMsg.getText().toString().equals(getResources().getString(R.string.tip_bluetooth_permission))) {
            AIPlusTalkAdvisoryActivity.getInstance().jumpToWeb();

        }

    }


    /**
     * Blank input only shows a toast. Otherwise the text is echoed in the right bubble and the
     * keyboard is hidden. The text is sent for Global.CaseId_Talk, the chat type resets to 0 and
     * the option list is cleared. The bottom bar returns to voice mode through stopRecord(2), and
     * the box is emptied last because sendMsg already holds the text.
     */
    public void onClickTalkSend() {
        String sendMsg = et_send_content.getText().toString();
        LogUtil.e("发送内容 ："+sendMsg);
        if (!NullUtil.isNullOrEmpty(sendMsg)) {
            right_msg_layout.setVisibility(View.VISIBLE);
            right_msg.setText(et_send_content.getText().toString());
            // Cleared so the next dictation does not start with a leftover comma.
            pendingPunctuation = "";
            isShowView = true;
            LogUtil.e("isShowView ："+isShowView);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            // 问题提交按钮，这里才是真正提交问题
            mPresenter.sendQuestionPresenter(Global.CaseId_Talk, sendMsg);
            Global.Talk_ChatType = 0;
            mPresenter.listInfoBottom.clear(); // 清空对照列表的信息
            hidePeekVoiceView();
            stopRecord(2);
            et_send_content.setText("");
        }else {
            ToastUtil.showToast("输入内容为空");
        }
    }


    /**
     * 追加提问
     */
    public void appendQuestion(String question) {

        if (question == null || "".equals(question)) {
            return;
        }
        ChatItemBean chat = new ChatItemBean();
        chat.setType(2);
        chat.setContent(question);
        chat.setAvatar(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher));
        mPresenter.mDatas.add(chat);
        if (mPresenter.mDatas == null || mPresenter.mDatas.size() == 0) {
            return;
        }
        ChatItemBean useranwser = mPresenter.mDatas.get(mPresenter.mDatas.size() - 1);
        if (1 == useranwser.getType()) {
            if (!ButtonUtils.isBlank(useranwser.getOptions())) {
                leftMsgOptions.setText(useranwser.getOptions());
            }
            else {
                ask_ly.setVisibility(View.GONE);
            }
            leftMsg.setText(useranwser.getContent());
        }
    }



    /**
     * 追加回答
     */
    public void appendAnswer(String answer) {
        appendAnswer(answer, null);
    }

    /**
     * 追加回答及候选项
     */
    public void appendAnswer(String answer, List<AnswerInfoBean> listInfoBottom) {
        if (answer == null || ("").equals(answer)) {
            return;
        }
        if (!"".equals(answer)) {
            if (!"".equals(Global.selectQuestion)) {
                //新对话
                ChatItemBean chat = new ChatItemBean();
                chat.setType(2);
                chat.setContent(Global.selectQuestion);
                mPresenter.mDatas.add(chat);
                Global.selectQuestion = "";
            }
            ChatItemBean chat = new ChatItemBean();
            chat.setType(1);
            chat.setContent(answer);
            String radio = "";
            if (listInfoBottom != null && listInfoBottom.size() > 0) {
                for (int i = 0; i < listInfoBottom.size(); i++) {
                    AnswerInfoBean answerInfo = listInfoBottom.get(i);
                    radio += answerInfo.getIndex() + "." + answerInfo.getQuestion() + "\n";
                }
                chat.setOptions(radio);
            }
            chat.setAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            mPresenter.mDatas.add(chat);
            if (mPresenter.mDatas == null || mPresenter.mDatas.size() == 0) {
                return;
            }

            ChatItemBean useranwser = mPresenter.mDatas.get(mPresenter.mDatas.size() - 1);
            if (1 == useranwser.getType()) {
                isShowView = false;
                mMiniLoadingDialog.dismiss();
                leftMsg.setText(useranwser.getContent());
                if (!ButtonUtils.isBlank(useranwser.getOptions())) {
                    leftMsgOptions.setText(useranwser.getOptions());
                }
                else {
                    ask_ly.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void askEnd() {

    }

    @Override
    public void clickCancelButtonHideSelectorPlaceholder() {
    }

    @Override
    public void fetchedData(String data) {
    }

    @Override
    public void lastPage() {
    }

    @Override
    public void loginOutUserView() {
    }

    @Override
    public void pjSuccess() {
    }

    @Override
    public void showChoice(String choice) {
    }

    /**
     * 设置默认对话内容
     */
    @Override
    public void showConversationDetail(final GetCaseDetailsBean getCaseDetails) {
        Global.CaseId_Talk = Long.valueOf(getCaseDetails.getData().getId());
        Gson gson = new Gson();
        ConversationBean conversationBean = gson.fromJson(getCaseDetails.getData().getConversation(), ConversationBean.class);
        AIPlusTalkAdvisoryActivity aiPlusTalkAdvisoryActivity = (AIPlusTalkAdvisoryActivity) getActivity();

        // 设置按钮访问权限
        aiPlusTalkAdvisoryActivity.enableFunctionButton(getCaseDetails.getData().getStatus());
        // 设置标题栏内容
        aiPlusTalkAdvisoryActivity.setNavigatorText(getCaseDetails.getData().getName());

        // 设置意见书网址
        if (getCaseDetails.getData().getStatus() > 2) {
            //如果是意见书的状态以上获取意见书网址
            aiPlusTalkAdvisoryActivity.setOpinionUrl(getCaseDetails.getData().getOpinionUrl());
        }
        //获取调解结果的调解员id
        if (!ButtonUtils.isBlank(getCaseDetails.getData().getMediatorId())) {
            Global.mediatorId = getCaseDetails.getData().getMediatorId();
        }

        // 费用加载
        Global.needPrice_Deduction = getCaseDetails.getData().getNeedPrice();
        Global.amountFen_Deduction = getCaseDetails.getData().getAmountFen();

        boolean existReport = false;
        // Any record with report 1 or reporting 1 marks the case as reported, and after the loop
        // the bottom input bar is hidden.
        for (ConversationBean.RecordsBean recordsBean : conversationBean.getRecords()) {
            if (1 == recordsBean.getReport()) {
                //设置状态为已上报
                existReport = true;
                continue;
            }
            //服务器返回的最后一条咨询问答类型
            if (conversationBean.getRecords().size() - 1 == conversationBean.getRecords().indexOf(recordsBean)) {
                Global.Talk_ChatType = recordsBean.getType();
            }

            if (recordsBean.getRecommend() != null && recordsBean.getRecommend().size() > 0) {
                List<AnswerInfoBean> listInfoBottom = new ArrayList<>();
                for (int i = 0; i < recordsBean.getRecommend().size(); i++) {
                    AnswerInfoBean information = new AnswerInfoBean();
                    information.setIndex(recordsBean.getRecommend().get(i).getIndex());
                    information.setQuestion(recordsBean.getRecommend().get(i).getQuestion());
                    information.setCheck(false);
                    listInfoBottom.add(information);
                }
                if (listInfoBottom.size() > 0) {
                    mPresenter.listInfoBottom = listInfoBottom;
                    // Tags are stripped with a non-greedy pattern, so "<b>hi</b>" becomes "hi"
                    // without removing the text between tags.
                    appendAnswer(recordsBean.getAnswer().replaceAll("<.+?>", ""), listInfoBottom);
                } else {
                    appendAnswer(recordsBean.getAnswer().replaceAll("<.+?>", ""));
                    mPresenter.listInfoBottom.clear();
                    mPresenter.bottomRadioAdapter.notifyDataSetChanged();
                }
            } else {
                appendAnswer(recordsBean.getAnswer().replaceAll("<.+?>", ""));
            }
            //如果答案是正在上报的状态，通知状态改变
            if (1 == recordsBean.getReporting()) existReport = true;

        }
        //如果已上报，必须禁掉输入框和语音输入
        if (existReport) {
            ll_all_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 停止语音图标
     */
    private void stopRecord(int mode) {
        switch (mode) {
            case 1:
                btn_talk.setVisibility(View.GONE);
                emotion_voice.setImageResource(R.mipmap.icon_vioce);
                tv_bottom_send.setVisibility(View.VISIBLE);
                et_send_content.setVisibility(View.VISIBLE);
                rl_voice.setVisibility(View.GONE);
                isPeekVoice = false;

                // 停止听写
                if (null != mIat) {
                    if (mIat.isListening()) {
                        mIat.stopListening();
                    }

                }
                break;
            case 2:
                btn_talk.setVisibility(View.VISIBLE);
                btn_talk.setText("按住说话");
                rl_voice.setVisibility(View.GONE);
                isPeekVoice = false;
                // 停止听写
                if (null != mIat) {
                    if (mIat.isListening()) {
                        mIat.stopListening();
                    }

                }
                et_send_content.setVisibility(View.GONE);
                tv_bottom_send.setVisibility(View.GONE);
                emotion_voice.setImageResource(R.mipmap.icon_keyboard);
                break;
        }
    }

    /**
     * Stops speech playback before listening starts. setParam runs each time because it first
     * clears every recognizer parameter.
     */
    private void startRecord() {
        // 语音引擎未初始化时 createRecognizer 返回 null：与 stopRecord 一样先判断，不收音
        if (null == mIat) {
            return;
        }
        isPeekVoice = true;
        btn_talk.setText("松开结束");
        TTSUtils.stop();
        rl_voice.setVisibility(View.VISIBLE);
        setParam();
        ret = mIat.startListening(mRecognizerListener);
    }

    @Override
    public void terminateRecord() {
        LogUtil.d("录音","终止语音识别");
        Global.isPeekAudioVoice = false;
        isPeekVoice = false;
        Events.terminateRecord();
    }

    /**
     * 上报成功更改状态
     */
    @Override
    public void reportedView() {
        ll_all_bottom.setVisibility(View.GONE);
        ((AIPlusTalkAdvisoryActivity) getActivity()).enableFunctionButton(2);

        new MaterialDialog.Builder(getActivity())
                .content(R.string.tip_bluetooth_permission)
                .positiveText(R.string.lab_yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        TTSUtils.stop();
                        talkFragmentListener.sendValue(2);
                    }
                })
                .negativeText(R.string.lab_no)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        TTSUtils.stop();
                        selectCancel();
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Builds a new SelectDialog on each call. Only its negativeButton is wired, and it closes the
     * dialog. Touches outside do not close it.
     */
    public void selectCancel() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.talk_dialog, null);
        TextView negativeButton = view.findViewById(R.id.negativeButton);
        selectDialog = new SelectDialog(getActivity(), view, Gravity.CENTER);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });
    }

    @Override
    public void answerView(String answer) {
        answerView(answer, null);
    }

    @Override
    public void answerView(String answer, List<AnswerInfoBean> listInfoBottom) {
        LogUtil.d(TAG, "显示机器人问题：" + answer);
        LogUtil.d(TAG, "显示机器人问题候选项：" + listInfoBottom);
        appendAnswer(answer, listInfoBottom);
    }

    @Override
    public void answerInfoView(ArrayList<AnswerInfoBean> listInfoBottom, int chatType) {
        LogUtil.e("提问的的回答类型是" + chatType);
        Global.Talk_ChatType = chatType;
        if (listInfoBottom != null && listInfoBottom.size() != 0) {
            mPresenter.listInfoBottom = listInfoBottom;
            switch (chatType) {
                case 1:
                    // 单选回答事件
                    break;
                case 3:
                    // 多选回答事件
                    mPresenter.showAssistantMultipleView(getActivity(), all_layout, ll_all_bottom);
                    break;
            }
        }
    }

    @Override
    public void answerQuestionType(int chatType) {
        Global.Talk_ChatType = chatType;
        LogUtil.e("获取到的咨询返回类型是=传递接口====" + chatType);
        intType(chatType);
    }


    /**
     * 根据返回的问题类型直接选日期或选地址
     */
    private void intType(int type) {
        if (5 == type) {
            getStop();
            //选择日期
            mPresenter.dateSelection(getActivity());
        } else if (6 == type) {
            getStop();
            //选择地址
            mPresenter.showAddressDialogvillage();
        }
    }

    /**
     * Clears isPeekVoice so onEndOfSpeech will not restart listening. The recognizer itself is not
     * stopped here.
     */
    private void getStop() {
        isPeekVoice = false;
        et_send_content.setText("");
        hidePeekVoiceView();
    }

    @Override
    public void answerQuestionTypeSendView(String question) {
        TTSUtils.stop();
        ChatItemBean chat = new ChatItemBean();
        chat.setType(2);
        chat.setContent(question);
                chat.setAvatar(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher));
        mPresenter.mDatas.add(chat);
        mPresenter.sendQuestionPresenter(Global.CaseId_Talk, question);
    }

    @Override
    public void caseNameView(String caseName) {
        //标题视图处理
        talkFragmentListener.sendCaseName(caseName);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        talkFragmentListener = (TalkFragmentListener) context;
    }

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
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }



    /**
     * Toggles the bottom bar between the talk button and the text box, based on whether btn_talk
     * is currently visible. Any typed or dictated text is cleared and the keyboard is hidden
     * first. Recognition is not stopped here.
     */
    public void onClickEmotionVoice() {
        hideSoftKeyboard();
        et_send_content.setText("");
        if(btn_talk.getVisibility() == View.VISIBLE){
            //语言
            btn_talk.setVisibility(View.GONE);
            et_send_content.setVisibility(View.VISIBLE);
            tv_bottom_send.setVisibility(View.VISIBLE);
            emotion_voice.setImageResource(R.mipmap.icon_vioce);
        }else{
            //文字
            btn_talk.setVisibility(View.VISIBLE);
            et_send_content.setVisibility(View.GONE);
            tv_bottom_send.setVisibility(View.GONE);
            emotion_voice.setImageResource(R.mipmap.icon_keyboard);
        }
    }
}
