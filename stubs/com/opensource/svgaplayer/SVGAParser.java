// SVGAPlayer（com.opensource.svgaplayer）的替身：从 assets 读取动画文件（先试原名，再试 原名+".svga"），
// 读到则经主线程回调 onComplete，文件不存在或读不了则回调 onError。
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetName, final ParseCompletion callback) {
        // Assets are read on the caller's thread, so parse blocks until the read is done;
        // SVGAPlayer parses on a background thread and only calls back on the main thread.
        SVGAVideoEntity entity = read(assetName);
        if (entity == null) {
            entity = read(assetName + ".svga");
        }
        final SVGAVideoEntity result = entity;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            }
        });
    }

    private SVGAVideoEntity read(String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new SVGAVideoEntity(name, bytes.size());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
