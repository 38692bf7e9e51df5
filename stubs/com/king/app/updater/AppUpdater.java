// AppUpdater（com.king.app.updater，项目用的早期 API：Builder() 无参、serUrl、build(Context)）的替身：
// start() 在后台线程把 url 下载到应用外部文件目录 Download/ 下的给定文件名。只下载，不弹通知、不拉起安装。
package com.king.app.updater;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.king.app.updater.http.OkHttpManager;

import java.io.File;
import java.io.IOException;

public class AppUpdater {
    private static final String TAG = "AppUpdater";

    private final Context context;
    private final String url;
    private final String filename;
    private OkHttpManager httpManager = OkHttpManager.getInstance();

    private AppUpdater(Context context, Builder builder) {
        this.context = context.getApplicationContext();
        this.url = builder.url;
        this.filename = builder.filename;
    }

    public AppUpdater setHttpManager(OkHttpManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public void start() {
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    httpManager.download(url, file);
                    Log.i(TAG, "下载完成：" + file);
                } catch (IOException e) {
                    Log.e(TAG, "下载失败：" + url, e);
                }
            }
        }).start();
    }

    public static class Builder {
        private String url;
        private String filename;
        private int versionCode;
        private boolean vibrate;

        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        /** 新版本号：替身只下载，不比对已下载文件的版本 */
        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        /** 通知是否振动：替身不发通知 */
        public Builder setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, this);
        }
    }
}
