/*
 * Runs one HTTP exchange over the connection a subclass supplies through getURLConnection, which
 * each method asks for again instead of keeping its own copy. doRequest is the entry point: it
 * applies timeouts and default headers, then the request's cookies and headers, and only then
 * sends, so every setting is in place before the connection opens. A request with no body is a
 * GET, or a file download when its download flag is set; a body makes it a POST. Errors are not
 * thrown: the text methods return an empty string and the download returns the fail constant.
 */
package com.brivazo.aidaniu.common.net;

import android.os.Environment;
import android.text.TextUtils;

import com.brivazo.aidaniu.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import javax.net.ssl.SSLHandshakeException;

/**
 * 网络连接基类
 */
public abstract class BaseConnection {
    /**
     * Timeouts are in milliseconds: 5000 to connect and 10000 while waiting on a read.
     */
    protected static final int CONNECT_TIMEOUT = 5 * 1000;
    protected static final int DEFAULT_READ_TIMEOUT = 10 * 1000;
    protected static final String HTTP_REQ_CHARSET_VALUE = "UTF-8";
    protected static final String HTTP_REQ_CHARSET_KEY = "Accept-Charset";
    protected static final String HTTP_REQ_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    protected static final String HTTP_REQ_CONTENT_USER_AGENT = "User-Agent";
    protected static final String HTTP_REQ_CONTENT_TYPE_KEY = "Content-Type";
    protected static final String HTTP_REQ_CONTENT_LENGTH_KEY = "Content-Length";
    protected static final String HTTP_REQ_COOKIE_KEY = "Cookie";
    protected static final String HTTP_REQ_METHOD_GET = "GET";
    protected static final String HTTP_REQ_METHOD_POST = "POST";

    /**
     * Subclasses return the single connection this object drives; null makes each method below
     * return its empty, -1 or fail value.
     */
    protected abstract HttpURLConnection getURLConnection();

