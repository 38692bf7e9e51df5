/*
 * Drives the lawyer screens under Robolectric: each test builds an activity from an Intent
 * carrying the extras the host would send, clicks its views, and then checks adapters, text views
 * or toasts once waitFor's condition holds. Many paths depend on login state and on the test
 * server's balance for the phone number used, so each test follows the order start, then login or
 * addMoney, then the click under test. newCase sends a real question through the app's own
 * ModelAPI so chat and interview screens get a case id the server knows. The counts asserted
 * assume the data the server holds for the lawyer ids used.
 */
package com.brivazo.aidaniu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.ModelAPI;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.BusinessActivity;
import com.brivazo.aidaniu.ui.activitys.ComplaintActivity;
import com.brivazo.aidaniu.ui.activitys.EmploymentAsLegalAdviserActivity;
import com.brivazo.aidaniu.ui.activitys.HuanXChatActivity;
import com.brivazo.aidaniu.ui.activitys.InterviewIMActivity;
import com.brivazo.aidaniu.ui.activitys.LawyerConsultationActivity;
import com.brivazo.aidaniu.ui.activitys.LawyerDetailsActivity;
import com.brivazo.aidaniu.ui.activitys.LegalAdviserActivity;
import com.brivazo.aidaniu.ui.activitys.MoreLawyerListActivity;
import com.brivazo.aidaniu.ui.activitys.OneTypeActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 律师相关页面（第 12 步）：详情、投诉、聘请与我的法律顾问、律师咨询、预约面谈、咨询会话、一级分类、律师列表 */
public class LawyerScreensTest extends AppTest {

    /** 宿主会发的 Intent 打开页面 */
    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // The caller's Intent is pointed at cls inside the Robolectric application, so any extras
        // already on it travel along. setup() runs create, start and resume before get() hands
        // back the live activity. The Intent passed in is changed, not copied.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView on that screen; any other view type makes the cast throw.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 经应用自己的模型层开始一次咨询，返回案件 Id */
    private static long newCase() {
        // A one-element array lets the anonymous listener, which may only capture effectively
        // final locals, pass the reply back out.
        final String[] reply = new String[1];
        new ModelAPI().sendQuestionApi(0, "公司拖欠工资怎么办", 0, new DataListener<String>() {
            public void onSuccess(String s) { reply[0] = s; }
            // A failure message also lands in reply[0], so a failed request ends the wait, but the
            // JSON parse below then throws instead of returning an id.
            public void onFailure(Throwable t, String msg) { reply[0] = msg; }
        });
        waitFor(() -> reply[0] != null);
        // Reads data.caseId from the reply; a body such as {"data":{"caseId":5}} yields 5.
        return new JsonParser().parse(reply[0]).getAsJsonObject().getAsJsonObject("data").get("caseId").getAsLong();
    }

