/*
 * Holds one parsed server response: a header plus a list of JSON entries, each keyed by a
 * "targetid" string and carrying a "value". The getters scan those entries. One flattens all of
 * them into a cached id-to-text map, and the others pick a single entry by id and parse its value
 * into beans through JsonUtil. The bean getters print parse failures and return null when no
 * matching entry parses.
 */
package cn.melnovio.sdk.demo.bean;

import cn.i19e.mobilecheckout.framework.util.JsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseBean {
	
	public Header header;
	public List<JsonObject> datas = new ArrayList<JsonObject>();
	/**
	 * Filled lazily by getDataMap from datas; once it holds any entry, later changes to datas are
	 * not reflected.
	 */
	private Map<String,String> dataMap = new HashMap<String,String>();
	
	/**
	 * Arrays and objects are stored as their JSON text and primitives as plain text, so
	 * {"targetid":"a","value":[1,2]} gives "a" mapped to "[1,2]", and a value of 5 gives "5". A
	 * repeated targetid keeps the last entry. If datas is empty, the scan reruns on every call.
	 */
	public Map<String, String> getDataMap() {
		if (dataMap.size() == 0) {
			for (JsonObject data : datas) {
				JsonElement jsonElement = data.get("value");
				if (jsonElement.isJsonArray()) {
					dataMap.put(data.get("targetid").getAsString(), jsonElement.toString());
				} else if (jsonElement.isJsonObject()){
					dataMap.put(data.get("targetid").getAsString(), jsonElement.toString());
				} else {
					dataMap.put(data.get("targetid").getAsString(), jsonElement.getAsString());
				}
			}
		}
		return dataMap;
	}
	
	/**
	 * Parses the value of the first "bussinesslist" entry as a list of BusinessBean. An entry that
	 * throws is printed and skipped, and the loop moves on.
	 */
	public List<BusinessBean> getBusinessList() {
		List<BusinessBean> list = null;
		for (JsonObject data : datas) {
			try {
				if (!"bussinesslist".equals(data.get("targetid").getAsString())) {
					continue;
				}
				Type type = new TypeToken<ArrayList<BusinessBean>>(){}.getType();  
				list = JsonUtil.jsonToBean(data.get("value").toString(), type);
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Reads the same "bussinesslist" entry as getBusinessList, but parses it as a single AgentInfo
	 * object.
	 */
	public AgentInfo getAgentInfo() {
		AgentInfo agentInfo = null;
		for (JsonObject data : datas) {
			try {
				if (!"bussinesslist".equals(data.get("targetid").getAsString())) {
					continue;
				}
				agentInfo = JsonUtil.jsonToBean(data.get("value").toString(), AgentInfo.class);
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return agentInfo;
	}
	
	/**
	 * Used by AbstractChargeActivity to read the merchant id from the "agentinfo" entry; returns
	 * null when no such entry parses.
	 */
	public AgentInfo getLoginAgentInfo() {
		AgentInfo agentInfo = null;
		for (JsonObject data : datas) {
			try {
				if (!"agentinfo".equals(data.get("targetid").getAsString())) {
					continue;
				}
				agentInfo = JsonUtil.jsonToBean(data.get("value").toString(), AgentInfo.class);
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return agentInfo;
	}
	
	/**
	 * Response header fields, all kept as strings as received.
	 */
	static class Header implements Serializable {
		private static final long serialVersionUID = 1L;
		public String cmdCode;
		public String dataKind;
		public String dispCode;
		public String pageSize;
		public String targetIndex;
		public String headerMsg;
		public String totalRows;
		public String resCode;
		public String error;
		public String targetId;
	}
	
	
}
