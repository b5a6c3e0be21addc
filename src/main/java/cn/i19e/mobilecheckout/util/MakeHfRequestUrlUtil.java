package cn.i19e.mobilecheckout.util;

import java.util.List;
import java.util.Map;

/**
 * Request signatures: MD5 of the parameters in the given key order, joined as k=v&amp;k=v, with the
 * signing key added at the end. One class for the app and the SDK.
 */
public class MakeHfRequestUrlUtil {

    /** md5(k1=v1&amp;k2=v2&amp;key=KEY) */
    public static String getMd5(String key, Map<String, String> params, List<String> keys) {
        return MD5.getMd5(join(params, keys) + "&key=" + key);
    }

    /** md5(k1=v1&amp;k2=v2KEY): the key follows the joined parameters directly. */
    public static String getMd5WithBareKey(String key, Map<String, String> params, List<String> keys) {
        return MD5.getMd5(join(params, keys) + key);
    }

    private static String join(Map<String, String> params, List<String> keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(params.get(k));
        }
        return sb.toString();
    }
}
