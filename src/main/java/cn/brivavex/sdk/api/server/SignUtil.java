package cn.brivavex.sdk.api.server;

import cn.i19e.mobilecheckout.util.MakeHfRequestUrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The sign of the SDK's open-API requests: MD5 of the parameters sorted by name (all but "sign"),
 * joined as k=v&amp;k=v, with the service key after them.
 */
public class SignUtil {

	/**
	 * @param upperCase true for upper-case hex digits, false for lower-case
	 */
	public static String getSignFromMd5(String key, Map<String, String> params, boolean upperCase) {
		List<String> keys = new ArrayList<String>(params.keySet());
		keys.remove("sign");
		Collections.sort(keys);
		String sign = MakeHfRequestUrlUtil.getMd5WithBareKey(key, params, keys);
		return upperCase ? sign.toUpperCase() : sign;
	}
}
