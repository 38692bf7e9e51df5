/*
 * Robolectric tests that drive the experience-version AI consultation end to end and check that
 * the recognition service reports what it heard. The first test walks from the main screen through
 * settings and about to the AI chat. It answers the server's questions by text, a date dialog and
 * a four-level address picker, then opens the generated opinion and the business screen. The
 * second starts the recording service directly, feeds speech through SpeechRecognizer.hear and
 * collects RecognizeResultBean events in heard.
 */
package com.brivazo.aidaniu;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.aidaniu.bean.RecognizeResultBean;
import com.brivazo.aidaniu.ui.activitys.AIPlusTalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.AboutActivity;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.BusinessActivity;
import com.brivazo.aidaniu.ui.activitys.SettingActivity;
import com.brivazo.aidaniu.ui.activitys.WebActivity;
import com.brivazo.aidaniu.service.WebSocketServices;
import com.brivazo.aidaniu.utils.Events;
import com.iflytek.cloud.SpeechRecognizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 体验版 AI 咨询（设置页体验版入口）与录音识别服务（第 7 步） */
public class AIPlusTalkTest extends AppTest {

    /**
     * Throws ClassCastException if the id is not a TextView; used to poll the chat's latest
     * left-side message.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void experienceRowOpensAIPlusChatThatAnswersAndPicksDates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("13800000066");
        AdvisoryMainActivity main = start();
        main.findViewById(R.id.ly_tab_mine).performClick();
        // Advances the paused main looper clock by two seconds, running any delayed tasks due in
        // that span before the setting row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.rl_setting).performClick();
        // getNextStartedActivity consumes the recorded intent, and building the activity from it
        // gives SettingActivity the same extras the app sent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        settings.get().findViewById(R.id.rl_about).performClick();
        AboutActivity about = next(AboutActivity.class);
        about.findViewById(R.id.tv_version).performClick();
        about.finish();
        // The pause and resume cycle makes the settings screen run its resume logic again after
        // the about screen has finished.
        settings.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        settings.get().findViewById(R.id.rl_experience_version).performClick();
        AIPlusTalkAdvisoryActivity ai = next(AIPlusTalkAdvisoryActivity.class);
        assertEquals(WebSocketServices.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        waitFor(() -> text(ai, R.id.leftMsg).equals("您好，我是大牛AI律师，请问您的问题属于哪一类？"));
        assertEquals("1.民事纠纷\n2.刑事案件\n3.行政争议", text(ai, R.id.leftMsgOptions).trim());
        ((EditText) ai.findViewById(R.id.et_send_content)).setText("民事纠纷");
        shadowOf(Looper.getMainLooper()).idle();
        ai.findViewById(R.id.tv_bottom_send).performClick();
        waitFor(() -> text(ai, R.id.leftMsg).equals("事情大约发生在什么时候？"));
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(date.isShowing());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sleep inside the condition slows polling so background replies have time to arrive
        // between checks; the lambda may throw a checked exception because waitFor accepts one.
        waitFor(() -> {
            Thread.sleep(50);
            return text(ai, R.id.leftMsg).equals("请选择事情发生的地点。");
        });
        android.app.Dialog place = ShadowDialog.getLatestDialog();
        assertTrue(place instanceof com.brivazo.aidaniu.ui.view.address.AddressAreaPickerView && place.isShowing());
        assertTrue(texts(place.getWindow().getDecorView()).contains("北京市"));
        // 服务端问四级地址，选满四级才作答，随后生成意见书
        android.widget.ListView levels = findList(place.getWindow().getDecorView());
        // Each pass clicks the first item of the level on screen, through the ListView found by
        // findList; the picker must stay open for the first three clicks and close after the
        // fourth.
        for (int i = 0; i < 4; i++) {
            assertTrue(place.isShowing());
            levels.performItemClick(null, 0, 0);
        }
        assertFalse(place.isShowing());
        // 回答里的换行照原样显示；生成中两秒后再问一次，其间界面不被卡住（先前的请求都已回来，意见书还没弹出）
        waitFor(() -> text(ai, R.id.leftMsg).equals("您的回答已记录。\n请稍等，正在生成咨询结果"));
        drainRequests();
        // The same dialog object is still the latest, which shows the opinion-ready dialog has not
        // appeared yet even though every request has returned.
        assertSame(place, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> {
            Thread.sleep(50);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的咨询意见书已生成，是否现在查看？");
        });
        // Clears the queued start intents so next() returns the WebActivity opened by the positive
        // button, not an earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebActivity web = next(WebActivity.class);
        // 开展业务交给体验版咨询页，查过本案的订单后进入业务办理
        web.findViewById(R.id.tv_start_renming).performClick();
        // peek leaves the intent queued, so next() can still consume it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(BusinessActivity.class);
    }

    /**
     * Depth-first, pre-order search; returns the first ListView found, or null when the tree holds
     * none.
     */
    static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Filled on the posting thread by onEvent while this test instance is registered with
     * EventBus.
     */
    final List<String> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(RecognizeResultBean result) {
        heard.add(result.getText());
    }

    @Test
    public void recognitionServicePostsWhatItHeard() {
        Robolectric.buildService(WebSocketServices.class).create();
        EventBus.getDefault().register(this);
        try {
            // Each idle below runs the work the service posted to the main looper before the next
            // step begins.
            Events.startRecording(true);
            SpeechRecognizer.hear("第二个");
            shadowOf(Looper.getMainLooper()).idle();
            Events.startRecording(false);
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one result must arrive, with exactly this text.
            assertEquals("[第二个<第2个>]", heard.toString());
        } finally {
            // Unregistering and clearing sticky events keeps this instance and any leftover events
            // out of later tests.
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }
}
