/*
 * Drives a question-and-answer consultation screen. It sends each user reply to the server through
 * modelAPI, parses the JSON reply, stores the case id, case name and report link in Global, and
 * calls back into the ITalkView to render answers, option lists, summaries and the finished
 * report. The single-choice popup, the multi-choice popup, the date picker and the address picker
 * each turn a user choice into text and feed it back into sendQuestionPresenter, so every input
 * path ends in the same request. listInfoBottom holds the options from the last reply that had
 * recommend; the popups read it and clear it. supportTypeBean and addressSelectorType, taken from
 * a reply, decide how the next picker behaves, and two further calls load a stored case and post a
 * score for the opinion.
 */
package com.brivazo.aidaniu.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loonggg.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.BottomMultipleAdapter;
import com.brivazo.aidaniu.adapter.BottomRadioAdapter;
import com.brivazo.aidaniu.adapter.ChatLVAdapter;
import com.brivazo.aidaniu.bean.AnswerInfoBean;
import com.brivazo.aidaniu.bean.ChatItemBean;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.bean.InputSupportTypeBean;
import com.brivazo.aidaniu.bean.TalkAnswerQusetionBean;
import com.brivazo.aidaniu.bean.ViewSubmissionBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.service.LocationService;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.fragments.TalkFragment;
import com.brivazo.aidaniu.ui.interfaces.ITalkView;
import com.brivazo.aidaniu.ui.view.address.AddressBean;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.CityInfo;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * getView, modelAPI and noNetWork are not declared here and come from BasePresenter.
 */
public class TalkPresenter extends BasePresenter<ITalkView> {
    public String etContent = "";//输入内容

    public int fragmetType = 0;

    /**
     * Chat items shown in the list; both popup send paths append the user's choice here and push
     * the list to mAdapter.
     */
    public List<ChatItemBean> mDatas = new ArrayList<>();//对话数据

    /**
     * Options from the latest reply whose data held recommend. Each such reply replaces it with a
     * new list, the popups index into it, and it is cleared once a choice is sent.
     */
    public List<AnswerInfoBean> listInfoBottom = new ArrayList<>();//执行助手选项

    /**
     * Starts null and is called by both popups' send paths, so the view must assign it before a
     * popup can send.
     */
    public ChatLVAdapter mAdapter = null;//对话adapter

    public BottomRadioAdapter bottomRadioAdapter = null;//底部单选适配器
    public BottomMultipleAdapter bottomMultipeAdapter = null;//底部多选适配器

    public TimePickerView mDatePicker = null;//日期控件
    public OptionsPickerView pvOptions = null;//选择地址选择器

    /**
     * Start indexes for the address picker, found from the current location in initAddressPicker.
     * Because they are fields, they keep the values from an earlier call (0 at first) when no
     * label matches.
     */
    private int mProvinec = 0;//选择的省市区下标  地址选择器
    private int mCity = 0;
    private int mDistrict = 0;
    private int mTowm = 0;  //镇

    public String addressId = "";
    public String addressSelect = "";

    public List<AddressBean> addressBeans;
    public List<TalkAnswerQusetionBean> answerQusetionBeanList = new ArrayList<>();//对话列表

    /**
     * Set when a reply reports opinionGenerated true; it stops the automatic follow-up request
     * made for replies that contain reporting.
     */
    public boolean isFinsh = false;//诊断是否完成
    /**
     * Cleared when a reply contains reporting.
     */
    public boolean isShowView = true;

    public int[] addressIndexes;
    /**
     * Read from replies; any value other than 3, including the initial 0, makes the address picker
     * show four levels.
     */
    private int addressSelectorType;//地址选择器类型 3：省市县，4：省市县街道
    /**
     * True when the last reply allowed neither keyboard nor voice input, so a picker's cancel
     * button steps back a node instead of only closing. Left unchanged when supportTypeBean is
     * null.
     */
    private boolean isLaseStep = false;//是否允许切换到上一步

