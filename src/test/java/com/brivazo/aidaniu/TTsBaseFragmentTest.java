package com.brivazo.aidaniu;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.fragments.TTsBaseFragment;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 按住说话的碎片基类 TTsBaseFragment（第 13 步） */
public class TTsBaseFragmentTest extends AppTest {

    /** 最小的子类：记下识别结果 */
    public static class HoldToTalkFragment extends TTsBaseFragment {
        String result;

        @Override
        public void handleResults(String result) {
            this.result = result;
        }
    }

    private static void touch(View v, HoldToTalkFragment fragment, int action) {
        long now = SystemClock.uptimeMillis();
        fragment.onTouch(v, MotionEvent.obtain(now, now, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holdToTalkNeedsLoginThenRecognizes() {
        AdvisoryMainActivity main = start();
        HoldToTalkFragment fragment = new HoldToTalkFragment();
        main.getSupportFragmentManager().beginTransaction().add(fragment, "talk").commitNow();
        View button = main.findViewById(R.id.fg_content);
        button.setOnTouchListener(fragment);

        // 未登录：按下去登录页，不收音
        touch(button, fragment, MotionEvent.ACTION_DOWN);
        next(OneKeyLoginActivity.class);

        login("13800000014");
        touch(button, fragment, MotionEvent.ACTION_DOWN);
        SpeechRecognizer.hear("房租押金不退");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.result);
        touch(button, fragment, MotionEvent.ACTION_UP);
        assertEquals("房租押金不退", fragment.result);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
