/*
 * Runs WebRequest and the common.net HTTPServer/PostRequest path against two local servers: the
 * shared `server` from AppTest, reached through server.url(), and a small com.sun HttpServer that
 * tinyServer builds for each test and stops in a finally block. WebRequest returns the answer body
 * as a String, or null when the request does not succeed. Setting mSaveToFile and mSaveFilePath on
 * an instance makes every later call on that same instance write the answer to the file and return
 * "" instead. The order of calls within each test therefore matters. The common.net requests
 * answer through callbacks on another thread, so the test polls them with waitFor.
 */
package com.brivazo.aidaniu;

import com.brivazo.aidaniu.common.net.BaseResponse;
import com.brivazo.aidaniu.common.net.HTTPServer;
import com.brivazo.aidaniu.common.net.PostRequest;
import com.brivazo.aidaniu.netUtils.MyListener;
import com.brivazo.aidaniu.netUtils.MyListenerType;
import com.brivazo.aidaniu.netUtils.WebRequest;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** netUtils.WebRequest（Apache HttpClient）与 common.net（HTTPServer）对本机服务：GET、POST、上传、存文件（第 13 步） */
public class WebRequestTest extends AppTest {

    /**
     * Uses only the AppTest server, whose routes supply the expected Chinese text and the
     * needUpdate flag.
     */
    @Test
    public void getPostUploadAndSaveToFile() throws IOException {
        WebRequest request = new WebRequest();
        // GET：不带数据
        assertTrue(request.doRequestEx(server.url() + "/app/getSixCategoriesApi", null).contains("劳动纠纷"));
        // POST：表单数据
        String version = request.doRequestEx(server.url() + "/app/versionAppUpdateApi",
                "device=&current_version=0.1&device_type=com.brivazo.aidaniu");
        // The body is passed as the assertion message, so a failure shows what the server actually
        // answered.
        assertTrue(version, version.contains("\"needUpdate\":true"));

        // 上传：按扩展名给出类型；不认识的扩展名不发请求
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        // A few bytes under a .png name are enough for the upload, which picks the content type
        // from the extension.
        FileOutputStream out = new FileOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        assertTrue(request.uploadFile(server.url() + "/app/getSixCategoriesApi", png.getPath(), null).contains("\"code\":1"));
        // The ".txt" path was never created either; the assertion only expects null for it.
        assertNull(request.uploadFile(server.url() + "/app/getSixCategoriesApi", png.getPath() + ".txt", null));

        // 存文件：GET 返回空串，文件是服务端的图片；下载时报告大小和每次读到的字节
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // From here on, every call on this request object runs in save mode, including the
        // downloadFile and the missing-file request below.
        request.mSaveToFile = true;
        request.mSaveFilePath = saved.getPath();
        assertEquals("", request.doRequestEx(server.url() + "/files/img/avatar_default.png", ""));
        // The length written by the plain GET becomes the reference that the download and both
        // listener totals must match.
        long size = saved.length();
        assertTrue(size > 0);
        // reported[0] keeps the single content-size report, and reported[1] adds up the byte
        // counts from every other callback.
        final long[] reported = new long[2];
        MyListener listener = new MyListener() {
            @Override
            public void onCallback(MyListenerType type, long n) {
                if (type == MyListenerType.DOWNLOAD_BACK_CONTENT_SIZE) reported[0] = n;
                else reported[1] += n;
            }
        };
        // Deleting the file first means the length check afterwards proves that downloadFile wrote
        // it.
        saved.delete();
        // One listener is passed for both listener arguments, so the size report and the chunk
        // reports all land in the same array.
        request.downloadFile(server.url() + "/files/img/avatar_default.png", null, listener, listener);
        assertEquals(size, saved.length());
        assertEquals(size, reported[0]);
        assertEquals(size, reported[1]);
        // 服务端没有的文件：不算成功
        assertNull(request.doRequestEx(server.url() + "/files/img/none.png", null));
    }

    /**
     * The Chinese text means the gzip case also checks that the bytes are decoded as UTF-8.
     */
    private static final String TEXT = "{\"code\":1,\"msg\":\"劳动纠纷\"}";

