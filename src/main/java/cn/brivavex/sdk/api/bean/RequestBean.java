/*
 * Request description that adds a type string, command and display codes, a URI, a RequestType and
 * a saveMemory flag to the fields inherited from BaseBean.
 */
package cn.brivavex.sdk.api.bean;

import cn.brivavex.sdk.api.util.ModelUtils;

public class RequestBean extends BaseBean {
	/**
	 * Defaults to true unless setSaveMemory changes it.
	 */
	private boolean saveMemory = true;
	private String type;
	private String cmdCode;
	private String dispCode;
	private RequestType requestType;
	private String uri;

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSaveMemory() {
		return this.saveMemory;
	}

	public void setSaveMemory(boolean isSaveMemory) {
		this.saveMemory = isSaveMemory;
	}

	public String getUri() {
		return this.uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getCmdCode() {
		return this.cmdCode;
	}

	public void setCmdCode(String cmdCode) {
		this.cmdCode = cmdCode;
	}

	public String getDispCode() {
		return this.dispCode;
	}

	public void setDispCode(String dispCode) {
		this.dispCode = dispCode;
	}

	public RequestType getRequestType() {
		return this.requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public static enum RequestType {
		login, requestAppList, submit;

		/**
		 * Null or empty input returns submit without a lookup; an unknown or wrongly cased name
		 * such as "Login" prints a stack trace and also falls back to submit.
		 */
		public static RequestType convertStringToRequestType(String type) {
			if (ModelUtils.hasLength(type)) {
				try {
					return valueOf(type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return submit;
		}
	}
}
