/*
 * Hosts a three-tab consultation screen whose fragments the presenter swaps into fl_talk_content,
 * with the consultation, submission and business tabs unlocked step by step by a level kept in
 * state. enableFunctionButton turns that level into enabled flags and colours and mirrors it into
 * Global.isGetSubmissions and Global.isConductBusiness; sendValue raises it and then opens
 * WebActivity. The business tab asks the presenter for the case's order detail, and getOrderDetail
 * receives it and opens BusinessActivity. On create the activity posts OffRecorEvent and
 * subscribes to sticky events that finish it, and on destroy it unregisters, clears
 * Global.mediatorId and posts OpenRecorEvent.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.ConsultingReportEventBean;
import com.brivazo.aidaniu.bean.EndIMSuccessEvent;
import com.brivazo.aidaniu.bean.OffRecorEvent;
import com.brivazo.aidaniu.bean.OpenRecorEvent;
import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.ImFinshEvent;
import com.brivazo.aidaniu.presenter.TalkAdvisoryPresenter;
import com.brivazo.aidaniu.ui.fragments.SubmissionFragment;
import com.brivazo.aidaniu.ui.fragments.TalkFragment;
import com.brivazo.aidaniu.ui.interfaces.ITalkAdvisoryView;
import com.brivazo.aidaniu.utils.Events;
import com.brivazo.aidaniu.utils.LogUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 咨询界面
 */
