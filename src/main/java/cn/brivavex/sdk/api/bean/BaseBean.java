/*
 * Abstract base for beans built from DOM XML, holding an app id, an id, a Params object, a
 * callback description and a key-to-value encrypt map. parserCallBack scans a node's children for
 * a callback element and passes it to parserCallBackBean, which builds a new CallBackBean from the
 * value attributes of known child elements. parserEncrypts rebuilds the encrypt map from encrypt
 * elements, and parserFormat stores format types for one parameter in a caller-supplied Params.
 * All attribute reading goes through parserAttribute, which delegates to ModelUtils.
 */
package cn.brivavex.sdk.api.bean;

import cn.brivavex.sdk.api.util.ModelUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseBean {
	/**
	 * Null until set or parsed; parserEncrypts fills it as a LinkedHashMap so entries keep
	 * document order.
	 */
	protected Map<String, String> encryptList;
	private String appid;
	private String id;
	private Params params;
	private CallBackBean callBack;

	public Map<String, String> getEncryptList() {
		return this.encryptList;
	}

	public void setEncryptList(Map<String, String> encryptList) {
		this.encryptList = encryptList;
	}

	public Params getParams() {
		return this.params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public String getAppid() {
		return this.appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CallBackBean getCallBack() {
		return this.callBack;
	}

	public void setCallBack(CallBackBean callBack) {
		this.callBack = callBack;
	}

	public void parserCallBackBean(Node node) {
		// A fresh bean is created on each call, so parsing a second callback element replaces the
		// first one completely.
		this.callBack = new CallBackBean();
		if (node.hasChildNodes()) {
			NodeList nodes = node.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node subNode = nodes.item(i);
				// Attributes are read for every child, text and whitespace nodes included, before
				// the name is checked.
				Map<String, String> attributes = parserAttribute(subNode);
				String name = subNode.getNodeName();
				// Names are lowercased before matching, so CTRL_ID and ctrl_id both match; text
				// nodes are named #text and match no branch.
				if (ModelUtils.hasLength(name)) {
					name = name.toLowerCase();
				}
				if (name.equals("ctrl_id")) {
					this.callBack.setCtrl_id(attributes
							.get("value"));
					continue;
				} else if (name.equals("false")) {
					this.callBack.setFalseExpression(attributes
							.get("value"));
				} else if (name.equals("true")) {
					this.callBack.setTrueExpression(attributes
							.get("value"));
				} else if (name.equals("requestsuccess")) {
					this.callBack
							.setRequestSuccessExpression(attributes
									.get("value"));
				} else if (name.equals("requestfail")) {
					this.callBack
							.setRequestFailExpression(attributes
									.get("value"));
				}
			}
		}
	}

	public Map<String, String> parserAttribute(Node node) {
		return ModelUtils.parserAttribute(node);
	}

	/**
	 * Only direct children are scanned; if several are named callback in any letter case, each is
	 * parsed in turn and the last one's bean is kept.
	 */
	public void parserCallBack(Node node) {
		if (node.hasChildNodes()) {
			NodeList nodes = node.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node subNode = nodes.item(i);
				String name = subNode.getNodeName();
				if (ModelUtils.hasLength(name)) {
					name = name.toLowerCase();
				}
				if (name.equals("callback")) {
					parserCallBackBean(subNode);
					continue;
				}
			}
		}
	}

	public void parserEncrypts(Node subNode) {
		// Any earlier map is discarded; a repeated key keeps its first position but takes the
		// later value. Unlike callback parsing, the encrypt name match is case-sensitive.
		this.encryptList = new LinkedHashMap<>();
		if (subNode.hasChildNodes()) {
			NodeList encryptNodeList = subNode.getChildNodes();
			for (int j = 0; j < encryptNodeList.getLength(); j++) {
				Node paramNode = encryptNodeList.item(j);
				if (paramNode.getNodeName().equals("encrypt")) {
					Map<String, String> mapKey = parserAttribute(paramNode);
					this.encryptList.put(mapKey.get("key"),
							mapKey.get("value"));
				}
			}
		}
	}

	/**
	 * Searches paramNode's formats children for format elements; when several exist the last one
	 * wins, because setFormatForParam overwrites by key. A value that names no FormatType is
	 * stored as defaultFormat.
	 */
	public void parserFormat(Node paramNode, Params params,
			String paramName) {
		if (paramNode.hasChildNodes()) {
			NodeList formatsList = paramNode.getChildNodes();
			for (int i = 0; i < formatsList.getLength(); i++) {
				Node formatsNode = formatsList.item(i);
				if (formatsNode.getNodeName().equals("formats")
						&& formatsNode.hasChildNodes()) {
					NodeList formatList = formatsNode.getChildNodes();
					for (int j = 0; j < formatList.getLength(); j++) {
						Node formatNode = formatList.item(j);
						if (formatNode.getNodeName().equals("format")) {
							params.setFormatForParam(paramName, Params.FormatType
									.convertStringToFormatType(parserAttribute(
											formatNode).get("value")));
						}
					}
				}
			}
		}
	}
}
