/*
 * Checks the small rules other screens rely on: the splash permission check, Chinese numeral
 * conversion, dictation JSON parsing, shared preference keys, fen-to-yuan formatting and the two
 * executors. Each test calls one utility directly with fixed input and compares the output, so the
 * tests do not depend on each other's order. The preference test clears the store at its end so
 * later tests start without its keys.
 */
package com.brivazo.aidaniu;

import android.Manifest;
import android.os.Looper;

import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.ui.activitys.SplashActivity;
import com.brivazo.aidaniu.utils.ChineseNumberToInt;
import com.brivazo.aidaniu.utils.JsonParser;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.ToolUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 各项工作依赖的规则：权限检查、中文数字、听写 JSON、偏好键、金额、两个执行器（第 3 步） */
public class RulesTest extends AppTest {

    @Test
    public void permissionCheckIsTrueAtOnceOnlyWhenAllGranted() {
        // setup() drives the activity through create, start and resume, so onCheckPermis runs on a
        // live activity.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        //位置权限已授予，只申请未授予的录音权限
        activity.onCheckPermis(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        // With RECORD_AUDIO still denied, isNeedCheck stays false and only the missing permission
        // is requested, so the array holds one entry, not two.
        assertFalse(activity.isNeedCheck);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Once the shadow application grants the microphone, a second check finds nothing to
        // request and sets isNeedCheck to true at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onCheckPermis(Manifest.permission.RECORD_AUDIO);
        assertTrue(activity.isNeedCheck);
    }

    @Test
    public void chineseNumeralsBecomeDigits() {
        // Tens and units combine, so 三十五 becomes 35, and 一万五 reads as 15000. A run of bare digits
        // is read digit by digit, so 一三八 becomes 138. A 一 or 零 inside ordinary words stays as
        // text.
        assertEquals("我35岁", ChineseNumberToInt.transFormAtion("我三十五岁"));
        assertEquals("欠了15000元", ChineseNumberToInt.transFormAtion("欠了一万五元"));
        assertEquals("电话138", ChineseNumberToInt.transFormAtion("电话一三八"));
        assertEquals("问一下零钱", ChineseNumberToInt.transFormAtion("问一下零钱"));
    }

    @Test
    public void dictationJsonBecomesText() {
        // The ws array holds one entry per word slot, each with candidate words in cw; the
        // expected text takes the first candidate of each slot, so 托 is dropped.
        String json = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":\"公司\",\"sc\":0}]},"
                + "{\"bg\":0,\"cw\":[{\"w\":\"拖欠工资\",\"sc\":0},{\"w\":\"托\",\"sc\":0}]}]}";
        assertEquals("公司拖欠工资", JsonParser.parseIatResult(json));
        // Input that is not JSON yields an empty string rather than an exception.
        assertEquals("", JsonParser.parseIatResult("不是 JSON"));
    }

    @Test
    public void preferenceKeysMeetAcrossSetters() {
        // Values written through setPreferenceLike and setPreferenceVioce are read back through
        // getPreferenceVoice, so all three must address the same store, or these asserts fail.
        PreferencesUtils.setPreferenceLike("isExpert", true);
        PreferencesUtils.setPreferenceVioce("isMute", true);
        assertTrue(PreferencesUtils.getPreferenceVoice("isExpert", false));
        assertTrue(PreferencesUtils.getPreferenceVoice("isMute", false));
        // clear() empties that store, so the default false comes back.
        PreferencesUtils.clear();
        assertFalse(PreferencesUtils.getPreferenceVoice("isExpert", false));
    }

    @Test
    public void fenBecomeYuanWithoutFloatingNoise() {
        // 1990 fen shows as 19.90 and 7 fen pads to 0.07, always with two decimals.
        assertEquals("19.90", ToolUtils.changeF2Y(1990));
        assertEquals("0.07", ToolUtils.changeF2Y(7));
    }

    @Test
    public void executorsRunPlainRunnables() throws Exception {
        // 比线程多的普通任务会进优先队列：不能因为不是 PriorityRunnable 而失败
        final CountDownLatch done = new CountDownLatch(50);
        // The latch counts 50 completions; await returns false after 10 seconds if any task was
        // dropped or rejected.
        for (int i = 0; i < 50; i++) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));

        final AtomicBoolean onMain = new AtomicBoolean();
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                // Records whether the task ran on the main looper; it runs only when the main
                // looper is idled below.
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Robolectric's paused main looper holds posted tasks until idle(), so the flag is read
        // after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onMain.get());
    }
}
