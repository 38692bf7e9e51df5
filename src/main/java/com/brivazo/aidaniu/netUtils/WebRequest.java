/*
 * Sends HTTP GET and POST requests through one Apache DefaultHttpClient per instance and returns
 * the response body as a string, or writes it to a file when mSaveToFile is set. doRequestEx
 * retries doRequest, which wraps requestEx; requestEx chooses POST when data is non-empty and GET
 * otherwise, while uploadFile posts a local file and downloadFile reports sizes through MyListener
 * callbacks. Each request method asks for gzip, adds the caller's headers, reuses msCookieStore,
 * records the response in mResponse and reads a body only on status 200. Callers set mSaveToFile
 * and mSaveFilePath before a request; failures are printed and come back as null or 0.
 */
package com.brivazo.aidaniu.netUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebRequest {
    static final String COOKIES_HEADER = "Set-Cookie";
    /**
     * Maps a file extension, with its leading dot and in lower case as written, to the
     * Content-Type that uploadFile sends; lookups are case-sensitive, so ".JPG" finds no entry.
     */
    private HashMap  mapContentType = new HashMap();
    /**
     * Holds the last response from any request method, assigned before the status check, so a
     * caller can inspect the status line of a reply that produced null or 0.
     */
    public HttpResponse mResponse = null;
    public boolean mSaveToFile = false;//是否保存到file
    public String mSaveFilePath = "";//保存到file文件名

    public WebRequest() {
        mapContentType.put(".jpeg","image/jpeg");
        mapContentType.put(".jpe","image/jpeg");
        mapContentType.put(".jpg","image/jpeg");
        mapContentType.put(".png","image/png");
        mapContentType.put(".mp4","video/mpeg4");
    }


    /**
     * 默认请求1次，重试间隔5秒
     */
    public String doRequestEx(String strUrl, String strData) {
        return doRequestEx(strUrl, strData, null);
    }

    /**
     * 默认请求1次，重试间隔5秒
     */
    public String doRequestEx(String strUrl, String strData, HashMap<String,String> mapHeader) {
        // With one attempt the 5000 ms interval never applies; it only matters when the
        // five-argument form is called with nCycNum above 1.
        return doRequestEx(strUrl, strData, mapHeader, 1, 5000);
    }


    /**
     * 连接到接口，多次查询
     * @param nCycNum 唤起次数,=1时，查询1次
     * @param nSleepTime 唤起时的休眠时间
     */
    public String doRequestEx(String strUrl, String strData, HashMap<String,String> mapHeader, int nCycNum, int nSleepTime) {
        // The do-while always makes at least one attempt, even when nCycNum is 0 or negative.
        // Example: nCycNum 3 and nSleepTime 5000 give attempt, wait, attempt, wait, attempt, so up
        // to 10 seconds of waiting in all.
        int nCurNum = 0;
        do {
            if(nCurNum > 0 && nSleepTime > 0) {
                // 被中断时重新休眠
                while (true) {
                    try {
                        Thread.sleep(nSleepTime);
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            String strReturn = doRequest(strUrl, strData, mapHeader);
            // Only null counts as failure. An empty string, such as an answer saved to file, ends
            // the retries as a success.
            if(null != strReturn) return strReturn;
            nCurNum++;
        } while(nCurNum < nCycNum);
        // Reached after nCycNum failed attempts, or after the single attempt when nCycNum is below
        // 1.
        return null;
    }
    /**
     * 连接到接口, 发送数据，取回数据
     */
    public String doRequest(String strUrl, String strData, HashMap<String,String> mapHeader) {
        try {
            // Any exception that escapes requestEx, for example from a malformed URL given to the
            // HttpPost or HttpGet constructor, becomes null, which doRequestEx treats as a
            // retryable failure.
            return requestEx(strUrl, strData, mapHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One client per instance, reused by every request so that its connection manager and cookies
     * carry across calls.
     */
    private DefaultHttpClient httpclient = new DefaultHttpClient();
    private HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * null until the first request executes; after each execute it takes the client's store, and
     * before each request it is set back on the client, so cookies received in one call are sent
     * on later ones.
     */
    CookieStore msCookieStore = null;

    /**
     * 得到cookie值
     * @param strName
     * @return
     */
    public String getCookie(String strName) {
        // Returns the value of the first cookie whose name matches exactly, or an empty string
        // both when no request has run yet and when no cookie has that name; the two cases are not
        // told apart.
        if(null == msCookieStore) return "";
        List<Cookie> list = msCookieStore.getCookies();
        for(Cookie item:list) {
            if(strName.equals(item.getName())) return item.getValue();
        }
        return "";
    }

    /**
     * 发送到服务端
     */
    public String requestEx(String url, String strData, HashMap<String,String> mapHeader) {
        InputStream inputStream = null;
        HttpResponse response = null;

        // A null or empty strData selects GET; any other value is posted as the body.
        boolean bIsPost = false;
        if (null != strData && strData.length() != 0) {
            bIsPost = true;
        }

        if(bIsPost) {
            HttpPost httpUriRequest = new HttpPost(url);
            // gzip is requested first and the caller's headers are added afterwards with
            // addHeader, so a caller's own Accept-Encoding becomes a second header rather than
            // replacing this one.
            httpUriRequest.addHeader("Accept-Encoding", "gzip");
            if (mapHeader != null && mapHeader.size() > 0) {
                Iterator iter = mapHeader.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    httpUriRequest.addHeader(key, value);//添加http头
                }
            }
            //cookie
            if(null != msCookieStore) {
                httpclient.setCookieStore(msCookieStore);
            }
            try {
                // Nothing here encodes strData, so it goes out exactly as given, for example
                // "a=1&b=2", as UTF-8 under a form content type.
                StringEntity se = new StringEntity(strData, "UTF-8");
                se.setContentType("application/x-www-form-urlencoded");
                httpUriRequest.setEntity(se);


                response = httpclient.execute(httpUriRequest);//定义HTTP连接对象并获取信息
                //cookie
                msCookieStore = httpclient.getCookieStore();
                mResponse = response;

                // Any status other than 200 skips the body and ends in the final return null,
                // including other 2xx codes such as 204.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    if(mSaveToFile) {
                        inputStream = entity.getContent();
                        // A gzip body, which the request asks for, is saved decompressed.
                        Header encoding = entity.getContentEncoding();
                        if (encoding != null && "gzip".equals(encoding.getValue())) inputStream = new GZIPInputStream(inputStream);
                        // The body is in the file now (read and closed): "" as for GET, null if it was not written.
                        return inputStreamToFile(inputStream, mSaveFilePath) ? "" : null;
                    }

                    // Only a Content-Encoding value exactly equal to "gzip" switches to parseGzip;
                    // "GZIP" or any other value takes the plain path.
                    boolean bGzip = false;
                    Header[] headers = response.getHeaders("Content-Encoding");
                    for (Header header : headers) {
                        if ("gzip".equals(header.getValue())) {
                            bGzip = true;
                            break;
                        }
                    }
                    if (!bGzip) {
                        // UTF-8 is only the fallback charset, used when the response names none.
                        return EntityUtils.toString(entity, "UTF-8");
                    } else {
                        return parseGzip(entity);
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after the return value has been computed, so the body is already read or
                // written; abort then releases the connection and idle connections are closed at
                // once, so no connection is kept open between calls.
                if(null != httpUriRequest) httpUriRequest.abort();
                if(null != httpclient) httpclient.getConnectionManager().closeIdleConnections(0, TimeUnit.MICROSECONDS);
            }
        } else {
            HttpGet httpUriRequest = new HttpGet(url);

            httpUriRequest.addHeader("Accept-Encoding", "gzip");
            if (mapHeader != null && mapHeader.size() > 0) {
                Iterator iter = mapHeader.entrySet().iterator();
                while (iter.hasNext()) {
                    @SuppressWarnings("unchecked")
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    httpUriRequest.addHeader(key, value);//添加http头
                }
            }
            //cookie
            if(null != msCookieStore) {
                httpclient.setCookieStore(msCookieStore);
            }

            try {

                response = httpclient.execute(httpUriRequest);
                //cookie
                msCookieStore = httpclient.getCookieStore();
                mResponse = response;

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    if(mSaveToFile) {
                        inputStream = entity.getContent();
                        // A gzip body, which the request asks for, is saved decompressed.
                        Header encoding = entity.getContentEncoding();
                        if (encoding != null && "gzip".equals(encoding.getValue())) inputStream = new GZIPInputStream(inputStream);
                        // GET with save-to-file returns an empty string, not the body, so the
                        // caller still sees a non-null success; null when the file cannot be written.
                        return inputStreamToFile(inputStream, mSaveFilePath) ? "" : null;
                    } else {
                        boolean bGzip = false;
                        Header[] headers = response.getHeaders("Content-Encoding");
                        for (Header header : headers) {
                            if ("gzip".equals(header.getValue())) {
                                bGzip = true;
                                break;
                            }
                        }
                        if (!bGzip) {
                            return EntityUtils.toString(entity, "UTF-8");
                        } else {
                            return parseGzip(entity);
                        }
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(null != httpUriRequest) httpUriRequest.abort();
                if(null != httpclient) httpclient.getConnectionManager().closeIdleConnections(0, TimeUnit.MICROSECONDS);
            }
        }

        return null;
    }

    /**
     * Posts the file at the path strData as the raw request body, not as multipart, with a
     * Content-Type from mapContentType; header, cookie, status and gzip handling match the POST
     * branch of requestEx.
     */
    public String uploadFile(String url, String strData, HashMap<String,String> mapHeader) {
        InputStream inputStream = null;
        HttpResponse response = null;

        HttpPost httpUriRequest = new HttpPost(url);
        httpUriRequest.addHeader("Accept-Encoding", "gzip");
        if (mapHeader != null && mapHeader.size() > 0) {
            Iterator iter = mapHeader.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                httpUriRequest.addHeader(key, value);//添加http头
            }
        }
        //cookie
        if(null != msCookieStore) {
            httpclient.setCookieStore(msCookieStore);
        }

        try {
            File file=new File(strData);
            // The text after the last dot picks the type. Example: "/sd/photo.png" gives ".png"
            // and image/png, while "/sd/dir.v2/file" gives ".v2/file", which has no entry, so get
            // returns null, toString throws and the catch below yields null; a path without any
            // dot makes substring(-1) throw with the same result.
            String strTmp = strData.substring(strData.lastIndexOf("."));
            String strType =  mapContentType.get(strTmp).toString();
            FileEntity reqEntity = new FileEntity(file,strType);
            httpUriRequest.setEntity(reqEntity);

            response = httpclient.execute(httpUriRequest);//定义HTTP连接对象并获取信息
            msCookieStore = httpclient.getCookieStore();
            mResponse = response;

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if(mSaveToFile) {
                    inputStream = entity.getContent();
                    // A gzip body, which the request asks for, is saved decompressed.
                    Header encoding = entity.getContentEncoding();
                    if (encoding != null && "gzip".equals(encoding.getValue())) inputStream = new GZIPInputStream(inputStream);
                    // The body is in the file now (read and closed): "" as for GET, null if it was not written.
                    return inputStreamToFile(inputStream, mSaveFilePath) ? "" : null;
                }

                boolean bGzip = false;
                Header[] headers = response.getHeaders("Content-Encoding");
                for (Header header : headers) {
                    if ("gzip".equals(header.getValue())) {
                        bGzip = true;
                        break;
                    }
                }
                if (!bGzip) {
                    return EntityUtils.toString(entity, "UTF-8");
                } else {
                    return parseGzip(entity);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != httpUriRequest) httpUriRequest.abort();
            if(null != httpclient) httpclient.getConnectionManager().closeIdleConnections(0, TimeUnit.MICROSECONDS);
        }
        return null;
    }
    /**
     * Downloads url with GET and first passes the entity's Content-Length to listenerSize;
     * HttpEntity gives a negative length when it is unknown. With mSaveToFile each chunk size goes
     * to listenerEverySize while the body is written, and that branch has no return, so it ends at
     * return 0; without it the body is read and dropped and fSize is returned. A non-200 reply
     * returns 0 without calling either listener.
     */
    public long downloadFile(String url, HashMap<String,String> mapHeader, MyListener listenerSize, MyListener listenerEverySize) {
        InputStream inputStream = null;
        HttpResponse response = null;

        HttpGet httpUriRequest = new HttpGet(url);
        httpUriRequest.addHeader("Accept-Encoding", "gzip");
        if (mapHeader != null && mapHeader.size() > 0) {
            Iterator iter = mapHeader.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                httpUriRequest.addHeader(key, value);//添加http头
            }
        }
        //cookie
        if(null != msCookieStore) {
            httpclient.setCookieStore(msCookieStore);
        }

        try {
            response = httpclient.execute(httpUriRequest);
            //cookie
            msCookieStore = httpclient.getCookieStore();
            mResponse = response;

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                long fSize = entity.getContentLength();// 用于获得文件的大小
                listenerSize.onCallback(MyListenerType.DOWNLOAD_BACK_CONTENT_SIZE, fSize);
                if(mSaveToFile) {
                    inputStream = entity.getContent();
                    // A gzip body, which the request asks for, is saved decompressed.
                    Header encoding = entity.getContentEncoding();
                    if (encoding != null && "gzip".equals(encoding.getValue())) inputStream = new GZIPInputStream(inputStream);
                    inputStreamToFile(inputStream, mSaveFilePath, listenerEverySize);
                } else {
                    boolean bGzip = false;
                    Header[] headers = response.getHeaders("Content-Encoding");
                    for (Header header : headers) {
                        if ("gzip".equals(header.getValue())) {
                            bGzip = true;
                            break;
                        }
                    }
                    if (!bGzip) {
                        // The text is read in full only to consume the body and is then discarded;
                        // the caller receives the size instead.
                        EntityUtils.toString(entity, "UTF-8");
                    } else {
                        parseGzip(entity);
                    }
                    return fSize;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != httpUriRequest) httpUriRequest.abort();
            if(null != httpclient) httpclient.getConnectionManager().closeIdleConnections(0, TimeUnit.MICROSECONDS);
        }
        return 0;
    }
    /**
     * Copies ins to file in reads of up to 8 KB, passing each read's byte count to listener before
     * writing it. With a gzip body the counts are of decompressed bytes, so their sum can exceed
     * the compressed length reported to listenerSize. The file is created or truncated; a path
     * that cannot be opened gives false.
     */
    private boolean inputStreamToFile(InputStream ins,String file,MyListener listener){

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try{
            in = new BufferedInputStream(ins);
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8 * 1024];
            int count = 0;
            while ((count = in.read(buffer)) != -1) {
                listener.onCallback(MyListenerType.DOWNLOAD_BACK_EVERY_SIZE, count);//返回本次读取的大小
                out.write(buffer, 0, count);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // in cannot be null here because the BufferedInputStream is built before anything
                // that can throw; closing it also closes ins, the entity stream. These closes also
                // run when the listener throws an unchecked exception, which then propagates to
                // the caller.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same copy without progress callbacks; used by the save-to-file paths of requestEx and
     * uploadFile, which turn its result into "" or null.
     */
    private boolean inputStreamToFile(InputStream ins,String file){

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try{
            in = new BufferedInputStream(ins);
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8 * 1024];
            int count = 0;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decompresses the entity and decodes it as UTF-8 whatever charset the response names.
     * readLine drops each line ending and one "\n" is appended per line, so "a\r\nb" comes back as
     * "a\nb\n": every line, the last included, ends in "\n". A corrupt gzip stream throws, and the
     * caller's catch turns that into null.
     */
    private String parseGzip(HttpEntity entity) throws Exception {
        InputStream inputStream = null;
        GZIPInputStream gZIPInputStream = null;
        BufferedReader bufferedReader = null;
        inputStream = entity.getContent();
        gZIPInputStream = new GZIPInputStream(inputStream);
        bufferedReader = new BufferedReader(new InputStreamReader(gZIPInputStream, "UTF-8"));
        StringBuffer stringBuffer = new StringBuffer();
        String line = "";
        while ((line = bufferedReader.readLine()) != null) {
            stringBuffer.append(line).append("\n");
        }
        return stringBuffer.toString();
    }
}
