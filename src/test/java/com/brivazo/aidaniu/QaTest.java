/*
 * Exercises the quick Q&A flow: the category screen with its tabs, the drill-down screen for
 * subcategories, and the answer screen, driven by taps, simulated speech and the back key. Helpers
 * find views by their exact visible text and click the nearest ancestor that has a click listener.
 * Speech is simulated by feeding recognized pieces to SpeechRecognizer between a touch down and a
 * touch up on the mic. Connectivity is switched through the shadow ConnectivityManager, and
 * throwaway local HttpServers answer -3 or stall so that lost-login and slow-load paths can be
 * driven; each test points SERVER_PROPERTY back at server.url() in finally. started() takes the
 * next started intent, so each call takes the next one in order.
 */
package com.brivazo.aidaniu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.aidaniu.bean.TTSSpeakStateBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerActivity;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerChildrenActivity;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerCommonActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.iflytek.cloud.SpeechRecognizer;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.carrier.onekey.OneKeyLoginService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 即问即答：分类标签、逐级目录、回答朗读与高亮、相似问题、追问（第 8 步） */
public class QaTest extends AppTest {


    /** 首页点“法律问答”，等分类标签和第一页加载完 */
    private static AskAndAnswerActivity openQa() {
        // Opens Q&A from the home screen; a category label appearing is taken as the sign that the
        // tabs and the first page have loaded.
        start().findViewById(R.id.ask_and_answer_layout).performClick();
        AskAndAnswerActivity qa = next(AskAndAnswerActivity.class);
        waitFor(() -> texts(qa.getWindow().getDecorView()).contains("工资报酬"));
        return qa;
    }

    private static List<String> screen(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** 点界面上写着 text 的那一项（点在接收点击的父视图上） */
    private static void tap(android.app.Activity a, String text) {
        // Searches depth-first and returns the first visible TextView whose whole text equals the
        // argument.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("界面上没有 " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idles the main looper so that the work the click posts runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree, so
        // hidden pages never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is exact, so a numbered entry such as "1、加班费怎么计算" must be passed with its
        // prefix.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent started() {
        // Takes the intent off the queue, so a second call sees the next one; null fails with a
        // message.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("没有界面被启动", intent);
        return intent;
    }

    /** 按住话筒说一句话再松开（分几段听写出来时逐段给出） */
    private static void say(View mic, String... words) {
        // Granting RECORD_AUDIO first keeps the voice path from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The MotionEvent arguments are downTime, eventTime, action, x, y and metaState, all zero
        // except the action.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Each piece is fed separately, as a recognizer delivers partial results; the tests expect
        // the pieces to be joined into a single sentence.
        for (String w : words) SpeechRecognizer.hear(w);
        // Idling between the results and the release lets the results be processed while the mic
        // is still held.
        shadowOf(Looper.getMainLooper()).idle();
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected WIFI info means online; null as the active network means offline.
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String answer(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.answer_text)).getText().toString();
    }

    /** J1/J2：断网页重试后，分类标签各带一页子分类和常见问题；点子分类进逐级目录，点问题进回答页 */
    @Test
    public void categoryTabsAndPages() {
        AdvisoryMainActivity main = start();
        // The network is cut before the Q&A screen opens, so its first load fails and shows the
        // error layout.
        network(false);
        main.findViewById(R.id.ask_and_answer_layout).performClick();
        AskAndAnswerActivity qa = next(AskAndAnswerActivity.class);
        assertEquals(View.VISIBLE, qa.findViewById(R.id.net_error_layout).getVisibility());
        assertEquals(View.GONE, qa.findViewById(R.id.ll_data_layout).getVisibility());
        network(true);
        // Retrying after reconnecting must reload and hide the error layout.
        qa.findViewById(R.id.tv_reConnectNet).performClick();
        waitFor(() -> screen(qa).contains("工资报酬"));
        assertEquals(View.GONE, qa.findViewById(R.id.net_error_layout).getVisibility());
        TabLayout tabs = qa.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("劳动用工", tabs.getTabAt(0).getText().toString());
        assertTrue(screen(qa).containsAll(Arrays.asList("劳动合同", "常见问题", "试用期可以随便辞退吗")));
        // Selecting the second tab loads that category's own page of questions.
        tabs.getTabAt(1).select();
        waitFor(() -> screen(qa).contains("彩礼可以要回来吗"));
        tap(qa, "离婚");
        Intent children = started();
        assertEquals(AskAndAnswerChildrenActivity.class.getName(), children.getComponent().getClassName());
        // The drill-down intent carries the subcategory's id and name as String extras.
        assertEquals("21", children.getStringExtra("selectId"));
        assertEquals("离婚", children.getStringExtra("selectQuestion"));
        tap(qa, "彩礼可以要回来吗");
        Intent common = started();
        assertEquals(AskAndAnswerCommonActivity.class.getName(), common.getComponent().getClassName());
        assertEquals("彩礼可以要回来吗", common.getStringExtra("selectQuestion"));
        // Taps leave Global.byVoice at 0; voice input sets it to 1.
        assertEquals(0, Global.byVoice);
    }

