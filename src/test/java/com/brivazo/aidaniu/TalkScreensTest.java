/*
 * Covers the other ways into and out of the consultation screen. These are resuming a past case
 * from the case list, expired login and re-login, a case aged past its limit, the location-preset
 * address picker, the paid opinion tab, the business screen, and the civil, criminal and
 * administrative category pages. Most tests start a consultation with openFromTicker and reopen it
 * through resumeFromCaseList, which uses the static main activity set there. Server state such as
 * case age and wallet balance is changed through server between steps. lateImageStaysOff checks
 * image loading in the category lists by counting finished tasks on the background executor, which
 * is read by reflection.
 */
package com.brivazo.aidaniu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.CaseActivity;
import com.brivazo.aidaniu.ui.activitys.ConsultingActivity;
import com.brivazo.aidaniu.ui.activitys.CriminalActivity;
import com.brivazo.aidaniu.ui.activitys.BusinessActivity;
import com.brivazo.aidaniu.ui.activitys.RechargeActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.fragments.SubmissionFragment;
import com.iflytek.cloud.SpeechRecognizer;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.brivazo.aidaniu.service.LocationService;
import com.brivazo.aidaniu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AI 咨询的其他入口与页面：咨询记录续聊、登录失效、分类页、意见书标签页（第 7 步） */
public class TalkScreensTest extends TalkBase {

