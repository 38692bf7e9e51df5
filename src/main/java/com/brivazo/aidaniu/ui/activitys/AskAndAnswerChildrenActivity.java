/*
 * Shows one level of the question-and-answer tree: it asks the presenter for a category by id, and
 * in getQaCategoryList draws either a two-column grid of subcategories or a vertical list of
 * questions, whichever the response fills. Choosing a subcategory by tap or by voice reloads this
 * same screen with the new id and appends its title and id to pageMap. The back key and the title
 * bar's left button walk that trail backwards, matching on the title currently shown. Questions,
 * and spoken phrases that match nothing, open AskAndAnswerCommonActivity. startRecord and
 * stopRecord here only swap the microphone image for the wave animation around the base class's
 * recording.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.AskAndAnswerChilderAdapter;
import com.brivazo.aidaniu.adapter.AskAndAnswerCommonAdapter;
import com.brivazo.aidaniu.bean.CategoryBeanDetails;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.AskAndAnswerChildrenPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAskAndAnswerChildrenView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.SvgaUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级 问答目录和详情
 */
public class AskAndAnswerChildrenActivity extends TTsBaseActivity<IAskAndAnswerChildrenView, AskAndAnswerChildrenPresenter> implements IAskAndAnswerChildrenView, AskAndAnswerChilderAdapter.OnItemClickListener, AskAndAnswerCommonAdapter.OnItemClickListener {


    private static final String TAG = "AskAndAnswerChildrenActivity";
    TitleBar mTitleBar;
    RecyclerView recyclerView;
    LinearLayout net_error_layout;
    TextView tv_reConnectNet;
    LinearLayout tts_layout;
    SVGAImageView svg_wave;
    ImageView iv_voice_photo;


    AskAndAnswerChilderAdapter askAndAnswerChilderAdapter;
    AskAndAnswerCommonAdapter askAndAnswerCommonAdapter;
    /**
     * Id that the reconnect button reloads; it starts as the intent's id and is replaced when a
     * tap on a subcategory fails offline.
     */
    private String selectId;
    private String selectName;
    /**
     * Column count of the category grid; getSpanSize returns 2 for long names so they take the
     * whole row.
     */
    private int lineNum = 2;
    /**
     * True while the page shows the category grid, false while it shows a question list;
     * handleResults and onPrintResult branch on it.
     */
    private boolean viewType = false;
    /**
     * Last question list loaded; loading a category page does not clear it, which is why voice
     * matching also checks viewType.
     */
    private List<CategoryBeanDetails.Data.QaList> qaLists;
    /**
     * Subcategories of the current page; empty on a question page, and null until the first
     * response arrives.
     */
    private List<CategoryBeanDetails.Data.QaCategoryList> childrenBeanList;