    /** 本机的小服务：/form 答回表单参数 q 解码后的值，/gzip 答 gzip 压缩的 TEXT，其余答 200 而没有正文 */
    private static HttpServer tinyServer() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress(); a backlog of 0
        // means the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = new byte[0];
            if (exchange.getRequestURI().getPath().equals("/form")) {
                // The \A delimiter makes Scanner return the whole body as one token; only the q=
                // pair is decoded, and without one the answer stays empty.
                for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
                    if (pair.startsWith("q=")) body = URLDecoder.decode(pair.substring(2), "UTF-8").getBytes("UTF-8");
                }
            } else if (exchange.getRequestURI().getPath().equals("/gzip")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The gzip stream is closed by the try block before toByteArray, so the compressed
                // trailer is already in the buffer.
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                    gzip.write(TEXT.getBytes("UTF-8"));
                }
                body = out.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // A length of -1 tells HttpExchange that there is no body; this holds for unknown
            // paths and for /form without a q pair.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return http;
    }

    /**
     * Decodes as UTF-8 so the file can be compared directly with TEXT.
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void saveToFileAfterPostUploadAndGzipAnswers() throws IOException {
        HttpServer tiny = tinyServer();
        String local = "http://127.0.0.1:" + tiny.getAddress().getPort();
        try {
            WebRequest request = new WebRequest();
            // 中文的表单数据按 UTF-8 发出
            assertEquals("劳动纠纷", request.doRequestEx(local + "/form", "q=劳动纠纷"));

            // 存文件：POST 与上传的答复存入文件，返回空串
            File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.json");
            // Save mode stays on for the rest of the test, including the later calls to the tiny
            // server.
            request.mSaveToFile = true;
            request.mSaveFilePath = saved.getPath();
            assertEquals("", request.doRequestEx(server.url() + "/app/versionAppUpdateApi",
                    "device=&current_version=0.1&device_type=com.brivazo.aidaniu"));
            assertTrue(read(saved).contains("\"needUpdate\":true"));
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png");
            // An empty file with a .png name is enough, because the upload only needs the
            // extension.
            new FileOutputStream(png).close();
            // Deleted so that the read afterwards shows what the upload itself wrote.
            saved.delete();
            assertEquals("", request.uploadFile(server.url() + "/app/getSixCategoriesApi", png.getPath(), null));
            assertTrue(read(saved).contains("劳动纠纷"));

            // gzip 压缩的答复解压后存入文件（GET 与下载）
            saved.delete();
            // /gzip answers with Content-Encoding: gzip, so the file must hold the decompressed
            // TEXT and not the compressed bytes.
            assertEquals("", request.doRequestEx(local + "/gzip", null));
            assertEquals(TEXT, read(saved));
            saved.delete();
            // A listener that does nothing; this part only checks the file contents.
            MyListener listener = (type, n) -> { };
            request.downloadFile(local + "/gzip", null, listener, listener);
            assertEquals(TEXT, read(saved));

            // 文件写不成：不算成功
            request.mSaveFilePath = new File(saved.getParent(), "none/answer.json").getPath();
            assertNull(request.doRequestEx(local + "/gzip", null));
        } finally {
            // Stops at once without waiting for open exchanges, and runs even when an assertion
            // fails.
            tiny.stop(0);
        }
    }

    @Test
    public void commonNetPostParamsAndEmptyAnswer() throws IOException {
        HttpServer tiny = tinyServer();
        String local = "http://127.0.0.1:" + tiny.getAddress().getPort() + "/";
        try {
            // Callbacks arrive on another thread, so the answers go into an atomic array: slot 0
            // for the form request, slot 1 for the empty answer.
            final AtomicReferenceArray<BaseResponse> answers = new AtomicReferenceArray<>(2);
            // 参数值里的 & = + % 和中文按表单编码发出，服务端解出原值
            HashMap<String, String> params = new HashMap<>();
            params.put("q", "a&b=c+d%e 劳动");
            // Path "form" makes tinyServer decode q and echo it as the raw body; the assertion
            // expects msg to equal that text.
            HTTPServer.getInstance().doRequest(new PostRequest(r -> answers.set(0, r)).setHost(local).setPath("form").setParams(params));
            // 成功而没有正文：也有回调
            HTTPServer.getInstance().doRequest(new PostRequest(r -> answers.set(1, r)).setHost(local).setPath("empty").setBody("a=1"));
            // Polls until both callbacks have stored their responses; the asserts below would
            // otherwise see nulls.
            waitFor(() -> answers.get(0) != null && answers.get(1) != null);
            assertEquals("a&b=c+d%e 劳动", answers.get(0).msg);
            assertEquals(200, answers.get(1).code);
        } finally {
            tiny.stop(0);
        }
    }
}
