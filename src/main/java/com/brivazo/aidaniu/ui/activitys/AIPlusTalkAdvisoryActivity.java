/*
 * Runs the phone legal consultation screen, which has three tab labels: talk, view opinion and
 * business handling. The presenter owns the fragments and swaps them in by tab index, while the
 * activity tracks the current tab, colours the labels and gates the tabs by a progress level
 * through enableFunctionButton. The same gates are copied into Global flags. Fragment listener
 * callbacks drive the flow: sendValue unlocks tabs and opens the opinion web page. goBussiness
 * asks the presenter for the case's order, and getOrderDetail then starts BusinessActivity with
 * it.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.ConsultingReportEventBean;
import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.AIPlusTalkAdvisoryPresenter;
import com.brivazo.aidaniu.ui.fragments.AIPlusTalkFragment;
import com.brivazo.aidaniu.ui.fragments.AISubmissionFragment;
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
 * 类描述：电话法律咨询
 */
public class AIPlusTalkAdvisoryActivity extends MVPActivity<ITalkAdvisoryView, AIPlusTalkAdvisoryPresenter> implements ITalkAdvisoryView, AIPlusTalkFragment.TalkFragmentListener, AISubmissionFragment.SubmissionFragmentListener, SubmissionFragment.SubmissionFragmentListener {

    /**
     * Set in onCreate and handed out through getInstance.
     */
    private static AIPlusTalkAdvisoryActivity instance;
    //电话法律咨询
    TextView tv_talk_advisory;
    //查看咨询意见书
    TextView tv_submission;
    //业务办理
    TextView tv_business;
    //标题栏
    TitleBar mTitleBar;

    FrameLayout fl_talk_content;

    private String opinionUrl;

    public int getState() {
        return state;
    }

    //功能按钮的可用状态
    private int state;

    public String getOpinionUrl() {
        return opinionUrl;
    }

    public void setOpinionUrl(String opinionUrl) {
        this.opinionUrl = opinionUrl;
    }

    //标签按钮
    private TextView[] tvButtons = new TextView[3];
    /**
     * Indexes tvButtons (0 talk, 1 opinion, 2 business) and also decides which enabled label is
     * coloured blue.
     */
    private int currentTabIndex = 0;

    @Override
    protected AIPlusTalkAdvisoryPresenter createPresenter() {
        return new AIPlusTalkAdvisoryPresenter();
    }