    /** J4：说出标签名（分两段听写出来也只按整句处理一次）切换标签，说出子分类进逐级目录，其他的话直接去问；未登录按话筒先去登录 */
    @Test
    public void voiceOnCategoryTabs() {
        AskAndAnswerActivity qa = openQa();
        View mic = qa.findViewById(R.id.iv_voice_photo);
        // Pressing the mic without a login opens the one-key login screen at once, on touch down.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(OneKeyLoginActivity.class.getName(), started().getComponent().getClassName());
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        login("13800000009");
        // Two pieces naming the second tab must switch to it, handled once as the whole sentence.
        say(mic, "婚姻", "家庭");
        assertEquals(1, ((TabLayout) qa.findViewById(R.id.tablayout)).getSelectedTabPosition());
        // Switching tabs by voice starts no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> screen(qa).contains("彩礼可以要回来吗"));
        // Speaking a subcategory's name opens its drill-down screen with the same id that tapping
        // gives.
        say(mic, "离婚");
        Intent children = started();
        assertEquals(AskAndAnswerChildrenActivity.class.getName(), children.getComponent().getClassName());
        assertEquals("21", children.getStringExtra("selectId"));
        assertEquals(1, Global.byVoice);
        // Speech that matches no tab and no subcategory is sent straight on as a question.
        say(mic, "房子怎么分");
        Intent common = started();
        assertEquals(AskAndAnswerCommonActivity.class.getName(), common.getComponent().getClassName());
        assertEquals("房子怎么分", common.getStringExtra("selectQuestion"));
    }

    /** J3/J4：逐级目录按 selectId 加载；断网时显示断网页，重试后加载；点或说问题去回答页；返回退出 */
    @Test
    public void drillDownOfflineRetryAndBack() {
        login("13800000005");
        AskAndAnswerActivity qa = openQa();
        // The network is cut before the tap, so the drill-down screen opens on its error layout.
        network(false);
        tap(qa, "工资报酬");
        AskAndAnswerChildrenActivity children = next(AskAndAnswerChildrenActivity.class);
        assertEquals(View.VISIBLE, children.findViewById(R.id.net_error_layout).getVisibility());
        assertEquals(View.GONE, children.findViewById(R.id.recycler_view).getVisibility());
        network(true);
        // Advances the main looper clock two seconds so that any delayed work runs before the
        // retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        children.findViewById(R.id.tv_reConnectNet).performClick();
        waitFor(() -> screen(children).containsAll(Arrays.asList("公司拖欠工资怎么办", "加班费怎么计算")));
        assertEquals(View.GONE, children.findViewById(R.id.net_error_layout).getVisibility());
        assertTrue(screen(children).contains("工资报酬"));
        tap(children, "加班费怎么计算");
        Intent common = started();
        assertEquals(AskAndAnswerCommonActivity.class.getName(), common.getComponent().getClassName());
        // Questions in the drill-down list pass their own id along with their text.
        assertEquals("1102", common.getStringExtra("selectId"));
        assertEquals("加班费怎么计算", common.getStringExtra("selectQuestion"));
        say(children.findViewById(R.id.iv_voice_photo), "拖欠工资");
        // The spoken fragment matches a listed question, and the started intent carries that
        // question's full text.
        assertEquals("公司拖欠工资怎么办", started().getStringExtra("selectQuestion"));
        assertEquals(1, Global.byVoice);
        // At the first level, the back key finishes the drill-down screen.
        children.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(children.isFinishing());
    }

