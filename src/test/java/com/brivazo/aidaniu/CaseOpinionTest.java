/*
 * Exercises the My cases list and the opinion PDF screen reached from a case, with the data built
 * through direct API calls made as the logged-in user. api() posts to app/<method> through
 * BuildApi and parses the JSON reply, and consult() uses it to create a case, optionally answering
 * it through to an opinion. openOpinion chains start, login, consult, the case list and the talk
 * screen's replay until WebActivity is launched and its PDF has pages. The touch helpers send real
 * MotionEvents through the view root, so scrolling triggers the list's own paging instead of
 * calling it directly. Static fields on Global, mainly CaseId_Talk and the business flags, carry
 * the current case between screens, and several assertions read them.
 */
package com.brivazo.aidaniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivazo.aidaniu.bean.GetCaseListBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.CaseActivity;
import com.brivazo.aidaniu.ui.activitys.CaseDetailsActivity;
import com.brivazo.aidaniu.ui.activitys.EvaluateActivity;
import com.brivazo.aidaniu.ui.activitys.FreeMakeAnAppointmentLawyerActivity;
import com.brivazo.aidaniu.ui.activitys.LawyerDetailActivity;
import com.brivazo.aidaniu.ui.activitys.MediatorActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.WebActivity;
import com.brivazo.aidaniu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 第 9 步：我的案件、咨询意见书（下载/支付/分享/另存）、评价、免费预约律师、律师主页 */
public class CaseOpinionTest extends AppTest {


