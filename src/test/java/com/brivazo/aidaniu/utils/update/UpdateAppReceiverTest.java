package com.brivazo.aidaniu.utils.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.brivazo.aidaniu.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 下载进度广播：UpdateAppReceiver 显示进度通知，到 100 时拉起安装（第 13 步） */
public class UpdateAppReceiverTest extends AppTest {

    /** DownloadAppUtils 下载时发出的广播 */
    private static void progress(int progress) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAppReceiver.class);
        intent.putExtra("progress", progress);
        intent.putExtra("title", "99.0.0");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void progressNotificationThenInstall() {
        DownloadAppUtils.downloadUpdateApkFilePath =
                new File(Environment.getExternalStorageDirectory(), "aidaniu_99.0.0.apk").getPath();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        progress(40);
        assertEquals(40, shadowOf(shadowOf(manager).getNotification(1)).getProgress());
        assertEquals("正在下载 99.0.0", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        progress(100);
        assertNull(shadowOf(manager).getNotification(1));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("aidaniu_99.0.0.apk"));
    }
}
