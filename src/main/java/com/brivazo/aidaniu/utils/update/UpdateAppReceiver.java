/*
 * Receives progress broadcasts from DownloadAppUtils and mirrors them in a single progress
 * notification when UpdateUtils.showNotification is on. At 100 it starts the package installer on
 * the downloaded APK. The APK location comes from the static
 * DownloadAppUtils.downloadUpdateApkFilePath rather than from the intent, so it installs whatever
 * path the latest download set.
 */
package com.brivazo.aidaniu.utils.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

public class UpdateAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager manager = null;
        Notification notification = null;

        // A missing extra defaults to 0, so a broadcast without it just shows an empty bar.
        int progress = intent.getIntExtra("progress", 0);
        String title = intent.getStringExtra("title");
        if (UpdateUtils.showNotification) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("正在下载 " + title);
            builder.setSmallIcon(android.R.mipmap.sym_def_app_icon);
            builder.setProgress(100, progress, false);
            notification = builder.build();
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 makes each broadcast replace the same notification instead of adding
            // new ones.
            manager.notify(1, notification);
        }

        if (progress == 100) {
            // manager is null when notifications are turned off, so there is nothing to cancel.
            if (manager != null) {
                manager.cancel(1);
            }

            String apkPath = DownloadAppUtils.downloadUpdateApkFilePath;
            // No download in this process has set a path, so there is nothing to install.
            if (apkPath == null) {
                return;
            }
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            if (UpdateUtils.needFitAndroidN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, "com.brivazo.aidaniu.fileProvider", file);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // NEW_TASK is needed because a receiver's context is not an activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        }
    }
}
