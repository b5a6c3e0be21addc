/*
 * Static helper that reports whether the device currently has a connected active network.
 */
package cn.i19e.mobilecheckout.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ComUtils {

    /**
     * 检查网络是否连接
     * @param context 上下文对象
     * @return boolean
     */
    public static boolean IsHaveInternet(Context context) {
      boolean ret = false;
      // Any exception, such as a missing system service or a SecurityException without network
      // state permission, yields false.
      try {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        ret = (info != null && info.isConnected());
      } catch (Exception e) {
        ret = false;
      }
      return ret;
    }
  }
