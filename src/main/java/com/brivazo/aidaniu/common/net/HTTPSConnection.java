/*
 * Opens an HTTPS connection to the given URL for BaseConnection to drive. The SSL context is
 * initialised with null key and trust managers, so it uses the platform defaults, and its factory
 * is also installed as the process-wide default for HttpsURLConnection. Any error, including a
 * malformed URL or a cast failure, is printed and leaves the connection null.
 */
package com.brivazo.aidaniu.common.net;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS连接
 */
public class HTTPSConnection extends BaseConnection {
    /**
     * Stays null when construction fails, so the inherited request methods return their empty
     * values.
     */
    private HttpsURLConnection mConn = null;

    public HTTPSConnection(String url) {

        try {
            // 使用系统默认的证书校验
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            SSLSocketFactory ssf = sc.getSocketFactory();

            mConn = (HttpsURLConnection) ((new URL(url).openConnection()));
            mConn.setSSLSocketFactory(ssf);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getURLConnection() {
        return mConn;
    }
}
