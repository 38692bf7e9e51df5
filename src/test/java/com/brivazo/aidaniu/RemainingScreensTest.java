/*
 * Smoke-tests the screens not covered elsewhere: the XUI demo with its image, coin dialog, badge,
 * date picker and update dialog; the test page and the chat list; the network-error page and its
 * logout; the news fragment inside the main screen; and the vertical bounds of
 * DragFloatActionButton. Private fields of the XUI demo are read with ReflectionHelpers, so their
 * names must stay as they are.
 */
package com.brivazo.aidaniu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.aidaniu.bean.ChatItemBean;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.ChatActivity;
import com.brivazo.aidaniu.ui.activitys.NetErrorActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.activitys.TestActivity;
import com.brivazo.aidaniu.ui.fragments.NewsFragment;
import com.brivazo.aidaniu.ui.view.DragFloatActionButton;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 其余界面：XUI 演示页、测试页、聊天列表、网络错误页、资讯页（第 13 步） */
public class RemainingScreensTest extends AppTest {

    @Test
    public void xuiDemoImageDialogRippleBadgeDatePickerAndUpdateDialog() {
        start();
        XUIMainActivity xui = Robolectric.buildActivity(XUIMainActivity.class).setup().get();
        // 图片交给 ImageLoader，地址指向本机服务
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) xui.findViewById(R.id.main_image))
                .startsWith(server.url() + "/static/img/4.png"));
        xui.findViewById(R.id.btn_initialization).performClick();
        Dialog coin = ShadowDialog.getLatestDialog();
        assertEquals("大牛币:50", ((TextView) coin.findViewById(R.id.message)).getText().toString());
        coin.findViewById(R.id.negativeButton).performClick();
        assertFalse(coin.isShowing());
        // 角标 1 挂在消息栏右侧文字上
        View right = ((SuperTextView) xui.findViewById(R.id.super_message_tv)).getRightTextView();
        // The badge is expected to be the second child of the parent that holds the right-hand
        // text.
        View badge = ((android.view.ViewGroup) right.getParent()).getChildAt(1);
        assertEquals("1", ((BadgeView) badge).getText().toString());
        // This click is only expected not to throw.
        xui.findViewById(R.id.text_view).performClick();

        xui.findViewById(R.id.btn_date_picker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the picker's default date makes the toast show today's date as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), ShadowToast.getTextOfLatestToast());

        xui.findViewById(R.id.btn6).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("自定义弹框升级", ((TextView) update.findViewById(R.id.tvTitle)).getText().toString());
        update.findViewById(R.id.btnCancel).performClick();
        assertFalse(update.isShowing());
        // 升级：安装包从本机服务下载
        xui.findViewById(R.id.btn6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        // Reads the private mAppUpdater field and then its url field; renaming either one breaks
        // this assertion.
        assertEquals(server.url() + "/static/app/AIDaniu.apk",
                ReflectionHelpers.getField(ReflectionHelpers.getField(xui, "mAppUpdater"), "url"));
    }

    @Test
    public void testScreenAndChatListAdd() {
        start();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(test.findViewById(R.id.radial1));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView list = chat.findViewById(R.id.lv_content);
        // The chat list starts with five items, and the add button appends a sixth.
        assertEquals(5, list.getAdapter().getCount());
        chat.findViewById(R.id.btn_add).performClick();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("测试！", ((ChatItemBean) list.getAdapter().getItem(5)).getContent());
    }

    @Test
    public void netErrorTitleClosesOnNetChangeAndLogsOut() {
        start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetErrorActivity.class)
                .putExtra("selectId", "1").putExtra("selectName", "民事咨询");
        org.robolectric.android.controller.ActivityController<NetErrorActivity> screen =
                Robolectric.buildActivity(NetErrorActivity.class, intent).setup();
        NetErrorActivity error = screen.get();
        TitleBar bar = error.findViewById(R.id.titlebar);
        assertTrue(texts(bar).contains("民事咨询"));
        // Any connectivity change broadcast is expected to close the page.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error.isFinishing());

        PreferencesUtils.setPreferenceLoging("keep_log_in", true);
        // Logging out clears keep_log_in and opens the one-key login screen.
        error.loginOutUserView();
        assertFalse(PreferencesUtils.getPreferenceLoging("keep_log_in", true));
        next(OneKeyLoginActivity.class);
        // 关闭后不再收网络事件
        screen.pause().stop().destroy();
        // After destroy, the page must no longer be registered on the default EventBus.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(error));
    }

    @Test
    public void newsFragmentShowsInMainScreen() {
        AdvisoryMainActivity main = start();
        NewsFragment news = new NewsFragment();
        // Uses the framework fragment manager; commitNow runs the transaction at once, so the
        // checks below can run straight away.
        main.getFragmentManager().beginTransaction().add(R.id.fg_content, news).commitNow();
        assertTrue(news.isAdded());
        assertNotNull(news.getView());
    }

    @Test
    public void draggedButtonStaysInsideItsParentVertically() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        DragFloatActionButton button = new DragFloatActionButton(host);
        parent.addView(button);
        // Parent 1000 tall and button 100 tall, so the button's y may range from 0 to 900.
        parent.layout(0, 0, 1000, 1000);
        button.layout(0, 0, 100, 100);
        button.setY(850);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 900, 0));
        // Dragging down by 100 from y 850 would give 950, which is clamped to 900.
        button.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        assertEquals(900f, button.getY(), 0f);
        // A drag far above the top is clamped to 0.
        button.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, -500, 0));
        assertEquals(0f, button.getY(), 0f);
    }
}
