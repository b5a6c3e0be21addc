package cn.brivavex.sdk.api.net;

import android.content.Context;

import cn.i19e.mobilecheckout.framework.util.OkHttpStack;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * The SDK's requests: Volley over OkHttp, as the app's framework/util/HttpNetUtil, set up on the
 * first call from the caller's Context (no init call needed).
 */
public class HttpNetUtil {

	/** Default on-disk cache directory. */
	private static final String DEFAULT_CACHE_DIR = "volley";
	/** 共用一个网络类 */
	private static Network network;
	private static RequestQueue requestQueue;

	private static synchronized Network getNetwork() {
		if (network == null) {
			network = new BasicNetwork(new OkHttpStack());
		}
		return network;
	}

	/**
	 * Sends the request on the calling thread and gives back the body as text (in the charset the
	 * answer names). Call it off the main thread.
	 */
	public static String performRequestForString(Context context, Request<?> request) throws VolleyError {
		NetworkResponse mResponse = getNetwork().performRequest(request);
		String parsed;
		try {
			parsed = new String(mResponse.data, HttpHeaderParser.parseCharset(mResponse.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(mResponse.data);
		}
		return parsed;
	}

	/**
	 * Queues the request; its listeners are called on the main thread.
	 */
	public static synchronized Request<?> asynPerformRequestForString(Context context, Request<?> request) {
		if (requestQueue == null) {
			File cacheDir = new File(context.getApplicationContext().getCacheDir(), DEFAULT_CACHE_DIR);
			requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), getNetwork());
			requestQueue.start();
		}
		return requestQueue.add(request);
	}
}
