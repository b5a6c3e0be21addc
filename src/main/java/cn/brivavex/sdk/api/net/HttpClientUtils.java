/*
 * Wraps Apache HttpClient in a lazily created singleton that serves plain GET requests, file
 * downloads with progress and cancellation, resumable range downloads into a RandomAccessFile, and
 * POST or stream requests passed on to ServiceHttpClientUtils, whose response text is parsed
 * through TranslateMessage into a ResultBean. Parameter lists are turned into a JSON array of
 * key/value objects and back before being handed to that delegate. The cancel and
 * intermitRandAccessFile flags are shared instance state that another thread sets to stop a
 * running download loop. The progress listener for downFile sits in a ThreadLocal, so
 * setProgressBarListener must be called on the same thread, before downFile. Each GET or download
 * builds its own DefaultHttpClient and shuts down its connection manager in a finally block.
 */
package cn.brivavex.sdk.api.net;

import android.content.Context;
import android.text.TextUtils;

import cn.brivavex.sdk.api.bean.ResultBean;
import cn.brivavex.sdk.api.util.ConstUtils;
import cn.brivavex.sdk.api.util.ModelUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtils {
    /**
     * Created on first use inside getInstance, whose class-level lock keeps two threads from each
     * building an instance.
     */
    private static HttpClientUtils instance = null;
    private static String TAG = HttpClientUtils.class.getSimpleName();
    /**
     * Size in bytes of the read buffer in downFile; downAPkForRandomAccessFile allocates its own
     * 8192-byte array instead.
     */
    private int BUFFER_SIZE = 8096;
    /**
     * Milliseconds, used as both the connect timeout and the socket read timeout in
     * requestGetHttp, getFileSize and createHttpClient; both download methods use a fixed 15000
     * instead.
     */
    private int timeOut = 10000;             //设置超时连接时间
    private final int max_total_connections = 500;//允许建立最大链接数量

    /**
     * Passed to ConnManagerParams.setTimeout, so it limits how long a request waits to get a
     * connection from the pool, not how long connecting takes.
     */
    private final int wait_timeout = 5000;// 链接超时

    private final int max_route_connections = 500;// tcp最大连接
    /**
     * A listener set on one thread is invisible to downFile running on another thread; downFile
     * removes it only after a transfer that raised no exception, so after a failure it stays set
     * for that thread.
     */
    private ThreadLocal<HttpAsyncTaskListener> threadLocal;//由于是在其他类调用，保存其他线程的Listener

    /**
     * 下载过程中，中断随机文件读取
     */
    private boolean intermitRandAccessFile = false;

    /**
     * 下载取消开关 true 取消 false 没取消
     */
    private Boolean cancel = false;
    /**
     * Serialises downFile calls, so only one downFile transfer runs at a time while the other
     * callers block.
     */
    private final Object downLock = new Object();

    /**
     * Only reached through getInstance.
     */
    private HttpClientUtils() {
        threadLocal = new ThreadLocal<HttpAsyncTaskListener>();
    }

    /**
     * 获取单例
     * @return HttpClientUtils
     */
    public synchronized static HttpClientUtils getInstance() {
        if (instance == null) {
            instance = new HttpClientUtils();
        }
        return instance;
    }

    /**
     * Http Client 创建
     * @return Default Client 默认 Client
     */
    private DefaultHttpClient createHttpClient() {

        // Builds a pooled client whose ThreadSafeClientConnManager allows 500 connections in total
        // and 500 per route, serving http on port 80 and https on port 443 through
        // HttpSSLSocketFactory with the browser-compatible hostname verifier.
        SSLSocketFactory sf = null;
        try {
            sf = new HttpSSLSocketFactory(null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        // The same params object goes to both the connection manager and the client, so both see
        // the same pool limits and timeouts.
        BasicHttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(httpParams, max_total_connections);
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(max_route_connections);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
        ConnManagerParams.setTimeout(httpParams, wait_timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
        HttpConnectionParams.setSoTimeout(httpParams, timeOut);

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", sf, 443));
        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams, registry);

        return new DefaultHttpClient(connectionManager, httpParams);
    }

    /**
     * 请求对方网络资源请求
     * @param urlString 访问URL
     * @return ResultBean
     */
    public ResultBean requestOperatorHttpClient(Context context, String urlString, List<NameValuePair> paramPairs) {
        // The status is set to the timeout code for any exception from the delegate, and a
        // non-empty response then replaces it with the state parsed from that response.
        ResultBean result = new ResultBean();
        String resultStr = null;

        try {
            // Rebuilds the pairs through JSON: for example, ("id","7") becomes
            // [{"key":"id","value":"7"}] and then a new BasicNameValuePair("id","7"), so the
            // delegate gets a new list with the same names and values in the same order.
            List<NameValuePair> paramPai = paramPairsStr2paramPairs(list2String(paramPairs));
            resultStr = ServiceHttpClientUtils.getInstance(context).requestOperatorHttpClient(urlString, paramPai);
        } catch (Exception e) {
            result.setStatus(ConstUtils.HttpConnectionCode.timeout);
            e.printStackTrace();
        }

        // A null or empty response leaves the result as it was, apart from any timeout status set
        // above.
        if (resultStr != null && !"".equals(resultStr)) {
            TranslateMessage message = new TranslateMessage(resultStr);
            result.setStatus(ModelUtils.StringConvertToInt(message.getState()));
            result.setJson(message.getResultJson());

            // This path returns only the JSON; requestPostHttpClient is the one that fills the
            // result map.
            result.setResultMap(null);
        }
        return result;
    }

    /**
     * The list must not be null. A pair whose put throws JSONException is left out of the array,
     * and the other pairs keep their order.
     */
    private String list2String(List<NameValuePair> paramPairs) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < paramPairs.size(); i++) {
            NameValuePair nameValuePair = paramPairs.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", nameValuePair.getName());
                jsonObject.put("value", nameValuePair.getValue());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * 请求对方网络资源
     * @param urlString 访问URL
     * @return String
     */
    public String requestGetHttp(String urlString) {
        // Returns the body with each line followed by "\n"; readLine strips line endings, so
        // "a\r\nb" comes back as "a\nb\n". Exceptions are only printed, and whatever was read
        // before the failure is returned.
        String resultStr = "";

        // This client exists only for this call and is shut down in the finally block.
        HttpClient httpGetClient = new DefaultHttpClient();//创建客户端HttpClient请求对象
        HttpConnectionParams.setConnectionTimeout(httpGetClient.getParams(), timeOut); //设置连接超时 当客户端与服务器建立通信连接之前，如果发生网络故障，客户端往往需要花几分钟来等待通信结果
        HttpConnectionParams.setSoTimeout(httpGetClient.getParams(), timeOut); //设置连接超时 连接超时是建立连接后没有收到服务器响应

        StringBuffer sb = new StringBuffer();

        InputStream inputStream = null;
        BufferedReader br = null;
        boolean isGZIPStream = false;
        GZIPInputStream gzin = null;
        try {
            HttpGet httpGet = new HttpGet(urlString);//创建Get对象

            HttpResponse httpResponse = httpGetClient.execute(httpGet);//执行Get方法，传递应答到HttpResponse
            HttpEntity httpEntity = httpResponse.getEntity();//取出应答对象HttpEntity
            inputStream = httpEntity.getContent();//获取输入流

            // The body is always decoded as UTF-8, whatever charset the response declares.
            br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String line=null;
            while((line=br.readLine())!=null){
                sb.append(line+"\n");
            }

        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(br!=null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(isGZIPStream) {
                try {
                    gzin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The raw stream is closed separately, because the reader may never have been created
            // if the failure came earlier.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpGetClient != null) {
                // Shutting down the manager releases the connections of this per-call client.
                httpGetClient.getConnectionManager().shutdown();
            }
        }

        resultStr=sb.toString();

        return resultStr;//处理返回结果
    }

    /**
     * 下载文件
     *
     * @param localFile  下载到本地全路径
     * @param remoteFile 文件远程路径全路径
     * @return 是否下载成功
     */
    public boolean downFile(String localFile, String remoteFile) {
        synchronized (downLock) {
            boolean isDownOK = false;

            // The flag is cleared when the download starts, so setCancel(true) only stops a
            // transfer that is already running.
            cancel = false;

            HttpClient httpDownClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpDownClient.getParams(), 15000); //设置连接超时 当客户端与服务器建立通信连接之前，如果发生网络故障，客户端往往需要花几分钟来等待通信结果
            HttpConnectionParams.setSoTimeout(httpDownClient.getParams(), 15000); //设置读取数据超时

            HttpGet httpGet = new HttpGet(remoteFile);
            InputStream input = null;
            FileOutputStream output = null;
            try {
                HttpResponse response = httpDownClient.execute(httpGet);
                HttpEntity entity = response.getEntity();
                input = entity.getContent();
                // getContentLength returns a negative number when the server sends no length.
                long size = entity.getContentLength();
                output = new FileOutputStream(new File(localFile));
                int len = 0;
                long temp = 0;
                byte[] b = new byte[BUFFER_SIZE];
                while ((len = input.read(b)) != -1) {
                    // The flag is checked before writing, so the chunk just read is dropped and
                    // localFile keeps only the bytes written before cancelling.
                    if (cancel) {
                        break;
                    }
                    temp += len;
                    // Multiplying as long before the cast keeps temp*100 from overflowing an int
                    // on large files; with size 1000 and 250 bytes read so far, 250*100/1000 gives
                    // 25.
                    int max = (int) ((temp * 100) / size);
                    // The listener gets its varargs in this order: the percentage, the total size,
                    // then the bytes received so far.
                    threadLocal.get().returnProgress(max, size, temp);
                    output.write(b, 0, len);
                }
                output.flush();
                // Success needs no cancel and a status equal to the configured success code. The
                // status is checked only after the body has been written, so the body of any other
                // status still ends up in localFile.
                if (cancel || response.getStatusLine().getStatusCode() != ConstUtils.HttpConnectionCode.success) {
                    isDownOK = false;
                } else {
                    isDownOK = true;
                }

                threadLocal.remove();
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpDownClient != null) {
                    httpDownClient.getConnectionManager().shutdown();
                }
            }
            return isDownOK;
        }
    }

    /**
     * 获取远程文件的大小
     *
     * @param remoteFile 文件远程路径
     * @return 文件大小，失败时为 0
     */
    public long getFileSize(String remoteFile) {
        // Sends a full GET but reads only the entity's content length; shutting down the manager
        // then discards the body. On an exception the result stays 0, and an unknown length comes
        // back as a negative value.
        long fileSize = 0;
        HttpClient httpDownClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpDownClient.getParams(), timeOut); //设置连接超时 当客户端与服务器建立通信连接之前，如果发生网络故障，客户端往往需要花几分钟来等待通信结果
        HttpConnectionParams.setSoTimeout(httpDownClient.getParams(), timeOut); //设置读取数据超时

        HttpGet httpGet = new HttpGet(remoteFile);
        try {
            HttpResponse response = httpDownClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            fileSize = entity.getContentLength();
        } catch (Exception e1) {
            // 获取失败时返回当前大小
        } finally {
            if (httpDownClient != null) {
                httpDownClient.getConnectionManager().shutdown();
            }
        }
        return fileSize;
    }

    /**
     * 使用HttpClient方式下载Apk
     */
    public boolean downAPkForRandomAccessFile(String remoteFilePath,
                                              File apkFile, long start,
                                              ProgressBarListener progressBarListener,long remoteFileSize) {
        // Resumes a download: it asks the server for bytes from start onward, writes them at that
        // offset in apkFile, and reports progress against remoteFileSize.
        boolean isDownOK = false;
        HttpClient httpDownClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpDownClient.getParams(), 15000);//设置连接超时，每次
        HttpConnectionParams.setSoTimeout(httpDownClient.getParams(), 15000);//设置读取数据超时

        HttpGet get = new HttpGet(remoteFilePath);
        StringBuilder sb = new StringBuilder();
        // With start 4096 and remoteFileSize 10000 the header is "bytes=4096-10000".
        sb.append("bytes=").append(start).append("-").append(remoteFileSize);
        get.setHeader("Range", sb.toString());

        InputStream input = null;

        RandomAccessFile randomAccessFile = null;
        intermitRandAccessFile = false;
        try {
            HttpResponse response = httpDownClient.execute(get);
            // Mode "rw" creates the file if it is missing and does not truncate it, so bytes
            // already downloaded before start are kept.
            randomAccessFile = new RandomAccessFile(apkFile, "rw");
            randomAccessFile.seek(start);
            input = response.getEntity().getContent();
            int len = 0;
            byte[] b = new byte[8192];
            long temp = start;
            int progressBarIncrement = 0;
            while ((len = input.read(b)) != -1) {
                // The chunk is written before the interrupt flag is checked, unlike in downFile,
                // so the chunk read when the interruption happens stays in the file.
                randomAccessFile.write(b, 0, len);
                if (intermitRandAccessFile) {
                    break;
                }
                temp += len;
                // With start 4096 and 904 more bytes read, temp is 5000, and against a size of
                // 10000 that gives 50.
                progressBarIncrement = (int) ((temp * 100) / remoteFileSize);
                if (progressBarListener != null) {
                    progressBarListener.updateProgress(progressBarIncrement,temp, remoteFileSize);
                }
            }
            // True only when the loop reached the end of the stream without an interruption; the
            // response status code is not looked at.
            isDownOK = !intermitRandAccessFile;
        } catch (IOException e) {
            e.printStackTrace();
            isDownOK = false;
        } catch (Exception e) {
            isDownOK = false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // A failure while closing makes the result false even after a complete read.
                    isDownOK = false;
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    isDownOK = false;
                }
            }
            if (httpDownClient != null) {
                httpDownClient.getConnectionManager().shutdown();
            }
        }
        return isDownOK;
    }

    /**
     * 流方式请求
     * @param context 全局上下文对象
     * @param uri 访问服务器 URI
     * @param method 请求方法
     * @param data 请求数据
     * @return ResultBean
     */
    public ResultBean requestStream(Context context, String uri, String method, String data) {
        ResultBean result = new ResultBean();
        String resultStr = "";

        try {
            // Unlike requestOperatorHttpClient, a failure here sets no timeout status, and the
            // response text is still parsed below.
            resultStr = ServiceHttpClientUtils.getInstance(context).requestStream(uri,method,data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TranslateMessage message = new TranslateMessage(resultStr);
        result.setStatus(ModelUtils.StringConvertToInt(message.getState()));
        result.setJson(message.getResultJson());

        return result;
    }

    /**
     * Sends the body that contentProducer writes and stores the response text and status.
     * SocketTimeoutException is a subclass of IOException, so it must be caught first to get the
     * timeout code; any other IOException leaves the result unchanged.
     */
    private void requestPost(String uri, ResultBean result, HttpClient httpClient, ContentProducer contentProducer) {
        try {
            HttpPost post = new HttpPost(uri);
            HttpEntity entity = new EntityTemplate(contentProducer);
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);
            result.setJson(EntityUtils.toString(response.getEntity()));
            result.setStatus(response.getStatusLine().getStatusCode());
        } catch (SocketTimeoutException e) {
            result.setStatus(ConstUtils.HttpConnectionCode.timeout);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置中断下载是否进行中断
     *
     * @param intermitRandAccessFile
     */
    public void setIntermitRandAccessFile(boolean intermitRandAccessFile) {
        // downAPkForRandomAccessFile reads this flag on every loop pass and resets it to false
        // when it starts, so it must be set while that download is running.
        this.intermitRandAccessFile = intermitRandAccessFile;
    }

    public String getLoginSession() {
        return "";
    }

    public void setProgressBarListener(HttpAsyncTaskListener progressBarListener) {
        // Stored for the calling thread only; downFile must later run on this same thread to see
        // it.
        threadLocal.set(progressBarListener);
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        // downFile reads this flag after each read, so it stops at the next chunk it receives.
        this.cancel = cancel;
    }

    /**
     * Parses the key/value JSON array written by list2String. If parsing fails partway, the pairs
     * read so far are returned.
     */
    private List<NameValuePair> paramPairsStr2paramPairs(String paramPairsStr) {
        List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
        if (paramPairsStr == null && "".equals(paramPairsStr)) {
            paramPairs = null;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(paramPairsStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws JSONException when an element lacks "key" or "value", which
                    // ends the loop through the catch below.
                    paramPairs.add(new BasicNameValuePair(jsonObject.getString("key"), jsonObject.getString("value")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return paramPairs;
            }
        }
        return paramPairs;
    }

    /**
     * A generic varargs callback; downFile calls it with (int percent, long size, long
     * bytesSoFar).
     */
    public interface HttpAsyncTaskListener {
        public void returnProgress(Object... values);
    }

    /**
     * 请求对方网络资源
     * @param context 上下文
     * @param uri 连接路径
     * @param paramPairs 请求提交的参数信息
     * @param key 传给服务端请求的 key
     * @return ResultBean
     */
    public ResultBean requestPostHttpClient(Context context, String uri, List<NameValuePair> paramPairs, String key) {
        ResultBean result = new ResultBean();
        String resultStr = null;
        try {
            String sessionId = "";

            // 参数值超过 20 个字符时截断，用于访问日志
            String param = "[";
            // Builds a summary of the parameters for the access log. Values longer than 20
            // characters are cut to their first 19 characters by substring(0, 19), so a
            // 25-character value is logged as 19 characters.
            for (NameValuePair nPair : paramPairs) {
                String text = nPair.getValue();
                if (text.length() > 20) {
                    text = text.substring(0, 19);
                }
                // Pairs ("id","7") and ("name","Tom") give "[id:7;name:Tom;]".
                param += nPair.getName() + ":" + text + ";";
            }
            param += "]";

            // With the pairs above this gives "userName=;params=[id:7;name:Tom;];".
            String accessLogString = "userName=" + ";params=" + param + ";";
            List<NameValuePair> paramPai = paramPairsStr2paramPairs(list2String(paramPairs));

            StringBuffer sBuffer = getLocationInfo(context);

            resultStr = ServiceHttpClientUtils.getInstance(context).requestPostHttpClient(uri, paramPai, key, sessionId, accessLogString, sBuffer.toString());

        } catch (Exception e) {
            // Any exception, including one raised while building the log text, is reported as the
            // timeout status.
            result.setStatus(ConstUtils.HttpConnectionCode.timeout);
            e.printStackTrace();
        }

        if (resultStr != null && !"".equals(resultStr)) {
            TranslateMessage message = new TranslateMessage(resultStr);
            result.setStatus(ModelUtils
                    .StringConvertToInt(message.getState()));

            // The map is filled only when the full result text is not empty, and the parser also
            // receives result, so it can change it as well.
            Map<String, String> resultMap = new HashMap<String, String>();
            ParserDataJson parser = new ParserDataJson();
            if (!TextUtils.isEmpty(message.getResultAll())) {
                resultMap.putAll(parser.parserResponseJson(message.getResultAll(), result));
                result.setResultMap(resultMap);
            }
        }
        return result;
    }

    /**
     * 获取用户登录位置信息
     *
     * @param context
     * @return 位置信息
     */
    private StringBuffer getLocationInfo(Context context) {
        // A new buffer is made on each call, and appending "" leaves it with no characters.
        StringBuffer sb = new StringBuffer();
        sb.append("");
        return sb;
    }
}
