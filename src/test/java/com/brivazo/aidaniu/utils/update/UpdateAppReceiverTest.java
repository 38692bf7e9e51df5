/*
 * Tests UpdateAppReceiver by sending the same broadcasts that DownloadAppUtils sends, then checks
 * Robolectric's shadow NotificationManager and its queue of started activities. After each
 * broadcast the main looper is idled so the receiver has run before the asserts. The second half
 * runs a real download from the AppTest server through FileDownloader and counts how many
 * broadcasts carried progress 100.
 */
package com.brivazo.aidaniu.utils.update;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.brivazo.aidaniu.AppTest;
import com.brivazo.aidaniu.UpdateCheckTest;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 下载进度广播：UpdateAppReceiver 显示进度通知，到 100 时拉起安装；三个参数的下载只在完成时发出 100（第 13 步） */
public class UpdateAppReceiverTest extends AppTest {

    /** DownloadAppUtils 下载时发出的广播 */
    private static void progress(int progress) {
        // An explicit intent aimed at the receiver class, carrying the "progress" and "title"
        // extras the receiver reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAppReceiver.class);
        intent.putExtra("progress", progress);
        intent.putExtra("title", "99.0.0");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The broadcast is only delivered when the main looper runs, so it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void progressNotificationThenInstall() {
        // The static path must be set before progress 100, because the install intent's data is
        // expected to end with this file name.
        DownloadAppUtils.downloadUpdateApkFilePath =
                new File(Environment.getExternalStorageDirectory(), "aidaniu_99.0.0.apk").getPath();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        progress(40);
        // The receiver shows its progress under notification id 1.
        assertEquals(40, shadowOf(shadowOf(manager).getNotification(1)).getProgress());
        assertEquals("正在下载 99.0.0", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle().toString());
        // Below 100, no install activity may be started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        progress(100);
        // At 100 the progress notification is removed.
        assertNull(shadowOf(manager).getNotification(1));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("aidaniu_99.0.0.apk"));

        // 三个参数的下载：进度（最后一次可能已到 100%）不发 100，下载完成时才发一次 100 拉起安装
        UpdateCheckTest.deviceWithDownloadService();
        Application app = RuntimeEnvironment.getApplication();
        server.setLatestVersion("1.4.0", 0, "");
        String url = server.url() + "/files/app/AIDaniu_1.4.0.apk";
        // Clears earlier broadcasts so that only this download's progress intents are counted.
        shadowOf(app).clearBroadcastIntents();
        DownloadAppUtils.download(app, url, "1.4.0");
        // Each poll advances the main looper by 100 ms so queued broadcasts are delivered, and it
        // stops once the download is completed and the install activity has started.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return FileDownloader.getImpl().getStatus(url, DownloadAppUtils.downloadUpdateApkFilePath) == FileDownloadStatus.completed
                    && shadowOf(app).getNextStartedActivity() != null;
        });
        // Intents without a progress extra count as 0, so only real 100 broadcasts are counted.
        int done = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getIntExtra("progress", 0) == 100) done++;
        }
        // A final progress callback at 100% must not add a second 100 on top of the one sent at
        // completion.
        assertEquals(1, done);
    }
}
