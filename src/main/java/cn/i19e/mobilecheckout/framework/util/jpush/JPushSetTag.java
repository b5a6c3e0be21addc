/*
 * Registers this device's JPush alias and tag list through one lazily created shared instance and
 * logs the outcome. setTagAndAlias turns a comma-separated tag string into an ordered set and
 * passes it with the alias to JPushInterface.setAliasAndTags. The result arrives later in
 * mTagsCallback. That callback logs under TAG, which each call first replaces with the app's
 * package name.
 */
package cn.i19e.mobilecheckout.framework.util.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Jpush标签
 */
public class JPushSetTag {

	private static JPushSetTag instance = null;

	private String TAG = "JPushSetTag";

	private boolean isShow = true;

	/**
	 * Takes the class lock on every call, so concurrent first callers still get the same instance.
	 */
	public static JPushSetTag getInstance() {
		synchronized (JPushSetTag.class) {
			if (instance == null) {
				instance = new JPushSetTag();
			}
		}
		return instance;
	}

	/**
	 * 注册标签
	 * 
	 * @param tag
	 *            标签名(以逗号隔开)
	 * @param alias
	 *            别名
	 */
	public void setTagAndAlias(Context context, String tag, String alias) {
		if (isShow) {
			// The callback reads this field when the result arrives, so its logs use the package
			// name from then on.
			TAG = context.getPackageName();
			Set<String> tagSet = new LinkedHashSet<String>();
			// 设置标签
			if (tag == null) {
				// A null tag string is passed on as a null set rather than an empty one.
				tagSet = null;
			} else {
				// Duplicates collapse while first-seen order is kept, e.g. "vip,shop,vip" gives
				// [vip, shop].
				String[] sArray = tag.split(",");
				for (int i = 0; i < sArray.length; i++) {
					tagSet.add(sArray[i]);
				}
			}
			// 修改别名和设置
			JPushInterface.setAliasAndTags(context.getApplicationContext(), alias, tagSet, mTagsCallback);
		}
	}

	/**
	 * 注册标签回掉
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			// A timeout is only logged, at info level; nothing here retries the call.
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}
	};

}
