/*
 * Holds string key-value pairs, notably state, resultall, resultjson and sessionid, and converts
 * them to and from a JSON array of objects with "key" and "value" fields. getResultString writes
 * that array, and getResultMap, also run by the String constructor, reads it back, adding entries
 * to the existing map rather than replacing it. The named setters and getters wrap put and direct
 * map lookups with fixed keys.
 */
package cn.brivavex.sdk.api.net;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布置结果参数转化类
 * 
 */
public class TranslateMessage {
	private final String STATE = "state";
	private final String RESULTALL = "resultall";
	private final String RESULTJSON = "resultjson";
	private final String SESSIONID = "sessionid";

	private HashMap<String, String> map = new HashMap<String, String>();

	public TranslateMessage() {

	}

	/**
	 * 
	 * @param resultStr
	 */
	public TranslateMessage(String resultStr) {
		getResultMap(resultStr);
	}

	/**
	 * put
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, String value) {
		// Null or empty keys are silently ignored, so they never enter the map; a null value is
		// stored.
		if (key == null || "".equals(key))
			return;
		map.put(key, value);
	}

	/**
	 * @param key
	 * @return
	 */
	public String get(String key) {
		// A null or empty key yields "", but an unknown key yields null from the map.
		if (key == null || "".equals(key))
			return "";
		return map.get(key);
	}

	/**
	 * 获取map转换成json字符串
	 * 
	 * @return
	 */
	public String getResultString() {
		if (map == null)
			return "";
		JSONArray jsonArray = new JSONArray();
		Set<String> setTmp = map.keySet();
		Iterator<String> iterator = setTmp.iterator();
		while (iterator.hasNext()) {
			// One object per entry; org.json leaves out the value field when the value is null,
			// and getResultMap stops at such an entry.
			JSONObject jsonObject = new JSONObject();
			String key = iterator.next();
			String value = map.get(key);
			try {
				jsonObject.put("key", key);
				jsonObject.put("value", value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObject);
		}
		return jsonArray.toString();
	}

	/**
	 * 将jsonString转换成map字段
	 * 
	 * @param resultJson
	 * @return
	 */
	public Map<String, String> getResultMap(String resultJson) {
		// Null or empty input returns null and leaves the map unchanged.
		if (resultJson == null || "".equals(resultJson)) {
			return null;
		}
		try {
			// Entries read before a malformed item are kept, and each item needs both key and
			// value or parsing stops there.
			JSONArray jsonArray = new JSONArray(resultJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				map.put(jsonObject.getString("key"), jsonObject.getString("value"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This object's own map is returned, so changes made by the caller show up in later get
		// calls.
		return map;
	}

	/**
	 * 设置state的值
	 * 
	 * @param state
	 */
	public void setState(String state) {
		put(STATE, state);
	}

	/**
	 * 设置resultall的值
	 * 
	 * @param result
	 */
	public void setResultAll(String result) {
		put(RESULTALL, result);
	}

	/**
	 * 获取state的值
	 * 
	 * @return
	 */
	public String getState() {
		// Reads the map directly, so unlike get it returns null when state was never set.
		return map != null ? map.get(STATE) : "";
	}

	/**
	 * 获取resultall的值
	 * 
	 * @return
	 */
	public String getResultAll() {
		return map != null ? map.get(RESULTALL) : "";
	}

	/**
	 * 获取resultjson的值
	 * 
	 * @return
	 */
	public String getResultJson() {
		return map != null ? map.get(RESULTJSON) : "";
	}

	/**
	 * 设置resultjson的值
	 * 
	 * @param result
	 */
	public void setResultJson(String result) {
		put(RESULTJSON, result);
	}

	/**
	 * 设置sessionid
	 * 
	 * @param sessionid
	 */
	public void setSessionId(String sessionid) {
		put(SESSIONID, sessionid);
	}

	/**
	 * 获取sessionid
	 * 
	 * @return
	 */
	public String getSessionId() {
		return map != null ? map.get(SESSIONID) : "";
	}

}
