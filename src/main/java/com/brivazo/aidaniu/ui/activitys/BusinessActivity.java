/*
 * Drives two server flows from one screen through BusinessPresenter. Button handlers read EditText
 * values and ids held on the presenter, then call a presenter method. The presenter answers
 * through the IBusinessView callbacks, most of which write one line into tv_result and some of
 * which reload the wallet balance. orderId and lawyerId start from the optional "order" extra and
 * are replaced by later answers. The appeal is submitted only when a sticky
 * ConsultingReportEventBean arrives.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.BusinessAdapter;
import com.brivazo.aidaniu.adapter.GhlvListAdapter;
import com.brivazo.aidaniu.adapter.SuccessAdminAdapter;
import com.brivazo.aidaniu.bean.ConsultingReportEventBean;
import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.FaQiZiXunBean;
import com.brivazo.aidaniu.bean.GetAppealContentBean;
import com.brivazo.aidaniu.bean.GetMediatorListBean;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.MediatorDetailBean;
import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.ReplaceLawyerBean;
import com.brivazo.aidaniu.presenter.BusinessPresenter;
import com.brivazo.aidaniu.ui.interfaces.IBusinessView;
import com.brivazo.aidaniu.ui.view.StarBar;
import com.brivazo.aidaniu.utils.ToolsDoubleUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * 业务办理：调解（诉求、调解员、评价、结束/终止）与律师咨询订单（发起、加价、详情、取消、更换律师、IM）
 */
public class BusinessActivity extends MVPActivity<IBusinessView, BusinessPresenter> implements IBusinessView {

    /**
     * The last mediator list received; the adapter callback and selectMediatorView both index into
     * it by position.
     */
    private GetMediatorListBean mediators;
    /**
     * Null until the "order" extra or faQiZiXunView sets it; the order buttons pass it to the
     * presenter as it is.
     */
    private Long orderId;
    /**
     * Null while the order has no lawyer; createIMPresenter receives it as it is.
     */
    private Long lawyerId;

