/*
 * Stateless helpers for talking to the server. mapUrl rewrites hosts ending in .example to the
 * aidaniu.server address. post sends one blocking form or multipart request with the saved token
 * and returns the body as text. getRegionAll runs such a post off the main thread and hands the
 * JSON back on it. Every URL passes through mapUrl at request time, so setting the property takes
 * effect on the next request.
 */
package com.brivazo.aidaniu.http;

import android.os.Handler;
import android.os.Looper;

import com.brivazo.aidaniu.utils.TokenEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 服务端请求：接口地址 BASE_URL（AboutActivity 在公众版和专家审核版之间切换，每次请求时读取），
 * 登录 token 放在请求头 "token" 里。
 * <p>
 * 设置项：系统属性 aidaniu.server（例如 http://127.0.0.1:8080）。设置后，代码里写的所有 *.example 主机
 * （接口、审核版接口、PHP 律师服务、服务端下发的文件地址）都改连这个地址，路径不变。
 */
public class BuildApi {

    /**
     * This field is public and mutable and is read in post on every request, so a switch made at
     * startup or at run time applies to requests sent afterwards.
     */
    public static String BASE_URL = "https://api-consult.example/";

    public static final String SERVER_PROPERTY = "aidaniu.server";

    /**
     * Group 1 is the host without its port. The optional port is consumed, so matcher.end() lands
     * where the path begins. Only lowercase http or https prefixes match.
     */
    private static final Pattern HOST = Pattern.compile("^https?://([^/:?#]+)(:\\d+)?");

    private static BuildApi instance;

    public static synchronized BuildApi getInstance() {
        if (instance == null) {
            instance = new BuildApi();
        }
        return instance;
    }

    /**
     * 设置了 aidaniu.server 时，把 *.example 主机的地址改到该地址；否则原样返回。
     */
    public static String mapUrl(String url) {
        // The property is read on each call, so it can be set or cleared while the app is running.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Matcher matcher = HOST.matcher(url);
        // A host that only contains .example, such as one ending in .example.com, is left as it
        // is.
        if (!matcher.find() || !matcher.group(1).endsWith(".example")) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // For example, a property ending in a slash first loses the slash. A url on an .example
        // host with port 8443 and path /app/x then becomes the property value followed by /app/x,
        // so the scheme, host and port all come from the property.
        return server + url.substring(matcher.end());
    }

    /**
     * 获取省市区街道四级地址，结果（原始 JSON）在主线程交给 subscriber。
     */
    public void getRegionAll(final int level, Subscriber<String> subscriber) {
        // Errors thrown by post reach the subscriber's onError, also on the main thread.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> params = new LinkedHashMap<>();
                params.put("level", String.valueOf(level));
                return post("region/getRegionAll", params, Collections.<String, File>emptyMap());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each delivery posts through a new main-Looper Handler, so onNext,
                        // onCompleted and onError all run on the main thread.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                }))
                .subscribe(subscriber);
    }

    /**
     * 同步 POST：无文件时以表单提交，有文件时以 multipart 提交。HTTP 状态不是 200 时抛出 IOException。
     */
    public String post(String path, Map<String, String> params, Map<String, File> files) throws IOException {
        // BASE_URL and path are joined without an added slash, so path must not start with one, as
        // in region/getRegionAll.
        HttpURLConnection conn = (HttpURLConnection) new URL(mapUrl(BASE_URL + path)).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Without a saved token the header is left off entirely rather than sent empty.
        String token = TokenEntity.getToken();
        if (token != null && !token.isEmpty()) {
            conn.setRequestProperty("token", token);
        }
        // The whole body, files included, is built in memory before anything is written, so each
        // file costs its full size in memory.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (files.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded in map insertion order. For example, name=a b
                // and q=x&y become name=a+b&q=x%26y.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            body.write(form.toString().getBytes("UTF-8"));
        } else {
            // A fresh random boundary per request keeps the boundary from colliding with part
            // contents.
            String boundary = "----aidaniu" + UUID.randomUUID().toString().replace("-", "");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Unlike in the form branch, text parts are written raw in UTF-8, not URL-encoded.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    // The file is streamed into the buffer and closed even when reading fails.
                    copy(in, body);
                } finally {
                    in.close();
                }
                body.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter carries two trailing dashes, which ends the multipart body.
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        OutputStream out = conn.getOutputStream();
        try {
            body.writeTo(out);
        } finally {
            out.close();
        }
        int code = conn.getResponseCode();
        // Any status other than 200 throws. For example, a 500 gives an IOException whose message
        // is HTTP 500 followed by the reason text, and a 201 or 204 also counts as failure.
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            copy(in, result);
        } finally {
            in.close();
            conn.disconnect();
        }
        // The response is decoded as UTF-8 regardless of any charset it declares.
        return result.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // Reads 8 KB at a time until read returns -1; neither stream is closed here, so callers
        // close them.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
