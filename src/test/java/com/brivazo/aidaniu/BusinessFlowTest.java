/*
 * Tests BusinessActivity, a single screen whose buttons call the business APIs and print the
 * outcome in tv_result. It runs mediation and lawyer-consultation flows against the class's
 * server. Each flow starts from the splash and main screen with start(). It then builds the
 * business screen directly and logs in through the shared login helper when asked. The outcome is
 * read from result(), toasts, and values the server recorded. Sub-screens such as
 * BusinessAppealActivity, AppealStopActivity and RechargeActivity are taken from the launch queue
 * with next(). Their actions report back to the same BusinessActivity instance, so the test keeps
 * one reference to it throughout.
 */
package com.brivazo.aidaniu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.ModelAPI;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AppealStopActivity;
import com.brivazo.aidaniu.ui.activitys.BusinessActivity;
import com.brivazo.aidaniu.ui.activitys.BusinessAppealActivity;
import com.brivazo.aidaniu.ui.activitys.DetailActivity;
import com.brivazo.aidaniu.ui.activitys.ImRedEnvelopesActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.brivazo.aidaniu.ui.view.StarBar;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 业务办理（第 12 步）：调解诉求、调解员、评价、终止；律师咨询订单 */
public class BusinessFlowTest extends AppTest {