    @Override
    protected BusinessPresenter createPresenter() {
        return new BusinessPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        // Registering here means a sticky ConsultingReportEventBean posted earlier is delivered
        // right away on the main thread.
        EventBus.getDefault().register(this);
        //咨询页带来的本案律师订单（还没有订单时 Id 为 0）
        OrderDetailBean.DataBean order = (OrderDetailBean.DataBean) getIntent().getSerializableExtra("order");
        if (order != null) {
            orderId = Long.valueOf(order.getId());
            // A missing lawyer id stays null instead of being parsed.
            lawyerId = order.getLawyerId() == null ? null : Long.valueOf(order.getLawyerId());
        }
        TextView address = findViewById(R.id.tv_select_address);
        // The presenter holds the address selection; addressID and addressAppeal are read from it
        // later by the mediator list and the appeal.
        mPresenter.initAddress(this, address);
        address.setOnClickListener(v -> mPresenter.showAddressDialogvillage());
        //提交诉求：先到诉求页确认
        findViewById(R.id.btn_appeal).setOnClickListener(v -> startActivity(new Intent(this, BusinessAppealActivity.class)));
        // Uses whatever addressID the presenter holds at the moment of the tap.
        findViewById(R.id.btn_mediators).setOnClickListener(v -> mPresenter.getMediatorListPresenter(mPresenter.addressID));
        // All case buttons use the presenter's appealId, so they act on the latest appeal it
        // recorded.
        findViewById(R.id.btn_appeal_content).setOnClickListener(v -> mPresenter.getAppealContentPresenter(mPresenter.appealId));
        ((RecyclerView) findViewById(R.id.rv_mediator_evaluates)).setLayoutManager(new LinearLayoutManager(this));
        //评价调解员的标签，单选，默认“特别专业”
        final List<String> tags = Arrays.asList(getResources().getStringArray(R.array.mediator_evaluate_tags));
        final GhlvListAdapter tagAdapter = new GhlvListAdapter(this, tags);
        ListView lvTags = findViewById(R.id.lv_evaluate_tags);
        lvTags.setAdapter(tagAdapter);
        lvTags.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the tag text rather than its index; it becomes the "select" property of the
            // evaluation JSON.
            mPresenter.selectTableMediator = tags.get(position);
            tagAdapter.setCheckBox(position);
            tagAdapter.notifyDataSetChanged();
        });
        //调解员评分：默认 3 星，用户点星修改
        StarBar rbMediator = findViewById(R.id.rb_mediator);
        rbMediator.setStarRating(mPresenter.scoreMediator);
        // The listener's star count replaces the presenter's score and is sent unchanged with the
        // evaluation.
        rbMediator.setOnRatingChangeListener((starBar, starCount) -> mPresenter.scoreMediator = starCount);
        //评价内容为 json：所选标签与评价文字
        findViewById(R.id.btn_evaluate_mediator).setOnClickListener(v -> {
            JsonObject content = new JsonObject();
            content.addProperty("select", mPresenter.selectTableMediator);
            // The same et_evaluate text is also sent by the case-evaluation button.
            content.addProperty("content", text(R.id.et_evaluate));
            // Uses the mediator id stored by the list adapter's callback together with the current
            // appeal id.
            mPresenter.evaluateMediatorPresenter(mPresenter.appealId,
                    mPresenter.mediatorId, mPresenter.appealId, mPresenter.scoreMediator, content.toString());
        });
        findViewById(R.id.btn_evaluate_case).setOnClickListener(v -> mPresenter.evaluateCasePresenter(mPresenter.appealId, text(R.id.et_evaluate)));
        findViewById(R.id.btn_appeal_over).setOnClickListener(v -> mPresenter.forAppealOver(mPresenter.appealId));
        findViewById(R.id.btn_appeal_stop).setOnClickListener(v -> startActivity(
                new Intent(this, AppealStopActivity.class).putExtra("appealId", mPresenter.appealId)));
        //律师咨询订单，金额以分计
        findViewById(R.id.btn_faqi).setOnClickListener(v -> {
            // Only an empty field is rejected before parsing.
            if (text(R.id.et_money).isEmpty()) {
                XToastUtils.toast("请输入咨询金额");
                return;
            }
            // Converts yuan to fen with rounding: "0.129" gives about 12.9, which rounds to 13.
            mPresenter.faQiZiXunPresent(Global.CaseId_Talk, (int) Math.round(Double.parseDouble(text(R.id.et_money)) * 100), "app");
        });
        // Request code 1 pairs with onActivityResult, where the added amount comes back as a yuan
        // string.
        findViewById(R.id.btn_add_money).setOnClickListener(v -> startActivityForResult(new Intent(this, ImRedEnvelopesActivity.class), 1));
        findViewById(R.id.btn_order_detail).setOnClickListener(v -> mPresenter.getLawyerConsultOrderDetail(orderId));
        findViewById(R.id.btn_cancel_order).setOnClickListener(v -> mPresenter.cancelStartZiXunPresenter(orderId));
        findViewById(R.id.btn_change_lawyer).setOnClickListener(v -> mPresenter.changeLawyerPresenter(orderId, text(R.id.et_lawyer_id)));
        findViewById(R.id.btn_im).setOnClickListener(v -> {
            // Login is checked first because the user id comes from the stored login JSON; request
            // code 10009 is shared with the appeal submission.
            if (!getLogin()) {
                startActivityForResult(new Intent(this, OneKeyLoginActivity.class), 10009);
                return;
            }
            mPresenter.createIMPresenter(
                    Long.valueOf(new Gson().fromJson(getLoginInfo(), GetUserLoginBean.class).getData().getId()), lawyerId, orderId);
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void show(String s) {
        ((TextView) findViewById(R.id.tv_result)).setText(s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getWalletBalancePresenter();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //诉求页点了提交诉求
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultingReport(ConsultingReportEventBean eventBean) {
        // Only isReport 2 is handled; events with other values return before removal and stay
        // sticky.
        if (eventBean.getIsReport() != 2) return;
        // Removed before the login check, so an appeal that needed a login is dropped and must be
        // submitted again.
        EventBus.getDefault().removeStickyEvent(eventBean);
        if (!getLogin()) {
            startActivityForResult(new Intent(this, OneKeyLoginActivity.class), 10009);
            return;
        }
        // Form values are read from this screen's EditTexts at the moment the event arrives.
        mPresenter.addAppealPresenter(Long.parseLong(new Gson().fromJson(getLoginInfo(), GetUserLoginBean.class).getData().getId()),
                mPresenter.addressAppeal, text(R.id.et_appeal_content), text(R.id.et_appeal_name), "",
                text(R.id.et_contact_phone), mPresenter.sexAppeal, mPresenter.addressID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //红包页返回的追加金额（元）
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Same yuan-to-fen conversion as the start button: "5" gives 500.
            mPresenter.addMoneyPresenter(orderId, (int) Math.round(Double.parseDouble(data.getStringExtra("money")) * 100));
        }
    }

    @Override
    public void getResult(String dataString) {
        show(dataString);
    }

    /**
     * The balance arrives in fen and is multiplied by 0.01 before formatting: 1234 shows as 12.34.
     */
    @Override
    public void getWalletBalanceView(GetWalletBalanceBean getWalletBalanceBean) {
        ((TextView) findViewById(R.id.tv_balance)).setText("当前余额：" + ToolsDoubleUtil.formatDouble(getWalletBalanceBean.getData().getMoney() * 0.01) + "￥");
    }

    @Override
    public void addAppealView(String addAppealCountDown, String appealDesc, Integer appealContent) {
        // addAppealCountDown "1" adds the success prefix; any other value shows appealDesc alone.
        show("1".equals(addAppealCountDown) ? "诉求已提交：" + appealDesc : appealDesc);
    }

    @Override
    public void getMediatorListView(GetMediatorListBean getMediatorListBean) {
        mediators = getMediatorListBean;
        // A new adapter is built for each answer; its callback reads the mediators field, which
        // this call has just replaced.
        BusinessAdapter adapter = new BusinessAdapter(this, getMediatorListBean.getData());
        //选择调解员
        adapter.setCallBack(position -> {
            mPresenter.mediatorId = mediators.getData().get(position).getId();
            // The position travels through the presenter so selectMediatorView can name the same
            // row.
            mPresenter.selectMediatorPresenter(mPresenter.mediatorId, mPresenter.appealId, position);
        });
        ((ListView) findViewById(R.id.lv_mediators)).setAdapter(adapter);
    }

    @Override
    public void selectMediatorView(int position) {
        // Relies on mediators still being the list the position came from.
        mPresenter.tv_title_mediator_nameS = mediators.getData().get(position).getName();
        show("已选择调解员：" + mPresenter.tv_title_mediator_nameS);
        // The detail is fetched only after the server has accepted the selection.
        mPresenter.getMediatorDetaiPresenter(mPresenter.mediatorId);
    }

    @Override
    public void setMediatorDetail(MediatorDetailBean mediatorDetailBean) {
        ((TextView) findViewById(R.id.tv_mediator)).setText(mediatorDetailBean.getData().getName() + "：" + mediatorDetailBean.getData().getIntroduce());
        ((RecyclerView) findViewById(R.id.rv_mediator_evaluates)).setAdapter(
                new SuccessAdminAdapter(this, mediatorDetailBean.getData().getEvaluates()));
    }

    @Override
    public void getAppealContentView(GetAppealContentBean getAppealContentBean) {
        show(getAppealContentBean.getData().getAppealContent());
    }

    @Override
    public void evaluateMediatorView() {
        show("评价成功");
    }

    @Override
    public void getAppealOverSuccess() {
        show("调解已结束");
    }

    @Override
    public void faQiZiXunView(FaQiZiXunBean faQiZiXunBean) {
        // The new order replaces any order passed in, so the later order buttons act on it;
        // lawyerId is left unchanged.
        orderId = Long.valueOf(faQiZiXunBean.getData().getOrderId());
        show("已发起咨询，订单号：" + orderId);
        // Starting an order moves money, so the balance is reloaded; adding money and cancelling
        // do the same.
        mPresenter.getWalletBalancePresenter();
    }

    @Override
    public void addMoneyView() {
        show("加价成功");
        mPresenter.getWalletBalancePresenter();
    }

    @Override
    public void getOrderDetail(OrderDetailBean orderDetailBean) {
        OrderDetailBean.DataBean order = orderDetailBean.getData();
        // Refreshes lawyerId so the chat button targets the lawyer currently on the order.
        lawyerId = order.getLawyerId() == null ? null : Long.valueOf(order.getLawyerId());
        // The amount is in fen and shown in yuan; the lawyer's name is appended only when lawyer
        // info is present.
        show("订单金额：" + ToolsDoubleUtil.formatDouble(order.getTotalMoney() * 0.01) + "￥"
                + (order.getLawyerInfo() == null ? "" : "，律师：" + order.getLawyerInfo().getRealname()));
    }

    @Override
    public void cancelStartZiXunView() {
        show("订单已取消");
        mPresenter.getWalletBalancePresenter();
    }

    @Override
    public void changeLawyerView(ReplaceLawyerBean replaceLawyerBean) {
        show(replaceLawyerBean.getMsg());
        // Reloads the detail so that lawyerId picks up the new lawyer.
        mPresenter.getLawyerConsultOrderDetail(orderId);
    }

    @Override
    public void createIMView(CreateIMBean createIMBean) {
        show("已建立与律师的会话：" + createIMBean.getData().getToUserHxUsername());
    }

    @Override
    public void recharge() {
        startActivity(new Intent(this, RechargeActivity.class).putExtra("isBindCard", false));
    }

    @Override
    public void singleLogin() {
        // Logout runs through AdvisoryMainActivity's shared instance, not through this screen.
        AdvisoryMainActivity.getInstance().loginOutUserView();
    }

    /**
     * The loading callbacks are empty; this screen reports results only through tv_result.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void fetchedData(String data) {
    }
}
