/*
 * Presenter for an AI consultation chat: it sends the user's answers to the server, reads the JSON
 * reply and drives an ITalkView with the answer text, the suggested replies, the case name and the
 * report state. The case id and case name are kept in Global statics, so later sends, including
 * the automatic "reporting" retries, reuse them. Suggested replies live in listInfoBottom, which
 * the single-choice and multiple-choice bottom dialogs display, and which they clear once the user
 * has answered. Date and address pickers send their choice back through the view's
 * answerQuestionTypeSendView. initAddress must run before a reply carrying addressSelectorType,
 * because that reply uses areaPickerView.
 */
package com.brivazo.aidaniu.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loonggg.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.BottomMultipleAdapter;
import com.brivazo.aidaniu.adapter.BottomRadioAdapter;
import com.brivazo.aidaniu.bean.AnswerInfoBean;
import com.brivazo.aidaniu.bean.ChatItemBean;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.bean.ViewSubmissionBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AIPlusTalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.ITalkView;
import com.brivazo.aidaniu.ui.view.address.AddressAreaPickerView;
import com.brivazo.aidaniu.ui.view.address.AddressBean;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.data.DateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: AI助手
 */
public class AIPlusTalkPresenter extends BasePresenter<ITalkView> {


    public String etContent = "";  //EditText中输入的信息
    public int fragmetType = 0 ; //0、是AI咨询页 1、查看提交页 2、案子状态更新

    /**
     * Chat rows shared with the view; both bottom dialogs append a type-2 row holding the user's
     * chosen text before they send it.
     */
    public List<ChatItemBean> mDatas = new ArrayList<>();

    /**
     * Suggested replies from the last reply's "recommend" array. sendQuestionPresenter replaces
     * the reference, so each dialog builds a new adapter on open rather than keeping one bound to
     * an older list.
     */
    public List<AnswerInfoBean> listInfoBottom = new ArrayList<>();
    //单选助手
    public BottomRadioAdapter bottomRadioAdapter = null;
    //多选助手
    public BottomMultipleAdapter bottomMultipeAdapter = null;

    /**
     * Set from the fourth-level value in the address picker callback, and only when a full
     * four-level path is chosen.
     */
    public String addressId = "";//地址id
    public String addressSelect= "";// 选择的地址

    /**
     * Rebuilt on every confirm in the multiple-choice dialog; holds the chosen texts joined by
     * newlines for the chat row.
     */
    StringBuilder stringBuilderShow = null;

    /**
     * Same choices joined by "##" for the server, e.g. "A##B".
     */
    StringBuilder stringBuilderSend = null;

