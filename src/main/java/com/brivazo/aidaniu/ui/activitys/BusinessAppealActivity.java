/*
 * A screen for submitting an appeal. The back control closes it. Submitting shows a short toast,
 * posts a sticky ConsultingReportEventBean on the default EventBus, then closes. The presenter
 * comes from createPresenter, and every IBusinessAppealView callback has an empty body, so
 * presenter results change nothing on screen.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.ConsultingReportEventBean;
import com.brivazo.aidaniu.presenter.BusinessAppealPresenter;
import com.brivazo.aidaniu.ui.interfaces.IBusinessAppealView;

import org.greenrobot.eventbus.EventBus;

public class BusinessAppealActivity extends MVPActivity<IBusinessAppealView, BusinessAppealPresenter> implements IBusinessAppealView {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected BusinessAppealPresenter createPresenter() {
        return new BusinessAppealPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_appeal);
        // Binding must come after setContentView so the annotated ids exist in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_back)
    public void onClickBusinessAppealBack() {
        finish();
    }

    // 点击提交诉求
    @OnClick(R.id.btn_submit_claim)
    public void onClickSubmitClaim() {
        Toast.makeText(this, "提交诉求", Toast.LENGTH_SHORT).show();
        ConsultingReportEventBean eventBean = new ConsultingReportEventBean();
        // The event carries isReport 2 and type false to whatever subscribes to
        // ConsultingReportEventBean.
        eventBean.setIsReport(2);
        eventBean.setType(false);
        // A sticky post keeps the event on the bus, so a subscriber that registers after this
        // activity finishes still receives it.
        EventBus.getDefault().postSticky(eventBean);
        finish();
    }

    /**
     * These interface callbacks are required by IBusinessAppealView but have empty bodies.
     */
    @Override
    public void fetchedData(String string) {

    }

    @Override
    public void getResult(int a) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
