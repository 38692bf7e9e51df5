/*
 * Exercises TTsBaseFragment's hold-to-talk touch handling through a minimal subclass that records
 * every result it is handed. A touch down first checks login and opens the login screen when
 * signed out. When signed in, it starts recognition, and the text heard during the press is
 * delivered only on touch up, joined into one result. SpeechRecognizer.hear supplies the
 * recognized text. The second test removes the speech utility to check a down/up pair without a
 * recognizer, and restores it in finally.
 */
package com.brivazo.aidaniu;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.fragments.TTsBaseFragment;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 按住说话的碎片基类 TTsBaseFragment（第 13 步） */
public class TTsBaseFragmentTest extends AppTest {

    /** 最小的子类：记下每次交来的识别结果 */
    public static class HoldToTalkFragment extends TTsBaseFragment {
        /**
         * Results are kept in arrival order; the asserts compare the whole list, so an extra or
         * split delivery shows up.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void handleResults(String result) {
            results.add(result);
        }
    }

    private static void touch(View v, HoldToTalkFragment fragment, int action) {
        long now = SystemClock.uptimeMillis();
        // The event has zero coordinates and the same down and event time. Idling afterwards runs
        // whatever the fragment posted to the main thread.
        fragment.onTouch(v, MotionEvent.obtain(now, now, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holdToTalkNeedsLoginThenRecognizes() {
        AdvisoryMainActivity main = start();
        HoldToTalkFragment fragment = new HoldToTalkFragment();
        main.getSupportFragmentManager().beginTransaction().add(fragment, "talk").commitNow();
        // Any view in the main layout can act as the button, since the fragment receives touches
        // only through this listener.
        View button = main.findViewById(R.id.fg_content);
        button.setOnTouchListener(fragment);

        // 未登录：按下去登录页，不收音
        touch(button, fragment, MotionEvent.ACTION_DOWN);
        next(OneKeyLoginActivity.class);

        login("13800000014");
        touch(button, fragment, MotionEvent.ACTION_DOWN);
        SpeechRecognizer.hear("房租押金不退");
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is handed over while the finger is still down.
        assertTrue(fragment.results.isEmpty());
        touch(button, fragment, MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList("房租押金不退"), fragment.results);

        // 一句话分两段返回：各段拼起来只交一次
        touch(button, fragment, MotionEvent.ACTION_DOWN);
        SpeechRecognizer.hear("房租押金");
        SpeechRecognizer.hear("不退怎么办");
        touch(button, fragment, MotionEvent.ACTION_UP);
        // The two pieces heard during one press arrive as a single joined string, appended after
        // the first result.
        assertEquals(Arrays.asList("房租押金不退", "房租押金不退怎么办"), fragment.results);
        // Clearing the queue of started activities keeps the login screen opened earlier from
        // leaking into later tests.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void holdWithoutSpeechEngineDoesNotCrash() {
        AdvisoryMainActivity main = start();
        login("13800000015");
        // 语音引擎没有初始化：识别对象创建不出来
        SpeechUtility.getUtility().destroy();
        try {
            HoldToTalkFragment fragment = new HoldToTalkFragment();
            main.getSupportFragmentManager().beginTransaction().add(fragment, "talk").commitNow();
            View button = main.findViewById(R.id.fg_content);
            touch(button, fragment, MotionEvent.ACTION_DOWN);
            touch(button, fragment, MotionEvent.ACTION_UP);
            assertTrue(fragment.results.isEmpty());
        } finally {
            // Recreated in finally, so a failed assert does not leave later tests without a speech
            // engine.
            SpeechUtility.createUtility(RuntimeEnvironment.getApplication(), "");
        }
    }
}