    @Test
    public void lawyerDetailShowsProfileReviewsAndConsults() {
        start();
        // The lawyer id is passed as a long extra.
        LawyerDetailsActivity detail = open(LawyerDetailsActivity.class, new Intent().putExtra("lawyerId", 7L));
        // Waits for both the name and the review adapter, because they may be filled at different
        // times.
        waitFor(() -> text(detail, R.id.tv_name).equals("李建国")
                && ((ListView) detail.findViewById(R.id.lv_evaluate)).getAdapter() != null);
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_evaluate)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_shanchang)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_practice_area)).getAdapter().getItemCount());
        //未登录点咨询：要求登录
        detail.findViewById(R.id.btn_consult).performClick();
        // Checks that clicking consult without a login asks for one; the same button is then
        // clicked again after logging in.
        askedLogin(detail);
        login("13800000101");
        detail.findViewById(R.id.btn_consult).performClick();
        // After login, consulting is expected to show this lawyer's chat account in tv_im.
        waitFor(() -> text(detail, R.id.tv_im).contains("hx_lawyer_7"));
    }

    @Test
    public void complaintUploadsAttachmentAndSubmits() throws Exception {
        start();
        login("13800000102");
        // Here the consult id is a String extra, unlike the long ids other screens receive.
        ComplaintActivity complaint = open(ComplaintActivity.class, new Intent().putExtra("consultId", "1"));
        complaint.findViewById(R.id.btn_upload).performClick();
        // The upload button must start an ACTION_GET_CONTENT picker for a result; the test takes
        // that request so it can answer it.
        Intent pick = shadowOf(complaint).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = File.createTempFile("shot", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // A three-byte temporary PNG is handed back as a file Uri, as if the user had picked it,
        // through the activity's result path.
        shadowOf(complaint).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> text(complaint, R.id.tv_file).length() > 0);
        complaint.findViewById(R.id.btn_submit).performClick();
        // Submitting with empty content must only raise this toast and leave the screen open.
        waitFor(() -> "请填写投诉内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) complaint.findViewById(R.id.et_content)).setText("意见书与事实不符");
        complaint.findViewById(R.id.btn_submit).performClick();
        // A valid submission finishes the activity, and the last toast confirms it.
        waitFor(complaint::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hireLawyerAsAdviserRechargesWhenShort() {
        start();
        login("13800000103");
        LawyerDetailsActivity detail = open(LawyerDetailsActivity.class, new Intent().putExtra("lawyerId", 9L));
        detail.findViewById(R.id.btn_employ).performClick();
        EmploymentAsLegalAdviserActivity hire = next(EmploymentAsLegalAdviserActivity.class);
        // Both the lawyer name and the user's balance must be loaded before hiring, or the balance
        // check would run on nothing.
        waitFor(() -> text(hire, R.id.tv_name).length() > 0 && text(hire, R.id.tv_balance).length() > 0);
        ((EditText) hire.findViewById(R.id.et_name)).setText("张三");
        hire.findViewById(R.id.btn_hire).performClick();
        // Peeks without consuming, so next() below can still take the RechargeActivity intent that
        // a short balance starts.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(RechargeActivity.class);
        // Tops up the account so that the second hire attempt passes the balance check and the
        // activity finishes.
        server.addMoney("13800000103", 60000);
        hire.findViewById(R.id.btn_hire).performClick();
        waitFor(hire::isFinishing);
        assertEquals("聘请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLegalAdvisersListed() {
        start();
        // Opening the hire screen directly, without logging in first, exercises its own login
        // check.
        EmploymentAsLegalAdviserActivity hire = open(EmploymentAsLegalAdviserActivity.class, new Intent().putExtra("lawyerId", 7L));
        //未登录聘请：要求登录
        hire.findViewById(R.id.btn_hire).performClick();
        askedLogin(hire);
        login("13800000104");
        // The money is added after login, for the same number, before the retried hire.
        server.addMoney("13800000104", 50000);
        hire.findViewById(R.id.btn_hire).performClick();
        waitFor(hire::isFinishing);
        LegalAdviserActivity advisers = open(LegalAdviserActivity.class, new Intent());
        RecyclerView list = advisers.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Exactly one adviser is listed, the one hired just above.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void lawyerConsultationFiltersAndConsults() {
        start();
        LawyerConsultationActivity consult = open(LawyerConsultationActivity.class, new Intent());
        RecyclerView list = consult.findViewById(R.id.recyclerView);
        RecyclerView types = consult.findViewById(R.id.rv_types);
        // Waits for at least two type chips, because the test clicks the second one.
        waitFor(() -> types.getChildCount() > 1 && list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        types.getChildAt(1).performClick();
        // Selecting the second type narrows the three lawyers down to one.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) consult.findViewById(R.id.et_name)).setText("李");
        consult.findViewById(R.id.btn_search).performClick();
        // A name search combined with that type matches nobody.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        types.getChildAt(1).performClick();
        // Clicking the type again brings the single lawyer back; the child-count check makes sure
        // a row view exists before getChildAt(0) is clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        //未登录点律师：要求登录
        list.getChildAt(0).performClick();
        askedLogin(consult);
        login("13800000105");
        list.getChildAt(0).performClick();
        waitFor(() -> text(consult, R.id.tv_im).contains("hx_lawyer_7"));
    }

    @Test
    public void opinionOfLawyerConsultation() {
        start();
        login("13800000106");
        HuanXChatActivity chat = open(HuanXChatActivity.class, new Intent().putExtra("consultId", newCase()));
        // A freshly created case has no opinion yet, so the placeholder text is expected.
        waitFor(() -> text(chat, R.id.tv_opinion).equals("暂无咨询意见书"));
        HuanXChatActivity none = open(HuanXChatActivity.class, new Intent().putExtra("consultId", 1L));
        // Consult id 1 is expected not to exist for this user, so the screen reports that instead.
        waitFor(() -> text(none, R.id.tv_opinion).equals("咨询不存在"));
    }

    @Test
    public void myInterviewAppointmentsListed() {
        start();
        login("13800000107");
        server.addMoney("13800000107", 5000);
        // Global.CaseId_Talk is a static field read by BusinessActivity, so it must be set before
        // the activity is opened, and its value outlives this test.
        Global.CaseId_Talk = newCase();
        BusinessActivity business = open(BusinessActivity.class, new Intent());
        ((EditText) business.findViewById(R.id.et_money)).setText("30");
        business.findViewById(R.id.btn_faqi).performClick();
        // Waits for the result text confirming that the consultation was started.
        waitFor(() -> text(business, R.id.tv_result).startsWith("已发起咨询"));
        InterviewIMActivity interviews = open(InterviewIMActivity.class, new Intent());
        ListView list = interviews.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The listed appointment's text begins with the question that newCase sent.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("公司拖欠工资怎么办"));
    }

    @Test
    public void firstLevelCategoriesShown() {
        start();
        OneTypeActivity types = open(OneTypeActivity.class, new Intent());
        GridView grid = types.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        // At least two top-level categories must be shown; the exact count is left open.
        assertTrue(grid.getAdapter().getCount() >= 2);
    }

    @Test
    public void moreLawyersPagedAndLoadMoreAdds() throws Exception {
        start();
        MoreLawyerListActivity more = open(MoreLawyerListActivity.class, new Intent());
        RecyclerView list = more.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // The first page holds all three lawyers under the default page size.
        assertEquals(3, list.getAdapter().getItemCount());
        //两条一页：第 2 页的一条加在已有列表后面
        java.lang.reflect.Field size = MoreLawyerListActivity.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.set(more, 2);
        SmartRefreshLayout refresh = more.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // With two per page, page 2 holds only the third lawyer, and load-more appends it: 3 + 1 =
        // 4.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        refresh.autoRefresh();
        // Refresh reloads page 1 alone, replacing the list with its 2 items.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
