/*
 * Covers the wallet area reached from the Mine tab: balance, binding a prepaid card, transaction
 * details, the list of bound cards, cash recharge by WeChat or Alipay, the recharge entry page,
 * red envelopes, feedback with the hotline, and system messages. Each test seeds the test server
 * with cards, money or orders under its own phone number so that accounts stay apart, logs in, and
 * then moves through screens by tapping as a user would. clearSticky runs after every test and
 * resets sticky EventBus events and the Alipay paid answer so that nothing carries over into the
 * next test.
 */
package com.brivazo.aidaniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.DetailActivity;
import com.brivazo.aidaniu.ui.activitys.FeedbackActivity;
import com.brivazo.aidaniu.ui.activitys.ImRedEnvelopesActivity;
import com.brivazo.aidaniu.ui.activitys.MyCardActivity;
import com.brivazo.aidaniu.ui.activitys.MyWalletActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.activitys.OrderPaymentActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeOneActivity;
import com.brivazo.aidaniu.ui.activitys.SystemNewsActivity;
import com.brivazo.aidaniu.ui.fragments.WalletFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 钱包、大牛卡、充值、明细、红包、意见反馈、系统消息（第 11 步） */
public class WalletTest extends AppTest {


    @After
    public void clearSticky() {
        // Sticky events are delivered to new subscribers, so without this line they would reach
        // activities created in the next test.
        EventBus.getDefault().removeAllStickyEvents();
        PayTask.setPaidForTest(false);
    }

    /** 像用户一样点：先过防连点间隔 */
    private static void tap(View v) {
        // Two seconds on the main clock get past the click-throttle interval. The idle after the
        // click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 主界面 → 我的 → 某一项 */
    private static void mine(AdvisoryMainActivity main, int item) {
        tap(main.findViewById(R.id.ly_tab_mine));
        // shown(main) gives the fragment now on screen, and the item is looked up in its view
        // after the tab tap.
        tap(shown(main).getView().findViewById(item));
    }

    private static MyWalletActivity wallet(String phone) {
        // Starts the app, logs in with the given phone, opens the wallet from Mine, and returns
        // the new activity.
        AdvisoryMainActivity main = start();
        login(phone);
        mine(main, R.id.rl_money);
        return next(MyWalletActivity.class);
    }

    private static String total(Activity wallet) {
        return ((TextView) wallet.findViewById(R.id.tv_total_assets)).getText().toString();
    }

    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        // Each row is built with a null convertView, so rows that are off screen are included too.
        // All their texts are flattened into one list that keeps their order but loses the row
        // boundaries.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.addAll(texts(lv.getAdapter().getView(i, null, lv)));
        return out;
    }

