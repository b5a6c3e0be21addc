/*
 * Stand-in for JPush's Android client, which no registry serves. The alias and tags are kept in
 * the app's preferences file "jpush" and the callback answers 0. Once started (init, or an alias
 * set), the client fetches that alias's messages from its push server (SERVER, the stand-in
 * server on this machine) and sends each to the app as JPush's custom message broadcast, on the
 * app's main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONObject;

public class JPushInterface {

  /** The broadcast that carries a custom message, with its text and its extras (JSON). */
  public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
  public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
  public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

  /** The push server that the client asks for the alias's next message. */
  static final String SERVER = "http://127.0.0.1:18080/push/next?alias=";
  private static final long POLL_MILLIS = 300;

  private static volatile Context app;
  private static volatile String currentAlias;
  private static Thread client;

  public static void setAliasAndTags(Context context, String alias, Set<String> tags,
      TagAliasCallback callback) {
    context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
        .putString("alias", alias)
        .putString("tags", tags == null ? null : TextUtils.join(",", tags))
        .apply();
    init(context);
    if (callback != null) {
      callback.gotResult(0, alias, tags);
    }
  }

  /** Starts the client, as the app does when it starts, for the alias kept in "jpush". */
  public static void init(Context context) {
    app = context.getApplicationContext();
    currentAlias = app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
    synchronized (JPushInterface.class) {
      if (client == null) {
        client = new Thread(JPushInterface::receive, "jpush");
        client.setDaemon(true);
        client.start();
      }
    }
  }

  /** Asks the server for the current alias's messages as long as the app runs. */
  private static void receive() {
    while (true) {
      try {
        Thread.sleep(POLL_MILLIS);
        String alias = currentAlias;
        if (TextUtils.isEmpty(alias)) {
          continue;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + URLEncoder.encode(alias, "UTF-8")).openConnection();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
          byte[] b = new byte[4096];
          for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
          }
        }
        JSONObject m = new JSONObject(out.toString("UTF-8"));
        if (m.has("message")) {
          Context context = app;
          Intent i = new Intent(ACTION_MESSAGE_RECEIVED).addCategory(context.getPackageName())
              .putExtra(EXTRA_MESSAGE, m.getString("message"))
              .putExtra(EXTRA_EXTRA, m.optString("extras"));
          new Handler(context.getMainLooper()).post(() -> context.sendBroadcast(i));
        }
      } catch (InterruptedException e) {
        return;
      } catch (Exception e) {
        // the server is not reachable now: ask again later
      }
    }
  }
}