    /**
     * AI个人版接口
     */
    public void sendQuestionPresenter(long caseId, String question) {
        // Without a network no request is made, so none of the callbacks below run.
        if (noNetWork()) return;
        Log.d("QuestionAndAnswer", "caseId = " + caseId + ", question = " + question);
        modelAPI.sendQuestionAIPlusApi(caseId, question, new DataListener<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtil.e("AI会话接口返回：" + response);
                NGLog.ii("会话接口返回：" + response);
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                // The reply must be a JSON object with an integer "code"; code 3 only shows a
                // toast, -3 closes the talk screen and logs the user out through the main screen,
                // and any other code is handled as a normal answer inside "data".
                int code = jsonObject.get("code").getAsInt();
                if(3 == code){
                    ToastUtil.showToast("没有数据");
                }else if (-3 ==code){
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    AIPlusTalkAdvisoryActivity.getInstance().finish();
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                }else {
                    JsonObject dataObjet = jsonObject.getAsJsonObject("data");
                    // 案件id
                    if (dataObjet.has("caseId")) {
                        // toString on a JSON string keeps its quotes, so the substring strips
                        // them, e.g. "\"42\"" becomes "42" and then 42L; the code therefore
                        // expects caseId sent as a JSON string.
                        String caseId = dataObjet.get("caseId").toString();
                        Global.CaseId_Talk = Long.parseLong(caseId.substring(1, caseId.length() - 1));
                        LogUtil.e(Global.CaseId_Talk+ "测试1");
                    }
                    if (dataObjet.has("addressSelectorType")){
                        // Stored and passed on to the address picker, so areaPickerView must
                        // already exist from initAddress.
                        addressSelectorType = dataObjet.get("addressSelectorType").getAsInt();
                        areaPickerView.setAddressSelectorType(addressSelectorType);
                    }
                    if (dataObjet.has("amountFen")) {
                        // The whole response, not just "data", is mapped to ViewSubmissionBean
                        // when an amount is present.
                        ViewSubmissionBean viewSubmissionBean = new Gson().fromJson(response, ViewSubmissionBean.class);
                        getView().viewSubmissionView(viewSubmissionBean);

                    }
                    // 主动询问是否生成报案文书
                    if (dataObjet.has("opinionGenerated")) {
                        // Only a true value acts: pdfUrl is stored first when present, so
                        // reportedView can use it; false does nothing.
                        if (dataObjet.get("opinionGenerated").getAsBoolean()) {
                            if (dataObjet.has("pdfUrl")) { // 获取pdf链接
                                Global.pdfUrl = dataObjet.get("pdfUrl").getAsString();
                            }
                            getView().reportedView();
                        }
                    }
                    // 案件名
                    if (dataObjet.has("caseName")) {
                        String caseName = dataObjet.get("caseName").toString();
                        // Global gets the unquoted name, while the view below is given the
                        // toString form with its quotes.
                        Global.CaseName_Talk = caseName.substring(1, caseName.length() - 1);
                        getView().caseNameView(caseName);
                        LogUtil.e(Global.CaseName_Talk+ "测试1name");
                    }
                    //回答文字类容
                    if (dataObjet.has("answer")) {
                        // getAsString gives the text itself: no quotes, and escapes such as \n
                        // become the real characters.
                        String answer = dataObjet.get("answer").getAsString();

                        //特殊回答类型
                        int talkAnswerType = -1;
                        if (dataObjet.has("type")) {
                            // The view is told the type before the answer arrives, so it can
                            // prepare the matching input mode.
                            talkAnswerType = dataObjet.get("type").getAsInt();
                            LogUtil.e("获取到的咨询返回类型是----" + talkAnswerType);
                            getView().answerQuestionType(talkAnswerType);
                        }

                        //回答文字显示内容，过滤内容标签
                        String content = answer.replaceAll("<[^>]*>", "");
                        ArrayList<AnswerInfoBean> listInfo = new ArrayList<>();
                        //类型为3、5、6时直接朗读，否则以提问方式朗读
                        boolean canSpeak = false;
                        // With recommendations, the view gets both the text and the options;
                        // without them, only the text, and the bottom list keeps its previous
                        // contents.
                        if (dataObjet.has("recommend")) {
                            //过滤recommend包含内容
                            JsonArray jsonArrayParts = dataObjet.getAsJsonArray("recommend");
                            for (int i = 0; i < jsonArrayParts.size(); i++) {
                                AnswerInfoBean answerInfoBean = new AnswerInfoBean();

                                // index must be a JSON number: toString of 2 gives "2", which
                                // parses to 2, while a quoted value would make parseInt throw.
                                int index = Integer.parseInt(jsonArrayParts.get(i).getAsJsonObject().get("index").toString());
                                String question = jsonArrayParts.get(i).getAsJsonObject().get("question").getAsString();
                                answerInfoBean.setIndex(index);
                                answerInfoBean.setQuestion(question);
                                //不进行选择
                                answerInfoBean.setCheck(false);
                                Log.e("咨询反馈==", index + question);
                                listInfo.add(answerInfoBean);
                            }
                            //咨询设置底部数据内容
                            if (dataObjet.has("type")) {
                                talkAnswerType = dataObjet.get("type").getAsInt();
                                getView().answerInfoView(listInfo,talkAnswerType);
                                // Plain speaking happens only here, for types 3, 5 or 6 with
                                // recommendations present; every other case, including replies
                                // without "recommend", is read as a question.
                                if (3==talkAnswerType||5==talkAnswerType||6==talkAnswerType){
                                    canSpeak = true;
                                }
                            }
                            // Later dialogs read this list, and their picks clear it.
                            listInfoBottom = listInfo;
                            getView().answerView(content,listInfo);
                        }else{
                            //显示文字回答
                            getView().answerView(content);  //这个是处理listview显示的内容
                        }
                        if (canSpeak) {
                            TTSUtils.speak(content);
                        } else {
                            TTSUtils.ask(content);
                        }
                    }
                    // While the server keeps returning "reporting", this repeats every two seconds
                    // with an empty question for Global.CaseId_Talk. The wait is a delayed post on
                    // the main looper, so the screen is not blocked meanwhile.
                    if (dataObjet.has("reporting")) { // 等待后重新请求
                        // Posted to the main looper, so the retry and its view updates start from
                        // the UI thread whatever thread delivered this reply.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendQuestionPresenter(Global.CaseId_Talk,"");
                            }
                        }, 2000);
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                // Failures only log and show an error toast; no retry is scheduled here, so a
                // failed "reporting" poll stops the loop.
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常：" + msg);
            }
        });
    }
    /**
     * 加载案件详情
     */
    public void loadCaseDetails(final Context context, long caseId) {
        // Same network guard as sendQuestionPresenter; without a network the view is not updated.
        if (noNetWork()) return;
        LogUtil.d("加载案件信息, caseId = " + caseId);
        modelAPI.getCaseDetailsApi(caseId, new DataListener<String>() {

            @Override
            public void onSuccess(String response) {
                GetCaseDetailsBean getCaseDetailsBean = new Gson().fromJson(response, GetCaseDetailsBean.class);
                // Code 1 shows the stored conversation, -3 logs the user out as in
                // sendQuestionPresenter, and any other code is silently ignored.
                if (1 ==  getCaseDetailsBean.getCode()) {
                    LogUtil.e(response);
                    getView().showConversationDetail(getCaseDetailsBean);
                }else if (-3 ==  getCaseDetailsBean.getCode()){
                    LogUtil.e(getCaseDetailsBean.getMsg());
                    AIPlusTalkAdvisoryActivity.getInstance().finish();
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常：" + msg);
            }
        });

    }

    /**
     * 文字回答助手 单选
     */
    public void showAssistantRadioView(Context context, RelativeLayout relativeLayout, LinearLayout llbottomZhushou) {
        // Inflated with no parent; the popup dialog hosts it, shown anchored to relativeLayout.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.talk_bottom_zhushou_radio_view, null);//弹窗内容布局
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, dialogView);
        shareBottomPopupDialog.showPopup(relativeLayout);

        ListView listView = dialogView.findViewById(R.id.lv_answer);
        Button btnSure = dialogView.findViewById(R.id.btn_sure);

        LinearLayout ll_menu = dialogView.findViewById(R.id.ll_menu);
        // Consumes every key event on the menu (it always returns true); back on key-down closes
        // the dialog and shows the bottom helper bar again.
        ll_menu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //屏蔽返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        XToastUtils.toast("单选助手返回键事件监听");
                        //回调参数
                        llbottomZhushou.setVisibility(View.VISIBLE);
                        shareBottomPopupDialog.dismiss();
                    }
                }
                return true;
            }
        });
        //返回键关闭
        dialogView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back on key-up closes the dialog only while it is showing; other keys are passed
                // on by returning false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (shareBottomPopupDialog != null && shareBottomPopupDialog.isShow()) {
                        shareBottomPopupDialog.dismiss();
                        llbottomZhushou.setVisibility(View.VISIBLE);
                        shareBottomPopupDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        //Radio适配器
        bottomRadioAdapter = new BottomRadioAdapter(context, listInfoBottom);
        listView.setAdapter(bottomRadioAdapter);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is read before the list is cleared; reading it afterwards would fail
                // with an index error.
                String question = listInfoBottom.get(position).getQuestion();

                // Stops any speech still playing before the user's pick is sent.
                TTSUtils.stop();
                //清空listview
                listInfoBottom.clear();
                // Clearing the shared list empties this adapter too, since it was built on the
                // same list.
                bottomRadioAdapter.notifyDataSetChanged();

                //将选择内容当做一条数据发送
                ChatItemBean chatItemBean = new ChatItemBean();
                // Type 2 marks a row as the user's own message, shown with the launcher icon as
                // its avatar.
                chatItemBean.setType(2);
                chatItemBean.setContent(question);
                chatItemBean.setAvatar(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                mDatas.add(chatItemBean);

                // Sends the picked text as the next question for the case id stored from earlier
                // replies.
                sendQuestionPresenter(Global.CaseId_Talk, question);
                //回调参数
                llbottomZhushou.setVisibility(View.VISIBLE);
                shareBottomPopupDialog.dismiss();


            }
        });

        TextView close = dialogView.findViewById(R.id.tv_bootom_shouqi);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llbottomZhushou.setVisibility(View.VISIBLE);
                shareBottomPopupDialog.dismiss();
            }
        });
    }

    /**
     * 文字回答助手 多选
     */
    public void showAssistantMultipleView(Context context, RelativeLayout relativeLayout, LinearLayout llbottomZhushou) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.talk_bottom_zhushou_multiple_view, null);//弹窗内容布局
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, dialogView);
        shareBottomPopupDialog.showPopup(relativeLayout);

        ListView listView = dialogView.findViewById(R.id.lv_answer);
        Button btnSure = dialogView.findViewById(R.id.btn_sure);
        ImageView ivClose = dialogView.findViewById(R.id.close_iv);

        // Confirm joins all checked options; unchecked ones are skipped and the list order is
        // kept.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //构建两个字符串 一个是需要显示的，一个是传到后台的



                stringBuilderSend = new StringBuilder();
                stringBuilderShow = new StringBuilder();
                for (AnswerInfoBean itemBean:listInfoBottom){
                    if(itemBean.isCheck()){
                        // Any checked option resets the global chat type to 0 before sending.
                        Global.Talk_ChatType = 0;
                        LogUtil.e("一选择的项目是---" + itemBean.getQuestion());
                        // Only the first choice has no separator, e.g. checked "A" and "B" give
                        // "A\nB" for display and "A##B" for the server.
                        if (0==stringBuilderShow.length()){
                            stringBuilderShow.append(itemBean.getQuestion());
                            stringBuilderSend.append(itemBean.getQuestion());
                        }else{
                            stringBuilderShow.append("\n"+itemBean.getQuestion());
                            stringBuilderSend.append("##"+itemBean.getQuestion());
                        }
                    }
                }

                LogUtil.e(stringBuilderSend.toString() +"最终选项内容==="+ stringBuilderShow.toString());
                // With nothing checked, a toast is shown and the dialog stays open so the user can
                // choose.
                if(("").equals(stringBuilderShow.toString())){
                    XToastUtils.toast("请选择内容");
                    return;
                }

                if (0!=stringBuilderSend.length()){
                    TTSUtils.stop();
                    //清空listview
                    listInfoBottom.clear();
                    //将选择内容当做一条数据发送
                    ChatItemBean chatItemBean = new ChatItemBean();
                    chatItemBean.setType(2);
                    chatItemBean.setContent(stringBuilderShow.toString());
                    chatItemBean.setAvatar(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                    mDatas.add(chatItemBean);

                    sendQuestionPresenter(Global.CaseId_Talk, stringBuilderSend.toString());
                    //结束录音
                    getView().terminateRecord();
                }
                // Builders are emptied so a later confirm starts fresh.
                stringBuilderShow.setLength(0);
                stringBuilderSend.setLength(0);
                llbottomZhushou.setVisibility(View.VISIBLE);
                shareBottomPopupDialog.dismiss();

            }
        });
        //多选适配器
        bottomMultipeAdapter = new BottomMultipleAdapter(context, listInfoBottom);
        listView.setAdapter(bottomMultipeAdapter);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LogUtil.e("切换选中状态1" + position + listInfoBottom.get(position).isCheck());
                // Each tap flips the option's check flag; the adapter then redraws its background
                // for that row.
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

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the popup; listInfoBottom and the check flags stay as they are.
                shareBottomPopupDialog.dismiss();
            }
        });

    }


    /**
     * Kept as a field so the selection listener can dismiss the picker it belongs to.
     */
    TimePickerView mDatePicker;

    //案件发生时间
    public void dateSelection(final Context context){
        mDatePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {

                LogUtil.e("获取到的时间是===="+   DateUtils.date2String(date, DateUtils.yyyyMMdd.get()));
                // The picked date is formatted with DateUtils.yyyyMMdd and sent as the answer
                // text.
                String selectTime = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
                mDatePicker.dismiss();
                // Resets the global chat type to 0, as a multiple-choice confirm does.
                Global.Talk_ChatType= 0;
                //延迟1秒发送选择的日期，发送后结束计时线程
                Timer timer = new Timer();
                // A java.util.Timer runs its task on its own background thread, so the view
                // callback below is made off the main thread, about one second after the pick.
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {

                        getView().answerQuestionTypeSendView(selectTime);
                        // Cancelling after the single run ends the Timer's thread.
                        timer.cancel();
                    }

                };
                timer.schedule(task, 1000);

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {

            @Override
            public void onTimeSelectChanged(Date date) {

                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setTitleText("日期选择").build();
        mDatePicker.show();

    }

    /**
     * Stays 0 until a reply carries addressSelectorType.
     */
    private int addressSelectorType = 0;
    //新闻地址三级 与 四级联动
    public AddressAreaPickerView areaPickerView;
    /**
     * Last indexes reported by the picker; null until the first selection, and used to restore
     * that selection when the picker is shown again.
     */
    public int[] selectedIndexes ;
    public List<AddressBean> addressBeans;
    /**
     * 初始化地址弹框内容（选择器示例、内容来自assets文件夹）
     */
    public void initAddress(Context context) {
        // Builds the region tree from the assets JSON; each AddressBean has a label, a value and
        // nested children.
        addressBeans = new Gson().fromJson(getJsonFromAssets(context), new TypeToken<List<AddressBean>>() {
        }.getType());

        areaPickerView = new AddressAreaPickerView(context, R.style.Dialog, addressBeans);
        areaPickerView.setAreaPickerViewCallback(new AddressAreaPickerView.AreaPickerViewCallback() {
                @Override
                public void callback(int... selectedIndex) {
                    selectedIndexes = selectedIndex;
                    // Only a full four-level pick is used; shorter selections are stored in
                    // selectedIndexes but send nothing.
                    if (selectedIndex.length == 4) {

                        // The four labels are joined with '/', e.g. indexes {0,2,1,3} give
                        // "A/B/C/D" using the labels found at each level.
                        addressSelect = addressBeans.get(selectedIndex[0]).getLabel()
                                + '/' + addressBeans.get(selectedIndex[0]).getChildren()
                                .get(selectedIndex[1]).getLabel()
                                + '/' + addressBeans.get(selectedIndex[0]).getChildren()
                                .get(selectedIndex[1]).getChildren()
                                .get(selectedIndex[2]).getLabel()
                                + '/' + addressBeans.get(selectedIndex[0]).getChildren()
                                .get(selectedIndex[1]).getChildren()
                                .get(selectedIndex[2]).getChildren()
                                .get(selectedIndex[3]).getLabel();

                        // The text is sent before addressId is updated, so during this call
                        // addressId still holds the previous value.
                        getView().answerQuestionTypeSendView(addressSelect);
                        //addressId
                        addressId  = addressBeans.get(selectedIndex[0]).getChildren()
                                .get(selectedIndex[1]).getChildren()
                                .get(selectedIndex[2]).getChildren()
                                .get(selectedIndex[3]).getValue();
                    }
                }

                @Override
                public void cancelClick() {

                }
            });
        }
    /**
     * 显示选择地址弹框
     */
    public void showAddressDialogvillage() {
        // Restores the last selection, then shows the picker; initAddress must have created it
        // first.
        areaPickerView.setSelect(selectedIndexes);
        areaPickerView.show();
    }
    /**
     * 读取assets中的地区数据文件
     *
     * @param context  上下文
     * @return json字符串
     */
    public static String getJsonFromAssets(Context context) {
        StringBuilder result = new StringBuilder();
        String line;
        AssetManager assets = context.getAssets();
        // This reads region.json line by line and drops the line breaks, which is harmless for
        // JSON. On IOException it returns whatever was read so far, possibly nothing. The reader
        // and the asset stream are closed either way.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open("region.json")))) {
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