    private static PopupWindow popup() {
        // Idling first lets a popup shown from a posted task register before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void toast(String text) {
        // Waits rather than checks once, because most toasts here follow a server reply.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 意见书页：付费按钮 → 需要 → 支付方式底栏 */
    private static View paySheet(WebActivity web) {
        // Moves the clock forward two seconds before the pay button is tapped, so delayed work on
        // the opinion page has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        web.findViewById(R.id.tv_bottom_button).performClick();
        // The pay button opens a dialog whose tv_need leads on to a popup of payment options; that
        // popup's content view is returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_need).performClick();
        return popup().getContentView();
    }

    /** 意见书页：更多 → 其中一项 */
    private static void more(WebActivity web, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        web.findViewById(R.id.im_move).performClick();
        // im_move opens the more popup, and the given item id is clicked inside it.
        popup().getContentView().findViewById(item).performClick();
    }

    /** 以当前登录用户直接调服务端接口（造数据用） */
    private static JsonObject api(String method, String... kv) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        // Pairs arguments as key, value; the i + 1 < length test drops a trailing key that has no
        // value.
        for (int i = 0; i + 1 < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // Posts with no files attached; the session is whatever BuildApi holds after login().
        String s = BuildApi.getInstance().post("app/" + method, params, Collections.<String, File>emptyMap());
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /** 开始一次劳动咨询；toOpinion 时一路答完，直到意见书生成。返回案件 id */
    private static long consult(String question, boolean toOpinion) throws Exception {
        // caseId 0 starts a new case; the reply's data.caseId is its new id.
        long id = api("sendQuestionApi", "caseId", "0", "question", question, "byVoice", "0")
                .getAsJsonObject("data").get("caseId").getAsLong();
        if (toOpinion) {
            // Five answers are sent in turn on the new case, as the user would type them.
            for (String a : new String[]{"", "1", "2024-01-01", "1", "北京市"}) {
                api("sendQuestionApi", "caseId", "" + id, "question", a, "byVoice", "0");
            }
            // Details are fetched after the last answer, after which the case is expected to lead
            // to an opinion.
            api("getCaseDetailsApi", "caseId", "" + id);
        }
        return id;
    }

    /** 主界面 → 我的 → 我的案件 */
    private static CaseActivity openCases(AdvisoryMainActivity main) {
        main.findViewById(R.id.ly_tab_mine).performClick();
        // shown() returns the visible tab fragment, which is the mine tab just selected;
        // rl_law_case opens the case list.
        shown(main).getView().findViewById(R.id.rl_law_case).performClick();
        return next(CaseActivity.class);
    }

    /** 手指在窗口里按下、移动或抬起（坐标相对于 view） */
    private static void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        // The event goes to the view root, which routes it by window position, so the list's
        // offset in the window is added to the coordinates.
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        // The touchscreen source makes the view system treat this as finger input.
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        view.getViewRootImpl().dispatchInputEvent(event);
        // Each event is followed by 50 ms of looper time, so event times advance and scroll-state
        // changes get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** 手指把列表往上推，直到现在的最后一行露出来，停下再抬起（列表到底时自己加载下一页） */
    private static void scrollToEnd(ListView list) {
        float x = list.getWidth() / 2f;
        // end is the last position when the scroll begins; the loop stops once it is visible, or
        // after 20 swipes.
        int end = list.getCount() - 1;
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < end; i++) {
            touch(list, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10);
            // Moves from near the bottom to near the top in 20 px steps, one event per step.
            for (int y = list.getHeight() - 30; y > 10; y -= 20) touch(list, MotionEvent.ACTION_MOVE, x, y);
            touch(list, MotionEvent.ACTION_MOVE, x, 10);
            // Lifting at the same point as the last move leaves little fling, so the list settles
            // to idle at the bottom, which is where it loads the next page.
            touch(list, MotionEvent.ACTION_UP, x, 10);
        }
    }

    /** 手指点一下列表里的这一行 */
    private static void tap(ListView list, View row) {
        // getTop is relative to the list, so the row's centre is given in list coordinates, as
        // touch() expects.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        // 500 ms of looper time lets the tap timeouts pass so the click is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** 登录、造一个有意见书的案件，从我的案件打开它：咨询页回放后跳到意见书页 */
    private static WebActivity openOpinion(String phone) throws Exception {
        AdvisoryMainActivity main = start();
        login(phone);
        // The case is made before the list opens, so it is the newest one and sits in row 0.
        long id = consult("公司拖欠工资三个月", true);
        CaseActivity cases = openCases(main);
        ListView list = cases.findViewById(R.id.lv_case);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // Clicking a case row sets Global.CaseId_Talk to that case before the talk screen
        // launches.
        assertEquals(id, Global.CaseId_Talk);
        // The talk screen is built with setup so it replays the case, and from there it launches
        // WebActivity.
        next(TalkAdvisoryActivity.class);
        // 咨询页回放后（不等待）打开意见书页
        Intent[] opened = new Intent[1];
        // Polls the launch queue, dropping every other screen, until the WebActivity intent is
        // seen and stored in the array.
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && WebActivity.class.getName().equals(i.getComponent().getClassName())) opened[0] = i;
            return opened[0] != null;
        });
        WebActivity web = Robolectric.buildActivity(WebActivity.class, opened[0]).setup().get();
        PDFView pdf = web.findViewById(R.id.pdfView);
        // A page count above zero means the PDF has been downloaded and loaded by the viewer.
        waitFor(() -> pdf.getPageCount() > 0);
        return web;
    }

    @Test
    public void casesPageEditDeleteAndReopen() throws Exception {
        AdvisoryMainActivity main = start();
        login("13800000101");
        // Sixteen cases is one more than the first page of 15 shown below.
        for (int i = 0; i < 16; i++) consult("公司拖欠工资" + i, false);
        CaseActivity cases = openCases(main);
        ListView list = cases.findViewById(R.id.lv_case);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(15, list.getAdapter().getCount());
        // 滑到底停下：加载第 2 页，列表停在原处
        scrollToEnd(list);
        // A removed footer and 16 rows mean the second page, holding one case, has been appended.
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() == 16);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A first visible position above 0 shows the list kept its scroll position rather than
        // jumping back to the top.
        assertTrue(list.getFirstVisiblePosition() > 0);
        // 再滑到底：第 3 页为空，显示到底的页脚，不再加载
        scrollToEnd(list);
        // The empty third page adds one end row at position 16, so the count becomes 17 and that
        // row carries the no-more text.
        waitFor(() -> list.getAdapter().getCount() == 17 && texts(list.getAdapter().getView(16, null, list)).contains("没有更多了"));
        // An idle scroll state is reported directly; the count then staying 17 after another
        // scroll shows that no further load is made.
        cases.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scrollToEnd(list);
        assertEquals(17, list.getAdapter().getCount());
        // 点到底的页脚：它不是案件，什么也不打开
        tap(list, list.getChildAt(list.getChildCount() - 1));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 编辑：选第一条删除
        cases.findViewById(R.id.tv_edit).performClick();
        assertEquals("完成", ((TextView) cases.findViewById(R.id.tv_edit)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals("已选择1个", ((TextView) cases.findViewById(R.id.tv_select_number)).getText().toString());
        cases.findViewById(R.id.tv_delete).performClick();
        // The dialog's own tv_delete confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // The server list, fetched with page size 20 so it holds every case, drops from 16 to 15.
        waitFor(() -> api("getCaseListApi", "keyword", "", "pageNum", "1", "pageSize", "20")
                .getAsJsonArray("data").size() == 15);
        // 退出编辑，点一条：咨询页续上该案件
        cases.findViewById(R.id.tv_edit).performClick();
        // Out of edit mode, row 1 opens the talk screen; details for Global.CaseId_Talk then
        // answer with code 1.
        list.performItemClick(null, 1, 1);
        next(TalkAdvisoryActivity.class);
        assertEquals(1, api("getCaseDetailsApi", "caseId", "" + Global.CaseId_Talk).get("code").getAsInt());
    }

    /** 列表第 i 行的案件问题（页脚等不是案件的行为 null） */
    private static String question(ListView list, int i) {
        // Positions past the adapter count, and rows whose item is null, give null; the others are
        // read as GetCaseListBean.DataBean.
        Object row = i < list.getAdapter().getCount() ? list.getAdapter().getItem(i) : null;
        return row == null ? null : ((GetCaseListBean.DataBean) row).getEntranceQuestion();
    }

    @Test
    public void casesDeleteAndReloginShowEveryCaseOnce() throws Exception {
        AdvisoryMainActivity main = start();
        login("13800000110");
        for (int i = 0; i < 16; i++) consult("公司拖欠工资" + i, false);
        CaseActivity cases = openCases(main);
        ListView list = cases.findViewById(R.id.lv_case);
        waitFor(() -> list.getAdapter() != null);
        // 删掉最新的一条，不足一页：服务端前移到第 1 页的最早一条也显示出来
        cases.findViewById(R.id.tv_edit).performClick();
        list.performItemClick(null, 0, 0);
        cases.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // Deleting the newest case leaves 15, and position 14 then holds the oldest case (suffix
        // 0), which moved up into page 1.
        waitFor(() -> "公司拖欠工资0".equals(question(list, 14)));
        // 滑到底时登录已过期，重新登录回来：第 1 页重新载入，每个案件只出现一次
        api("loginOutUserApi");
        scrollToEnd(list);
        ShadowActivity.IntentForResult asked = askedLogin(cases);
        login("13800000110");
        // A case made after logging in again must appear first once page 1 reloads.
        consult("公司拖欠工资16", false);
        // Result code 200 is delivered as the login result, and the list reloads from page 1.
        shadowOf(cases).receiveResult(asked.intent, 200, null);
        waitFor(() -> "公司拖欠工资16".equals(question(list, 0)));
        // Fifteen rows, with the new case on top, shows no case was listed twice.
        assertEquals(15, list.getAdapter().getCount());
    }

    @Test
    public void casesSelectAllDeleteShowsEmpty() throws Exception {
        AdvisoryMainActivity main = start();
        login("13800000109");
        for (int i = 0; i < 3; i++) consult("公司拖欠工资" + i, false);
        CaseActivity cases = openCases(main);
        ListView list = cases.findViewById(R.id.lv_case);
        waitFor(() -> list.getAdapter() != null);
        cases.findViewById(R.id.tv_edit).performClick();
        // Select-all marks all three rows, as the counter confirms.
        cases.findViewById(R.id.selec_all).performClick();
        assertEquals("已选择3个", ((TextView) cases.findViewById(R.id.tv_select_number)).getText().toString());
        cases.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // Deleting every case shows the empty view, and the server's list is empty too.
        waitFor(() -> cases.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, api("getCaseListApi", "keyword", "", "pageNum", "1", "pageSize", "15").getAsJsonArray("data").size());
    }

    @Test
    public void casesWithoutLoginAskOneKeyLoginForResult() {
        AdvisoryMainActivity main = start();
        CaseActivity cases = openCases(main);
        ShadowActivity.IntentForResult login = askedLogin(cases);
        // Logged out, the list starts OneKeyLoginActivity for result with request code 10001; a
        // cancelled result closes the list.
        assertEquals(10001, login.requestCode);
        shadowOf(cases).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cases.isFinishing());
    }

    @Test
    public void opinionPdfDownloadsAndShows() throws Exception {
        // 服务端替身分块发出意见书 PDF（不给长度）：下载仍存下文件并显示
        WebActivity web = openOpinion("13800000102");
        // The downloaded opinion lands in the app's proposal folder on external storage, one file
        // for this case.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.brivazo.aidaniu/proposal");
        assertEquals(1, dir.listFiles().length);
        // The pay button stays visible because the opinion is not yet paid.
        assertEquals(android.view.View.VISIBLE, web.findViewById(R.id.tv_bottom_button).getVisibility());
    }

    @Test
    public void opinionPayWechatAlipayRechargeThenCard() throws Exception {
        WebActivity web = openOpinion("13800000103");
        // 没有大牛卡次数：默认微信；没装微信只提示，仍未支付
        View sheet = paySheet(web);
        // With no card uses left WeChat is preselected; since WeChat is not installed, only a
        // toast is shown.
        sheet.findViewById(R.id.btn_recharge_bottom).performClick();
        toast(web.getString(R.string.wx_is_not_install));
        // 支付宝：收银台替身答未支付
        sheet.findViewById(R.id.alipay_bottom).performClick();
        sheet.findViewById(R.id.btn_recharge_bottom).performClick();
        // The Alipay checkout answers not paid, which shows the pay-failed toast.
        toast(web.getString(R.string.pay_failed));
        // 大牛卡没有次数 → 充值框 → 去充值
        sheet.findViewById(R.id.dn_card_bottom).performClick();
        sheet.findViewById(R.id.btn_recharge_bottom).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dn_card_recharge) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dn_card_recharge).performClick();
        // The default of true in getBooleanExtra means a missing extra would also fail this check.
        assertEquals(false, next(RechargeActivity.class).getIntent().getBooleanExtra("isBindCard", true));
        // 绑了次卡后用卡支付：付费按钮消失
        server.addCard("DN10001", "123456", 2, 0);
        assertEquals(1, api("bindDaNiuCard", "cardno", "DN10001", "pass", "123456").get("code").getAsInt());
        // A new payment sheet is opened for the second attempt.
        sheet = paySheet(web);
        sheet.findViewById(R.id.dn_card_bottom).performClick();
        sheet.findViewById(R.id.btn_recharge_bottom).performClick();
        View pay = web.findViewById(R.id.tv_bottom_button);
        waitFor(() -> pay.getVisibility() == View.GONE);
        // After paying by card the pay button is gone and the case status reads 3.
        assertEquals(3, api("getCaseDetailsApi", "caseId", "" + Global.CaseId_Talk).getAsJsonObject("data").get("status").getAsInt());
    }

    @Test
    public void wechatPayResultReloadsOpinion() throws Exception {
        WebActivity web = openOpinion("13800000104");
        View sheet = paySheet(web);
        sheet.findViewById(R.id.weChat_bottom).performClick();
        sheet.findViewById(R.id.btn_recharge_bottom).performClick();
        toast(web.getString(R.string.wx_is_not_install));
        // 支付平台通知订单已付，微信 SDK 回调支付结果页
        assertTrue(server.payOrder(server.lastOrderNo("13800000104")));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        View pay = web.findViewById(R.id.tv_bottom_button);
        // The opinion page reloads and hides the pay button once the order reads as paid.
        waitFor(() -> pay.getVisibility() == View.GONE);
    }

    @Test
    public void opinionShareAndDownload() throws Exception {
        WebActivity web = openOpinion("13800000105");
        more(web, R.id.tv_shard);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        // Sharing to WeChat without WeChat installed only shows the toast.
        toast(web.getString(R.string.wx_is_not_install));
        // Storage permissions are granted before the download so the copy goes ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        more(web, R.id.tv_download);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/大牛AI律师");
        // The copy lands in a named folder under the public Download directory.
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        // 复制完打开系统文件选择器，停在该目录
        waitFor(() -> {
            // Other for-result launches are popped and dropped until the open-document picker
            // appears.
            ShadowActivity.IntentForResult r = shadowOf(web).getNextStartedActivityForResult();
            return r != null && Intent.ACTION_OPEN_DOCUMENT.equals(r.intent.getAction());
        });
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void opinionStartBusinessGoesToTalkScreen() throws Exception {
        WebActivity web = openOpinion("13800000106");
        web.findViewById(R.id.tv_start_renming).performClick();
        // The start-business button sets Global.isConductBusiness to 1 and Global.typeBusiness to
        // 0.
        assertEquals(1, Global.isConductBusiness);
        assertEquals(0, Global.typeBusiness);
        // 从我的案件打开：返回回到案件列表
        shadowOf(Looper.getMainLooper()).idle();
        web.findViewById(R.id.im_back).performClick();
        // Because the opinion was opened from My cases, back opens the case list again and closes
        // the opinion page.
        next(CaseActivity.class);
        assertTrue(web.isFinishing());
    }

    @Test
    public void evaluateOpinionOnce() throws Exception {
        WebActivity web = openOpinion("13800000107");
        more(web, R.id.tv_evaluate);
        EvaluateActivity evaluate = next(EvaluateActivity.class);
        ((EditText) evaluate.findViewById(R.id.et_input_pingjia)).setText("回答很专业");
        evaluate.findViewById(R.id.tv_tijiao_pingjia).performClick();
        toast(evaluate.getString(R.string.evaluate_success));
        // The server's case details now contain the submitted text.
        assertTrue(api("getCaseDetailsApi", "caseId", "" + Global.CaseId_Talk).getAsJsonObject("data")
                .get("evaluateContent").getAsString().contains("回答很专业"));
        shadowOf(Looper.getMainLooper()).idle();
        // A second submission is refused with the server's already-evaluated message.
        evaluate.findViewById(R.id.tv_tijiao_pingjia).performClick();
        toast("您已评价过本次咨询");
    }

    @Test
    public void freeBookingMoreLawyersAndProfile() throws Exception {
        WebActivity web = openOpinion("13800000108");
        // 没有律师接劳动案件时列表为空：点立即预约不下单
        server.setLawyerTrees("7", "general");
        web.findViewById(R.id.fb_make).performClick();
        FreeMakeAnAppointmentLawyerActivity none = next(FreeMakeAnAppointmentLawyerActivity.class);
        RecyclerView empty = none.findViewById(R.id.rv_make_an_appointment_lawyer);
        waitFor(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getItemCount());
        TextView noOne = none.findViewById(R.id.tv_make_an_appointment_lawyer_now);
        noOne.performClick();
        drainRequests();
        // After requests drain the button label is unchanged, showing no booking was made.
        assertEquals("立即预约", noOne.getText().toString());
        // Adding the labour tree makes lawyer 7 show as the single row.
        server.setLawyerTrees("7", "labor", "general");
        web.findViewById(R.id.fb_make).performClick();
        FreeMakeAnAppointmentLawyerActivity free = next(FreeMakeAnAppointmentLawyerActivity.class);
        RecyclerView rv = free.findViewById(R.id.rv_make_an_appointment_lawyer);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        free.findViewById(R.id.tv_more_lawyer).performClick();
        toast(free.getString(R.string.wx_is_not_install));
        TextView book = free.findViewById(R.id.tv_make_an_appointment_lawyer_now);
        book.performClick();
        // A successful booking changes the button label to the booked text; the dialog that
        // follows is dismissed with cancel.
        waitFor(() -> free.getString(R.string.make_an_appointment_lawyer_already).equals(book.getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // An exact 720x1280 measure and layout makes the RecyclerView create the holder for
        // position 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_lawyer_item).performClick();
        LawyerDetailActivity lawyer = next(LawyerDetailActivity.class);
        TextView name = lawyer.findViewById(R.id.tv_name);
        // The lawyer's name appears once the profile reply has arrived.
        waitFor(() -> "李建国".equals(name.getText().toString()));
    }

    @Test
    public void caseDetailsAndMediatorByIntentAskLoginWhenLoggedOut() {
        start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Opened logged out with case id 1 passed as a long extra under "data".
        CaseDetailsActivity details = Robolectric.buildActivity(CaseDetailsActivity.class,
                new Intent(app, CaseDetailsActivity.class).putExtra("data", 1L)).setup().get();
        // Peek leaves the launch queued, so next() can then check that it is the login screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(OneKeyLoginActivity.class);
        details.findViewById(R.id.tv_back).performClick();
        assertTrue(details.isFinishing());
        // MediatorActivity, opened the same way, must also ask for login.
        Robolectric.buildActivity(MediatorActivity.class, new Intent(app, MediatorActivity.class).putExtra("data", 1L)).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(OneKeyLoginActivity.class);
    }
}
