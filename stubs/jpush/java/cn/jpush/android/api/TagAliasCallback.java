/* Stand-in for JPush's Android client (not served by any registry): see JPushInterface. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
  void gotResult(int responseCode, String alias, Set<String> tags);
}
