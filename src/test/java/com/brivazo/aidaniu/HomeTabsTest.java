/*
 * Robolectric tests that drive the main advisory screen's home, knowledge and apps tabs and its
 * hold-to-talk microphone. Each test starts the activity, clicks views or sends touch events, and
 * advances the main looper. It then checks which activity intent was launched, what toast
 * appeared, or what global and preference state remains. The static helpers switch the shadow
 * network, lay out RecyclerViews so their rows exist, register fake ACTION_VIEW handlers, and pop
 * launched intents in order. Several tests run two phases in one application, so a login,
 * preference or recent-app list written in the first phase is what the second start sees.
 */
package com.brivazo.aidaniu;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivazo.aidaniu.bean.AppListBean;
import com.brivazo.aidaniu.bean.CategoriListBean;
import com.brivazo.aidaniu.common.AndroidForJs;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerActivity;
import com.brivazo.aidaniu.ui.activitys.ConsultingActivity;
import com.brivazo.aidaniu.ui.activitys.CriminalActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.WebViewBaseActivity;
import com.brivazo.aidaniu.utils.CityInfo;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.SPUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页、知识、应用三个标签页与主界面语音提问（第 6 步） */
public class HomeTabsTest extends AppTest {

    /**
     * Only changes the shadow ConnectivityManager and broadcasts nothing: true installs a
     * connected mobile network and false leaves no active network (null). Code already running
     * notices the change on its next check, or when a CONNECTIVITY_ACTION broadcast is sent by
     * hand.
     */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Runs every main-looper task posted up to the given number of seconds ahead. The tests idle
     * between consecutive clicks so that delayed work from the previous step has already run.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each call consumes one entry from the shadow application's queue of started activities, so
     * calls must follow the order in which screens were launched. The call fails when nothing was
     * launched or when the component class differs from cls.
     */
    static Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("没有界面被启动", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds a fresh snapshot of roll_tv's direct children on every call, so a list taken before a
     * reload can be compared with one taken after it.
     */
    static List<View> rollLines(Activity main) {
        ViewGroup roll = main.findViewById(R.id.roll_tv);
        List<View> lines = new java.util.ArrayList<>();
        for (int i = 0; i < roll.getChildCount(); i++) lines.add(roll.getChildAt(i));
        return lines;
    }

    /**
     * A RecyclerView creates row views only after a layout pass, so an exact 1080x1920 measure and
     * layout binds the rows first. Only rows that fit on that screen can match. A row matches when
     * its tv_app_name text equals the title, and the method returns the clickable ll_app view
     * inside it. When nothing matches it throws an AssertionError, so the call also works as a
     * presence check.
     */
    static View appItem(RecyclerView rv, String title) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_app_name)).getText().toString())) {
                return item.findViewById(R.id.ll_app);
            }
        }
        throw new AssertionError("没有应用 " + title);
    }

    /** 装上一个能以 ACTION_VIEW 打开这种链接的应用 */
    static void installViewer(String scheme) {
        // The component name comes from the scheme: "http" gives com.http with activity
        // com.http.Main. CATEGORY_DEFAULT is added because Android resolves implicit startActivity
        // intents only against filters that declare it.
        ComponentName viewer = new ComponentName("com." + scheme, "com." + scheme + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void bannerTapOpensBrowserChooserAndStaleTokenLogsOut() {
        // Registered before start so that an ACTION_VIEW for an http link resolves to some
        // activity.
        installViewer("http");
        AdvisoryMainActivity main = start();
        android.support.v4.view.ViewPager banner = main.findViewById(R.id.mCBanner);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        // Tapping the second banner page wraps the ACTION_VIEW intent in a chooser, so the link is
        // read from EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.url() + "/pages/banner_marriage.html", view.getDataString());

        // 登录已失效（token 不再有效）：横幅接口回 -3，转一键登录
        PreferencesUtils.setPreference("token", "expired-token");
        // The getter defaults to true, so the wait below ends only once the app has explicitly
        // stored false for keep_log_in after the banner request rejects the token.
        PreferencesUtils.setPreferenceLoging("keep_log_in", true);
        start();
        waitFor(() -> !PreferencesUtils.getPreferenceLoging("keep_log_in", true));
        started(OneKeyLoginActivity.class);
    }

    @Test
    public void offlineShowsPlaceholderThenNetworkEventAndReshowReload() {
        online(false);
        AdvisoryMainActivity main = start();
        idle(1);
        // While offline, the banner falls back to the banner_index drawable as its background and
        // the ticker gets no lines.
        assertEquals(R.drawable.banner_index, shadowOf(main.findViewById(R.id.mCBanner).getBackground()).getCreatedFromResId());
        assertTrue(rollLines(main).isEmpty());
        // 网络恢复：应用的广播接收者发出 NetEvent，首页重新加载
        online(true);
        // Sent by hand because online() changes the shadow state without broadcasting anything.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !rollLines(main).isEmpty());
        int lines = rollLines(main).size();
        assertTrue(texts(main.findViewById(R.id.roll_tv)).toString().contains("公司拖欠工资怎么办"));
        // 再次加载不叠加旧的行
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A second broadcast rebuilds the ticker, which shows up as a different view object at
        // index 0. The equal count afterwards shows that the old lines were replaced rather than
        // appended.
        View first = rollLines(main).get(0);
        waitFor(() -> rollLines(main).get(0) != first);
        idle(1);
        assertEquals(lines, rollLines(main).size());

        // 离线启动后切走再切回首页（此时已联网）：整页重新加载
        online(false);
        // Starts offline and goes online only while the apps tab is shown. Returning to home must
        // then load the whole page and reach the same line count as an online start.
        AdvisoryMainActivity again = start();
        idle(1);
        again.findViewById(R.id.ly_tab_book).performClick();
        shown(again);
        online(true);
        again.findViewById(R.id.ly_tab_home).performClick();
        waitFor(() -> rollLines(again).size() == lines);
    }

    @Test
    public void tickerTapAsksThatQuestion() {
        AdvisoryMainActivity main = start();
        waitFor(() -> !rollLines(main).isEmpty());
        TextView line = (TextView) rollLines(main).get(0);
        Spanned text = (Spanned) line.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second clickable span in the first ticker line is one question. Tapping it opens the
        // talk screen with exactly that span's text as Global.selectQuestion, and Global.byVoice
        // is 0 for a tapped question.
        spans[1].onClick(line);
        started(TalkAdvisoryActivity.class);
        assertEquals(text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString(), Global.selectQuestion);
        assertEquals("没签劳动合同能要双倍工资吗", Global.selectQuestion);
        assertEquals(0, Global.byVoice);
    }

    @Test
    public void categoryEntriesOpenTheirScreens() {
        AdvisoryMainActivity main = start();
        Object home = shown(main);
        // Reads the home fragment's categoriListBean field by reflection and waits until its data
        // is set. The category clicks below pass this bean on, as the criminal intent's extras
        // show.
        waitFor(() -> ((CategoriListBean) ReflectionHelpers.getField(home, "categoriListBean")).getData() != null);
        main.findViewById(R.id.criminal_consultation_layout).performClick();
        Intent criminal = started(CriminalActivity.class);
        assertEquals(1, criminal.getIntExtra("id", -1));
        assertEquals("刑事咨询", criminal.getStringExtra("name"));
        CategoriListBean bean = (CategoriListBean) criminal.getSerializableExtra("categoriListBean");
        assertEquals(4, bean.getData().getChildren().size());
        idle(2);
        main.findViewById(R.id.contract_creation_layout).performClick();
        Intent contract = started(ConsultingActivity.class);
        assertEquals(3, contract.getIntExtra("id", -1));
        assertEquals("合同起草", contract.getStringExtra("name"));
        idle(2);
        main.findViewById(R.id.ask_and_answer_layout).performClick();
        started(AskAndAnswerActivity.class);
        idle(2);
        main.findViewById(R.id.consult_layout).performClick();
        // consult_layout opens no screen here; it only shows the wx_is_not_install toast.
        assertEquals(main.getString(R.string.wx_is_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holdToAskByVoice() {
        AdvisoryMainActivity main = start();
        View mic = main.findViewById(R.id.iv_voice_photo);
        // A press on the microphone while logged out goes straight to one-key login, before any
        // recording.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        started(OneKeyLoginActivity.class);

        login("13800000007");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main = start();
        mic = main.findViewById(R.id.iv_voice_photo);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The phrase given to hear ends up as the name extra of CriminalActivity, so a spoken
        // category request opens that category's screen with the heard words as its title.
        SpeechRecognizer.hear("我要刑事咨询");
        idle(1);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1);
        assertEquals("我要刑事咨询", started(CriminalActivity.class).getStringExtra("name"));

        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 一句话分两段听写出来：只按整句问一次
        SpeechRecognizer.hear("公司拖欠工资");
        SpeechRecognizer.hear("怎么办");
        idle(1);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1);
        started(TalkAdvisoryActivity.class);
        assertEquals("公司拖欠工资怎么办", Global.selectQuestion);
        assertEquals(1, Global.byVoice);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void regionTableLoadedOnce() {
        // The global list is cleared first, so the wait proves that this start fills it again. The
        // size check then ties it to CityInfo.options1Items.
        Global.fourAddressBeans.clear();
        start();
        waitFor(() -> !Global.fourAddressBeans.isEmpty());
        assertEquals(Global.fourAddressBeans.size(), CityInfo.options1Items.size());
    }

    @Test
    public void knowledgeTabLoadsPageWithBridge() {
        AdvisoryMainActivity main = start();
        main.findViewById(R.id.ly_tab_zx).performClick();
        shown(main);
        WebView web = main.findViewById(R.id.webview);
        // Logged out, the knowledge tab loads the consult page with companyId=0 from the test
        // server.
        assertEquals(server.url() + "/consult/#/pages/know/know?companyId=0", shadowOf(web).getLastLoadedUrl());
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("劳动争议仲裁的时效") && page.contains("function androidUseJs(code, data)")
                && page.contains("AndroidFunction.jumpToLogin()"));
        // Robolectric never finishes loading pages by itself, so onPageFinished is called by hand.
        // A logged-out user gets androidUseJs(101,"") with empty data.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("androidUseJs(101,\"\")", shadowOf(web).getLastEvaluatedJavascript());
        ((AndroidForJs) shadowOf(web).getJavascriptInterface("AndroidFunction")).jumpToLogin();
        started(OneKeyLoginActivity.class);

        // 登录后：本站页面拿到登录数据，点链接去了别的网站的页面拿不到
        login("13800000016");
        AdvisoryMainActivity again = start();
        again.findViewById(R.id.ly_tab_zx).performClick();
        shown(again);
        WebView web2 = again.findViewById(R.id.webview);
        shadowOf(web2).getWebViewClient().onPageFinished(web2, shadowOf(web2).getLastLoadedUrl());
        assertTrue(shadowOf(web2).getLastEvaluatedJavascript().contains("13800000016"));
        // A page on another host gets the empty call even after login, so login data reaches only
        // pages from the app's own server.
        shadowOf(web2).getWebViewClient().onPageFinished(web2, "https://www.example.org/news.html");
        assertEquals("androidUseJs(101,\"\")", shadowOf(web2).getLastEvaluatedJavascript());
    }

    @Test
    public void appsTabOpensAppsAndKeepsRecent() {
        AdvisoryMainActivity main = start();
        main.findViewById(R.id.ly_tab_book).performClick();
        shown(main);
        RecyclerView all = main.findViewById(R.id.rv_all_app);
        // Before any app is used, the list holds four entries and the recent-apps row is hidden.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.rl_last_use_app).getVisibility());
        appItem(all, "法律法规").performClick();
        Intent h5 = started(WebViewBaseActivity.class);
        assertEquals(server.url() + "/pages/app_lawbook.html", h5.getStringExtra("URL"));
        // Builds the WebViewBaseActivity from the captured intent to confirm that it loads the URL
        // passed in its URL extra.
        WebViewBaseActivity web = next(WebViewBaseActivity.class, h5);
        assertEquals(h5.getStringExtra("URL"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        installViewer("notary");
        appItem(all, "公证服务").performClick();
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("notary://open", app.getDataString());
        // With no handler installed for this entry, the click shows the wx_is_not_install toast
        // but is still saved in lastUseAppList.
        appItem(all, "法院查询").performClick();
        assertEquals(main.getString(R.string.wx_is_not_install), ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getString("lastUseAppList", "").contains("法院查询"));

        // 再次进入应用页：最近使用在前
        AdvisoryMainActivity again = start();
        again.findViewById(R.id.ly_tab_book).performClick();
        shown(again);
        RecyclerView all2 = again.findViewById(R.id.rv_all_app);
        waitFor(() -> all2.getAdapter() != null && all2.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_last_use_app).getVisibility());
        RecyclerView recent = again.findViewById(R.id.rv_last_use_app);
        // Used only for its AssertionError: "法律法规" must be somewhere in the recent list, while the
        // most recent app, "法院查询", is the first child.
        appItem(recent, "法律法规");
        assertEquals("法院查询", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
    }

    /**
     * Parses the stored JSON as AppListBean.Data and joins the titles with spaces in stored order.
     * The newest app comes first, for example "诉讼费计算 甲 乙 丙".
     */
    static String recentTitles() {
        StringBuilder titles = new StringBuilder();
        for (AppListBean.Data.ArchivesList app : new Gson().fromJson(SPUtils.getString("lastUseAppList", ""),
                AppListBean.Data.class).getArchivesList()) titles.append(app.getTitle()).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void recentAppsKeepAtMostFourNewestFirst() {
        AdvisoryMainActivity main = start();
        // Seeds a full list of four titles, so every new app pushes out the oldest one.
        SPUtils.putString("lastUseAppList", "{\"archivesList\":[{\"title\":\"甲\",\"categorys\":\"h5\"},"
                + "{\"title\":\"乙\",\"categorys\":\"h5\"},{\"title\":\"丙\",\"categorys\":\"h5\"},{\"title\":\"丁\",\"categorys\":\"h5\"}]}");
        main.findViewById(R.id.ly_tab_book).performClick();
        shown(main);
        RecyclerView all = main.findViewById(R.id.rv_all_app);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_last_use_app).getVisibility());
        appItem(all, "诉讼费计算").performClick();
        // Clicking a new app puts it first and drops the fourth title: 丁 here and then 丙. Clicking
        // "诉讼费计算", which is already listed, only moves it to the front with no duplicate, giving
        // "诉讼费计算 法律法规 甲 乙".
        assertEquals("诉讼费计算 甲 乙 丙", recentTitles());
        appItem(all, "法律法规").performClick();
        assertEquals("法律法规 诉讼费计算 甲 乙", recentTitles());
        appItem(all, "诉讼费计算").performClick();
        assertEquals("诉讼费计算 法律法规 甲 乙", recentTitles());
    }

    @Test
    public void appsTabOfflineRetry() {
        AdvisoryMainActivity main = start();
        online(false);
        main.findViewById(R.id.ly_tab_book).performClick();
        shown(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.net_error_layout).getVisibility());
        // Retrying while offline shows only the "网络异常！" toast. After going online and idling, the
        // retry loads the four apps and hides the error layout.
        main.findViewById(R.id.tv_reConnectNet).performClick();
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        online(true);
        idle(2);
        main.findViewById(R.id.tv_reConnectNet).performClick();
        RecyclerView all = main.findViewById(R.id.rv_all_app);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.net_error_layout).getVisibility());
    }

    /**
     * Runs the activity through Robolectric's setup lifecycle with the given intent and returns
     * the resumed, visible instance.
     */
    static <T extends Activity> T next(Class<T> cls, Intent intent) {
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
    }
}