    /**
     * Built directly with an explicit intent; setup() takes it through to resumed and visible.
     */
    private static BusinessActivity business() {
        return Robolectric.buildActivity(BusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class)).setup().get();
    }

    /**
     * tv_result is where every business button writes its outcome, so the tests assert on this
     * text.
     */
    private static String result(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_result)).getText().toString();
    }

    /**
     * Depth-first search for the first ListView in a view tree; returns null when the tree holds
     * none.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** 在地址选择框里逐级点选 */
    private static void pickAddress(Activity a, int... index) {
        // Each call opens a new picker dialog, and getLatestDialog takes that one.
        a.findViewById(R.id.tv_select_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Each index clicks the list the picker currently shows, one index per level: two indices
        // go two levels deep, four reach street level.
        for (int i : index) {
            // A null view is passed, with position and id both set to i, so the item listener must
            // work without the row view.
            listIn(picker.getWindow().getDecorView()).performItemClick(null, i, i);
        }
    }

    /** 列表里含文字 text 的那一行的位置 */
    private static int rowWith(ListView list, String text) {
        // Builds each row with getView and no recycled view, so off-screen rows are checked too;
        // returns -1 when no row has the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void mediationAppealMediatorEvaluateAndStop() {
        start();
        BusinessActivity b = business();
        //未登录提交诉求：要求登录（先等余额请求答未登录、主界面打开登录页，清掉那次启动）
        drainRequests();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        b.findViewById(R.id.btn_appeal).performClick();
        // Submitting from the appeal screen while logged out must start the login screen for
        // result from b, which askedLogin waits for.
        next(BusinessAppealActivity.class).findViewById(R.id.btn_submit_claim).performClick();
        askedLogin(b);
        login("13800000201");
        pickAddress(b, 0, 0);
        // The second pass picks four levels; the label shows the joined names of this last,
        // complete pick.
        pickAddress(b, 0, 0, 0, 0);
        assertEquals("北京市/北京市/朝阳区/建外街道", ((TextView) b.findViewById(R.id.tv_select_address)).getText().toString());
        //还没有诉求就选调解员：提示服务端的原话
        b.findViewById(R.id.btn_mediators).performClick();
        ListView mediators = b.findViewById(R.id.lv_mediators);
        waitFor(() -> mediators.getAdapter() != null);
        // Row 0 is built through getView, and clicking its select button acts on b.
        mediators.getAdapter().getView(0, null, mediators).findViewById(R.id.tv_select).performClick();
        // With no appeal yet, the server's own refusal message is shown as a toast.
        waitFor(() -> "诉求不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) b.findViewById(R.id.et_appeal_name)).setText("工资纠纷");
        ((EditText) b.findViewById(R.id.et_appeal_content)).setText("公司拖欠三个月工资");
        ((EditText) b.findViewById(R.id.et_contact_phone)).setText("13800000201");
        b.findViewById(R.id.btn_appeal).performClick();
        next(BusinessAppealActivity.class).findViewById(R.id.btn_submit_claim).performClick();
        // The confirmation is followed by the same address, joined with hyphens instead of
        // slashes.
        waitFor(() -> result(b).startsWith("诉求已提交"));
        assertEquals("诉求已提交：北京市-北京市-朝阳区-建外街道", result(b));
        // The same mediator row is clicked again; now that an appeal exists, the selection
        // succeeds.
        mediators.getAdapter().getView(0, null, mediators).findViewById(R.id.tv_select).performClick();
        waitFor(() -> ((TextView) b.findViewById(R.id.tv_mediator)).getText().toString().startsWith("赵调解"));
        assertEquals("已选择调解员：赵调解", result(b));
        //评价调解员：标签默认“特别专业”，改选“专业”，点第 5 颗星；再选该调解员时详情里列出评价
        ListView tags = b.findViewById(R.id.lv_evaluate_tags);
        // Tag position 3 starts checked; clicking position 2 moves the single choice there.
        assertTrue(((RadioButton) tags.getAdapter().getView(3, null, tags).findViewById(R.id.check_box)).isChecked());
        tags.performItemClick(null, 2, 2);
        assertTrue(((RadioButton) tags.getAdapter().getView(2, null, tags).findViewById(R.id.check_box)).isChecked());
        StarBar stars = b.findViewById(R.id.rb_mediator);
        // MotionEvent.obtain(downTime 0, eventTime 0, ACTION_UP, x, y, meta 0): lifting at width -
        // 1 lands on the last star, which gives a score of 5.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        ((EditText) b.findViewById(R.id.et_evaluate)).setText("讲解清楚");
        b.findViewById(R.id.btn_evaluate_mediator).performClick();
        waitFor(() -> result(b).equals("评价成功"));
        // The server keeps the score from the last request, so 5 confirms that the star bar's
        // value reached it.
        assertEquals(5f, server.lastMediatorScore(), 0f);
        RecyclerView evaluates = b.findViewById(R.id.rv_mediator_evaluates);
        // The evaluation list stays empty until the mediator is selected again and the details are
        // reloaded.
        assertEquals(0, evaluates.getAdapter().getItemCount());
        mediators.getAdapter().getView(0, null, mediators).findViewById(R.id.tv_select).performClick();
        waitFor(() -> evaluates.getAdapter().getItemCount() == 1);
        // The holder is created and bound by hand, so the test controls reuse: the same holder is
        // bound to position 1 later.
        RecyclerView.ViewHolder row = evaluates.getAdapter().createViewHolder(evaluates, 0);
        evaluates.getAdapter().bindViewHolder(row, 0);
        assertEquals("讲解清楚", ((TextView) row.itemView.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("用户0201", ((TextView) row.itemView.findViewById(R.id.name_tv)).getText().toString());
        // The chosen tag travels in the request body under "select".
        assertEquals("专业", new JsonParser().parse(server.lastMediatorEvaluation()).getAsJsonObject().get("select").getAsString());
        //再评一次不写文字：这一行复用上一条的视图时不显示上一条的文字
        ((EditText) b.findViewById(R.id.et_evaluate)).setText("");
        b.findViewById(R.id.btn_evaluate_mediator).performClick();
        waitFor(() -> result(b).equals("评价成功"));
        mediators.getAdapter().getView(0, null, mediators).findViewById(R.id.tv_select).performClick();
        waitFor(() -> evaluates.getAdapter().getItemCount() == 2);
        // Rebinding the holder that showed the first evaluation checks that an empty text replaces
        // the earlier one.
        evaluates.getAdapter().bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.content_tv)).getText().toString());
        ((EditText) b.findViewById(R.id.et_evaluate)).setText("调解很耐心");
        b.findViewById(R.id.btn_evaluate_case).performClick();
        waitFor(() -> result(b).equals("评价成功"));
        b.findViewById(R.id.btn_appeal_content).performClick();
        waitFor(() -> result(b).equals("公司拖欠三个月工资"));
        b.findViewById(R.id.btn_appeal_stop).performClick();
        AppealStopActivity stop = next(AppealStopActivity.class);
        ListView reasons = stop.findViewById(R.id.lv_stop_appeal_list);
        waitFor(() -> reasons.getAdapter() != null);
        // Reason 0 is picked and confirmed, and the positive button of the follow-up dialog sends
        // the stop; the stop screen finishes when it succeeds.
        reasons.performItemClick(null, 0, 0);
        stop.findViewById(R.id.btn_sure_appeal).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(stop::isFinishing);
        b.findViewById(R.id.btn_appeal_over).performClick();
        // Ending the mediation after the stop gives its own result text.
        waitFor(() -> result(b).equals("调解已结束"));
    }

    @Test
    public void addressNotDownToDistrictAsksForMore() {
        start();
        login("13800000202");
        BusinessActivity b = business();
        b.findViewById(R.id.btn_mediators).performClick();
        // With no address picked, the mediator button asks for a more detailed address instead of
        // listing mediators.
        waitFor(() -> result(b).equals("请在诉求页面输入更详细的地址"));
        //区里还没有调解员：提交诉求时显示服务端的原话
        pickAddress(b, 0, 0, 1, 0);
        b.findViewById(R.id.btn_appeal).performClick();
        next(BusinessAppealActivity.class).findViewById(R.id.btn_submit_claim).performClick();
        waitFor(() -> result(b).equals("该地区暂未开通调解服务"));
    }

    @Test
    public void lawyerOrderStartAddMoneyDetailCancel() {
        start();
        BusinessActivity b = business();
        //未登录进入会话：要求登录
        b.findViewById(R.id.btn_im).performClick();
        askedLogin(b);
        login("13800000203");
        final String[] reply = new String[1];
        // The case is created directly through ModelAPI; the callback stores either the reply or
        // the error message, and waitFor polls until one arrives.
        new ModelAPI().sendQuestionApi(0, "公司拖欠工资怎么办", 0, new DataListener<String>() {
            public void onSuccess(String s) { reply[0] = s; }
            public void onFailure(Throwable t, String msg) { reply[0] = msg; }
        });
        waitFor(() -> reply[0] != null);
        // The order requests below need a case, so the caseId from the reply is put into
        // Global.CaseId_Talk.
        Global.CaseId_Talk = new JsonParser().parse(reply[0]).getAsJsonObject().getAsJsonObject("data").get("caseId").getAsLong();
        ((EditText) b.findViewById(R.id.et_money)).setText("0");
        b.findViewById(R.id.btn_faqi).performClick();
        // An amount of 0 is refused with a toast before any order is made.
        waitFor(() -> "金额不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) b.findViewById(R.id.et_money)).setText("30");
        b.findViewById(R.id.btn_faqi).performClick();
        // With too little balance, starting the order opens the recharge screen; peek waits
        // without popping, so next() can check the class.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(RechargeActivity.class);
        // The server raises this phone's balance by 5000, so the same request for 30 now succeeds.
        server.addMoney("13800000203", 5000);
        b.findViewById(R.id.btn_faqi).performClick();
        waitFor(() -> result(b).startsWith("已发起咨询"));
        b.findViewById(R.id.btn_add_money).performClick();
        // Raising the price starts ImRedEnvelopesActivity for result; receiveResult hands back a
        // message and the amount 5.5, both as strings.
        Intent red = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(ImRedEnvelopesActivity.class.getName(), red.getComponent().getClassName());
        shadowOf(b).receiveResult(red, Activity.RESULT_OK, new Intent().putExtra("str", "感谢解答！").putExtra("money", "5.5"));
        waitFor(() -> result(b).equals("加价成功"));
        b.findViewById(R.id.btn_order_detail).performClick();
        // The order total is 30 plus the added 5.5, which gives 35.5.
        waitFor(() -> result(b).startsWith("订单金额：35.5"));
        b.findViewById(R.id.btn_cancel_order).performClick();
        waitFor(() -> result(b).equals("订单已取消"));
        //钱包明细里取消的那一单也标着付款方式（复用充值那一行的视图时不留“微信充值”）
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ListView txns = detail.findViewById(R.id.lv_detail);
        waitFor(() -> txns.getAdapter() != null);
        View txn = txns.getAdapter().getView(rowWith(txns, "充值成功"), null, txns);
        // The top-up row is passed back as convertView for the cancelled order's row, so old
        // pay-type text would show if binding did not replace it.
        txn = txns.getAdapter().getView(rowWith(txns, "取消订单"), txn, txns);
        assertEquals("大牛卡支付", ((TextView) txn.findViewById(R.id.tv_pay_type)).getText().toString());
        //再发起一单：更换律师后进入会话
        b.findViewById(R.id.btn_faqi).performClick();
        waitFor(() -> result(b).startsWith("已发起咨询"));
        ((EditText) b.findViewById(R.id.et_lawyer_id)).setText("9");
        b.findViewById(R.id.btn_change_lawyer).performClick();
        // Changing to lawyer id 9 returns that lawyer's name, which ends the result text.
        waitFor(() -> result(b).endsWith("律师：王芳"));
        b.findViewById(R.id.btn_im).performClick();
        // Entering the chat shows an id built from hx_lawyer_ and the lawyer id.
        waitFor(() -> result(b).contains("hx_lawyer_9"));
    }
}
