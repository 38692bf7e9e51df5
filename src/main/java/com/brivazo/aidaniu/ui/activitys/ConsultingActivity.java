/*
 * Shows the sub-questions of one consulting category and lets the user pick one by tapping it or
 * by speaking. The category tree arrives as a serialized CategoriListBean extra, together with an
 * index under "id" and a name. initdata picks the child at that index, speaks its name and asks
 * the presenter for its details. The details come back through getHomeCategoriListDetails and are
 * laid out by initView. Choosing a question writes it into Global and opens TalkAdvisoryActivity.
 * Without a network an error panel replaces the list, and its reconnect button reloads the tree. A
 * logged-out response sends the user to OneKeyLoginActivity and retries the request on return.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.CriminalAdapter;
import com.brivazo.aidaniu.adapter.GetegoriListDetailsAdapter;
import com.brivazo.aidaniu.bean.CategoriListBean;
import com.brivazo.aidaniu.bean.CategoriListDetailsBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.AdvisoryConsultingActivityPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryConsultingActivityView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.SvgaUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class ConsultingActivity extends TTsBaseActivity<IAdvisoryConsultingActivityView, AdvisoryConsultingActivityPresenter> implements IAdvisoryConsultingActivityView, GetegoriListDetailsAdapter.OnItemClickListener, CriminalAdapter.OnItemClickListener {

    /**
     * Span count used by initView outside the keyword branch; 1 gives a single column that reads
     * like a plain list.
     */
    private int lineNum = 1;
    /**
     * Index into the category's children, read from the "id" extra; it defaults to 0.
     */
    int typeId = 0;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.consulting_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.net_error_layout)
    LinearLayout net_error_layout;
    @BindView(R.id.tts_layout)
    LinearLayout tts_layout;
    @BindView(R.id.tv_reConnectNet)
    TextView tv_reConnectNet;
     CategoriListBean categoriListBean;
      GetegoriListDetailsAdapter getegoriListDetailsAdapter;
     CriminalAdapter criminalAdapter;
    @BindView(R.id.svg_wave)
    SVGAImageView svg_wave;
    @BindView(R.id.iv_voice_photo)
    ImageView iv_voice_photo;


    @Override
    protected AdvisoryConsultingActivityPresenter createPresenter() {
        return new AdvisoryConsultingActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        // All three extras are read before initdata, which depends on categoriListBean and typeId.
        categoriListBean = (CategoriListBean) getIntent().getSerializableExtra("categoriListBean");
        typeId = getIntent().getIntExtra("id", 0);
        selectName = getIntent().getStringExtra("name");
        initdata();
        // selectName holds the child's name here if initdata got as far as reading it, and
        // otherwise the name from the intent extra.
        mTitleBar.setTitle(selectName);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TTSUtils.stop();
                finish();
            }
        });
        // The activity itself is passed as the voice icon's touch listener, so touch handling
        // comes from TTsBaseActivity.
        initSVGAImg(new SvgaUtils(this, svg_wave));
        iv_voice_photo.setOnTouchListener(this);
    }

    private String selectId;
    private String selectName;

    /**
     * Either shows the offline panel or validates the category data and requests details. Every
     * failure path shows a toast and returns without touching the RecyclerView.
     */
    private void initdata() {
        if (!NetworkUtlis.isNetworkAvailable()) {
            net_error_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tts_layout.setVisibility(View.GONE);

        } else {


            // Checks each level of the nested bean for null before getChildren() is dereferenced
            // below.
            if (categoriListBean == null || categoriListBean.getData() == null || categoriListBean.getData().getChildren() == null) {
                XToastUtils.toast("咨询页数据为空");
                LogUtil.e("咨询页数据为空");

                return;
            }

            // typeId must be a valid index. With 3 children, typeId 3 gives 3 <= 3 and returns,
            // while typeId 2 goes on to get(2).
            if (categoriListBean.getData().getChildren().size() <= typeId) {
                XToastUtils.toast("咨询页数据为空");
                LogUtil.e("咨询页数据为空");
                return;
            }

            LogUtil.e(categoriListBean.getData().getChildren().toString() + "             =======");
            LogUtil.e(categoriListBean.getData().getChildren().size() + "             =======" + typeId);

            // Overwrites the intent's name with the child's own name. Both the id and the name
            // must be non-empty to set the title and send the details request.
            selectId = categoriListBean.getData().getChildren().get(typeId).getId();
            selectName = categoriListBean.getData().getChildren().get(typeId).getName();

            if (TextUtils.isEmpty(selectId) || TextUtils.isEmpty(selectName)) {
                XToastUtils.toast("获取" + selectName + "详情失败");
                return;
            }

            mTitleBar.setTitle(selectName);

            TTSUtils.speak("您已选择" + selectName);
            // The result arrives later through getHomeCategoriListDetails.
            mPresenter.getHomeCategoriListDetails(selectId);
        }
    }


    @Override
    public void getResult(int recognizerResult) {

    }

    @Override
    public void fetchedData(String resultString) {

    }

    @OnClick({R.id.svg_wave, R.id.tv_reConnectNet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.svg_wave:
                // isPeekVoice is base-class state, so tapping the wave view toggles between
                // starting and stopping a recording.
                if (isPeekVoice) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.tv_reConnectNet:
                // The reconnect request only runs when ButtonUtils.isFastTimeClick() returns true.
                if (ButtonUtils.isFastTimeClick()) {
                    if (NetworkUtlis.isNetworkAvailable()) {
                        // This empty bean is replaced when getHomeCategoriList delivers the
                        // reloaded tree, which then reruns initdata.
                        categoriListBean = new CategoriListBean();
                        mPresenter.getHomeCategoriList(3);
                    } else {
                        XToastUtils.toast("网络异常！");
                    }
                }
                break;
        }
    }

    /**
     * Clears the keep-logged-in flag and keeps categoryId as the id to request again once login
     * returns.
     */
    @Override
    public void loginOutUserView(String categoryId) {
        LogUtil.e("ConsultingActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        reSelectId = categoryId;
        // switchActivity opens the login screen for a result, and the retry happens in
        // onActivityResult.
        switchActivity();
    }


    private String reSelectId;

    /**
     * Callback for the reconnect request: stores the tree, swaps the offline panel back for the
     * list and voice layouts, and reruns initdata to select the child again.
     */
    @Override
    public void getHomeCategoriList(CategoriListBean categoriListBean) {
        this.categoriListBean = categoriListBean;
        net_error_layout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        tts_layout.setVisibility(View.VISIBLE);
        initdata();
    }

    @Override
    void switchActivity() {
        //一键登录界面
        Intent intent = new Intent(ConsultingActivity.this, OneKeyLoginActivity.class);
        // 10006 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 10006);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   " + data + "  " + requestCode + "  " + resultCode);
        // A result code of 200 from the login screen retries straight away. Any other outcome
        // retries only if isLogin() is true, and otherwise finishes this activity.
        if (requestCode == 10006 && resultCode == 200) {
            // reSelectId is the category id saved by loginOutUserView.
            mPresenter.getHomeCategoriListDetails(reSelectId);
        } else {
            if (isLogin()) {
                mPresenter.getHomeCategoriListDetails(reSelectId);
            } else {
                finish();
            }
        }
    }

    @Override
    public void getHomeCategoriListDetails(CategoriListDetailsBean categoriListDetailsBean) {
        LogUtil.e(selectName + categoriListDetailsBean.getData().getChildren().toString());
        initView(categoriListDetailsBean.getData().getChildren());
    }

    /**
     * Chooses the layout from selectName, which must be non-null here. Names containing the
     * keyword get a two-column grid with CriminalAdapter; all others get a lineNum-column grid
     * with GetegoriListDetailsAdapter. Both adapters report clicks to this activity's onItemClick.
     */
    private void initView(List<CategoriListDetailsBean.DataBean.Children> children) {
        if (selectName.contains("刑事")) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            criminalAdapter = new CriminalAdapter(this, children);
            recyclerView.setAdapter(criminalAdapter);
            criminalAdapter.setmOnItemClickListener(this);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, lineNum);
            //这里用线性显示 类似于listview
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            getegoriListDetailsAdapter = new GetegoriListDetailsAdapter(this, children);
            recyclerView.setAdapter(getegoriListDetailsAdapter);
            getegoriListDetailsAdapter.setOnItemClickListener(this);
        }


    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only GetegoriListDetailsAdapter is refreshed, and it stays null when the two-column
        // branch was taken.
        if (getegoriListDetailsAdapter != null) {
            getegoriListDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, String selectQuestion) {

        // Global carries the question to TalkAdvisoryActivity. byVoice is set to 0 here, where
        // handleResults sets it to 1.
        Global.selectQuestion = selectQuestion;
        Global.CaseId_Talk=0;
        Global.byVoice=0;
        startActivity(new Intent(this, TalkAdvisoryActivity.class));
    }

    @Override
    public void startRecord() {
        // Hides the static voice icon and shows the wave animation while recording; stopRecord
        // swaps them back.
        super.startRecord();
        iv_voice_photo.setVisibility(View.GONE);
        svg_wave.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRecord() {
        super.stopRecord();
        iv_voice_photo.setVisibility(View.VISIBLE);
        svg_wave.setVisibility(View.GONE);
    }

    @Override
    public void handleResults(String resultString) {
        // Receives recognized speech text, which becomes the question. byVoice is set to 1, and
        // CaseId_Talk is reset to 0 as in onItemClick.
        super.handleResults(resultString);
        Global.CaseId_Talk = 0;
        Global.selectQuestion = resultString;
        Global.byVoice = 1;
        startActivity(new Intent(this, TalkAdvisoryActivity.class));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
