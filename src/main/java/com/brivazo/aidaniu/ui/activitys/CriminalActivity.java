/*
 * Shows a three-column grid of questions for one category picked from a category list passed in
 * the launching intent. onCreate reads the serialized list, an index and a name from the intent,
 * and initdata picks the child at that index. It then sets the title, speaks the choice and asks
 * the presenter for details. The presenter answers through getHomeCategoriListDetails, which
 * builds the grid, or through loginOutUserView, which opens the login screen; onActivityResult
 * then retries. Tapping an item or finishing voice input stores the question in Global fields and
 * opens TalkAdvisoryActivity.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.CriminalAdapter;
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

public class CriminalActivity extends TTsBaseActivity<IAdvisoryConsultingActivityView, AdvisoryConsultingActivityPresenter> implements IAdvisoryConsultingActivityView, CriminalAdapter.OnItemClickListener {

    private static final String TAG = "ConsultingActivity";
    TitleBar mTitleBar;
    RecyclerView recyclerView;
    //添加网络异常相关控件
    LinearLayout net_error_layout;
    /**
     * Holds the voice input area; it is hidden with the list while offline and shown again once
     * the category list reloads.
     */
    LinearLayout tts_layout;
    TextView tv_reConnectNet;
    SVGAImageView svg_wave;
    ImageView iv_voice_photo;

    /**
     * Rebuilt by initView on every details response; each new instance replaces the previous one.
     */
    CriminalAdapter criminalAdapter;
    CategoriListBean categoriListBean;
    private String selectName;
    private String selectId;
    /**
     * Index into the category's children, taken from the intent extra "id"; it defaults to 0, so a
     * missing extra selects the first child.
     */
    int typeId = 0;
    /**
     * Category id kept from the logout callback so onActivityResult can request the same details
     * after the login screen returns.
     */
    private String reSelectId;

    @Override
    protected AdvisoryConsultingActivityPresenter createPresenter() {
        return new AdvisoryConsultingActivityPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criminal_layout);
        // Views must be bound after setContentView and before initdata, which uses mTitleBar and
        // sets the visibility of the bound layouts.
        ButterKnife.bind(this);
        setTitleBar();
        // The name read here is overwritten by initdata when the chosen child exists.
        categoriListBean = (CategoriListBean) getIntent().getSerializableExtra("categoriListBean");
        typeId = getIntent().getIntExtra("id", 0);
        selectName = getIntent().getStringExtra("name");

        initdata();
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is stopped before leaving so the selection announcement does not keep
                // playing.
                TTSUtils.stop();
                finish();
            }
        });
        // Sets up the wave animation on svg_wave through the inherited initSVGAImg.
        SvgaUtils svgaUtils = new SvgaUtils(this, svg_wave);
        initSVGAImg(svgaUtils);

        // Touches on the microphone image go to the activity's own touch handling, which comes
        // from the base class.
        iv_voice_photo.setOnTouchListener(this);

    }

    /**
     * Checks the network first, then picks the child at typeId. For example, with four children
     * and typeId 2 it takes the third child's id and name, sets the title, speaks the choice and
     * requests its details. A child with an empty id or name only shows a failure toast. An index
     * at or beyond the list size, or a missing list, shows a data error toast instead.
     */
    private void initdata() {
        if (NetworkUtlis.isNetworkAvailable()) {
            if (categoriListBean != null && categoriListBean.getData() != null && categoriListBean.getData().getChildren() != null) {
                if (categoriListBean.getData().getChildren().size() > typeId) {
                    LogUtil.e(categoriListBean.getData().getChildren().toString() + "             =======");
                    LogUtil.e(categoriListBean.getData().getChildren().size() +"             =======" +typeId);
                    selectId = categoriListBean.getData().getChildren().get(typeId).getId();
                    selectName = categoriListBean.getData().getChildren().get(typeId).getName();
                    if (TextUtils.isEmpty(selectId) || TextUtils.isEmpty(selectName)) {
                        XToastUtils.toast("获取"+selectName+"详情失败");
                    }else {
                        mTitleBar.setTitle(selectName);
                        TTSUtils.speak("您已选择" + selectName);
                        mPresenter.getHomeCategoriListDetails(selectId);
                    }
                }else {
                    XToastUtils.toast("咨询页数据异常");
                }
            }else {
                XToastUtils.toast("咨询页数据异常");
            }
        } else {
            // Offline: only the error layout with its reconnect button stays visible.
            net_error_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tts_layout.setVisibility(View.GONE);
        }
    }

    //设置沉浸式栏
    private void setTitleBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reConnectNet:
                // The retry runs only when ButtonUtils.isFastTimeClick returns true.
                if (ButtonUtils.isFastTimeClick()) {
                    if (NetworkUtlis.isNetworkAvailable()) {
                        // The retry reloads the whole category list; its callback
                        // getHomeCategoriList restores the views and runs initdata again on the
                        // new bean.
                        categoriListBean = new CategoriListBean();
                        mPresenter.getHomeCategoriList(3);
                    } else {
                        XToastUtils.toast("网络异常！");
                    }
                }
                break;
            case R.id.svg_wave:
                // The wave view toggles recording based on the inherited isPeekVoice flag.
                if (isPeekVoice) {
                    stopRecord();
                } else {
                    startRecord();
                }

                break;
        }
    }

    @Override
    public void fetchedData(String errer_content) {

    }

    @Override
    public void getResult(int result) {

    }

    @Override
    public void loginOutUserView(String reSelectId) {
        // On a session failure, the keep-login preference is cleared and the category id is saved
        // before the login screen opens.
        LogUtil.e("ConsultingActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        this.reSelectId = reSelectId;
        switchActivity();

    }

    @Override
    public void getHomeCategoriList(CategoriListBean categoriListBean) {
        // The bean from the reload replaces the empty one set in onViewClicked, and initdata then
        // selects typeId from it again.
        this.categoriListBean = categoriListBean;
        this.net_error_layout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.tts_layout.setVisibility(View.VISIBLE);
        initdata();

    }

    @Override
    void switchActivity() {
        Intent intent = new Intent(this, OneKeyLoginActivity.class);
        // Request code 10005 is matched in onActivityResult.
        startActivityForResult(intent, 10005);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   " + data + "  " + requestCode + "  " + resultCode);
        // A result of 200 from the login screen, or a login that is still valid, retries the
        // details request for reSelectId; otherwise the activity closes.
        if (requestCode == 10005 && resultCode == 200) {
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

    private void initView(List<CategoriListDetailsBean.DataBean.Children> listDetailsBeans) {
        // The grid has three columns and scrolls vertically; the adapter reports taps back through
        // onItemClick.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        criminalAdapter = new CriminalAdapter(this, listDetailsBeans);
        recyclerView.setAdapter(criminalAdapter);
        criminalAdapter.setmOnItemClickListener(this);
    }


    @Override
    public void onItemClick(View view, String selectQuestion) {
        // The question reaches TalkAdvisoryActivity through Global fields: byVoice 0 marks a
        // tapped item, and CaseId_Talk is reset to 0.
        Global.selectQuestion = selectQuestion;
        Global.CaseId_Talk = 0;
        Global.byVoice = 0;
        startActivity(new Intent(this, TalkAdvisoryActivity.class));

    }

    @Override
    public void startRecord() {
        super.startRecord();
        // While recording, the wave animation replaces the microphone image; stopRecord reverses
        // this.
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
    public void handleResults(String results) {
        super.handleResults(results);
        // Recognized speech becomes the question, with byVoice 1 marking voice input.
        Global.CaseId_Talk = 0;
        Global.selectQuestion = results;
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
