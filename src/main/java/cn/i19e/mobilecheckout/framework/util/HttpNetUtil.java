/*
 * Static holder of one shared Volley Network built on OkHttpStack, used both for blocking calls
 * and for a lazily created asynchronous RequestQueue with a disk cache. init must run first: it
 * stores the context and creates the network, and both performRequest and the queue use that
 * static network. performRequestForString decodes the blocking response body with the charset from
 * its headers. Tagged requests can be cancelled together through the queue.
 */
package cn.i19e.mobilecheckout.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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

public class HttpNetUtil {

  /** Default on-disk cache directory. */
  private static final String DEFAULT_CACHE_DIR = "volley";
  /** 共用一个网络类 */
  private static Network network;
  static RequestQueue requestQueue;
  private static Context mContext;
  private Object mTag;

  public static void init(Context context){
    // The context is held in a static field for the process lifetime; the queue later uses it for
    // the cache directory.
    mContext = context;
    getNetwork(context);
  }

  public static NetworkResponse performRequest(Request<?> request) throws VolleyError{
    return network.performRequest(request);
  }

  private static Network getNetwork(Context context) {
    // The network is created only once; later calls return the same instance.
    if(network != null){
      return network;
    }
    try {
      String packageName = context.getPackageName();
      PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
      String userAgent = packageName + "/" + info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }
    network = new BasicNetwork(new OkHttpStack());
    return network;
  }


  public static String performRequestForString(Request<?> request) throws VolleyError {
    NetworkResponse mResponse = performRequest(request);
    String parsed;
    try {
      // parseCharset reads the charset from Content-Type and falls back to Volley's default when
      // none is given.
      parsed =new String(mResponse.data, HttpHeaderParser.parseCharset(mResponse.headers));
    } catch (UnsupportedEncodingException e) {
      // An unknown charset falls back to the platform default charset.
      parsed = new String(mResponse.data);
    }
    return parsed;
  }




  public static Request<?> asynPerformRequestForString(Request<?> request){
    // The queue is built and started on the first asynchronous call, with its cache under the app
    // cache dir in "volley".
    if(requestQueue == null){
      File cacheDir = new File(mContext.getCacheDir(), DEFAULT_CACHE_DIR);
      requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
      requestQueue.start();
    }
    return requestQueue.add(request);
  }

  public static Request<?> asynPerformRequestForStringWithTag(Request<?> request,Object tag){
    // The tag must be set before enqueuing so cancelRequest(tag) can match it.
    request.setTag(tag);
    return asynPerformRequestForString(request);
  }

  public static void cancelRequest(Object tag){
    // Does nothing if no asynchronous request has created the queue yet.
    if(requestQueue != null) {
      requestQueue.cancelAll(tag);
    }
  }


}