public class TalkAdvisoryActivity extends MVPActivity<ITalkAdvisoryView, TalkAdvisoryPresenter>
        implements ITalkAdvisoryView, TalkFragment.TalkFragmentListener, SubmissionFragment.SubmissionFragmentListener {
    @BindView(R.id.tv_talk_advisory)
    TextView tv_talk_advisory;
    @BindView(R.id.tv_submission)
    TextView tv_submission;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.fl_talk_content)
    FrameLayout fl_talk_content;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    /**
     * Indexed by currentTabIndex with tabs 0–2 in the order consultation, submission, business;
     * filled in onCreate after ButterKnife.bind, so switchFragment before that would meet null
     * entries.
     */
    private TextView[] tvButtons = new TextView[3];
    /**
     * Set in each onCreate, so getInstance returns the most recently created screen.
     */
    private static TalkAdvisoryActivity instance;
    private int currentTabIndex = 0;
    /**
     * Unlock level: 1 opens only consultation, 2 adds submission, 3 adds business; written by
     * enableFunctionButton.
     */
    private int state;
    private String opinionUrl;
    private OrderDetailBean.DataBean dataBean = null;

    public int getState() {
        return state;
    }

    public String getOpinionUrl() {
        return opinionUrl;
    }

    public OrderDetailBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setOpinionUrl(String opinionUrl) {
        this.opinionUrl = opinionUrl;
    }

    @Override
    protected TalkAdvisoryPresenter createPresenter() {
        return new TalkAdvisoryPresenter();
    }

    /**
     * Being sticky, an event posted before registration is still delivered when onCreate
     * registers, so the screen can finish right after opening.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final EndIMSuccessEvent event) throws IOException {
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ImFinshEvent event) throws IOException {
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open TalkFragment gets its own back handling before the default back closes the
        // activity.
        if (mPresenter.currentFragment != null
                && mPresenter.currentFragment instanceof TalkFragment) {
            ((TalkFragment) mPresenter.currentFragment).onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_advisory);
        // onDestroy posts the matching OpenRecorEvent.
        Events.offRecording(new OffRecorEvent());
        ButterKnife.bind(this);
        // Registration comes after bind, so a sticky event that finishes the screen arrives with
        // views already bound.
        Events.register(this);
        instance = this;
        // Both flags are reset here, and enableFunctionButton(1) below leaves them at 0.
        Global.isGetSubmissions = 0;
        Global.isConductBusiness = 0;
        // The presenter needs the fragment manager before initFragment runs.
        mPresenter.fragmentManager = getFragmentManager();
        mPresenter.initFragment();
        state = 1;
        tvButtons[0] = tv_talk_advisory;
        tvButtons[1] = tv_submission;
        tvButtons[2] = tv_business;
        // Runs after tvButtons is filled; with level 1 only the consultation tab is enabled and
        // the other two are grey.
        enableFunctionButton(1);
        mTitleBar.setLeftTextPadding(-30, 0);
        mTitleBar.setLeftTextSize(26);
        mTitleBar.setLeftTextColor(getResources().getColor(R.color.tv_color_wancheng));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same fragment hand-off as onBackPressed, then the activity is finished directly.
                if (mPresenter.currentFragment != null
                        && mPresenter.currentFragment instanceof TalkFragment) {
                    ((TalkFragment) mPresenter.currentFragment).onBackPressed();
                }
                //结束当前类
                finish();
            }
        });
        //打开地址位置权限检测
        onCheckLocationPermis();
    }

    public static TalkAdvisoryActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event reaches the activity while it is torn down.
        Events.unregister(this);
        Global.mediatorId = "";
        Events.openRecording(new OpenRecorEvent());
        super.onDestroy();

    }

    public void onClickTalkAdvisory() {
        LogUtil.d("法律咨询");
        switchFragment(0);
    }

    //查看咨询意见书
    public void onClickSubmission() {
        switchFragment(1);
    }

    //业务办理
    public void onClickBusiness() {
        // Only Global.CaseId_Talk is used for the request; the position given is not read.
        goBussiness(2);
    }

    @Override
    public void enableFunctionButton(int state) {
        // Example with state 2 and currentTabIndex 0: consultation enabled and blue, submission
        // enabled and black, business disabled and grey, Global.isGetSubmissions 1 and
        // Global.isConductBusiness 0. The consultation tab is disabled only at 0 or below and does
        // not turn grey.
        this.state = state;
        //咨询按钮
        tv_talk_advisory.setEnabled(state > 0);
        tv_talk_advisory.setTextColor(getResources().getColor(currentTabIndex == 0 ? R.color.smjz_blue2 : R.color.smjz_black));
        //取得意见书
        boolean isGetSubmissionsFlag = state > 1;
        tv_submission.setEnabled(isGetSubmissionsFlag);
        tv_submission.setTextColor(getResources().getColor(isGetSubmissionsFlag ? (currentTabIndex == 1 ? R.color.smjz_blue2 : R.color.smjz_black) : R.color.smjz_grey));
        //开展业务
        boolean isConductBusinessFlag = state > 2;
        tv_business.setEnabled(isConductBusinessFlag);
        tv_business.setTextColor(getResources().getColor(isConductBusinessFlag ? (currentTabIndex == 2 ? R.color.smjz_blue2 : R.color.smjz_black) : R.color.smjz_grey));

        Global.isGetSubmissions = isGetSubmissionsFlag ? 1 : 0;
        Global.isConductBusiness = isConductBusinessFlag ? 1 : 0;
    }

    @Override
    public void switchFragment(int index) {
        // The old tab is reset to black before the index moves. index must be 0–2, or tvButtons throws
        // ArrayIndexOutOfBoundsException.
        tvButtons[currentTabIndex].setTextColor(getResources().getColor(R.color.smjz_black));
        currentTabIndex = index;
        tvButtons[currentTabIndex].setTextColor(getResources().getColor(R.color.smjz_blue2));
        mPresenter.replaceFragment(currentTabIndex);
    }

    /**
     * These view callbacks are left empty here.
     */
    @Override
    public void getResult(int page) {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void jumpToWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
    }

    public void setNavigatorText(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void sendValue(int flag) {
        LogUtil.d("咨询意见书已生成，查看咨询意见书");
        // flag becomes the new unlock level before WebActivity opens.
        enableFunctionButton(flag);
        jumpToWeb();
    }

    @Override
    public void sendCaseName(String caseName) {
        // The argument is not used; the title comes from Global.CaseName_Talk.
        mTitleBar.setTitle(Global.CaseName_Talk);
    }

    @Override
    public void goBussiness(int position) {
        mPresenter.getLawyerConsultOrderDetail(Global.CaseId_Talk);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ConsultingReportEventBean event) throws IOException {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * isNeedCheck is reset to false first, so true is returned only if onCheckPermis sets it.
     */
    public boolean onCheckTTsPermis() {
        //麦克风 RECORD_AUDIO
        PermisName = "麦克风";
        isNeedCheck = false;
        onCheckPermis(Manifest.permission.RECORD_AUDIO);
        return isNeedCheck;
    }

    public void onCheckLocationPermis() {
        //位置定位
        PermisName = "位置信息";
        isNeedCheck = false;
        // Both fine and coarse location are checked under the one name set above.
        onCheckPermis(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Called with the detail fetched after goBussiness; putExtra takes bean.getData() through its
     * Serializable or Parcelable overload.
     */
    @Override
    public void getOrderDetail(OrderDetailBean bean) {
        // 开展业务：查过本案的律师订单后带着它进入业务办理
        startActivity(new Intent(this, BusinessActivity.class).putExtra("order", bean.getData()));
    }
}