    /**
     * Runs in doRequest before the request's own headers, and setRequestProperty replaces by key,
     * so a request header such as Content-Type overrides these defaults.
     */
    private void setURLConnectionCommon() {
        if (getURLConnection() == null) {
            return;
        }
        HttpURLConnection conn = getURLConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(DEFAULT_READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setRequestProperty(HTTP_REQ_CHARSET_KEY, HTTP_REQ_CHARSET_VALUE);
        conn.setRequestProperty(HTTP_REQ_CONTENT_TYPE_KEY, HTTP_REQ_CONTENT_TYPE_VALUE);
    }

    private void setURLConnectionCookie(HashMap<String, String> cookie) {
        if (getURLConnection() == null) {
            return;
        }
        HttpURLConnection conn = getURLConnection();
        // Cookies already on the connection are kept, and the new pairs are appended after a
        // separating semicolon.
        String cookieInfo = conn.getRequestProperty(HTTP_REQ_COOKIE_KEY);
        if (!TextUtils.isEmpty(cookieInfo)) {
            cookieInfo += ";";
        } else {
            cookieInfo = "";
        }
        Iterator<Entry<String, String>> iterator = cookie.entrySet().iterator();
        Entry<String, String> entry = null;
        String key = "";
        while (iterator.hasNext()) {
            entry = iterator.next();
            // Pairs with an empty key or value are dropped; for example {a=1, b=""} on a
            // connection with no cookie gives the header "a=1;".
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            key = entry.getKey();
            cookieInfo += key + "=" + entry.getValue() + ";";
        }
        conn.setRequestProperty(HTTP_REQ_COOKIE_KEY, cookieInfo);
    }

    private void setURLConnectionHeader(HashMap<String, String> header) {
        if (getURLConnection() == null) {
            return;
        }
        HttpURLConnection conn = getURLConnection();
        Iterator<HashMap.Entry<String, String>> iterator = header.entrySet().iterator();
        HashMap.Entry<String, String> entry = null;
        String key = "";
        while (iterator.hasNext()) {
            entry = iterator.next();
            // Entries with an empty key or value are skipped, so no blank header is sent.
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            key = entry.getKey();
            conn.setRequestProperty(key, entry.getValue());
        }
    }

    /**
     * Reads the whole body as UTF-8 and joins its lines without the line breaks, so "a\nb" comes
     * back as "ab". The status is not checked here; a 4xx or 5xx answer makes getInputStream
     * throw, and that case, like an SSL handshake failure, leaves the empty result.
     */
    protected String doGetRequest() {
        String result = "";
        InputStream input = null;
        BufferedReader reader = null;

        try {
            HttpURLConnection conn = getURLConnection();
            if (conn == null) {
                return result;
            }
            conn.setRequestMethod(HTTP_REQ_METHOD_GET);

            input = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(input, HTTP_REQ_CHARSET_VALUE));
            StringBuffer sb = new StringBuffer();
            String s = null;
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }
            result = sb.toString();
        } catch (SSLHandshakeException e) {

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed before the raw stream, and close errors are ignored so they
            // cannot replace the result already read.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 下载文件
     */
    protected String doDownLoadRequest(String fileName) {
        // Saves the body as fileName plus ".pdf" in a fixed folder on external storage. The
        // success constant is returned only when a 200 answer was copied to the end; any
        // exception, even partway through the copy, falls through to the final fail value.
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            urlConnection = getURLConnection();
            if (urlConnection == null) {
                return HTTPConstants.HTTP_FAIL;
            }
            urlConnection.setRequestMethod(HTTP_REQ_METHOD_GET);
            // Only a 200 answer is saved, whether or not the server reports its length (a chunked
            // answer reports none). Any other status writes no file and the download fails.
            boolean isOk = urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
            in = urlConnection.getInputStream();
            // The stream was opened before the status is used; for a non-200 status nothing is
            // read from it and it is only closed in finally.
            if (isOk) {
                // 文件存于此目录
                String folderPath = Environment.getExternalStorageDirectory()
                        + "/Android/data/com.brivazo.aidaniu/proposal/";
                File folder = new File(folderPath);
                // The whole folder is removed, not just a file with the same name, so only the
                // latest download stays there; mkdirs then creates it again.
                if (folder.exists()) {
                    // 删除目录中原有的文件
                    deleteFileByPath(folderPath);
                }
                folder.mkdirs();

                File file = new File(folder, fileName + ".pdf");
                out = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1; a 2500-byte body is written as
                // 1024, 1024 and 452 bytes.
                byte[] bytes = new byte[1024];
                int len = -1;
                while ((len = in.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                out.flush();
            }
            return isOk ? HTTPConstants.HTTP_SUCCESS : HTTPConstants.HTTP_FAIL;
        } catch (SSLHandshakeException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            // The connection is disconnected here, after both streams are closed; the GET and POST
            // methods do not call disconnect.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return HTTPConstants.HTTP_FAIL;
    }

    /**
     * 删除路径对应的文件或文件夹（包括其中所有内容）
     */
    public static void deleteFileByPath(String path) {
        // Works depth first: children are removed before their directory, because File.delete does
        // not remove a directory that still has entries. When listFiles returns null because the
        // directory cannot be read, only the delete of the directory itself is tried.
        File file = new File(path);
        if (file.exists()) {
            LogUtil.e("有文件   进行删除");
            if (file.isDirectory()) {//说明是文件夹
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFileByPath(f.getAbsolutePath());
                    }
                }
                file.delete();
            } else if (file.isFile()) {//说明是文件
                file.delete();
            }
        } else {
            LogUtil.e("没有文件");
        }
    }

    /**
     * Sends data as the whole body, then reads the answer only for a 200 status; any other status
     * or any exception gives an empty string. Lines are joined without breaks, as in doGetRequest.
     */
    protected String doPostRequest(byte[] data) {
        BufferedReader reader = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            HttpURLConnection conn = getURLConnection();
            if (conn == null) {
                return "";
            }
            conn.setRequestMethod(HTTP_REQ_METHOD_POST);
            // Has to be set before getOutputStream, which opens the connection; header changes
            // after that point throw.
            conn.setRequestProperty(HTTP_REQ_CONTENT_LENGTH_KEY, String.valueOf(data.length));

            outputStream = conn.getOutputStream();
            outputStream.write(data);

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return "";
            }

            inputStream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream,
                    HTTP_REQ_CHARSET_VALUE));
            StringBuffer sb = new StringBuffer();
            String s = null;
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Picks the call from the request's fields: a non-null data array means POST even when the
     * download flag is set, and with no data the flag chooses a download over a GET. For example,
     * data null and mDownload true saves the body under mFilePath plus ".pdf".
     */
    public String doRequest(HttpRequest request) {
        if (getURLConnection() == null) {
            return "";
        }
        setURLConnectionCommon();
        // Empty maps are skipped, so no Cookie header is written when there are no cookies.
        if (request.cookieInfo != null && request.cookieInfo.size() > 0) {
            setURLConnectionCookie(request.cookieInfo);
        }
        if (request.headerInfo != null && request.headerInfo.size() > 0) {
            setURLConnectionHeader(request.headerInfo);
        }
        if (request.data == null) {
            if (request.mDownload) {
                return doDownLoadRequest(request.mFilePath);
            }
            return doGetRequest();
        } else {
            return doPostRequest(request.data);
        }
    }

    /**
     * 获取Response Message
     *
     * @return 返回Response Message，如果不存在，返回""
     */
    public String getResponseMessage() {
        // Asking the connection for its message sends the request if it has not been sent yet;
        // after doRequest it returns the answer already received.
        if (getURLConnection() == null) {
            return "";
        }
        try {
            return getURLConnection().getResponseMessage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取Response Code
     *
     * @return 返回Response Code，如果不存在，返回-1
     */
    public int getResponseCode() {
        // -1 covers no connection, an I/O error, and an answer whose status line is not valid
        // HTTP.
        if (getURLConnection() == null) {
            return -1;
        }
        try {
            return getURLConnection().getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
