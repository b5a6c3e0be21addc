/*
 * Wraps Apache HttpClient for an Android app through a lazily built singleton that holds two
 * pooled clients. The first sends form POSTs that may carry a session cookie and gzip bodies. The
 * second sends other form posts and raw UTF-8 stream posts, keeping its own cookies and
 * connections. Plain GETs, size probes and downloads each build and shut down a one-off client.
 * The pooled POSTs pack status and body into a TranslateMessage and return its result string.
 * Downloads report progress to a per-thread or passed listener and stop on flags set from other
 * threads.
 */
package cn.brivavex.sdk.api.net;

import android.content.Context;
import android.util.Log;

import cn.brivavex.sdk.api.util.ConstUtils;
import cn.brivavex.sdk.api.util.ModelUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务接口调用封装
 */
public class ServiceHttpClientUtils
{
	private static String TAG = "ServiceHttpClientUtils";


	
	/**
	 * Pooled client used by requestPostHttpClient; its null check also gates
	 * requestOperatorHttpClient, and disConnect shuts it down and sets it to null from a
	 * background thread.
	 */
	private DefaultHttpClient httpClient;

	/**
	 * Second pooled client built with the same settings, used by requestOperatorHttpClient and
	 * requestPost, so its cookie store and connections stay separate from httpClient's.
	 */
	private DefaultHttpClient httpClientOperator;


	private final int max_total_connections = 500;

	/**
	 * Milliseconds to wait for a free pooled connection, passed to ConnManagerParams.setTimeout.
	 */
	private final int wait_timeout = 20000;

	private final int max_route_connections = 500;// 每个路由最大连接数

	private final int idletime = 60;
	/**
	 * Read buffer size in bytes for downFile.
	 */
	private int BUFFER_SIZE = 8096;
	// 连接超时 
	private int timeOut = 30 * 1000;

	/**
	 * Shared instance, created by getInstance and reset to null by disConnect so the next
	 * getInstance builds fresh clients.
	 */
	private  static ServiceHttpClientUtils instance = null;

	private Context context;

	/**
	 * Holds the progress listener per calling thread, so setProgressBarListener must run on the
	 * same thread that later runs downFile, which reads it with get().
	 */
	private ThreadLocal<HttpAsyncTaskListener> threadLocal;

	/**
	 * Set to true from outside to make downAPkForRandomAccessFile stop after writing its current
	 * buffer; that method clears it before each request.
	 */
	private boolean intermitRandAccessFile = false;

	/**
	 * Stop flag for downFile, tested after each read; downFile clears it on entry.
	 */
	private Boolean cancel = false;
	/**
	 * Serializes downFile calls so only one download at a time works with cancel and the thread's
	 * listener.
	 */
	private final Object downLock = new Object();

	/**
	 * Builds both pooled clients up front from createHttpClient; the context is only stored.
	 */
	private ServiceHttpClientUtils(Context context)
	{
		System.err.println("instance-http--------------");
		this.context = context;
		threadLocal = new ThreadLocal<HttpAsyncTaskListener>();
		// 创建HttpClient
		httpClient = createHttpClient();
		httpClientOperator = createHttpClient();
	}


	/**
	 * Creates the instance on first call under the class lock; later calls return it and ignore
	 * their context argument until disConnect clears it.
	 */
	public static ServiceHttpClientUtils getInstance(Context context)
	{
		synchronized (ServiceHttpClientUtils.class) {
			if(instance == null){
				instance = new ServiceHttpClientUtils(context);

			}
		}
		return instance;
	}