    @Override
    public void onBackPressed() {
        // Gives a TalkFragment a chance to run its own back handling before the activity finishes.
        // Other fragments go straight to the default behaviour.
        if (mPresenter.currentFragment != null) {
            if (mPresenter.currentFragment instanceof TalkFragment) {
                ((TalkFragment) mPresenter.currentFragment).onBackPressed();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_advisory);
        ButterKnife.bind(this);
        Events.register(this);
        // Clears the global gates so unlocks from an earlier session do not carry over before
        // enableFunctionButton rewrites them.
        Global.isGetSubmissions = 0;
        Global.isConductBusiness = 0;
        AIPlusTalkAdvisoryActivity.instance = this;
        // The presenter needs the fragment manager before initFragment and any later
        // replaceFragment call.
        mPresenter.fragmentManager = getFragmentManager();

        mPresenter.initFragment();
        state = 1;
        // Filled only after ButterKnife.bind, because the label fields are null before it.
        // switchFragment depends on these entries.
        tvButtons[0] = tv_talk_advisory;
        tvButtons[1] = tv_submission;
        tvButtons[2] = tv_business;
        // Starts at level 1: talk is enabled, and the other two labels are disabled and grey.
        enableFunctionButton(1);

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly, so TalkFragment's back handling in onBackPressed is skipped
                // on this path.
                finish();
            }
        });

    }

    public static AIPlusTalkAdvisoryActivity getInstance() {
        return instance;
    }

    // ===========================================================================================================================================================

    /**
     * 咨询意见书 （跳转到 webview）
     */
    public void jumpToWeb() {
        // 意见书页的开展业务交给本页
        startActivity(new Intent(this, WebActivity.class).putExtra("fromAIPlus", true));
    }

    @Override
    protected void onDestroy() {
        Events.unregister(this);
        // Resets the shared mediator id so the next consultation does not reuse it.
        Global.mediatorId = "";
        super.onDestroy();
    }

    /**
     * 电话法律咨询
     */
    public void onClickTalkAdvisory() {
        LogUtil.d("法律咨询");
        switchFragment(0);
    }

    /**
     * 查看咨询意见书
     */
    public void onClickSubmission() {
        LogUtil.d("查看咨询意见书");
        jumpToWeb();
    }

    /**
     * 业务办理
     */
    public void onClickBusiness() {
        LogUtil.d("业务办理");
        // The result arrives asynchronously in getOrderDetail.
        mPresenter.getLawyerConsultOrderDetail(Global.CaseId_Talk);
    }

    @Override
    public void fetchedData(String message) {

    }

    @Override
    public void getResult(int result) {

    }

    @Override
    public void enableFunctionButton(int index) {
        // Worked example: with index 2 and currentTabIndex 0, talk is enabled and blue, opinion is
        // enabled and black, and business is disabled and grey. Global.isGetSubmissions becomes 1
        // and isConductBusiness becomes 0. The talk label is never greyed, even when index 0
        // disables it.
        this.state = index;
        tv_talk_advisory.setEnabled(index > 0);
        tv_talk_advisory.setTextColor(getResources().getColor(currentTabIndex == 0 ? R.color.smjz_blue2 : R.color.smjz_black));
        boolean isCanAccess = index > 1;
        tv_submission.setEnabled(isCanAccess);
        tv_submission.setTextColor(getResources().getColor(isCanAccess ? currentTabIndex == 1 ? R.color.smjz_blue2 : R.color.smjz_black : R.color.smjz_grey));
        boolean isCanAccessBussiness = index > 2;
        tv_business.setEnabled(isCanAccessBussiness);
        tv_business.setTextColor(getResources().getColor(isCanAccessBussiness ? currentTabIndex == 2 ? R.color.smjz_blue2 : R.color.smjz_black : R.color.smjz_grey));
        Global.isGetSubmissions = isCanAccess ? 1 : 0;
        Global.isConductBusiness = isCanAccessBussiness ? 1 : 0;
    }

    @Override
    public void switchFragment(int index) {
        // The old label is turned black before the index moves, so only one label is blue. The
        // index must be 0 to 2, or the array access throws.
        tvButtons[currentTabIndex].setTextColor(getResources().getColor(R.color.smjz_black));
        currentTabIndex = index;
        tvButtons[currentTabIndex].setTextColor(getResources().getColor(R.color.smjz_blue2));
        mPresenter.replaceFragment(currentTabIndex);
    }

    public void setNavigatorText(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void sendValue(int index) {
        //初始化后的按键状态
        LogUtil.d("咨询意见书已生成，查看咨询意见书");
        // First applies the level the fragment reports, then opens the opinion page.
        enableFunctionButton(index);
        jumpToWeb();
    }

    @Override
    public void sendCaseName(String caseName) {
        // Ignores the argument and shows the case name from Global instead.
        mTitleBar.setTitle(Global.CaseName_Talk);
    }

    @Override
    public void goBussiness(int position) {
        // The position is ignored; every case uses Global.CaseId_Talk.
        onClickBusiness();
    }

    // ===========================================================================================================================================================

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The sticky report event is received but takes no action here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ConsultingReportEventBean consultingReportEventBean) throws IOException {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getOrderDetail(OrderDetailBean orderDetailBean) {
        // 开展业务：查过本案的律师订单后带着它进入业务办理
        startActivity(new Intent(this, BusinessActivity.class).putExtra("order", orderDetailBean.getData()));
    }
}
