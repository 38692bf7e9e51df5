/*
 * Shared base for the Robolectric tests. Each test class gets its own StandInServer with fresh
 * data, and its URL goes into the BuildApi.SERVER_PROPERTY system property so the app's requests
 * reach it. Before each test the static click guards are reset and location permission is granted;
 * after each test the request executor is drained so callbacks cannot land in the next test. The
 * helpers build on one another: start() goes from the splash to the main screen through next(),
 * login() fills in the login screen and waits with waitFor, and askedLogin, shown, fetch and texts
 * read state for assertions. Every launch piles up in the application's started-activity queue, so
 * the helpers either pop entries from it or clear it.
 */
package com.brivazo.aidaniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.model.ModelAPI;
import com.brivazo.aidaniu.server.StandInServer;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.LandActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.ui.activitys.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试公共部分：每个测试类起一个服务端替身（新的数据），应用指向它；从启动页走到主界面等辅助方法。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test in a class and all subclasses reach it through this
     * field.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer();
        server.start(0);
        // Set once per class before any activity starts, so every request in the class goes to
        // this server.
        System.setProperty(BuildApi.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 防连点的上次点击时间和 ButterKnife 的防连点开关是静态的，而每个测试的时钟从头算：清掉上个测试留下的 */
    @Before
    public void resetClickGuards() {
        // -1000 ms lies before any clock value a test starts with, so the first click of each test
        // passes the repeat-click check.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", -1000L);
        // Forces ButterKnife's shared debounce flag back on, since a test that ends right after a
        // click could leave it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // 位置权限已授予：咨询页的定位权限申请不再夹在各测试等待的界面之间
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** 等本测试发出的请求都回来并处理完，免得回调落进下一个测试 */
    @After
    public void drainRequests() {
        // EXECUTOR is a private static field of ModelAPI, read through reflection; getActiveCount
        // reaches 0 only when no worker thread is running a request.
        final ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(ModelAPI.class, "EXECUTOR");
        waitFor(() -> requests.getActiveCount() == 0);
        // A last idle runs the main-thread callbacks those requests posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 主线程空转，等后台请求回调，直到条件成立（最多 10 秒） */
    protected static void waitFor(Callable<Boolean> done) {
        // The deadline is 10 seconds of real time, not Robolectric's paused looper clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling before each check lets the condition see the callbacks that background
                // threads have posted.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(done.call())) return;
                // fail throws an AssertionError, which is an Error and so escapes the Exception
                // handler below with its timeout message intact.
                if (System.currentTimeMillis() > end) fail("等待超时");
                // Sleeping 20 ms between checks gives background threads time to reply.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition itself ends the wait as a test failure.
            throw new AssertionError(e);
        }
    }

    /** 取出下一个被启动的界面并按 Android 的方式创建它 */
    protected static <T extends Activity> T next(Class<T> cls) {
        // Pops the oldest launch; the assertions fail if nothing was started or a different screen
        // came first.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("没有界面被启动", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible on the launched intent, as
        // the system would.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 等界面为结果打开登录页（跳过其间启动的别的界面），返回那次启动 */
    protected static ShadowActivity.IntentForResult askedLogin(Activity activity) {
        // A one-element array lets the lambda hand out what it found, since captured locals must
        // be effectively final.
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // Each poll pops one for-result launch and drops it unless it is the login screen;
            // this is how screens started in between are skipped.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().equals(OneKeyLoginActivity.class.getName())) {
                found[0] = next;
            }
            // Once a match is stored, later polls return true even if no further launches are
            // queued.
            return found[0] != null;
        });
        return found[0];
    }

    /** 从启动页开始：首次启动同意授权，倒计时结束进入主界面 */
    protected static AdvisoryMainActivity start() {
        // On first launch the splash shows an agreement dialog; it is agreed to only when a dialog
        // is actually showing.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        }
        // Moving the clock forward five seconds lets the splash countdown end, so the splash
        // finishes and opens the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(true, splash.get().isFinishing());
        return next(AdvisoryMainActivity.class);
    }

    /** 在登录页用手机号和短信验证码登录（与用户一样：输号码、取验证码、勾选协议、登录） */
    protected static void login(String phone) {
        // The login screen is built directly, not taken from a launch.
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        ((EditText) land.findViewById(R.id.et_phone)).setText(phone);
        land.findViewById(R.id.btn_getCode).performClick();
        final EditText code = land.findViewById(R.id.et_code);
        // Requesting a code fills the code box once the reply arrives; the wait ends when the box
        // has text.
        waitFor(() -> code.getText().length() > 0);
        ((CheckBox) land.findViewById(R.id.agreement_cb)).setChecked(true);
        land.findViewById(R.id.btn_login).performClick();
        // The keep_log_in preference turning true marks the login as complete.
        waitFor(() -> PreferencesUtils.getPreferenceLoging("keep_log_in", false));
        // Clears screens launched during login, so later next() calls start from an empty queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** 主界面当前显示的标签页 */
    protected static android.app.Fragment shown(Activity main) {
        // Idling first applies any pending tab switch before the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Tabs are looked up by tags "0" to "3"; the first one not hidden is returned, or null if
        // none is found.
        for (int i = 0; i < 4; i++) {
            android.app.Fragment f = main.getFragmentManager().findFragmentByTag(String.valueOf(i));
            if (f != null && !f.isHidden()) return f;
        }
        return null;
    }

    /** 服务端替身在这个地址上给出的网页（状态不是 200 时失败） */
    protected static String fetch(String url) {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            // Connection errors, including error statuses, become an AssertionError that carries
            // the URL.
            throw new AssertionError(url, e);
        }
    }

    /** 界面上可见的文字，按出现顺序 */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped; subclasses of TextView such as buttons and edit boxes are
        // included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first: a parent's text comes before its children's, and children are visited
            // in child order.
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
