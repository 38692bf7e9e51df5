/*
 * Covers version updates: each test sets the latest version on the test server, starts the app or
 * opens the About page, and inspects the dialog fragment tagged "Dialog" for its title, notes and
 * buttons. Downloads go through the file-download library's service, which
 * deviceWithDownloadService binds in-process, and end with an install intent through a
 * FileProvider that assertInstalled waits for. Mobile versus Wi-Fi state decides whether a
 * confirmation dialog comes before the download.
 */
package com.brivazo.aidaniu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brivazo.aidaniu.ui.activitys.AboutActivity;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.SettingActivity;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 版本更新：启动时与“关于”里检查，更新对话框、下载与安装 */
public class UpdateCheckTest extends AppTest {

    @Before
    public void reset() {
        // Every test starts with 1.3.0, which the About test treats as up to date, so no dialog
        // appears unless a test raises the version.
        server.setLatestVersion("1.3.0", 0, "");
    }

    static DialogFragment updateDialog(FragmentActivity host) {
        // The check answers asynchronously, so this polls until the fragment is attached and then
        // looks it up again by the same tag.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    static String text(DialogFragment dialog, int id) {
        // The dialog must already be showing, because its window is searched for the view id.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void newVersionAtStartCanBeIgnored() {
        // Notes are sent separated by '|' and shown one per line with a trailing newline: "a|b"
        // becomes "a\nb\n".
        server.setLatestVersion("1.4.0", 0, "新增语音提问|修复已知问题");
        AdvisoryMainActivity main = start();
        DialogFragment dialog = updateDialog(main);
        assertEquals("发现新版本", text(dialog, R.id.title));
        assertEquals("新增语音提问\n修复已知问题\n", text(dialog, R.id.content));
        assertEquals("忽略", text(dialog, R.id.btn_update_cancel));
        dialog.getDialog().findViewById(R.id.btn_update_cancel).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog") == null);
    }

    @Test
    public void forcedUpdateOffersOnlyExit() {
        // Flag 1 marks the update as forced. The cancel button then reads exit, a fixed message
        // takes the place of the empty notes, and the dialog cannot be cancelled.
        server.setLatestVersion("2.0.0", 1, "");
        DialogFragment dialog = updateDialog(start());
        assertEquals("退出", text(dialog, R.id.btn_update_cancel));
        assertEquals("客户端有新版本，快来体验吧", text(dialog, R.id.content));
        assertFalse(dialog.isCancelable());
    }

    /** 设备一方：外部存储已挂载；系统把下载库清单里声明的下载服务绑给应用 */
    public static void deviceWithDownloadService() {
        // A mounted external storage and the storage permissions let the APK be written. The
        // separate-process service is created in this process and its binder registered, so
        // binding to it returns this instance.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    /** 下载完成后经 FileProvider 拉起安装 */
    static void assertInstalled(DialogFragment dialog, String version) {
        // The one-element array lets the lambda hand out the intent it found.
        Intent[] install = new Intent[1];
        // 下载库把进度按时间间隔投递到主线程，等待时让主线程时钟走动
        waitFor(() -> {
            // Each poll moves the main clock 100 ms and then takes the next started activity. The
            // wait ends at the first one, which must be the install intent.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // Expects the APK MIME type and a content URI under the app's fileProvider authority. The
        // progress label must read 100%, and a file such as aidaniu_1.4.0.apk must be non-empty.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        assertEquals("com.brivazo.aidaniu.fileProvider", install[0].getData().getAuthority());
        assertEquals("100%", text(dialog, R.id.tv_update_progress));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "aidaniu_" + version + ".apk").length() > 0);
    }

    @Test
    public void downloadAfterConfirmOnMobileAtOnceOnWifi() {
        // 下载库是进程内单例，两种网络放在同一个测试里
        server.setLatestVersion("1.4.0", 0, "");
        deviceWithDownloadService();
        DialogFragment dialog = updateDialog(start());
        // Off Wi-Fi, pressing update shows the progress area and an AlertDialog asking whether to
        // go on over mobile data. Its positive button starts the download.
        dialog.getDialog().findViewById(R.id.btn_update_ok).performClick();
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.progress_ly).getVisibility());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("目前手机不是WiFi状态"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstalled(dialog, "1.4.0");

        // The second round needs a higher version so that a fresh dialog appears.
        // ShadowDialog.reset clears the earlier confirmation, so a null latest dialog shows that
        // Wi-Fi skipped it.
        server.setLatestVersion("1.5.0", 0, "");
        wifi();
        DialogFragment onWifi = updateDialog(start());
        ShadowDialog.reset();
        onWifi.getDialog().findViewById(R.id.btn_update_ok).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertInstalled(onWifi, "1.5.0");
    }

    @Test
    public void aboutChecksForUpdate() {
        AdvisoryMainActivity main = start();
        main.findViewById(R.id.ly_tab_mine).performClick();
        shown(main);
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.rl_about).performClick();
        AboutActivity about = next(AboutActivity.class);
        // The version is raised only after About is open, so the start-up check made at 1.3.0
        // showed no dialog.
        server.setLatestVersion("1.4.0", 0, "");
        about.findViewById(R.id.tv_updateVersion).performClick();
        DialogFragment dialog = updateDialog(about);
        assertEquals("忽略", text(dialog, R.id.btn_update_cancel));
        dialog.getDialog().findViewById(R.id.btn_update_cancel).performClick();
        // 已是最新版本：不弹更新框
        server.setLatestVersion("1.3.0", 0, "");
        TextView check = about.findViewById(R.id.tv_updateVersion);
        idle(1);
        check.performClick();
        waitFor(() -> "已是最新版本".equals(check.getText().toString()));
        // At 1.3.0 the click only changes the label to the up-to-date text and adds no fragment.
        assertNull(about.getSupportFragmentManager().findFragmentByTag("Dialog"));
    }

    static void idle(int seconds) {
        // Runs everything on the main looper that falls due within the given number of seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    static void wifi() {
        // Makes the active network a connected Wi-Fi network, which is the state under which the
        // test expects no mobile-data confirmation.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
