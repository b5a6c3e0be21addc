/*
 * Mutable holder for a control id and four expression strings filled by
 * BaseBean.parserCallBackBean, along with a callback flag.
 */
package cn.brivavex.sdk.api.bean;

public class CallBackBean {
	/**
	 * Starts false, and the parsing in BaseBean never sets it, so only an explicit setCallBack
	 * call changes it.
	 */
	private boolean isCallBack = false;
	private String ctrl_id;
	private String trueExpression;
	private String falseExpression;
	private String requestSuccessExpression;// 成功后返回的调用方法
	private String requestFailExpression;// 失败后返回的调用方法

	public String getRequestFailExpression() {
		return requestFailExpression;
	}

	public void setRequestFailExpression(String requestFailExpression) {
		this.requestFailExpression = requestFailExpression;
	}

	public String getRequestSuccessExpression() {
		return requestSuccessExpression;
	}

	public void setRequestSuccessExpression(String requestSuccessExpression) {
		this.requestSuccessExpression = requestSuccessExpression;
	}

	public boolean isCallBack() {
		return isCallBack;
	}

	public void setCallBack(boolean isCallBack) {
		this.isCallBack = isCallBack;
	}

	public String getCtrl_id() {
		return ctrl_id;
	}

	public void setCtrl_id(String ctrl_id) {
		this.ctrl_id = ctrl_id;
	}

	public String getTrueExpression() {
		return trueExpression;
	}

	public void setTrueExpression(String trueExpression) {
		this.trueExpression = trueExpression;
	}

	public String getFalseExpression() {
		return falseExpression;
	}

	public void setFalseExpression(String falseExpression) {
		this.falseExpression = falseExpression;
	}

}