    /**
     * Replaced only when a reply that has an answer also has inputSupportType.
     */
    private InputSupportTypeBean supportTypeBean;//输入方式的支持类型

    /**
     * Latest timer created in dateSelection.
     */
    public Timer timer;//延迟发送所选日期的timer
    /**
     * The recommend array of the latest reply that had one; set to null when a reply without it
     * has type 1 or 2.
     */
    public JsonArray selectContent;

    /**
     * Rebuilt on each multi-choice confirm: the shown text joins options with newlines and the
     * sent text joins them with ##, then both are emptied.
     */
    StringBuilder stringBuilderShow = null;//选中内容
    StringBuilder stringBuilderSend = null;//发送数据

    /**
     * 发送问题Question
     *
     * @param caseId
     * @param question
     * @param byVoice
     */
    public void sendQuestionPresenter(long caseId, String question, int byVoice) {
        // When noNetWork() returns true, no request is made and no callback runs.
        if (noNetWork()) {
            return;
        }
        LogUtil.e("发送问题 ：QuestionAndAnswer   caseId = " + caseId + ", question = " + question);

        // Created before the request and captured by the callback. It is added to
        // answerQusetionBeanList only when the reply carries an answer, so a reply without one
        // leaves the list unchanged.
        TalkAnswerQusetionBean answerQusetionBean = new TalkAnswerQusetionBean();
        modelAPI.sendQuestionApi(caseId, question, byVoice, new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e(response);
                LogUtil.e("会话接口返回：" + response);
                JsonObject asJsonObjectBean = new JsonParser().parse(response).getAsJsonObject();
                // Code 3 means no data and 1 is a normal reply. -3 ends the login, and any other
                // code shows the server's msg.
                int code = asJsonObjectBean.get("code").getAsInt();
                if (3 == code) {
                    ToastUtil.showToast("没有数据");
                } else if (1 == code) {
                    JsonObject data = asJsonObjectBean.getAsJsonObject("data");
                    // A reply with reporting hides the input box here, and at the end of this
                    // handler it may trigger one more request.
                    if (data.has("reporting")) {
                        isShowView = false;//隐藏发送框
                        getView().askEnd();
                    }
                    if (data.has("addressSelectorType")) {
                        addressSelectorType = data.get("addressSelectorType").getAsInt();
                    }

                    if (data.has("caseId")) {
                        // toString on a JSON string keeps its quotes, so the substring drops the
                        // first and last character: "123" becomes 123 before parseLong.
                        String caseId = data.get("caseId").toString();
                        Global.CaseId_Talk = Long.parseLong(caseId.substring(1, caseId.length() - 1));
                        LogUtil.e(Global.CaseId_Talk + "测试1");
                    }

                    if (data.has("id")) {
                        Global.id = data.get("id").getAsString();
                    }

                    if (data.has("amountFen")) {
                        // The whole response, not only data, is mapped to ViewSubmissionBean.
                        ViewSubmissionBean viewSubmission = new Gson().fromJson(response, ViewSubmissionBean.class);
                        getView().viewSubmissionView(viewSubmission);
                    }

                    // getAsBoolean is reached only when the key exists. When the flag is missing
                    // or false, an errorMsg in data is passed to the view. The report path also
                    // sets isFinsh, which the reporting check at the end reads.
                    if (data.has("opinionGenerated") && data.get("opinionGenerated").getAsBoolean()) {
                        if (data.has("pdfUrl")) {
                            Global.pdfUrl = data.get("pdfUrl").getAsString();
                        }
                        getView().reportedView();
                        isFinsh = true;
                    } else {
                        if (data.has("errorMsg")) {
                            getView().getErrorMsg(data.get("errorMsg").getAsString());
                        }
                        LogUtil.e("异常情况出现： opinionGenerated = null");
                    }

                    if (data.has("entranceQuestion")) {
                        String entranceQuestion = data.get("entranceQuestion").toString();
                        // The surrounding quotes of the JSON string text are stripped the same way
                        // before the name is stored in Global.
                        Global.CaseName_Talk = entranceQuestion.substring(1, entranceQuestion.length() - 1);
                        getView().caseNameView(entranceQuestion);
                        LogUtil.e(Global.CaseName_Talk + "测试1name");
                    }

                    // The question and answer of one reply are paired in answerQusetionBean.
                    if (data.has("question")) {
                        answerQusetionBean.setQuestion(data.get("question").getAsString());
                    }

                    if (data.has("answer")) {
                        // getAsString gives the text itself: no quotes, and escape sequences such
                        // as \" or \n become the real characters.
                        String contentInfo = data.get("answer").getAsString();

                        if (data.has("inputSupportType")) {
                            JsonObject object = data.get("inputSupportType").getAsJsonObject();
                            supportTypeBean = new Gson().fromJson(object, InputSupportTypeBean.class);
                        }
                        //对不同类型的咨询返回数据进行增加内容View
                        int type = -1;
                        // type stays -1 when absent. It is then not reported to the view, and the
                        // type 1 or 2 branch below is not taken.
                        if (data.has("type")) {
                            type = data.get("type").getAsInt();
                            LogUtil.e("获取到的咨询返回类型是----" + type);
                            getView().answerQuestionType(type);//回调显示获取到的类型并显示View
                        }

                        /**
                         * 解析内容，就是咨询者提问的内容。
                         * 如果你提供给我的内容中有有html 标签
                         * ，你就移除 ，直接将标签里的内容显示出来。如果和你提供给我的内容中没有html 标签，我获取到的就是你想让我显示的内容不变。
                         * 标签如：
                         * “<font size =10 color =yellow > 不满需求 </font >”
                         * */
                        String answer = contentInfo.replaceAll("<[^>]*>", "");//移除html标签
                        // The pattern deletes each run from a < to the next >, so <b>Yes</b>
                        // becomes Yes; a < with no later > is kept.
                        answerQusetionBean.setAnswer(answer);
                        answerQusetionBeanList.add(answerQusetionBean);
                        ArrayList<AnswerInfoBean> listInfo = new ArrayList<>();
                        // With recommend, each element becomes an unchecked AnswerInfoBean, the
                        // list replaces listInfoBottom, and the view gets the answer plus the
                        // options. Without recommend, only the answer text is shown.
                        if (data.has("recommend")) {
                            JsonArray recommend = data.getAsJsonArray("recommend");
                            selectContent = recommend;
                            for (int i = 0; i < recommend.size(); i++) {
                                AnswerInfoBean answerInfoBean = new AnswerInfoBean();
                                // index is read through toString and then parsed, so a JSON number
                                // 3 gives "3" and then 3.
                                int index = Integer.parseInt(recommend.get(i).getAsJsonObject().get("index").toString());
                                String questionStr = recommend.get(i).getAsJsonObject().get("question").getAsString();
                                answerInfoBean.setIndex(index);
                                answerInfoBean.setQuestion(questionStr);
                                answerInfoBean.setCheck(false);
                                LogUtil.e("咨询反馈==" + index + questionStr);
                                listInfo.add(answerInfoBean);
                            }
                            // A new list object replaces the field, and the popups opened
                            // afterwards read these options.
                            listInfoBottom = listInfo;

                            //解析json数据之后，回调V层刷新view
                            getView().answerView(answer, listInfo);

                            // answerInfoView is called only when type is present, and it receives
                            // the same list.
                            if (data.has("type")) {
                                getView().answerInfoView(listInfo, data.get("type").getAsInt());
                            }
                        } else {
                            // A reply without options and with type 1 or 2 clears selectContent
                            // and sets the shared chat type to 2.
                            if (type == 1 || type == 2) {
                                selectContent = null;
                                Global.Talk_ChatType = 2;
                            }
                            getView().answerView(answer);
                        }
                        // The answer is read aloud only when TalkFragment's static isSound flag is
                        // on.
                        if(TalkFragment.isSound){
                            TTSUtils.askLins(answer);
                        }
                    }

                    // A reply with reporting and no generated opinion triggers a new request for
                    // the same case with an empty question. This repeats as long as each reply has
                    // reporting and none sets isFinsh.
                    if (data.has("reporting")) {
                        if (!isFinsh) {
                            sendQuestionPresenter(Global.CaseId_Talk, "", 0);
                        }
                    }
                } else if ((-3) == code) {
                    // Code -3 hands control to the view's logout path.
                    getView().loginOutUserView();
                } else {
                    XToastUtils.error(asJsonObjectBean.get("msg").getAsString());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                // A network or server failure reaches the view's error callback with the message
                // prefixed.
                getView().getErrorMsg("服务端数据异常：" + msg);
            }
        });
    }

    /**
     * 获取咨询信息
     *
     * @param context
     * @param caseId
     */
    public void loadCaseDetails(Context context, long caseId) {
        if (noNetWork()) {
            return;
        }
        LogUtil.d("获取历史咨询信息, caseId = " + caseId);
        modelAPI.getCaseDetailsApi(caseId, new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                // The reply is mapped straight to GetCaseDetailsBean. Code -3 closes the talk
                // screen and logs out through the two activities' static instances, 1 passes the
                // bean to the view, and any other code only shows msg.
                GetCaseDetailsBean getCaseDetailsBean = new Gson().fromJson(response, GetCaseDetailsBean.class);
                if ((-3) == getCaseDetailsBean.getCode()) {
                    XToastUtils.toast(getCaseDetailsBean.getMsg());
                    TalkAdvisoryActivity.getInstance().finish();
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                } else if (1 == getCaseDetailsBean.getCode()) {
                    LogUtil.e(response);
                    getView().showConversationDetail(getCaseDetailsBean);
                } else {
                    XToastUtils.toast(getCaseDetailsBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e(throwable.getMessage());
                // A failed load only shows a toast; the view gets no callback.
                XToastUtils.error("服务器连接失败！");
            }
        });
    }

    /**
     * 单选助手内容
     */
    public void showAssistantRadioView(Context context, RelativeLayout rl_talk_banner, LinearLayout ll_bottom_zhushou) {
        // The view is inflated without a parent and handed to ShareBottomPopupDialog, which shows
        // it anchored on rl_talk_banner.
        View view = LayoutInflater.from(context).inflate(com.brivazo.aidaniu.R.layout.talk_bottom_zhushou_radio_view, null);
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, view);
        shareBottomPopupDialog.showPopup(rl_talk_banner);

        final ListView listView = (ListView) view.findViewById(com.brivazo.aidaniu.R.id.lv_answer);//内容
        Button btnSure = (Button) view.findViewById(com.brivazo.aidaniu.R.id.btn_sure);
        LinearLayout ll_menu = (LinearLayout) view.findViewById(com.brivazo.aidaniu.R.id.ll_menu);
        // This listener returns true for every key, so it consumes all key events that reach
        // ll_menu. Only a back-key press closes the popup and restores the bottom bar.
        ll_menu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    XToastUtils.toast("单选助手返回键事件监听");
                    ll_bottom_zhushou.setVisibility(View.VISIBLE);
                    shareBottomPopupDialog.dismiss();
                }
                return true;
            }
        });

        // On the root view, only a back-key release is handled, and only while the dialog is
        // showing; other keys return false and pass on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (null != shareBottomPopupDialog && shareBottomPopupDialog.isShow()) {
                            shareBottomPopupDialog.dismiss();
                            ll_bottom_zhushou.setVisibility(View.VISIBLE);
                            shareBottomPopupDialog.dismiss();
                            return true;
                        }
                }
                return false;
            }
        });

        // The adapter is built on listInfoBottom as it is now, and the click handler below indexes
        // into the same field.
        bottomRadioAdapter = new BottomRadioAdapter(context, listInfoBottom);
        listView.setAdapter(bottomRadioAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen text is read before the list is cleared; clearing first would leave
                // position out of range.
                String question = listInfoBottom.get(position).getQuestion();
                TTSUtils.stop();//点击后停止播放声音
                // The options are emptied and the list is refreshed so they disappear from the
                // popup.
                listInfoBottom.clear();
                bottomRadioAdapter.notifyDataSetChanged();
                // The choice is appended as a type 2 chat item with the launcher icon as avatar
                // before the request is sent, so it shows at once.
                ChatItemBean to = new ChatItemBean();
                to.setType(2);
                to.setContent(question);
                to.setAvatar(BitmapFactory.decodeResource(context.getResources(), com.brivazo.aidaniu.R.drawable.ic_launcher));
                mDatas.add(to);
                mAdapter.setChatLVAdapter(mDatas);
                mAdapter.notifyDataSetChanged();
                // The request uses the case id held in Global and byVoice 0.
                sendQuestionPresenter(Global.CaseId_Talk, question, 0);
                ll_bottom_zhushou.setVisibility(View.VISIBLE);
                shareBottomPopupDialog.dismiss();
            }
        });

        // Collapsing restores the bottom bar and closes the popup without sending anything.
        TextView tv_bootom_shouqi = (TextView) view.findViewById(R.id.tv_bootom_shouqi);
        tv_bootom_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_bottom_zhushou.setVisibility(View.VISIBLE);
                shareBottomPopupDialog.dismiss();
            }
        });
    }

    /**
     * 多选内容
     */
    public void showAssistantMultipleView(Context context, RelativeLayout rl_talk_banner) {
        View view = LayoutInflater.from(context).inflate(com.brivazo.aidaniu.R.layout.talk_bottom_zhushou_multiple_view, null);
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, view);
        shareBottomPopupDialog.showPopup(rl_talk_banner);

        final ListView listView = (ListView) view.findViewById(com.brivazo.aidaniu.R.id.lv_answer);//内容
        Button btnSure = (Button) view.findViewById(com.brivazo.aidaniu.R.id.btn_sure);
        ImageView close_iv = (ImageView) view.findViewById(R.id.close_iv);//关闭
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm walks listInfoBottom in list order and joins every checked question. For
                // checked A and C, the shown text is A, a newline, then C, and the sent text is
                // A##C.
                stringBuilderSend = new StringBuilder();
                stringBuilderShow = new StringBuilder();
                for (AnswerInfoBean infoBean : listInfoBottom) {
                    if (infoBean.isCheck()) {
                        // The shared chat type changes only if at least one option is checked.
                        Global.Talk_ChatType = 0;
                        LogUtil.e("一选择的项目是---" + infoBean.getQuestion());
                        if (stringBuilderShow.length() != 0) {
                            stringBuilderShow.append("\n" + infoBean.getQuestion());
                            stringBuilderSend.append("##" + infoBean.getQuestion());
                        } else {
                            stringBuilderShow.append(infoBean.getQuestion());
                            stringBuilderSend.append(infoBean.getQuestion());
                        }
                    }
                }

                LogUtil.e(stringBuilderSend.toString() + "最终选项内容===" + stringBuilderShow.toString());
                // With nothing checked, a toast asks for a choice and the popup stays open.
                if ("".equals(stringBuilderShow.toString())) {
                    XToastUtils.toast("请选择内容");
                    return;
                }
                if (stringBuilderSend.length() != 0) {
                    TTSUtils.stop();//点击后停止播放声音
                    // The options are cleared, and the shown text is appended as a type 2 chat
                    // item before the joined text is sent.
                    listInfoBottom.clear();
                    ChatItemBean to = new ChatItemBean();
                    to.setType(2);
                    to.setContent(stringBuilderShow.toString());
                    to.setAvatar(BitmapFactory.decodeResource(context.getResources(), com.brivazo.aidaniu.R.drawable.ic_launcher));
                    mDatas.add(to);
                    mAdapter.setChatLVAdapter(mDatas);
                    mAdapter.notifyDataSetChanged();
                    sendQuestionPresenter(Global.CaseId_Talk, stringBuilderSend.toString(), 0);
                }
                // Both builders are emptied after each confirm, whether or not anything was sent.
                stringBuilderShow.setLength(0);
                stringBuilderSend.setLength(0);
                shareBottomPopupDialog.dismiss();
            }
        });

        bottomMultipeAdapter = new BottomMultipleAdapter(context, listInfoBottom);
        listView.setAdapter(bottomMultipeAdapter);
        // A tap flips that option's check flag and lets the adapter redraw the item for that
        // position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("切换选中状态1" + position + listInfoBottom.get(position).isCheck());
                if (listInfoBottom.get(position).isCheck()) {
                    listInfoBottom.get(position).setCheck(false);
                } else {
                    listInfoBottom.get(position).setCheck(true);
                }
                LogUtil.e("切换选中状态2" + position + listInfoBottom.get(position).isCheck());
                bottomMultipeAdapter.setItembcg(position, listInfoBottom);
                bottomMultipeAdapter.notifyDataSetChanged();
            }
        });
        // Closing only dismisses the popup; the check flags stay set in listInfoBottom.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBottomPopupDialog.dismiss();
            }
        });
    }

    /**
     * 日期选择器
     *
     * @param context
     */
    public void dateSelection(Context context) {
        // The cancel label is 取消 unless the last reply allowed neither keyboard nor voice. In that
        // case the last-step label is used, and cancel goes back a node.
        String cancel = "取消";
        if (supportTypeBean != null) {
            if (!(supportTypeBean.isKeyboard() || supportTypeBean.isVoice())) {
                cancel = context.getString(R.string.last_step_button_name);
                isLaseStep = true;
            } else {
                isLaseStep = false;
            }
        }
        // An open picker is closed before a new one replaces the field.
        if (null != mDatePicker) {
            if (mDatePicker.isShowing)
                mDatePicker.dismiss();
        }
        mDatePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                LogUtil.e("获取到的时间是====" + DateUtils.date2String(date, DateUtils.yyyyMMdd.get()));
                // The date is sent only when ButtonUtils.isFastTimeClick returns true; otherwise
                // the pick is dropped.
                if (ButtonUtils.isFastTimeClick()) {
                    final String selectTime = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
                    // Resets the shared chat type before the delayed send.
                    Global.Talk_ChatType = 0;

                    // The selected date is handed to the view 1000 ms later. The task runs on the
                    // Timer's own background thread, not the UI thread. Each selection creates a
                    // new Timer, and the field keeps only the latest one; each Timer ends its own
                    // thread once the date is sent.
                    final Timer dateTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            getView().answerQuestionTypeSendView(selectTime);
                            dateTimer.cancel();
                        }
                    };
                    timer = dateTimer;
                    timer.schedule(timerTask, 1000);
                }
            }
        }).setOutSideCancelable(false)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        LogUtil.i("onTimeSelectChanged");
                    }

                    @Override
                    public void cancelClick() {
                        LogUtil.i("cancelClick");
                        getView().clickCancelButtonHideSelectorPlaceholder();
                    }
                })//年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(false)//是否显示为对话框样式
                .setCancelText(cancel)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stepping back also drops the picker reference, so the next call builds a
                        // fresh picker without dismissing an old one.
                        if (isLaseStep) {
                            getView().lastPage();//返回上一个节点
                            mDatePicker = null;
                        }
                    }
                })
                .setOutSideCancelable(false)
                .setTitleText("日期选择")
                .build();
        mDatePicker.show();

    }

    // 初始化加载地址选择器选地址。
    public void initAddressPicker(Context context) {
        LogUtil.e("显示地址选择器");
        // The same cancel rule as the date picker applies, with the label 上一页.
        String cancel = "取消";
        if (supportTypeBean != null) {
            if (!(supportTypeBean.isKeyboard() || supportTypeBean.isVoice())) {
                isLaseStep = true;
                cancel = "上一页";
            } else {
                isLaseStep = false;
            }
        }
        // An open picker is closed before the field is replaced.
        if (null != pvOptions) {
            if (pvOptions.isShowing)
                pvOptions.dismiss();
        }
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
                //返回的分别是各级别的选中位置
                String tx1 = CityInfo.options1Items.size() > 0
                        ? CityInfo.options1Items.get(options1).getLabel() : "";
                // Each selected index is looked up through CityInfo's nested lists, and a label
                // becomes empty when its size guard fails. The labels are joined with /, for
                // example P/C/D for three levels, or P/C/D/T when addressSelectorType is 4.
                String tx2 = CityInfo.options2Items.size() > 0
                        && CityInfo.options2Items.get(options1).size() > 0 ?
                        CityInfo.options2Items.get(options1).get(options2).getLabel() : "";
                String tx3 = CityInfo.options2Items.size() > 0
                        && CityInfo.options3Items.get(options1).size() > 0
                        && CityInfo.options3Items.get(options1).get(options2).size() > 0 ?
                        CityInfo.options3Items.get(options1).get(options2).get(options3).getLabel() : "";
                if (addressSelectorType == 4) {
                    String tx4 = CityInfo.options3Items.size() > 0
                            && CityInfo.options4Items.get(options1).size() > 0
                            && CityInfo.options4Items.get(options1).get(options2).size() > 0
                            && CityInfo.options4Items.get(options1).get(options2).get(options3).size() > 0 ?
                            CityInfo.options4Items.get(options1).get(options2).get(options3).get(options4).getLabel() : "";
                    Global.selectQuestion = tx1 + "/" + tx2 + "/" + tx3 + "/" + tx4;
                } else {
                    //省级市级县级
                    Global.selectQuestion = tx1 + "/" + tx2 + "/" + tx3;
                }
                // The joined path is kept in Global.selectQuestion and sent with the global
                // byVoice flag; the picker reference is then dropped.
                sendQuestionPresenter(Global.CaseId_Talk, Global.selectQuestion, Global.byVoice);
                pvOptions = null;
            }

            @Override
            public void onCancelSelect() {
                // Cancel always hides the placeholder; only in last-step mode does it also go back
                // a node and drop the picker.
                getView().clickCancelButtonHideSelectorPlaceholder();
                if (isLaseStep) {
                    getView().lastPage();//返回上一个节点
                    pvOptions = null;
                }
            }
        }).setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setCancelText(cancel)
                .setOutSideCancelable(false)
                .build();

        //首先获取到默认地址，然后对应地址实体设置选中地址。
        if (!TextUtils.isEmpty(LocationService.getInstance(context).getProvince())) {
            // A province whose label starts with the located province sets mProvinec, and the
            // city, district and town indexes are then found the same way by prefix. No loop stops
            // at a match, so the last matching entry wins at each level.
            if (CityInfo.options1Items.size() > 0) {
                for (int i = 0; i < CityInfo.options1Items.size(); i++) {
                    if (!CityInfo.options1Items.get(i).getLabel().startsWith(LocationService.getInstance(context).getProvince())) {
                        continue;
                    }
                    mProvinec = i;//当前省的下标
                    // For the label 重庆市, the city is not matched by name. A district ending in 区
                    // picks child 0 and any other district picks child 1, and districts and towns
                    // are then searched under that child.
                    if ("重庆市".equals(CityInfo.options1Items.get(i).getLabel())) {
                        NGLog.ee("length:"+LocationService.getInstance(context).getDistrict().length());
                        // An empty district skips this search, so the city, district and town
                        // indexes keep their earlier values.
                        if (LocationService.getInstance(context).getDistrict().length() > 0) {
                            if ("区".equals(LocationService.getInstance(context).getDistrict().substring(LocationService.getInstance(context).getDistrict().length() - 1))) {
                                mCity = 0;//当前市的下标
                            } else {
                                mCity = 1;
                            }
                            for (int k = 0; k < CityInfo.options1Items.get(i).getChildren().get(mCity).getChildren().size(); k++) {
                                if (CityInfo.options1Items.get(i).getChildren().get(mCity).getChildren().get(k).getLabel().startsWith(LocationService.getInstance(context).getDistrict())) {
                                    mDistrict = k;//当前区的下标
                                    for (int n = 0; n < CityInfo.options1Items.get(i).getChildren().get(mCity).getChildren().get(k).getChildren().size(); n++) {
                                        if (CityInfo.options1Items.get(i).getChildren().get(mCity).getChildren().get(k).getChildren().get(n).getLabel().startsWith(LocationService.getInstance(context).getTown())) {
                                            mTowm = n;//当前镇的下标
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Other provinces match the city by prefix first, then search the district
                        // and town under each matching city.
                        for (int j = 0; j < CityInfo.options1Items.get(i).getChildren().size(); j++) {
                            if (CityInfo.options1Items.get(i).getChildren().get(j).getLabel().startsWith(LocationService.getInstance(context).getCity())) {
                                mCity = j;//当前市的下标
                                for (int m = 0; m < CityInfo.options1Items.get(i).getChildren().get(j).getChildren().size(); m++) {
                                    if (CityInfo.options1Items.get(i).getChildren().get(j).getChildren().get(m).getLabel().startsWith(LocationService.getInstance(context).getDistrict())) {
                                        mDistrict = m;//当前区的下标
                                        for (int n = 0; n < CityInfo.options1Items.get(i).getChildren().get(j).getChildren().get(m).getChildren().size(); n++) {
                                            if (CityInfo.options1Items.get(i).getChildren().get(j).getChildren().get(m).getChildren().get(n).getLabel().startsWith(LocationService.getInstance(context).getTown())) {
                                                mTowm = n;//当前镇的下标
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without a located province no index is changed, so the picker opens at the stored
            // indexes.
            XToastUtils.toast("定位当前位置失败");
            LogUtil.e("定位当前位置失败");
        }

        // Type 3 passes no fourth level and sets three indexes. Every other type, including the
        // initial 0, shows four levels and also sets the town index.
        if (3 == addressSelectorType) {  //addressSelectorType=3：省市县，4：省市县街道
            pvOptions.setPicker(CityInfo.options1Items, CityInfo.options2Items, CityInfo.options3Items, null);
        } else {
            pvOptions.setPicker(CityInfo.options1Items, CityInfo.options2Items, CityInfo.options3Items, CityInfo.options4Items);
        }
        if (3 == addressSelectorType) {  //addressSelectorType=3：省市县，4：省市县街道
            pvOptions.setSelectOptions(mProvinec, mCity, mDistrict);
        } else {
            pvOptions.setSelectOptions(mProvinec, mCity, mDistrict, mTowm);
        }

        LogUtil.e(" pvOptions.show");
        pvOptions.show();
    }

    /*
     * 对咨询意见书和咨询过程的评价
     */
    public void evaluateOpinionApiPresenter(Long caseId, String userScore) {
        if (noNetWork()) {
            return;
        }
        modelAPI.evaluateOpinionApi(caseId, userScore, new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("对咨询意见书和咨询过程的评价" + response);
                JsonObject asJsonObjectBean = new JsonParser().parse(response).getAsJsonObject();
                // msg is read for every code. Code 1 tells the view the rating succeeded; any
                // other code, -3 included, only shows msg.
                int code = asJsonObjectBean.get("code").getAsInt();
                String msg = asJsonObjectBean.get("msg").getAsString();
                if (1 == code) {
                    getView().pjSuccess();
                } else if (-3 == code) {
                    XToastUtils.toast(msg);
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                // A failure shows a toast with the message prefixed, and the view gets no
                // callback.
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常：" + msg);
            }
        });
    }
}
