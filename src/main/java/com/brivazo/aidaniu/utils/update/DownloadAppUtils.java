/*
 * Downloads the update APK either by handing its URL to an external viewer activity or by
 * FileDownloader into external storage, and reports progress. The target file path is kept in the
 * static downloadUpdateApkFilePath, which UpdateAppReceiver reads when it gets progress 100 to
 * start the installer. That means a download must set the path before its completion broadcast
 * arrives. The first download overload reports progress only through broadcasts. The second writes
 * the percentage into a supplied TextView and ProgressBar and broadcasts only completion. If
 * external storage is not mounted, no download starts and only a log line is written.
 */
package com.brivazo.aidaniu.utils.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

class DownloadAppUtils {

    private static final String TAG = DownloadAppUtils.class.getSimpleName();
    public static long downloadUpdateApkId = -1;
    /**
     * Path of the most recent APK target, set by every download call and read by
     * UpdateAppReceiver. A later download therefore replaces the path that any earlier download's
     * completion would install.
     */
    public static String downloadUpdateApkFilePath;

    /**
     * Gives the APK URL to whatever activity handles ACTION_VIEW for it, typically a browser.
     * NEW_TASK is required when the context is not an activity.
     */
    public static void downloadForWebView(Context ac, String apkPath) {
        Uri uri = Uri.parse(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ac.startActivity(intent);
    }

    public static void download(final Context context, String apkPath, final String serverVersionName) {
        String sdCardState = Environment.getExternalStorageState();
        // The download proceeds only when external storage is mounted read-write; any other state,
        // such as read-only or removed, just logs.
        if(sdCardState.equals(Environment.MEDIA_MOUNTED)){
            String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            // For serverVersionName "2.1.0" the file is <external dir>/aidaniu_2.1.0.apk, so
            // downloading the same version name again writes to the same file.
            downloadUpdateApkFilePath = sdCardDir + File.separator + "aidaniu" + "_" + serverVersionName + ".apk";
            // FileDownloader is initialised with this context on every call, before getImpl() is
            // used.
            FileDownloader.setup(context);
            // The large-file listener delivers byte counts as long values, so files over 2 GB do
            // not overflow the counters.
            FileDownloader.getImpl().create(apkPath)
                    .setPath(downloadUpdateApkFilePath)
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            // Double arithmetic avoids long overflow of soFarBytes*100 and
                            // truncates. For example, 5,242,880 of 10,485,760 bytes gives 50. With
                            // totalBytes 0, the division gives Infinity or NaN, which the int cast
                            // turns into Integer.MAX_VALUE or 0.
                            int downProgress = (int) (soFarBytes * 100.0 / totalBytes);
                            // 100 只由 completed 发出：接收方收到 100 就拉起安装，而进度到 100% 时下载还没完成
                            DownloadAppUtils.send(context, Math.min(downProgress, 99), serverVersionName);

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Only completion sends 100, which makes the receiver cancel the
                            // notification and start the installer.
                            DownloadAppUtils.send(context, 100, serverVersionName);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // A failure only shows a toast and sends no broadcast, so any progress
                            // notification stays at its last value.
                            Toast.makeText(context, "下载出错，请检查是否已授权存储权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
        else{
            Log.i(TAG, "没有SD卡");
        }
    }

    /**
     * Same download as above, but it drives the dialog's ProgressBar and percentage TextView
     * directly. Intermediate progress is not broadcast, so no progress notification appears before
     * completion.
     */
    public static void download(final Context context, String apkPath, final String serverVersionName, final ProgressBar progressUpdate, final TextView tv) {
        String sdCardState = Environment.getExternalStorageState();
        if(sdCardState.equals(Environment.MEDIA_MOUNTED)){
            String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            downloadUpdateApkFilePath = sdCardDir + File.separator + "aidaniu" + "_" + serverVersionName + ".apk";

            FileDownloader.setup(context);

            FileDownloader.getImpl().create(apkPath)
                    .setPath(downloadUpdateApkFilePath)
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            int downProgress = (int) (soFarBytes * 100.0 / totalBytes);

                            // Unlike the broadcast path, the value is not capped at 99, because
                            // these views do not trigger installation.
                            tv.setText(downProgress + "%");
                            progressUpdate.setProgress(downProgress);

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // The broadcast goes out first so installation starts, then the views
                            // are set to a full bar.
                            DownloadAppUtils.send(context, 100, serverVersionName);
                            tv.setText("100%");
                            progressUpdate.setProgress(100);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Toast.makeText(context, "下载出错请检查是否已授权存储权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
        else{
            Log.i(TAG, "没有SD卡");
        }
    }

    // 把下载进度广播给 UpdateAppReceiver：它显示进度通知，到 100 时拉起安装
    private static void send(Context context, int progress, String versionName) {
        // An explicit component intent, so only UpdateAppReceiver gets it. The extra keys must
        // match what onReceive reads.
        Intent intent = new Intent(context, UpdateAppReceiver.class);
        intent.putExtra("progress", progress);
        intent.putExtra("title", versionName);
        context.sendBroadcast(intent);
    }

}
