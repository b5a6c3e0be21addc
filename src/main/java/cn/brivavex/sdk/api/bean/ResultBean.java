package cn.brivavex.sdk.api.bean;

import java.util.Map;

/**
 * What HttpClientUtils hands back: the HTTP-level status (200, or 502/503/504 for read, timeout
 * and other failures), the answer text, and for gateway answers the header fields and the
 * targetid/value pairs of its datas.
 */
public class ResultBean {
	private int status;
	private String json;
	private Map<String, String> resultMap;
	private String desc;
	private int error;
	private int resCode;
	private String datasString;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public Map<String, String> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, String> resultMap) {
		this.resultMap = resultMap;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setResCode(int resCode) {
		this.resCode = resCode;
	}

	public void setDatasString(String datasString) {
		this.datasString = datasString;
	}
}
