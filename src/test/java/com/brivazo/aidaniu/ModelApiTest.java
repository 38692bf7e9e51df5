/*
 * Checks ModelAPI against the test server: a successful call delivers the server's raw JSON to
 * onSuccess, a protected call made without a login still arrives through onSuccess but with code
 * -3, and an unreachable server arrives through onFailure. The listener writes into per-instance
 * arrays, and each test then waits on them.
 */
package com.brivazo.aidaniu;

import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.model.ModelAPI;
import com.brivazo.aidaniu.model.net.DataListener;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** 模型层对服务端替身：成功、登录失效 -3、请求失败走 onFailure（第 4 步） */
public class ModelApiTest extends AppTest {

    /**
     * JUnit builds a new instance for every test, so these holders start empty each time.
     */
    private final String[] reply = new String[1];
    private final Throwable[] failure = new Throwable[1];

    private DataListener<String> listener() {
        return new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                reply[0] = s;
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                // A failure reported without a Throwable is wrapped in an Exception carrying the
                // message, so the non-null check still sees it.
                failure[0] = throwable == null ? new Exception(msg) : throwable;
            }
        };
    }

    private int code() {
        // Parses the stored reply and reads its top-level code field.
        return new JsonParser().parse(reply[0]).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void successDeliversTheServersJson() {
        new ModelAPI().getDirectoryListApi(listener());
        waitFor(() -> reply[0] != null);
        assertEquals(1, code());
    }

    @Test
    public void protectedCallWithoutLoginAnswersMinus3() {
        new ModelAPI().getUserInfoApi(listener());
        waitFor(() -> reply[0] != null);
        // A lost or missing login comes back as a normal reply with code -3, not as a failure.
        assertEquals(-3, code());
    }

    @Test
    public void unreachableServerReachesOnFailure() {
        // Points the model layer at an address where nothing is expected to answer.
        System.setProperty(BuildApi.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            new ModelAPI().getDirectoryListApi(listener());
            // Ending the wait on either outcome means a stray success fails the assertion instead
            // of waiting forever.
            waitFor(() -> failure[0] != null || reply[0] != null);
            assertNotNull(failure[0]);
        } finally {
            // Restored in finally so that later tests in this class talk to the test server again.
            System.setProperty(BuildApi.SERVER_PROPERTY, server.url());
        }
    }
}
