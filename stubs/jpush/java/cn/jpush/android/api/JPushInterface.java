/*
 * Stand-in for JPush's Android client, which no registry serves. There is no push service here:
 * the alias and tags are kept in the app's preferences file "jpush" and the callback answers 0.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

public class JPushInterface {

  /** The broadcast that carries a custom message, with its text and its extras (JSON). */
  public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
  public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
  public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

  public static void setAliasAndTags(Context context, String alias, Set<String> tags,
      TagAliasCallback callback) {
    context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
        .putString("alias", alias)
        .putString("tags", tags == null ? null : TextUtils.join(",", tags))
        .apply();
    if (callback != null) {
      callback.gotResult(0, alias, tags);
    }
  }
}
