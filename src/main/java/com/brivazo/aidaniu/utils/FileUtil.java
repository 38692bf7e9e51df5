/*
 * Small I/O helpers. readFile copies an assets file into memory and decodes it with the given
 * charset, getBitmapFromURL fetches and decodes an image over HTTP, and setImageBitmap shows a
 * bitmap or a fallback resource. The two loaders log failures through LogUtil and return "" or
 * null instead of throwing, so callers must check for those values.
 */
package com.brivazo.aidaniu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具：读取 assets 文本、下载网络图片、设置图片
 */
public class FileUtil {

    /**
     * 读取 assets 中的文本文件，失败返回空字符串
     */
    public static String readFile(Context context, String fileName, String charset) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream; writing len bytes, not the whole buffer,
            // keeps stale bytes out of the last partial chunk.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // is caught and gives "".
            return out.toString(charset);
        } catch (IOException e) {
            LogUtil.e("读取文件失败：" + fileName + " " + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 下载网络图片（耗时，需在后台线程调用），失败返回 null
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(src).openConnection();
            // Each timeout is 10 000 ms, so a stalled server fails after about 10 s per phase
            // instead of blocking the calling thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("下载图片失败：" + src + " " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 设置图片，图片为空时显示默认图
     */
    public static void setImageBitmap(Context context, ImageView imageView, Bitmap bitmap, int defaultRes) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultRes);
        }
    }
}