    /** 本机上一个答什么都是登录失效（-3）的服务端，等 hold 放行后才答；应用改指向它 */
    private static HttpServer lostLogin(CountDownLatch hold) throws java.io.IOException {
        // Port 0 lets the system pick a free port, so this server never collides with the main
        // test server.
        HttpServer lost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lost.createContext("/", exchange -> {
            try {
                // Holding each reply on the latch lets the caller decide when -3 arrives; a latch
                // that starts at zero answers at once.
                hold.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the interruption is wrapped in
                // one.
                throw new java.io.IOException(e);
            }
            byte[] body = "{\"code\":-3,\"msg\":\"登录已失效，请重新登录\"}".getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which for Chinese text is larger than the
            // character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        lost.start();
        // Switches the app to this server; the caller must switch back and stop it.
        System.setProperty(BuildApi.SERVER_PROPERTY, "http://127.0.0.1:" + lost.getAddress().getPort());
        return lost;
    }

    /** J3：逐级目录里登录失效（-3）时，与同级页面一样清掉登录状态并打开登录页 */
    @Test
    public void drillDownLostLoginAsksLogin() throws Exception {
        login("13800000008");
        AskAndAnswerActivity qa = openQa();
        tap(qa, "劳动合同");
        // The drill-down intent is captured while the real server is still in use; the screen is
        // built from it only after the switch.
        Intent intent = started();
        HttpServer lost = lostLogin(new CountDownLatch(0));
        try {
            Robolectric.buildActivity(AskAndAnswerChildrenActivity.class, intent).setup();
            // The default of true means that a missing key still counts as logged in, so the wait
            // only ends once the flag is written as false.
            waitFor(() -> !PreferencesUtils.getPreferenceLoging("keep_log_in", true));
        } finally {
            System.setProperty(BuildApi.SERVER_PROPERTY, server.url());
            lost.stop(0);
        }
        assertEquals(OneKeyLoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** J1：旋转后重建的分类页照样按本页分类加载；离开页面后才回来的登录失效（-3）只清登录状态，不崩溃 */
    @Test
    public void categoryPageAfterRecreateAndLostLoginAfterLeaving() throws Exception {
        login("13800000018");
        start().findViewById(R.id.ask_and_answer_layout).performClick();
        // Building the screen through a controller keeps recreate() and the lifecycle calls
        // available.
        ActivityController<AskAndAnswerActivity> page = Robolectric.buildActivity(AskAndAnswerActivity.class, started()).setup();
        waitFor(() -> screen(page.get()).contains("工资报酬"));
        page.recreate();
        // After recreate, the rebuilt page must load its own category again.
        waitFor(() -> screen(page.get()).contains("工资报酬"));

        CountDownLatch left = new CountDownLatch(1);
        HttpServer lost = lostLogin(left);
        try {
            ((TabLayout) page.get().findViewById(R.id.tablayout)).getTabAt(1).select();
            page.pause().stop().destroy();
            // Releasing only after destroy makes the -3 reply arrive at a screen that no longer
            // exists.
            left.countDown();
            waitFor(() -> !PreferencesUtils.getPreferenceLoging("keep_log_in", true));
        } finally {
            // A second countDown does nothing when the count is already zero, but it frees the
            // handler thread if the test failed earlier.
            left.countDown();
            System.setProperty(BuildApi.SERVER_PROPERTY, server.url());
            lost.stop(0);
        }
    }

    /** J5：未登录先去一键登录（结果 200 后重问）；回答不带 JSON 引号地显示、朗读并逐字高亮；没听懂时显示提示 */
    @Test
    public void answerAfterLoginShownReadAndHighlighted() {
        AskAndAnswerActivity qa = openQa();
        tap(qa, "试用期可以随便辞退吗");
        AskAndAnswerCommonActivity ask = next(AskAndAnswerCommonActivity.class);
        assertEquals("试用期可以随便辞退吗", ((TextView) ask.findViewById(R.id.user_text)).getText().toString());
        ShadowActivity shadow = shadowOf(ask);
        // Without a login, the answer screen asks for one with a for-result request.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forLogin = shadow.getNextStartedActivityForResult();
        assertEquals(OneKeyLoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
        // The request code is asserted as the value the screen uses.
        assertEquals(10008, forLogin.requestCode);

        // Gives the one-key login a phone number and a token issued by the test server.
        OneKeyLoginService.setSimPhoneNumber("13800000007", server.issueOneKeyToken("13800000007"));
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class, forLogin.intent).setup().get();
        ((CheckBox) oneKey.findViewById(R.id.agreement_cb)).setChecked(true);
        oneKey.findViewById(R.id.btn_one_key_login).performClick();
        waitFor(oneKey::isFinishing);
        assertEquals(200, shadowOf(oneKey).getResultCode());
        // Clearing the sticky event first means that the check below can only pass on an event
        // posted for this answer.
        EventBus.getDefault().removeStickyEvent(TTSSpeakStateBean.class);
        // Returns the login result with code 200, which is meant to make the screen ask its
        // question again.
        shadow.receiveResult(forLogin.intent, 200, shadowOf(oneKey).getResultIntent());

        String expected = "试用期内用人单位解除劳动合同，必须证明劳动者不符合录用条件，并向劳动者说明理由，不能随意辞退。";
        waitFor(() -> answer(ask).equals(expected));
        waitFor(() -> EventBus.getDefault().getStickyEvent(TTSSpeakStateBean.class) != null);
        TextView answerText = ask.findViewById(R.id.answer_text);
        // Highlighting is checked as exactly one ForegroundColorSpan over the answer whose end has
        // reached at least the third character, showing that the read-aloud highlight has moved
        // forward.
        waitFor(() -> answerText.getText() instanceof Spanned
                && ((Spanned) answerText.getText()).getSpans(0, expected.length(), ForegroundColorSpan.class).length == 1
                && ((Spanned) answerText.getText()).getSpanEnd(((Spanned) answerText.getText())
                .getSpans(0, expected.length(), ForegroundColorSpan.class)[0]) >= 3);

        ((EditText) ask.findViewById(R.id.et_send_content)).setText("今天天气好吗");
        ask.findViewById(R.id.tv_bottom_send).performClick();
        // An unclear question is expected to get the apology text instead of an answer.
        waitFor(() -> answer(ask).startsWith("抱歉，大牛没听明白您的问题，请换一种说法"));
    }

    /** J6：打字追问、点相似问题、按住说话追问，都换成新的回答和相似问题 */
    @Test
    public void followUpTypedTappedAndSpoken() {
        login("13800000006");
        AskAndAnswerActivity qa = openQa();
        tap(qa, "试用期可以随便辞退吗");
        AskAndAnswerCommonActivity ask = next(AskAndAnswerCommonActivity.class);
        waitFor(() -> answer(ask).startsWith("试用期内"));

        ask.findViewById(R.id.tv_bottom_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending an empty input box only shows this toast.
        assertEquals("输入内容为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_send_content)).setText("公司拖欠工资怎么办");
        ask.findViewById(R.id.tv_bottom_send).performClick();
        waitFor(() -> answer(ask).startsWith("用人单位拖欠工资的"));
        // Similar questions are listed with a numbered prefix such as "1、".
        waitFor(() -> screen(ask).contains("1、加班费怎么计算"));

        tap(ask, "1、加班费怎么计算");
        // Tapping a similar question shows it in user_text without its number.
        assertEquals("加班费怎么计算", ((TextView) ask.findViewById(R.id.user_text)).getText().toString());
        waitFor(() -> answer(ask).startsWith("工作日延长工作时间的"));
        waitFor(() -> screen(ask).contains("1、公司拖欠工资怎么办"));

        // The voice toggle swaps the text box for the hold-to-talk button.
        ask.findViewById(R.id.emotion_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View talk = ask.findViewById(R.id.btn_talk);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // Records how many questions the server has received so far, so that only the new ones are
        // compared.
        int asked = server.askedQuestions().size();
        say(talk, "没签劳动合同", "能要双倍工资吗");
        assertEquals(1, Global.byVoice);
        assertEquals("没签劳动合同能要双倍工资吗", ((TextView) ask.findViewById(R.id.user_text)).getText().toString());
        waitFor(() -> answer(ask).startsWith("用人单位自用工之日起"));
        drainRequests();
        // The two pieces must reach the server as exactly one joined question, not as two.
        assertEquals(Arrays.asList("没签劳动合同能要双倍工资吗"), server.askedQuestions().subList(asked, server.askedQuestions().size()));
        // The answer is shown without JSON quote marks.
        assertFalse(answer(ask).contains("\""));
    }

    /** J4：分类还没加载回来时按话筒说话，不闪退，也不打开别的界面 */
    @Test
    public void voiceBeforeCategoriesArrive() throws Exception {
        login("13800000004");
        AdvisoryMainActivity main = start();
        CountDownLatch reply = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                // The slow server holds every request until the latch is released, so the
                // categories never arrive during the test.
                reply.await();
            } catch (InterruptedException ignored) {
            }
            // The 503 reply has no body, since a length of -1 means none.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        slow.start();
        System.setProperty(BuildApi.SERVER_PROPERTY, "http://127.0.0.1:" + slow.getAddress().getPort());
        try {
            main.findViewById(R.id.ask_and_answer_layout).performClick();
            AskAndAnswerActivity qa = next(AskAndAnswerActivity.class);
            say(qa.findViewById(R.id.iv_voice_photo), "离婚");
            // Speaking before the categories exist must neither finish the screen nor start
            // another one.
            assertFalse(qa.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            reply.countDown();
            System.setProperty(BuildApi.SERVER_PROPERTY, server.url());
            slow.stop(0);
        }
    }

    private static String title(AskAndAnswerChildrenActivity children) {
        // Reads the centre text of the drill-down title bar, which names the current level.
        return ((com.xuexiang.xui.widget.actionbar.TitleBar) children.findViewById(R.id.titlebar)).getCenterText().getText().toString();
    }

    /** J3/J4：逐级进到第三级后，标题栏返回和返回键都回到上一级；回到分类页后说出刚离开的问题页里的话，不当作分类去加载 */
    @Test
    public void drillDownThreeLevelsBackToPrevious() {
        login("13800000003");
        AskAndAnswerActivity qa = openQa();
        tap(qa, "工伤赔偿");
        AskAndAnswerChildrenActivity children = next(AskAndAnswerChildrenActivity.class);
        waitFor(() -> screen(children).contains("工伤认定"));
        tap(children, "工伤认定");
        waitFor(() -> screen(children).contains("认定时限"));
        tap(children, "认定时限");
        waitFor(() -> screen(children).contains("工伤认定申请有时间限制吗"));
        // The title bar's back item returns one level up, not out of the screen.
        tap(children, "返回");
        assertEquals("工伤认定", title(children));
        waitFor(() -> !screen(children).contains("工伤认定申请有时间限制吗"));
        tap(children, "认定时限");
        waitFor(() -> screen(children).contains("工伤认定申请有时间限制吗"));
        // The back key does the same as the title bar's back item.
        children.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("工伤认定", title(children));
        waitFor(() -> !screen(children).contains("工伤认定申请有时间限制吗"));
        assertTrue(screen(children).contains("认定时限"));

        // At this level, the spoken words are sent as a question rather than matched against the
        // question list just left.
        say(children.findViewById(R.id.iv_voice_photo), "时间限制");
        Intent common = started();
        assertEquals(AskAndAnswerCommonActivity.class.getName(), common.getComponent().getClassName());
        assertEquals("时间限制", common.getStringExtra("selectQuestion"));
        // Sending that question leaves the drill-down screen on its current level.
        assertEquals("工伤认定", title(children));
    }
}