    @Override
    protected AskAndAnswerChildrenPresenter createPresenter() {
        return new AskAndAnswerChildrenPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_and_answer_children);
        //状态栏文字为黑色
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);

        selectId = getIntent().getStringExtra("selectId");
        selectName = getIntent().getStringExtra("selectQuestion");
        // Seeds the trail with the entry page. Example: open A, giving {A}; tap B, giving {A, B};
        // back drops B and reloads A; back again drops A, the map is empty and the activity
        // finishes.
        pageMap.put(selectName, selectId);
        LogUtil.i("添加 页面 map " + selectName + "  ========== " + selectId + "=============" + pageMap.keySet());

        mTitleBar.setTitle(selectName);
        TTSUtils.speak("您已选择" + selectName);

        // Offline, the list and voice bar are hidden behind the error layout, whose reconnect text
        // retries with selectId.
        if (NetworkUtlis.isNetworkAvailable()) {
            mPresenter.getCategorylistDetails(selectId);
        } else {
            net_error_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tts_layout.setVisibility(View.GONE);
        }

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTSUtils.stop();
                // Same steps as the back key. It drops the entry for the current title, then
                // reloads the last remaining entry (the page opened before it), or finishes if
                // none is left.
                if (pageMap != null && !pageMap.entrySet().isEmpty()) {
                    // Removal is by the title bar text, so if the shown title was never added (an
                    // offline tap sets the title without adding it), nothing is removed and the
                    // last entry is reloaded.
                    Iterator<String> it = pageMap.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (key.equals(mTitleBar.getCenterText().getText().toString())) {
                            it.remove();
                            pageMap.remove(key);
                            LogUtil.i("pageMap.remove  Key = " + key);
                        }
                    }
                    if (pageMap != null && !pageMap.entrySet().isEmpty()) {
                        // pageMap keeps the pages in the order they were opened, so the last entry
                        // is the page opened before the current one.
                        for (Map.Entry<String, String> entry : pageMap.entrySet()) {
                            // Overwriting on each pass leaves the last entry in titleKey and
                            // idValue, fields shared with onKeyDown.
                            titleKey = entry.getKey();
                            idValue = entry.getValue();
                        }
                        LogUtil.i("Key = " + titleKey + "      Value = " + idValue);
                        mTitleBar.setTitle(titleKey);
                        mPresenter.getCategorylistDetails(idValue);

                        return;
                    }
                    finish();
                    return;
                }
                finish();
            }

        });

        initSVGAImg(new SvgaUtils(this, svg_wave));

        // Touches on the microphone image go to this activity's own touch handler, which the base
        // class provides.
        iv_voice_photo.setOnTouchListener(this);


    }


    /**
     * Bound to clicks on svg_wave and tv_reConnectNet. Tapping the wave toggles recording
     * according to isPeekVoice.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();

        if (viewId == R.id.svg_wave) {
            if (isPeekVoice) {
                stopRecord();
            } else {
                startRecord();
            }


        } else if (viewId == R.id.tv_reConnectNet) {
            if (!ButtonUtils.isFastTimeClick()) {
                return;
            }
            // A retry that finds the network restores the views hidden in onCreate or onItemClick,
            // then reloads selectId.
            if (NetworkUtlis.isNetworkAvailable()) {
                net_error_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tts_layout.setVisibility(View.VISIBLE);
                mPresenter.getCategorylistDetails(selectId);
            } else {
                XToastUtils.toast("网络异常！");
            }
        }
    }

    /**
     * These view callbacks are required by IAskAndAnswerChildrenView, but this screen does nothing
     * in them.
     */
    @Override
    public void fetchedData(String value) {

    }

    @Override
    public void getResult(int num) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("AskAndAnswerChildrenActivity 登录账户异常");
        // Clears the keep_log_in preference before handing over to switchActivity.
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    // 获取二级目录
    @Override
    public void getQaCategoryList(CategoryBeanDetails categoryBeanDetails) {
        LogUtil.e("==================getQaCategoryList===================");

        // The category list decides the layout: if it has any entry the page becomes a grid, even
        // when questions are also present. Only an empty category list shows the question list.
        childrenBeanList = categoryBeanDetails.getData().getQaCategoryList();
        if (categoryBeanDetails.getData().getQaCategoryList().size() > 0) {
            //问答分类
            viewType =true;
            LogUtil.e(" 父view :" + categoryBeanDetails.getData().getQaCategoryList().toString());
            //布局管理器
            GridLayoutManager gridLayoutManager = new GridLayoutManager(AskAndAnswerChildrenActivity.this, lineNum);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: a 17-character name gets span 2 and fills a row alone; two names of
                    // 10 characters share a row.
                    if (categoryBeanDetails.getData().getQaCategoryList().get(position).getQcSname().length() > 16) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);

            // Each response builds a new adapter and registers this activity as its click
            // listener, so the previous adapter and its data are dropped.
            askAndAnswerChilderAdapter = new AskAndAnswerChilderAdapter(this, categoryBeanDetails.getData().getQaCategoryList());

            recyclerView.setAdapter(askAndAnswerChilderAdapter);

            askAndAnswerChilderAdapter.setOnItemClickListener(this);

            askAndAnswerChilderAdapter.notifyDataSetChanged();

        } else {
            // Question page: qaLists is replaced, and childrenBeanList, now empty, makes the
            // category search in handleResults find nothing.
            viewType = false;
            //分类问答列表
            qaLists = categoryBeanDetails.getData().getQaList();
            LogUtil.e(" 子view " + categoryBeanDetails.getData().getQaList().toString());
            //设置为线性布局
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            askAndAnswerCommonAdapter = new AskAndAnswerCommonAdapter(this, categoryBeanDetails.getData().getQaList());


            recyclerView.setAdapter(askAndAnswerCommonAdapter);
            askAndAnswerCommonAdapter.setOnItemClickListener(this);


            askAndAnswerCommonAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop      AskAndAnswerChildrenActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume      AskAndAnswerChildrenActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("onDestroy      AskAndAnswerChildrenActivity");
        // Empties the trail when the activity is destroyed.
        pageMap.clear();

    }

    // 三级目录  获取问答内容详情
    @Override
    public void onItemClick(View view, String qcId, String name, boolean isVoice) {
        LogUtil.e("获取到id=" + qcId + "    name = " + name + isVoice);
        if (isPeekVoice) {
            stopRecord();
        }
        if (!TextUtils.isEmpty(qcId) && !TextUtils.isEmpty(name)) {
            if (!isVoice) {
                mTitleBar.setTitle(name);
                TTSUtils.speak("您已选择" + name);
                if (NetworkUtlis.isNetworkAvailable()) {
                    // Only taps made online are added to the trail. Offline, the id is kept in
                    // selectId for the reconnect button, while the title already shows the new
                    // name.
                    pageMap.put(name, qcId);
                    LogUtil.i("添加 页面 map " + name + "  ========== " + qcId + "=============" + pageMap.keySet());
                    mPresenter.getCategorylistDetails(qcId);
                } else {
                    this.selectId = qcId;
                    net_error_layout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tts_layout.setVisibility(View.GONE);
                }
            } else {
                Global.byVoice = 0;
                Intent intent = new Intent(this, AskAndAnswerCommonActivity.class);
                intent.putExtra("selectId", qcId);
                intent.putExtra("selectQuestion", name);
                startActivity(intent);
            }

        } else {
            XToastUtils.toast("获取" + name + "详情失败");
        }
    }

    @Override
    public void startRecord() {
        super.startRecord();
        iv_voice_photo.setVisibility(View.GONE);
        svg_wave.setVisibility(View.VISIBLE);

    }

    /**
     * 停止录音
     */
    @Override
    public void stopRecord() {
        super.stopRecord();
        iv_voice_photo.setVisibility(View.VISIBLE);
        svg_wave.setVisibility(View.GONE);

    }


    @Override
    public void handleResults(String result) {
        super.handleResults(result);
        LogUtil.e("解析得到语义结果:" + result);
        // Before the first response arrives, a recognised phrase is only logged.
        if (childrenBeanList == null) {
            return;
        }
        //点集合,二级
        for (int i = 0; i < childrenBeanList.size(); i++) {
            LogUtil.e("所有名字 :" + childrenBeanList.get(i).getQcSname());
            // Match order: first an exact subcategory name, then a question containing the phrase,
            // and otherwise the raw phrase goes to AskAndAnswerCommonActivity as selectQuestion
            // with no selectId.
            if (result.equals(childrenBeanList.get(i).getQcSname())) {
                onPrintResult(childrenBeanList.get(i).getQcSid(), childrenBeanList.get(i).getQcSname());
                return;
            }
        }
        // Set before question matching, so both a question hit and the fallback start the detail
        // screen with byVoice at 1.
        Global.byVoice = 1;
        //具体问题,三级：只在问题列表页匹配，分类页上的 qaLists 是之前离开的问题页的
        if (qaLists != null && !viewType) {
            for (int i = 0; i < qaLists.size(); i++) {
                LogUtil.e("所有名字 :" + qaLists.get(i).getQaSquestion());
                if (qaLists.get(i).getQaSquestion().contains(result)) {
                    onPrintResult(qaLists.get(i).getQaSquestion(), qaLists.get(i).getQaSquestion());
                    return;
                }
            }
        }
        Intent intent = new Intent(this, AskAndAnswerCommonActivity.class);
        intent.putExtra("selectQuestion", result);
        startActivity(intent);
    }

    /**
     * 展示语义结果
     */
    private void onPrintResult(String qcId, String name) {
        LogUtil.e("获取到id=" + qcId + "    name = " + name);
        if (!TextUtils.isEmpty(qcId) && !TextUtils.isEmpty(name)) {
            // A subcategory hit always comes with viewType true, since childrenBeanList is empty
            // on question pages, so it is drilled into in place. A question hit requires viewType
            // false and opens the detail activity.
            if (viewType){
                mTitleBar.setTitle(name);
                TTSUtils.speak("您已选择" + name);
                pageMap.put(name, qcId);
                LogUtil.i("添加 页面 map " + name + "  ========== " + qcId + "=============" + pageMap.keySet());
                mPresenter.getCategorylistDetails(qcId);
            }else {
                Intent intent = new Intent(this, AskAndAnswerCommonActivity.class);
                intent.putExtra("selectId", qcId);
                intent.putExtra("selectQuestion", name);
                startActivity(intent);
            }

        } else {
            XToastUtils.toast("获取" + name + "详情失败");
        }
    }

    /**
     * Titles of the pages visited in this activity, mapped to their ids, in the order they were
     * opened. The title bar text selects the entry to drop on back.
     */
    Map<String, String> pageMap = new LinkedHashMap<>();
    /**
     * Title and id of the page the last back step reloaded.
     */
    String titleKey;
    String idValue;
    Iterator<Map.Entry<String, String>> entries;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same trail steps as the title bar's left button. It consumes the key
        // when it finishes the activity, and returns false without calling super when it reloads
        // the previous page. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TTSUtils.stop();
            if (pageMap == null || pageMap.entrySet().isEmpty()) {
                finish();
                return true;
            } else {
                Iterator<String> it = pageMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key.equals(mTitleBar.getCenterText().getText().toString())) {
                        it.remove();
                        pageMap.remove(key);
                        LogUtil.i("pageMap.remove  Key = " + key);
                    }
                }
                if (pageMap == null || pageMap.entrySet().isEmpty()) {
                    finish();
                    return true;
                } else {
                    // The last entry is the page opened before the current one.
                    for (Map.Entry<String, String> entry : pageMap.entrySet()) {
                        titleKey = entry.getKey();
                        idValue = entry.getValue();
                    }
                    LogUtil.i("Key = " + titleKey + "      Value = " + idValue);
                    mTitleBar.setTitle(titleKey);
                    mPresenter.getCategorylistDetails(idValue);
                    return false;
                }

            }


        }
        LogUtil.i("return super.onKeyDown(keyCode, event); ");
        return super.onKeyDown(keyCode, event);
    }


}
