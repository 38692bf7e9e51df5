/*
 * Drives AdvisoryFragmment inside a freshly started AdvisoryMainActivity through three home-page
 * paths: tapping entries on the category banner pages and in the module grid, talking through the
 * wave button, and the new-version dialog. Each test starts from the splash with AppTest.start(),
 * adds the fragment with show(), and then polls with waitFor until background replies have filled
 * the views. talksAbout checks both the launched screen and the static Global.selectQuestion. It
 * then empties the launch queue so that each check sees only its own tap. The @Config line swaps
 * GifImageView's behaviour for ShadowGifImageView, so GIF resources render as ordinary drawables
 * on the host JVM.
 */
package com.brivazo.aidaniu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.service.WebSocketServices;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.fragments.AdvisoryFragmment;
import com.iflytek.cloud.SpeechRecognizer;
import com.stx.xhb.xbanner.XBanner;

import pl.droidsonroids.gif.GifImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 旧首页 AdvisoryFragmment：六大类横幅页、点按说话、版本检查（第 13 步） */
@Config(shadows = AdvisoryFragmmentTest.ShadowGifImageView.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AdvisoryFragmmentTest extends AppTest {

    /** 主机 JVM 加载不了 GIF 库的原生部分：GifImageView 的资源按普通图片显示 */
    @Implements(GifImageView.class)
    public static class ShadowGifImageView extends ShadowView {
        /**
         * Robolectric injects the real GifImageView here; typing it as ImageView lets the plain
         * ImageView methods act on that same view.
         */
        @RealObject
        ImageView image;

        /**
         * Replaces the GIF library's setImageResource, so layouts that assign a resource to a
         * GifImageView never reach the native decoder.
         */
        @Implementation
        protected void setImageResource(int resId) {
            // Loads the resource with no theme and sets it as an ordinary drawable, so the view
            // still holds an image that tests can read.
            image.setImageDrawable(image.getResources().getDrawable(resId, null));
        }
    }

    /**
     * Puts the fragment into the activity's fg_content container; commitNow runs the transaction
     * before returning, so getView() can be called at once.
     */
    private static AdvisoryFragmment show(AdvisoryMainActivity main) {
        final AdvisoryFragmment fragment = new AdvisoryFragmment();
        main.getFragmentManager().beginTransaction().add(R.id.fg_content, fragment).commitNow();
        return fragment;
    }

    /** 下一个被启动的界面是问答页，问题为 question */
    private static void talksAbout(String question) {
        // Pops the oldest launch still queued, which is why callers clear the queue whenever
        // earlier launches may be pending.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TalkAdvisoryActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen question is checked on the static Global.selectQuestion field, not on the
        // intent.
        assertEquals(question, Global.selectQuestion);
        // Emptying the queue keeps this launch from being picked up by the next talksAbout or
        // next() call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void sixCategoryPagesOpenTheTappedQuestion() {
        AdvisoryMainActivity main = start();
        final AdvisoryFragmment fragment = show(main);
        final XBanner banner = fragment.getView().findViewById(R.id.banner_categories);
        // The banner has no adapter until the category data comes back; waiting for two pages
        // means the data has been loaded and split into pages.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // One more idle lets the banner attach its page views before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = banner.getChildAt(0);
        assertEquals("劳动纠纷", ((TextView) page.findViewById(R.id.tv_menu_page_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // A RecyclerView creates no item views until it is measured and laid out; a 1000x1000 box
        // is enough for the first row to exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View first = list.getChildAt(0);
        assertEquals("1287人正在问", ((TextView) first.findViewById(R.id.tv_six_broad_number)).getText().toString());
        // Drops any launches made while the page loaded, so talksAbout sees only the launch from
        // this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        first.findViewById(R.id.ll_scenes_click).performClick();
        talksAbout("公司拖欠工资怎么办");

        // 模块网格：每个分类一个标题和它的子项
        GridView modules = fragment.getView().findViewById(R.id.gv_module);
        // Builds row 0 straight from the grid adapter with no recycled view, instead of laying out
        // the GridView.
        View row = modules.getAdapter().getView(0, null, modules);
        assertEquals("劳动纠纷", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        GridView children = row.findViewById(R.id.recycler_view);
        // Clicks child position 1 of the first category; the expected question shows that the
        // second item is used, not the first.
        children.getAdapter().getView(1, null, children).findViewById(R.id.ll_scenes_click).performClick();
        talksAbout("被公司违法辞退怎么办");
    }

    @Test
    public void tapToTalkThroughRecordingService() {
        AdvisoryMainActivity main = start();
        // Creates the recording service and sends it a start command (flags 0, start id 1) before
        // the fragment appears.
        Robolectric.buildService(WebSocketServices.class).create().startCommand(0, 1);
        AdvisoryFragmment fragment = show(main);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View wave = fragment.getView().findViewById(R.id.gif_wave);
        // The first click starts listening; the idle lets that start run before hear() supplies
        // the recognized text, and the second click stops.
        wave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SpeechRecognizer.hear("房东不退押金");
        wave.performClick();
        // Moving the looper clock forward one second runs the delayed tasks queued after stopping,
        // including the launch of the question screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        talksAbout("房东不退押金");
    }

    @Test
    public void newVersionDialogDownloadsTheApk() {
        AdvisoryMainActivity main = start();
        // Set before show(), so the version check the fragment makes on appearing already sees
        // 99.0.0; the pipe-separated notes come back as separate lines.
        server.setLatestVersion("99.0.0", 0, "修复问题|优化体验");
        show(main);
        // Waits until the newest dialog exists and its title is filled, so the text is never read
        // from an empty dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本升级99.0.0", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // The pipe in the notes becomes a newline in the dialog body.
        assertEquals("修复问题\n优化体验", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnOK).performClick();
        // The expected file sits in the app's external Downloads directory and is named after the
        // version.
        final File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "AIDaniu_99.0.0.apk");
        // length() is 0 while the file is missing, so this waits until downloaded bytes have been
        // written.
        waitFor(() -> apk.length() > 0);
        assertTrue(!dialog.isShowing());
    }
}