    /**
     * Forces a fixed 1080 by 6000 layout so a RecyclerView binds its rows; without it the grid may
     * have no children and texts() finds nothing.
     */
    static void measure(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** 点 id 为 id 且含文字 text 的那个视图 */
    static boolean clickItem(View v, int id, String text) {
        // Matches the first view, depth-first, whose id equals id and whose texts include text.
        // Its click result ends the search.
        if (v.getId() == id && texts(v).contains(text)) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickItem(((ViewGroup) v).getChildAt(i), id, text)) return true;
            }
        }
        return false;
    }

    /** 勾选了的格子的文字 */
    static List<String> checked(View v) {
        List<String> out = new ArrayList<>();
        // A grid cell counts only by its own check box and is not searched further; any other view
        // is searched recursively.
        if (v.getId() == R.id.ll_scene_item) {
            if (((CheckBox) v.findViewById(R.id.check_box)).isChecked()) out.addAll(texts(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(checked(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** 等后台任务累计做完 n 个：做完时图片已交给主线程，主线程不空转所以还没设上 */
    static void fetched(ThreadPoolExecutor fetches, long n) throws InterruptedException {
        // Polls up to 500 times every 20 ms, about 10 seconds, and returns quietly on timeout, so
        // the caller's later assert is what fails.
        for (int i = 0; i < 500 && fetches.getCompletedTaskCount() < n; i++) Thread.sleep(20);
    }

    /** 一行绑定第 1 项后、它的图片设上前又改绑第 0 项：第 1 项迟到的图片不落到这一行上 */
    static void lateImageStaysOff(RecyclerView list, int imageId) throws InterruptedException {
        // The executor is read by reflection so its completed-task count can be followed.
        ThreadPoolExecutor fetches = ReflectionHelpers.getField(DefaultExecutorSupplier.getInstance(), "mForBackgroundTasks");
        // Waits until earlier loads have drained, so the baseline count covers only the three
        // binds below.
        waitFor(() -> fetches.getActiveCount() == 0 && fetches.getQueue().isEmpty());
        long done = fetches.getCompletedTaskCount();
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        ImageView image = row.itemView.findViewById(imageId);
        // The first bind loads item 0's image. Idling after that task completes sets the image,
        // and that drawable becomes the reference.
        adapter.bindViewHolder(row, 0);
        fetched(fetches, done + 1);
        shadowOf(Looper.getMainLooper()).idle();
        Drawable shown = image.getDrawable();
        // Binding item 1 starts its load. After that task completes, its image waits on the main
        // looper but is not yet set.
        adapter.bindViewHolder(row, 1);
        fetched(fetches, done + 2);
        // Item 0 is rebound before the waiting task runs. runOneTask then runs one pending
        // main-thread task, the late delivery for item 1, and the row must still show item 0's
        // drawable.
        adapter.bindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertSame(shown, image.getDrawable());
        // Lets the third load finish and settle, so no work is left for what follows.
        fetched(fetches, done + 3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 我的 → 案件查看 → 点第一条咨询 */
    static TalkAdvisoryActivity resumeFromCaseList() {
        // Clearing previously started activities makes next() see only the ones started here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.ly_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_law_case).performClick();
        CaseActivity cases = next(CaseActivity.class);
        ListView list = cases.findViewById(R.id.lv_case);
        // The case list loads asynchronously, so it is polled until it has at least one entry.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        TalkAdvisoryActivity talk = next(TalkAdvisoryActivity.class);
        waitFor(() -> rows(talk) > 0);
        return talk;
    }

    @Test
    public void pastCaseResumesFromCaseList() {
        TalkAdvisoryActivity first = openFromTicker();
        waitAnswer(first, SIGNED);
        // The case id from the first visit, compared after resuming to show that the same case is
        // reopened.
        long caseId = Global.CaseId_Talk;
        first.finish();
        TalkAdvisoryActivity talk = resumeFromCaseList();
        assertEquals(caseId, Global.CaseId_Talk);
        // The title carries the question picked from the ticker.
        assertEquals("公司拖欠工资怎么办", ((com.xuexiang.xui.widget.actionbar.TitleBar) talk.findViewById(R.id.titlebar)).getCenterText().getText().toString());
        assertEquals(SIGNED, last(talk));
        // 回放的陈述句不再自动发出空的追问：等过它的追问时间，对话不变
        int shown = rows(talk);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        drainRequests();
        assertEquals(shown, rows(talk));
        // Option 1 moves the dialogue on to the date question, showing that the resumed case still
        // accepts answers.
        tapOption(talk, R.id.lv_answer, 1);
        waitAnswer(talk, DATE);
    }

    @Test
    public void reloginMidChatShowsHistoryOnce() {
        // 真机的 ANDROID_ID 是固定的：同一台设备重新登录不算“在其他设备登录”
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.ANDROID_ID, "5f3a9c21d0b47e68");
        TalkAdvisoryActivity talk = openFromTicker();
        waitAnswer(talk, SIGNED);
        List<String> before = chat(talk);
        // 聊到一半登录过期：再答一句被要求登录，重新登录后重载的记录只显示一遍
        PreferencesUtils.setPreference("token", "expired-token");
        tapOption(talk, R.id.lv_answer, 1);
        // The login start the screen made; its intent is replayed below as the login result.
        Intent asked = askedLogin(talk).intent;
        // The tapped answer was shown, but the dialogue did not move past it before login.
        assertFalse(SIGNED.equals(last(talk)));
        // Logs back in as the same account openFromTicker used, recovered as phones - 1.
        login("138000000" + (phones - 1));
        // 200 is the code this screen takes as a completed login. RESULT_CANCELED instead finishes
        // it, as lostLoginAsksForLoginAndGoesOnOnlyAfterIt shows.
        shadowOf(talk).receiveResult(asked, 200, new Intent());
        waitFor(() -> SIGNED.equals(last(talk)));
        // After the reload, the whole chat equals the snapshot taken before expiry, so the history
        // was not added a second time.
        assertEquals(before, chat(talk));
    }

    @Test
    public void timedOutCaseOffersToConsultAgainAsANewCase() {
        TalkAdvisoryActivity first = openFromTicker();
        waitAnswer(first, SIGNED);
        long caseId = Global.CaseId_Talk;
        first.finish();
        // The case is aged on the server before reopening, so the screen sees it as timed out.
        assertTrue(server.ageCase(caseId, 25));
        TalkAdvisoryActivity talk = resumeFromCaseList();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("本次咨询已超时，是否重新咨询？"));
        // Row count before re-consulting, used to show that new rows arrive.
        int before = rows(talk);
        dialog.findViewById(R.id.tv_reConsult).performClick();
        assertFalse(dialog.isShowing());
        // Re-consulting reuses the original question.
        assertEquals("公司拖欠工资怎么办", Global.selectQuestion);
        // A new case id replaces the old one before the first question appears again.
        waitFor(() -> Global.CaseId_Talk != caseId);
        waitAnswer(talk, SIGNED);
        assertTrue(rows(talk) > before);
    }

    /** 设备的地理编码服务：把测试登记的坐标解析成地址 */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Keyed by the doubles' string forms joined as lat,lng. For example, 22.48 and 113.91 give
         * 22.48,113.91, so the test's put must use the same form.
         */
        static final java.util.Map<String, Address> places = new java.util.HashMap<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so that lookups go through getFromLocation.
            return true;
        }

        @Implementation
        protected java.util.List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = places.get(lat + "," + lng);
            // Unregistered coordinates give an empty list, never null; max is not used.
            return a == null ? java.util.Collections.<Address>emptyList() : java.util.Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void addressPickerOpensAtTheLocatedPlace() throws Exception {
        Address a = new Address(java.util.Locale.CHINA);
        a.setAdminArea("广东省");
        a.setLocality("深圳市");
        a.setSubLocality("南山区");
        a.setThoroughfare("蛇口街道");
        PlaceGeocoder.places.put("22.48,113.91", a);
        TalkAdvisoryActivity talk = openFromTicker();
        // 定位服务所用的 LocationManager（单例，可能来自本类先前的测试）
        java.lang.reflect.Field f = LocationService.class.getDeclaredField("locationManager");
        // The LocationManager field is private, so it is opened by reflection.
        f.setAccessible(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.48);
        here.setLongitude(113.91);
        // Feeds a GPS fix at the registered coordinates to the service's LocationManager.
        shadowOf((LocationManager) f.get(LocationService.getInstance(talk))).simulateLocation(here);
        // The city appears once the fix has been geocoded, so it is polled before the dialogue
        // reaches the address question.
        waitFor(() -> "深圳市".equals(LocationService.getInstance(talk).getCity()));
        waitAnswer(talk, SIGNED);
        type(talk, "签订了");
        waitAnswer(talk, DATE);
        type(talk, "2020-03-01");
        waitAnswer(talk, MULTI);
        type(talk, "拖欠工资");
        waitAnswer(talk, PLACE);
        // The picker opens preset to the located province, city and district, so confirming
        // unchanged sends that address.
        picker("确定");
        waitFor(() -> chat(talk).contains("我:广东省/深圳市/南山区"));
    }

    @Test
    public void reportedCaseOpensSubmissionTabWithPriceInYuan() {
        answerToOpinion(openFromTicker());
        TalkAdvisoryActivity talk = resumeFromCaseList();
        // A reported case enables the opinion tab, while the business tab stays disabled until the
        // opinion is paid.
        assertTrue(talk.findViewById(R.id.tv_submission).isEnabled());
        assertFalse(talk.findViewById(R.id.tv_business).isEnabled());
        talk.findViewById(R.id.tv_submission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(talk.getFragmentManager().findFragmentByTag("1") instanceof SubmissionFragment);
        // The price arrives in fen and shows in yuan with two decimals: 1990 fen becomes ￥19.90.
        assertEquals("￥19.90", ((TextView) talk.findViewById(R.id.tv_amountFen)).getText().toString());
        assertEquals(View.VISIBLE, talk.findViewById(R.id.ll_order_message_Detail).getVisibility());
        // 余额是用户的钱包余额：不足时去充值打开充值页
        assertEquals("(账户余额：￥0.00)", ((TextView) talk.findViewById(R.id.tv_current_wallet_daniu)).getText().toString());
        assertEquals("去充值", ((TextView) talk.findViewById(R.id.btn_pay_recharge)).getText().toString());
        talk.findViewById(R.id.btn_pay_recharge).performClick();
        next(RechargeActivity.class);
        // 充够后去支付从余额付费，显示意见书
        server.addMoney("138000000" + (phones - 1), 1990);
        talk.finish();
        // Two seconds of looper time let the finished activity close before the case list is
        // opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TalkAdvisoryActivity paid = resumeFromCaseList();
        paid.findViewById(R.id.tv_submission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(账户余额：￥19.90)", ((TextView) paid.findViewById(R.id.tv_current_wallet_daniu)).getText().toString());
        // With enough balance, the same button now pays instead of recharging.
        paid.findViewById(R.id.btn_pay_recharge).performClick();
        waitFor(() -> paid.findViewById(R.id.ll_web_view).getVisibility() == View.VISIBLE);
        // Payment enables the business tab.
        assertTrue(paid.findViewById(R.id.tv_business).isEnabled());
    }

    @Test
    public void businessTabLooksUpTheOrderAndOpensBusiness() {
        TalkAdvisoryActivity talk = openFromTicker();
        // 开展业务标签（意见书付费后可点）调用的方法
        talk.goBussiness(2);
        // The order lookup is asynchronous, so the test waits for an activity start before taking
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BusinessActivity first = next(BusinessActivity.class);
        // 5000 fen in the wallet covers both the 30 and the 20 order.
        server.addMoney("138000000" + (phones - 1), 5000);
        ((EditText) first.findViewById(R.id.et_money)).setText("30");
        first.findViewById(R.id.btn_faqi).performClick();
        waitFor(() -> ((TextView) first.findViewById(R.id.tv_result)).getText().toString().startsWith("已发起咨询"));
        // One order is cancelled and a second one for 20 is placed, so the case holds one
        // cancelled and one open order.
        first.findViewById(R.id.btn_cancel_order).performClick();
        waitFor(() -> ((TextView) first.findViewById(R.id.tv_result)).getText().toString().equals("订单已取消"));
        ((EditText) first.findViewById(R.id.et_money)).setText("20");
        first.findViewById(R.id.btn_faqi).performClick();
        waitFor(() -> ((TextView) first.findViewById(R.id.tv_result)).getText().toString().startsWith("已发起咨询"));
        //第二次进入：业务办理接着处理本案最新的订单，而不是取消了的那一单
        talk.goBussiness(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BusinessActivity second = next(BusinessActivity.class);
        second.findViewById(R.id.btn_order_detail).performClick();
        // A detail showing 20 proves that the later order was picked, not the cancelled 30.
        waitFor(() -> ((TextView) second.findViewById(R.id.tv_result)).getText().toString().startsWith("订单金额：20"));
    }

    @Test
    public void lostLoginAsksForLoginAndGoesOnOnlyAfterIt() {
        // No login here, so opening the ticker question asks for one.
        AdvisoryMainActivity home = start();
        final ViewGroup roll = home.findViewById(R.id.roll_tv);
        waitFor(() -> firstSpan(roll) != null);
        firstSpan(roll).onClick(roll);
        TalkAdvisoryActivity talk = next(TalkAdvisoryActivity.class);
        Intent asked = askedLogin(talk).intent;
        // Cancelling the login finishes the consultation screen.
        shadowOf(talk).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(talk.isFinishing());

        // The same ticker span opens a fresh consultation screen.
        firstSpan(roll).onClick(roll);
        TalkAdvisoryActivity again = next(TalkAdvisoryActivity.class);
        asked = askedLogin(again).intent;
        login("13800000077");
        shadowOf(again).receiveResult(asked, 200, new Intent());
        waitFor(() -> rows(again) >= 2);
        assertFalse(again.isFinishing());
    }

    static void assertAsked(TalkAdvisoryActivity talk, String question) {
        // The user's question is the first chat row, shown as 我: followed by the question.
        waitFor(() -> rows(talk) >= 2);
        assertEquals("我:" + question, chat(talk).get(0));
    }

    @Test
    public void categoryGridTapOrSpeechOpensTalkAndOfflineRetries() throws Exception {
        // Granting the microphone up front lets the voice button record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("13800000088");
        main = start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network is reported disconnected before the category page opens, so the page shows
        // its error layout.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        main.findViewById(R.id.civil_consultation_layout).performClick();
        ConsultingActivity civil = next(ConsultingActivity.class);
        assertEquals(View.VISIBLE, civil.findViewById(R.id.net_error_layout).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Time passes after reconnecting; the retry tap then reloads the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        civil.findViewById(R.id.tv_reConnectNet).performClick();
        View grid = civil.findViewById(R.id.consulting_recycler_view);
        waitFor(() -> {
            // Each poll measures again so newly loaded cells are laid out before their texts are
            // read.
            measure(grid);
            return texts(grid).contains("借贷纠纷");
        });
        assertEquals(View.GONE, civil.findViewById(R.id.net_error_layout).getVisibility());
        lateImageStaysOff((RecyclerView) grid, R.id.iv_scenes_photo);
        // Measured again because lateImageStaysOff rebinds a detached holder; the click needs
        // laid-out cells.
        measure(grid);
        assertTrue(clickItem(grid, R.id.rl_list_layout, "借贷纠纷"));
        assertAsked(next(TalkAdvisoryActivity.class), "借贷纠纷");

        View mic = civil.findViewById(R.id.iv_voice_photo);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        SpeechRecognizer.hear("朋友借钱不还怎么办");
        shadowOf(Looper.getMainLooper()).idle();
        mic.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // byVoice is 1 after a question is asked by voice.
        assertEquals(1, Global.byVoice);
        assertAsked(next(TalkAdvisoryActivity.class), "朋友借钱不还怎么办");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.criminal_consultation_layout).performClick();
        CriminalActivity criminal = next(CriminalActivity.class);
        View items = criminal.findViewById(R.id.criminal_recycler_view);
        waitFor(() -> {
            measure(items);
            return texts(items).contains("诈骗");
        });
        lateImageStaysOff((RecyclerView) items, R.id.iv_scenes_photo);
        measure(items);
        assertTrue(clickItem(items, R.id.rl_item_layout, "诈骗"));
        assertAsked(next(TalkAdvisoryActivity.class), "诈骗");
    }

    @Test
    public void expandedGridKeepsPicksOnTheirItems() {
        login("13800000089");
        main = start();
        //首页的分类回来后再点（点早了带去的是空的占位数据）
        waitFor(() -> ((com.brivazo.aidaniu.bean.CategoriListBean) ReflectionHelpers.getField(shown(main), "categoriListBean")).getData() != null);
        main.findViewById(R.id.administrative_consultation_layout).performClick();
        ConsultingActivity admin = next(ConsultingActivity.class);
        View grid = admin.findViewById(R.id.consulting_recycler_view);
        waitFor(() -> {
            measure(grid);
            return texts(grid).contains("更多……");
        });
        //勾选第 6 项后展开：仍只有它勾着，再勾一项提交的是这两项
        assertTrue(clickItem(grid, R.id.ll_scene_item, "暂扣许可证件"));
        // Expanding reflows the grid, so it is measured again before checking.
        assertTrue(clickItem(grid, R.id.ll_scene_item, "更多……"));
        measure(grid);
        // Only the item picked before expanding stays checked; a check kept by position would
        // appear on a different cell after the reflow.
        assertEquals(Arrays.asList("暂扣许可证件"), checked(grid));
        assertTrue(clickItem(grid, R.id.ll_scene_item, "限制从业"));
        admin.findViewById(R.id.tv_submit).performClick();
        // Picked items are joined with ## in the order they were picked.
        assertEquals("暂扣许可证件##限制从业", Global.selectQuestion);
    }
}
