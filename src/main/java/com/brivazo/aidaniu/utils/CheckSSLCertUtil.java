/*
 * Accepts a certificate only when its issued-to common name equals MY_CERT_CN, compared exactly
 * with String.equals. A null certificate or a missing issued-to name gives false.
 */
package com.brivazo.aidaniu.utils;

import android.net.http.SslCertificate;

/**
 * 证书校验：只信任本应用服务器自己的证书（按证书颁发对象 CN 比对）
 */
public class CheckSSLCertUtil {

    //本应用服务器证书的 CN
    public static String MY_CERT_CN = "consult.example";

    /**
     * 证书颁发对象的 CN 与本应用服务器一致时返回 true
     */
    public static boolean checkMySSLCNCert(SslCertificate cert) {
        if (cert == null || cert.getIssuedTo() == null) {
            return false;
        }
        String cn = cert.getIssuedTo().getCName();
        LogUtil.d("证书 CN：" + cn);
        return MY_CERT_CN.equals(cn);
    }
}
