/*
 * Drives the launch path from the splash screen: the consent dialog on first launch, the skip
 * countdown, the hand-off to the main activity, and the bottom tabs with back-key handling. Time
 * advances only when the test idles the paused main looper, so each countdown tick is reached
 * through idleFor. Agreeing writes the same consent preference that laterLaunchSkipsConsent sets
 * beforehand to bypass the dialog.
 */
package com.brivazo.aidaniu;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.SplashActivity;
import com.brivazo.aidaniu.ui.fragments.AdvisoryHomeFragmment;
import com.brivazo.aidaniu.ui.fragments.AppFragment;
import com.brivazo.aidaniu.ui.fragments.KnowledgeFragment;
import com.brivazo.aidaniu.ui.fragments.MyPageFragment;
import com.brivazo.aidaniu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动：授权、倒计时、主界面与底部标签（第 5 步） */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchAgreeCountsDownToHomeTab() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The consent dialog appears during setup, so it is the latest dialog before any click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.get().getString(R.string.title_user_reminder),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_agree).performClick();
        TextView time = splash.get().findViewById(R.id.tv_time);
        // Idling once runs the first countdown tick posted after agreeing, which shows 3 seconds.
        // Each further second of looper time takes one off, so one second later it shows 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳过 3s", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2s", time.getText().toString());
        // Agreeing both stores the consent flag in preferences and mirrors it in Global.
        assertTrue(PreferencesUtils.getPreferenceLoging("firstUserAuthorize", false));
        assertTrue(Global.firstUserAuthorize);
        // Four more seconds run past the remaining count of 2, so the splash starts the main
        // activity, which opens on the home fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AdvisoryMainActivity main = next(AdvisoryMainActivity.class);
        assertTrue(shown(main) instanceof AdvisoryHomeFragmment);
    }

    @Test
    public void laterLaunchSkipsConsent() {
        PreferencesUtils.setPreferenceLoging("firstUserAuthorize", true);
        // Clearing earlier dialogs makes the null check mean that this launch showed none.
        ShadowDialog.reset();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // Tapping the countdown text skips the rest of the wait and opens the main activity
        // straight away.
        splash.get().findViewById(R.id.tv_time).performClick();
        next(AdvisoryMainActivity.class);
    }

    @Test
    public void disagreeTwiceFinishes() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView disagree = dialog.findViewById(R.id.tv_disagree);
        // The first refusal only relabels both buttons and keeps the activity running. The second
        // refusal finishes it.
        disagree.performClick();
        assertEquals("不同意并退出", disagree.getText().toString());
        assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.tv_agree)).getText().toString());
        assertFalse(splash.get().isFinishing());
        disagree.performClick();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void tabsSwitchAndBackReturnsHome() {
        AdvisoryMainActivity main = start();
        // Each tab id maps to one fragment in the content area; shown() is checked after every
        // click.
        main.findViewById(R.id.ly_tab_zx).performClick();
        assertTrue(shown(main) instanceof KnowledgeFragment);
        main.findViewById(R.id.ly_tab_book).performClick();
        assertTrue(shown(main) instanceof AppFragment);
        main.findViewById(R.id.ly_tab_mine).performClick();
        assertTrue(shown(main) instanceof MyPageFragment);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back on a non-home tab returns to the home fragment instead of leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shown(main) instanceof AdvisoryHomeFragmment);
        // 首页上第一次返回只提示，第二次才退出（退出会结束进程，这里不按第二次）
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The toast is posted to the main looper, so it is read after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