	/**
	 * Assembles a pooled client: HTTPS sockets come from HttpSSLSocketFactory with
	 * browser-compatible host checks on port 443, plain sockets use port 80, and the manager
	 * allows 500 connections in total and per route, waits up to 20 s for a free one, and applies
	 * 30 s connect and read timeouts.
	 */
	private DefaultHttpClient createHttpClient()
	{
		SSLSocketFactory sf = null;
		try
		{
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

		// 设置参数
		HttpParams params = new BasicHttpParams();

		// 设置连接管理器的超时
		ConnManagerParams.setTimeout(params, wait_timeout);
		// 设置最大连接数
		ConnManagerParams.setMaxTotalConnections(params, max_total_connections);
		// 设置路由最大连接数
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(max_route_connections);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		HttpConnectionParams.setConnectionTimeout(params, timeOut);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(params, timeOut);
		// 设置SO_LINGER
		HttpConnectionParams.setLinger(params, 10);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sf, 443));

		// The thread-safe manager lets one shared client serve calls from several threads at once.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

		DefaultHttpClient client = new DefaultHttpClient(cm, params);

		Log.i("cn.brivavex.e.store", "create httpclient");
		return client;
	}

	/**
	 * Binds the listener to the calling thread only; downFile on another thread won't see it.
	 */
	public void setProgressBarListener(HttpAsyncTaskListener progressBarListener) {
		threadLocal.set(progressBarListener);
	}

	/**
	 * Shuts down the main pool on a new thread so the caller doesn't block, and clears instance at
	 * once; httpClientOperator is left as it is.
	 */
	public void disConnect(){
		if (httpClient != null) {
			new Thread(){
				public void run() {
					httpClient.getConnectionManager().shutdown();
					httpClient = null;
				}
			}.start();
		}
		instance =null;
	}

	/**
	 * Always returns an empty string.
	 */
	public String getLoginSession() {
		return  "";
	}

	/**
	 * Builds a TLS context whose key managers and trust managers both come from the client.bks
	 * keystore asset, loaded twice as BKS.
	 */
	private class MySSLSocketFactory extends SSLSocketFactory{
		SSLContext sslContext = SSLContext.getInstance("TLS");


		public MySSLSocketFactory(KeyStore truststore,Context context) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException{
			super(truststore);
			KeyManagerFactory keyManager =KeyManagerFactory.getInstance("X509");
			TrustManagerFactory trustManagerFactory= TrustManagerFactory.getInstance("X509");
			KeyStore  kks=KeyStore.getInstance("BKS");
			KeyStore  tks=KeyStore.getInstance("BKS");
			kks.load(context.getAssets().open("client.bks"), "KEYSTORE_PASSWORD".toCharArray());
			tks.load(context.getAssets().open("client.bks"), "KEYSTORE_PASSWORD".toCharArray());
			keyManager.init(kks, "KEYSTORE_PASSWORD".toCharArray());
			trustManagerFactory.init(tks);

			sslContext.init(keyManager.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
		}

		/**
		 * Both socket overrides go through the TLS context built in the constructor instead of the
		 * parent factory's own.
		 */
		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

	}

	/**
	 * Parses str as a JSON object with a datas array and returns the value of the first entry
	 * whose targetid is sessionId; e.g. {"datas":[{"targetid":"sessionId","value":"abc"}]} gives
	 * abc. A parse error, missing field or no match gives an empty string.
	 */
	private String getSessionId(String str)
	{
		String key = "sessionId";
		String strVal = "";
		try
		{
			JSONObject json = new JSONObject(str);
			JSONArray array = json.getJSONArray("datas");		
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject jo = array.getJSONObject(i);
				Object targetid = jo.get("targetid");
				// Calling equals on the constant keeps a null or non-string targetid from matching
				// or throwing.
				if(key.equals(targetid))
				{
					strVal =  jo.getString("value");
					break;
				}
			} 
		}catch(Exception e)
		{
			e.printStackTrace();
		} 
		return strVal;
	}




	/**
	 * 发送post请求
	 * @param urlString 请求地址
	 * @param paramPairs 请求参数
	 * @param key 接口编号
	 * @param mySessionId 会话ID
	 * @param accessLogString 未使用
	 * @param locationInfo 逗号分隔的设备信息，用于拼接user-agent
	 * 返回码为200时带有返回的数据
	 * 返回码为502表示读取异常，503表示连接超时或运行时异常，504表示其他异常
	 * @return
	 */
	public String requestPostHttpClient(String urlString, List<NameValuePair> paramPairs,String key,String mySessionId,String accessLogString,String locationInfo) {
		Log.d(TAG, "requestPostHttpClient");
		// Returns an empty string once disConnect has cleared the main client.
		if(httpClient == null){
			return "";
		}
		// Sets the compatibility cookie policy on the shared client before every request; the
		// cookie store it fills decides below whether a session header is added by hand.
		httpClient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
		
		
		StringBuffer out = new StringBuffer();
		

		HttpPost httpPost = null;
		InputStream is = null;
		BufferedReader reader = null;
		HttpEntity httpEntity = null;
		TranslateMessage msg = new TranslateMessage();
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramPairs, "UTF-8"); 
			httpPost = new HttpPost(urlString);
			// For key 0501001 the server is asked to close the connection after replying; every
			// other key asks to keep it open for reuse by the pool.
			if(key.equals("0501001")){//设置header参数
				httpPost.addHeader("connection", "close");
			}else{
				httpPost.addHeader("connection", "Keep-Alive");
			}
			String userAgent = "";
			try {
				// locationInfo needs at least five comma-separated fields: "10,M1,arm,ID1,2.3"
				// gives Mozilla/5.0 (Linux; Android 10; M1; arm) HardID/ID1 Version/2.3. Fewer
				// fields or a null string throws here and leaves the agent empty.
				String[] strArray=locationInfo.split(",");
				userAgent = "Mozilla/5.0 (Linux; Android " +
						strArray[0] + "; " + strArray[1] + "; " + strArray[2] +  ") HardID/" + strArray[3] + " Version/" +
						strArray[4];
			} catch (Exception e) {
				userAgent = "";
			}

			httpPost.addHeader("user-agent", userAgent);
			httpPost.addHeader("Accept-Language", "zh-cn,zh;q=0.5");
			// Advertising gzip is why the success branch checks Content-Encoding and unwraps the
			// body.
			httpPost.addHeader("Accept-Encoding", "gzip,deflate");
			httpPost.addHeader("Accept", "text/html,application/xhtml+xml,application/xml,application/json;q=0.9,*/*;q=0.8");

			// The session ID is sent by hand only when it is non-empty, the key is neither
			// 99999755 nor 0501001, and the client holds no cookies yet; once the server has set
			// cookies, the cookie store supplies them instead.
			if(!key.equals("99999755") && !key.equals("0501001")&&
					ModelUtils.hasLength(mySessionId)&& (httpClient.getCookieStore().getCookies().size()==0)){
				// 客户端没有Cookie时手动带上会话ID
				httpPost.setHeader("Cookie", "JSESSIONID=" + mySessionId);
			}
			httpPost.setEntity(entity);
			Log.i("cn.brivavex.e.store", "execute before key=" + key);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.i("cn.brivavex.e.store", "execute after key=" + key);
			int resCode = httpResponse.getStatusLine().getStatusCode();
			// The entity and stream are taken before the status check so the finally block can
			// release them whatever the status.
			httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			if (resCode == ConstUtils.HttpConnectionCode.success) {// HTTP/1.1 200 OK
				Header[] ceheaders = httpResponse.getHeaders("Content-Encoding");  
				boolean isGzip = false;  
				// Only the first Content-Encoding header is read, and it must equal gzip exactly;
				// any other value is read as plain UTF-8.
				if(ceheaders.length>0 && ceheaders[0].getValue().equals("gzip")){
					isGzip = true;  
				}

				if(isGzip){ 	
					GZIPInputStream gzin = new GZIPInputStream(is);  

					reader = new BufferedReader(new InputStreamReader(gzin, "UTF-8"));  

				}else{
					reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				}
				String line = "";
				// Each line gets a newline appended, so a non-empty body always ends with one and
				// CRLF endings become plain newlines.
				while ((line = reader.readLine()) != null) {
					out.append(line + "\n");
				}
				getSessionId(out.toString()); 
				msg.setResultAll(out.toString());
				msg.setState("200");
			} else {
				// On a non-success status no state is set here, so the result comes from the
				// message as newly built.
				Log.i("cn.brivavex.e.store", "fail status=" + resCode+ " key=" + key);
				StringBuffer log = new StringBuffer();
				log.append("+++++++++++++++++++++++++++++++\n");
				log.append("urlString = " + urlString+"\n");
				log.append("接口 = " + key+"\n");
				log.append("errorCode = " + resCode+"\n");
				
				log.append("-------------------------------\n");
				
				
			}

		} catch (SocketTimeoutException e){
			// Timeouts raised as SocketTimeoutException map to 503; this catch must precede
			// IOException, its parent type, to be reached.
			Log.i("cn.brivavex.e.store", "SocketTimeoutException key=" + key);
			StringBuffer log = new StringBuffer();
			log.append("+++++++++++++++++++++++++++++++\n");
			log.append("urlString = " + urlString+"\n");
			log.append("接口 = " + key+"\n");
			log.append("连接超时\n");
			log.append("-------------------------------\n");
			
			msg.setState("503");
			e.printStackTrace();
		} catch (IOException e) {
			// Other I/O failures, including ConnectTimeoutException, map to 502.
			Log.i("cn.brivavex.e.store", "IOException key=" + key);
			StringBuffer log = new StringBuffer();
			log.append("+++++++++++++++++++++++++++++++\n");
			log.append("urlString = " + urlString+"\n");
			log.append("接口 = " + key+"\n");
			log.append("读取超时\n");
			log.append("-------------------------------\n");
			
			msg.setState("502");
			e.printStackTrace();
		} catch (RuntimeException e){
			// Unchecked failures, such as a null key, map to 503.
			Log.i("cn.brivavex.e.store", "RuntimeException key=" + key);
			StringBuffer log = new StringBuffer();
			log.append("+++++++++++++++++++++++++++++++\n");
			log.append("urlString = " + urlString+"\n");
			log.append("接口 = " + key+"\n");
			log.append("运行时异常\n");
			log.append("-------------------------------\n");
			msg.setState("503");
			e.printStackTrace();
		} catch (Exception e) {
			// Any remaining checked exception maps to 504.
			Log.i("cn.brivavex.e.store", "Exception key=" + key);
			StringBuffer log = new StringBuffer();
			log.append("+++++++++++++++++++++++++++++++\n");
			log.append("urlString = " + urlString+"\n");
			log.append("接口 = " + key+"\n");
			log.append("其他异常\n");
			log.append("-------------------------------\n");
			msg.setState("504");
			
			e.printStackTrace();
		}  finally {
			// Closing the reader first also closes the wrapping gzip stream; then the raw stream
			// is closed, the entity consumed and the request aborted, each step guarded so one
			// failure doesn't skip the rest.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpEntity != null) {
				try {
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpPost != null) {
				httpPost.abort();
			}
		}

		return msg.getResultString();
	}
	
	/**
	 * 发送post请求
	 * @param urlString 请求地址
	 * @param paramPairs 请求参数
	 * 返回码为200时带有返回的数据，其他HTTP返回码原样返回
	 * 返回码为503表示连接超时或读取异常，504表示其他异常
	 * @return
	 */
	public String requestOperatorHttpClient(String urlString, List<NameValuePair> paramPairs) {
		Log.d(TAG, "requestOperatorHttpClient");
		if(httpClient == null){
			return "";
		}
		httpClientOperator.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
		StringBuffer out = new StringBuffer();
		HttpPost httpPost = null;
		InputStream is = null;
		BufferedReader reader = null;
		TranslateMessage msg = new TranslateMessage();
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramPairs, "UTF-8"); 
			httpPost = new HttpPost(urlString);
			httpPost.setEntity(entity);
			// Runs on the operator pool, so cookies from this call stay out of
			// requestPostHttpClient's cookie store.
			HttpResponse httpResponse = httpClientOperator.execute(httpPost);
			int resCode = httpResponse.getStatusLine().getStatusCode();
			// The body is read as UTF-8 with no gzip handling, since this request sends no
			// Accept-Encoding header.
			if (resCode == ConstUtils.HttpConnectionCode.success) {// HTTP/1.1 200 OK
				HttpEntity httpEntity = httpResponse.getEntity(); 
		   		is = httpEntity.getContent();		
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = "";
				while ((line = reader.readLine()) != null) {
					out.append(line + "\n");
				}
				msg.setResultJson(out.toString());
				msg.setState("200");
			} else {
				// A non-success status is returned as its number; e.g. a 404 reply sets state
				// "404".
				msg.setState("" + resCode);
			}
		} catch (SocketTimeoutException e){
			msg.setState("503");
			Log.d(TAG, "httpError:SocketTimeout");
			e.printStackTrace();
		} catch (IOException e) {
			// Every I/O failure, timeout or not, maps to 503 here.
			msg.setState("503");
			Log.d(TAG, "httpError:IOException");
			e.printStackTrace();
		} catch (RuntimeException e){
			Log.d(TAG, "httpError:RuntimeException=" +  e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			Log.d(TAG, "httpError:" +  e.getMessage());
			// Any remaining checked exception maps to 504.
			msg.setState("504");
			e.printStackTrace();
		}  finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// abort runs on every path, including after a failure mid-read.
			if (httpPost != null) {
				httpPost.abort();
			}
		}
		return msg.getResultString();
	}
	/**
	 * 发送get请求,关闭client
	 * @param urlString 请求地址
	 * @return 返回的数据，出错时为已读取的部分
	 */
	public String requestGetHttp(String urlString) {
		StringBuffer out = new StringBuffer();
		HttpGet httpGet = null;
		InputStream is = null;
		BufferedReader reader = null;
		// A fresh default client per call, outside the pool, with the same 30 s timeouts set on
		// its params; it is shut down in finally.
		HttpClient requestGetClient = new DefaultHttpClient(); 
		try {
			HttpParams requestGetClientParams = requestGetClient.getParams();// 取出默认的
	        HttpConnectionParams.setConnectionTimeout(requestGetClientParams, timeOut);// 设置连接超时
	        HttpConnectionParams.setSoTimeout(requestGetClientParams, timeOut);// 请求超时
			httpGet = new HttpGet(urlString);
			HttpResponse httpResponse = requestGetClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity(); 
	   		is = httpEntity.getContent();		
			reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String line = "";
			// Lines read before an exception stay in out and are returned; a failure before any
			// read returns an empty string. The status isn't checked, so an error page body comes
			// back like any other.
			while ((line = reader.readLine()) != null) {
				out.append(line + "\n");
			}

		} catch (ConnectTimeoutException e) {
				e.printStackTrace();
		}catch (IOException e) {
				e.printStackTrace();
		} catch (RuntimeException e) {
				e.printStackTrace();
		} catch (Exception e) {
				e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		   if(requestGetClient != null){
			   
			   requestGetClient.getConnectionManager().shutdown();
		   }
		}

		return out.toString();
	}

	/**
	 * Downloads remoteurl to localPath with a one-off client and 5 s timeouts, reporting progress
	 * to this thread's listener. Returns true only if not cancelled and the status equals the
	 * success code. Holding downLock makes a second caller wait, and clearing cancel on entry
	 * drops any stop request made before the download began.
	 */
	public boolean downFile(final String localPath,String remoteurl){
		synchronized (downLock) {
			cancel = false;
			HttpClient httpClient = new DefaultHttpClient();

			/* 设置请求超时5秒钟 根据业务调整 */
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
			/* 设置等待数据超时5秒钟 根据业务调整 */
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);
			/*
			 * HttpGet连接对象
			 */
			HttpGet httpGet = new HttpGet(remoteurl);
			long temp = 0;
			boolean downSuccess;
			InputStream is = null;
			FileOutputStream fos =null;
			try {

				HttpResponse httpResponse = httpClient.execute(httpGet);
				//取得返回的数据
				final HttpEntity entity = httpResponse.getEntity();
				is = entity.getContent();
				//取到文件的大小，用来计算下载进度
				long size = entity.getContentLength();
				fos = new FileOutputStream(new File(localPath));
				byte buf[] = new byte[BUFFER_SIZE];
				int len = -1;

				// cancel is tested after each read, so the buffer just read is dropped, not
				// written, when a stop is requested.
				while ((len = is.read(buf)) != -1 && !cancel) { // 使用缓冲区的方式,读入数据
					temp += len;
					// Progress is a whole percent of the content length, computed in long so
					// temp*100 can't overflow int; e.g. 4048 of 8096 bytes gives 50.
					int progress = (int)(temp*100/size);
					//回调下载进度
					threadLocal.get().returnProgress(progress,size,temp);
					fos.write(buf, 0, len);
				}
				fos.flush();
				// The status is checked only after the body is written, so an error reply still
				// leaves a file on disk but returns false.
				if(!cancel && httpResponse.getStatusLine().getStatusCode() == ConstUtils.HttpConnectionCode.success){
					downSuccess =  true;
				}else{
					downSuccess = false;
				}
				// The listener is cleared only on this path; after an exception it stays bound to
				// the thread.
				threadLocal.remove();
			} catch (final Exception e) {
				downSuccess = false;
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(httpClient != null){
					httpClient.getConnectionManager().shutdown();
				}

			}
			return downSuccess;
		}
	}

	/**
	 * Sends a full GET on a one-off client only to read the Content-Length header, then shuts the
	 * client down without reading the body; returns 0 on any failure and -1 when no length is
	 * sent.
	 */
	public long getFileSize(String remotePath){
		long fileSize = 0;
		HttpClient httpClient = new DefaultHttpClient();

		/* 设置请求超时5秒钟 根据业务调整 */
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
		/* 设置等待数据超时5秒钟 根据业务调整 */
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);
		/*
		 * HttpGet连接对象
		 */
		HttpGet httpGet = new HttpGet(remotePath);
		try {

			HttpResponse httpResponse = httpClient.execute(httpGet);
			//取得返回的数据
			final HttpEntity entity = httpResponse.getEntity();
			//取到文件的大小
			fileSize = entity.getContentLength();

		} catch (final Exception e) {
			return fileSize;
		}finally{
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
		}
		return  fileSize;
	}

	/**
	 * 断点下载
	 * @param remotePath 远端路径
	 * @param localFile 本地文件
	 * @param start 起始位置
	 * @param listener 进度监听
	 * @param fileSize 文件大小
	 * @return 远端文件是否下载成功
	 */
	public boolean downAPkForRandomAccessFile(final String remotePath,final File localFile,final long start,final ProgressBarListener listener,final long fileSize){
		HttpClient httpClient = new DefaultHttpClient();

		/* 设置请求超时10秒钟 根据业务调整 */
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		/* 设置等待数据超时10秒钟 根据业务调整 */
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
		/*
		 * HttpGet连接对象（Range 只对 GET 有效）
		 */
		HttpGet httpGet = new HttpGet(remotePath);
		// 设置断点续传的位置，及结束位置。
		httpGet.setHeader("Range","bytes="+ start +"-"+fileSize);
		// temp starts at start so progress and the completeness check include bytes already on
		// disk; e.g. start 4096 plus 4096 bytes read, with fileSize 8192, gives progress 50 and a
		// success.
		long temp = start;
		boolean downSuccess=false;
		InputStream inputStream = null;
		RandomAccessFile output=null;
		try {
			// Cleared before each request, so a stop set before this call has no effect.
			intermitRandAccessFile = false;
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// The file is opened in rw mode only after the response arrives, keeping existing
			// bytes below start; seek places new data after them.
			output=new RandomAccessFile(localFile, "rw");
			// 从文件的start开始写入
			output.seek(start);
			//取得返回的数据
			inputStream = httpResponse.getEntity().getContent();
			byte buf[] = new byte[8*1024];
			int len = -1;

			while ((len = inputStream.read(buf)) != -1 ) { // 使用缓冲区的方式,读入数据
				output.write(buf,0,len);
				// The stop check follows the write, so the last buffer reaches disk but isn't
				// counted in temp, and the size check below then fails.
				if(intermitRandAccessFile){
					break;
				}
				temp += len;
				int progress = (int)(temp * 100/fileSize);
				//回调下载进度
				if(listener !=null){
					listener.updateProgress(progress,temp,fileSize);
				}
			}
			// Success depends only on the byte count equalling fileSize exactly, not on the
			// response status.
			if(temp == fileSize){
				downSuccess =  true;
			}else {
				downSuccess =  false;
			}
		} catch (IOException e1) {
			downSuccess =  false;
			e1.printStackTrace();
		} catch (final Exception e) {
			downSuccess =  false;
		} finally {
			if(inputStream !=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					// A failed close also turns the result to false.
					downSuccess =  false;
				}
			}
			if(output !=null){
				try {
					output.close();
				} catch (IOException e) {
					downSuccess =  false;
				}
			}
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
		}
		return downSuccess;
	}
		/**
		 * 发送单次请求，请求流数据
		 * <p>
		 * 数据通过stream直接写出
		 * </p>
		 * 
		 * @param uri
		 *            请求地址
		 * @param method
		 *            未使用，总是以POST方式发送
		 * @param data
		 *            流数据
		 * @return
		 */
	   
		public String requestStream(String uri,String method,final String data) {
			Log.d(TAG, "requestStream");
			TranslateMessage msg = new TranslateMessage();
			// Writes data as UTF-8 straight into the request body when the entity is sent; the
			// flush pushes the writer's buffered chars out before the client finishes the request.
			ContentProducer cp = new ContentProducer() {
				public void writeTo(OutputStream outstream) throws IOException {
					Writer writer = new OutputStreamWriter(outstream, "UTF-8");
					writer.write(data);
					writer.flush();
				}
			};
			requestPost(uri, cp, msg);
			return msg.getResultString();
		}
		
		/**
		 * Posts a streamed entity on the operator pool, closing expired pooled connections first.
		 * Any status is stored as the state together with the whole body; a timeout maps to 503,
		 * and other I/O errors leave msg unchanged.
		 */
		private void requestPost(String urlString , ContentProducer cp,TranslateMessage msg) {
			HttpPost httpPost = null;
			try {
				httpClientOperator.getConnectionManager().closeExpiredConnections();
				
				httpPost = new HttpPost(urlString);
				HttpResponse httpResponse;
				httpPost.setEntity(new EntityTemplate(cp));
				httpResponse = httpClientOperator.execute(httpPost);
				HttpEntity entity = httpResponse.getEntity();
				// Reads the whole body, decoding with the entity's declared charset or ISO-8859-1
				// when none is given.
				String body = EntityUtils.toString(entity);
				msg.setResultJson(body);
				msg.setState("" + httpResponse.getStatusLine().getStatusCode());
			} catch (SocketTimeoutException e){
				msg.setState("503");
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (httpPost != null) {
					httpPost.abort();
				}
			}

		}
		
		/**
		 * Progress callback that downFile calls with (percent, content length, bytes so far).
		 */
		public interface HttpAsyncTaskListener {
			public void returnProgress(Object... params);
		}

	public boolean isCancel() {
		return cancel;
	}

	/**
	 * Takes effect only while downFile is running, since downFile clears the flag on entry.
	 */
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	/**
	 * Takes effect only during a running downAPkForRandomAccessFile, which clears the flag before
	 * its request.
	 */
	public void setIntermitRandAccessFile(boolean intermitRandAccessFile) {
		this.intermitRandAccessFile = intermitRandAccessFile;
	}
}