    private static void waitToast(String text) {
        // Only the latest toast counts, so a matching toast that a later one replaced does not
        // satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void walletBalanceRefreshesAfterCardBound() {
        // Card DN0001 with password 123456 adds 3. The wrong password gives the error toast and
        // the page stays open. The right one closes the page, and the wallet that is already open
        // updates its total from 0 to 3 without being reopened.
        server.addCard("DN0001", "123456", 3, 0);
        MyWalletActivity wallet = wallet("13800000001");
        waitFor(() -> "0".equals(total(wallet)));
        AdvisoryMainActivity main = AdvisoryMainActivity.getInstance();
        mine(main, R.id.rl_rechargeable_card);
        RechargeActivity bind = next(RechargeActivity.class);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_bind_card).getVisibility());
        ((EditText) bind.findViewById(R.id.ed_card_number)).setText("DN0001");
        ((EditText) bind.findViewById(R.id.ed_card_password)).setText("654321");
        tap(bind.findViewById(R.id.btn_bind_card));
        waitToast("卡号或密码错误");
        ((EditText) bind.findViewById(R.id.ed_card_password)).setText("123456");
        tap(bind.findViewById(R.id.btn_bind_card));
        waitFor(bind::isFinishing);
        waitFor(() -> "3".equals(total(wallet)));
    }

    @Test
    public void walletLoggedOutAsksLoginAndClosesWithoutIt() {
        AdvisoryMainActivity main = start();
        mine(main, R.id.rl_money);
        MyWalletActivity wallet = next(MyWalletActivity.class);
        // The wallet asks for a login by starting OneKeyLoginActivity for a result. A
        // RESULT_CANCELED answer makes the wallet finish.
        ShadowActivity.IntentForResult login = askedLogin(wallet);
        assertEquals(OneKeyLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(wallet).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(wallet.isFinishing());
    }

    /** WalletFragment 没有宿主（第 3 个标签现在是“我的”，钱包由 MyWalletActivity 打开）：按宿主的方式放进主界面 */
    @Test
    public void walletFragmentShowsMoneyWhenHostedAsTab3() {
        // 123456 is in cents and is displayed as 1,234.56, with a thousands separator.
        server.addMoney("13800000010", 123456);
        AdvisoryMainActivity main = start();
        login("13800000010");
        tap(main.findViewById(R.id.ly_tab_mine));
        WalletFragment wallet = new WalletFragment();
        // The fragment is added to fg_content through the platform FragmentManager. Its view stays
        // null until the commit runs, which is why the wait checks for null first.
        main.getFragmentManager().beginTransaction().add(R.id.fg_content, wallet).commit();
        waitFor(() -> wallet.getView() != null
                && "1,234.56".equals(((TextView) wallet.getView().findViewById(R.id.tv_total_assets)).getText().toString()));
        tap(wallet.getView().findViewById(R.id.ll_recharge));
        // The default of true in getBooleanExtra means the assertion only passes if the recharge
        // button really sends isBindCard as false.
        assertFalse(next(RechargeActivity.class).getIntent().getBooleanExtra("isBindCard", true));
    }

    @Test
    public void detailListsTransactionsOrEmpty() {
        MyWalletActivity wallet = wallet("13800000002");
        tap(wallet.findViewById(R.id.ll_detail));
        DetailActivity empty = next(DetailActivity.class);
        // With no money on the account the list shows its empty view. After 1050 cents are added,
        // the detail shows a WeChat recharge of +¥10.50 with a success status.
        waitFor(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        server.addMoney("13800000002", 1050);
        tap(wallet.findViewById(R.id.ll_detail));
        DetailActivity detail = next(DetailActivity.class);
        ListView lv = detail.findViewById(R.id.lv_detail);
        waitFor(() -> lv.getAdapter() != null);
        List<String> rows = rows(lv);
        assertTrue(rows.toString(), rows.contains("微信充值") && rows.contains("+¥10.50") && rows.contains("充值成功"));
    }

    @Test
    public void myCardListsBoundCards() {
        // Card DN0003 has 5 uses and a value of 1500, which the card row shows as ¥15, 5 uses in
        // total and 0 used.
        server.addCard("DN0003", "111111", 5, 1500);
        MyWalletActivity wallet = wallet("13800000003");
        tap(wallet.findViewById(R.id.ll_my_card));
        MyCardActivity none = next(MyCardActivity.class);
        // Before the card is bound, the card list shows its empty view.
        waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        mine(AdvisoryMainActivity.getInstance(), R.id.rl_rechargeable_card);
        RechargeActivity bind = next(RechargeActivity.class);
        ((EditText) bind.findViewById(R.id.ed_card_number)).setText("DN0003");
        ((EditText) bind.findViewById(R.id.ed_card_password)).setText("111111");
        tap(bind.findViewById(R.id.btn_bind_card));
        waitFor(bind::isFinishing);
        tap(wallet.findViewById(R.id.ll_my_card));
        MyCardActivity cards = next(MyCardActivity.class);
        android.support.v7.widget.RecyclerView lv = cards.findViewById(R.id.lv_card);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getItemCount());
        // The test does not lay out RecyclerView rows, so it creates and binds one holder of view
        // type 0 by hand to read its texts.
        android.support.v7.widget.RecyclerView.ViewHolder row = lv.getAdapter().createViewHolder(lv, 0);
        lv.getAdapter().bindViewHolder(row, 0);
        List<String> t = texts(row.itemView);
        assertTrue(t.toString(), t.contains("DN0003") && t.contains("¥15") && t.contains("总次数：5") && t.contains("已使用次数：0"));
    }

    @Test
    public void rechargeOrdersAndPaysByAlipayOrWeChat() {
        String phone = "13800000004";
        MyWalletActivity wallet = wallet(phone);
        tap(wallet.findViewById(R.id.ll_recharge));
        RechargeActivity recharge = next(RechargeActivity.class);
        // Opened from the wallet, the recharge page shows its cash section. Picking the 50 preset
        // fills in the amount, and the sheet then shows it with two decimals.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_recharge_cash).getVisibility());
        tap(recharge.findViewById(R.id.rb_cash_50));
        assertEquals("50", ((EditText) recharge.findViewById(R.id.ed_recharge_amount)).getText().toString());
        // 微信（默认）：未装微信 → 提示，不支付
        tap(recharge.findViewById(R.id.btn_recharge));
        View sheet = popup().getContentView();
        assertEquals("50.00", ((TextView) sheet.findViewById(R.id.tv_recharge_cash_number)).getText().toString());
        // WeChat is the default payment. With WeChat not installed a toast appears, but an order
        // number has already been recorded on the server.
        tap(sheet.findViewById(R.id.btn_recharge_bottom));
        waitToast(recharge.getString(R.string.wx_is_not_install));
        String wxOrder = server.lastOrderNo(phone);
        assertNotNull(wxOrder);
        // 支付宝：替身答未支付
        tap(recharge.findViewById(R.id.btn_recharge));
        sheet = popup().getContentView();
        // Switches the sheet to Alipay. The unpaid answer gives the pay-failed toast and leaves
        // the page open.
        tap(sheet.findViewById(R.id.alipay_bottom));
        tap(sheet.findViewById(R.id.btn_recharge_bottom));
        waitToast(recharge.getString(R.string.pay_failed));
        assertFalse(recharge.isFinishing());
        // 测试让支付宝答已支付：充值成功，通知钱包刷新
        PayTask.setPaidForTest(true);
        // With the paid answer, the success toast shows, the page finishes, and server.payOrder
        // must return true for the last order number.
        tap(recharge.findViewById(R.id.btn_recharge));
        sheet = popup().getContentView();
        tap(sheet.findViewById(R.id.alipay_bottom));
        tap(sheet.findViewById(R.id.btn_recharge_bottom));
        waitToast("充值成功");
        assertTrue(recharge.isFinishing());
        assertTrue(server.payOrder(server.lastOrderNo(phone)));
    }

    private static PopupWindow popup() {
        // Takes the most recent popup and requires it to be showing, so a tap that did not open
        // the sheet fails here.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void rechargeOnePassesCashOrCardToRecharge() {
        start();
        login("13800000005");
        // The entry page is built directly. Entering 20 and continuing passes the amount on to
        // RechargeActivity and closes the entry page.
        RechargeOneActivity one = Robolectric.buildActivity(RechargeOneActivity.class).setup().get();
        ((EditText) one.findViewById(R.id.ed_recharge_cash)).setText("20");
        tap(one.findViewById(R.id.btn_recharge_one));
        RechargeActivity cash = next(RechargeActivity.class);
        assertEquals("20", ((EditText) cash.findViewById(R.id.ed_recharge_amount)).getText().toString());
        assertTrue(one.isFinishing());
        one = Robolectric.buildActivity(RechargeOneActivity.class).setup().get();
        // Switching to card mode shows the card section, and continuing opens RechargeActivity in
        // card-binding mode. OrderPaymentActivity is only checked to inflate with a title bar.
        tap(one.findViewById(R.id.tv_switch_recharge_daniu));
        assertEquals(View.VISIBLE, one.findViewById(R.id.il_daniu).getVisibility());
        tap(one.findViewById(R.id.btn_recharge_one));
        assertEquals(View.VISIBLE, next(RechargeActivity.class).findViewById(R.id.ll_bind_card).getVisibility());
        OrderPaymentActivity pay = Robolectric.buildActivity(OrderPaymentActivity.class).setup().get();
        assertNotNull(pay.findViewById(R.id.titlebar));
    }

    @Test
    public void redEnvelopeChecksAmountAndBalance() {
        server.addMoney("13800000006", 1000);
        start();
        login("13800000006");
        ImRedEnvelopesActivity red = Robolectric.buildActivity(ImRedEnvelopesActivity.class).setup().get();
        TextView balance = red.findViewById(R.id.balance_tv);
        // 1000 cents on the server show as a balance of 10.00.
        waitFor(() -> balance.getText().toString().equals("当前余额：10.00￥"));
        EditText amount = red.findViewById(R.id.input_amount);
        // The amount field keeps at most two decimals, so 1.234 becomes 1.23.
        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
        // Zero is refused as no amount, and 50001 is refused as not under the 50,000 limit. 20 is
        // more than the 10.00 balance, so a dialog opens whose recharge link leads to cash
        // recharge.
        amount.setText("0");
        tap(red.findViewById(R.id.send_but));
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        amount.setText("50001");
        tap(red.findViewById(R.id.send_but));
        assertEquals("红包金额必须小于5万", ShadowToast.getTextOfLatestToast());
        amount.setText("20");
        tap(red.findViewById(R.id.send_but));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recharge_tv));
        assertFalse(next(RechargeActivity.class).getIntent().getBooleanExtra("isBindCard", true));
        // 9.5 fits within the balance, so the activity finishes with RESULT_OK and returns the
        // thanks text along with the amount as typed.
        amount.setText("9.5");
        tap(red.findViewById(R.id.send_but));
        assertTrue(red.isFinishing());
        Intent result = shadowOf(red).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(red).getResultCode());
        assertEquals("感谢解答！", result.getStringExtra("str"));
        assertEquals("9.5", result.getStringExtra("money"));
    }

    @Test
    public void feedbackSendsAndCallsHotline() {
        AdvisoryMainActivity main = start();
        login("13800000007");
        mine(main, R.id.rl_yijian_fanhui);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // Submitting empty text is refused, while text with spaces around it is accepted.
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_yijianfankui_content)).setText("  回答很有帮助  ");
        tap(feedback.findViewById(R.id.tv_submit));
        waitToast("反馈成功");
        // The hotline uses ACTION_DIAL with tel: plus the phone_number string, which only opens
        // the dialer and needs no call permission.
        tap(feedback.findViewById(R.id.tv_phone_number));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + feedback.getString(R.string.phone_number), dial.getDataString());
    }

    @Test
    public void systemNewsListsMessages() {
        AdvisoryMainActivity main = start();
        login("13800000008");
        // Sending feedback first means the system message list must then hold a feedback entry
        // with its acknowledgement.
        mine(main, R.id.rl_yijian_fanhui);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_yijianfankui_content)).setText("建议");
        tap(feedback.findViewById(R.id.tv_submit));
        waitToast("反馈成功");
        SystemNewsActivity news = Robolectric.buildActivity(SystemNewsActivity.class).setup().get();
        ListView lv = news.findViewById(R.id.lv_system_news);
        waitFor(() -> lv.getAdapter() != null);
        List<String> rows = rows(lv);
        assertTrue(rows.toString(), rows.contains("意见反馈") && rows.contains("感谢您的反馈，我们会尽快处理。"));
    }
}
