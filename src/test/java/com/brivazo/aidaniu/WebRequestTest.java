package com.brivazo.aidaniu;

import com.brivazo.aidaniu.netUtils.MyListener;
import com.brivazo.aidaniu.netUtils.MyListenerType;
import com.brivazo.aidaniu.netUtils.WebRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** netUtils.WebRequest（Apache HttpClient）对本机服务：GET、POST、上传、存文件（第 13 步） */
public class WebRequestTest extends AppTest {

    @Test
    public void getPostUploadAndSaveToFile() throws IOException {
        WebRequest request = new WebRequest();
        // GET：不带数据
        assertTrue(request.doRequestEx(server.url() + "/app/getSixCategoriesApi", null).contains("劳动纠纷"));
        // POST：表单数据
        String version = request.doRequestEx(server.url() + "/app/versionAppUpdateApi",
                "device=&current_version=0.1&device_type=com.brivazo.aidaniu");
        assertTrue(version, version.contains("\"needUpdate\":true"));

        // 上传：按扩展名给出类型；不认识的扩展名不发请求
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        FileOutputStream out = new FileOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        assertTrue(request.uploadFile(server.url() + "/app/getSixCategoriesApi", png.getPath(), null).contains("\"code\":1"));
        assertNull(request.uploadFile(server.url() + "/app/getSixCategoriesApi", png.getPath() + ".txt", null));

        // 存文件：GET 返回空串，文件是服务端的图片；下载时报告大小和每次读到的字节
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        request.mSaveToFile = true;
        request.mSaveFilePath = saved.getPath();
        assertEquals("", request.doRequestEx(server.url() + "/files/img/avatar_default.png", ""));
        long size = saved.length();
        assertTrue(size > 0);
        final long[] reported = new long[2];
        MyListener listener = new MyListener() {
            @Override
            public void onCallback(MyListenerType type, long n) {
                if (type == MyListenerType.DOWNLOAD_BACK_CONTENT_SIZE) reported[0] = n;
                else reported[1] += n;
            }
        };
        saved.delete();
        request.downloadFile(server.url() + "/files/img/avatar_default.png", null, listener, listener);
        assertEquals(size, saved.length());
        assertEquals(size, reported[0]);
        assertEquals(size, reported[1]);
        // 服务端没有的文件：不算成功
        assertNull(request.doRequestEx(server.url() + "/files/img/none.png", null));
    }
}
