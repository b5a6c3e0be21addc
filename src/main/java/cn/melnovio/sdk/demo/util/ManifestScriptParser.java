/*
 * Reads a manifest XML file with the JDK DOM parser and copies each direct child element of the
 * root into one AppInfo field, chosen by the element's name. getAppInfoByParser parses the file,
 * creates the AppInfo with the given app id, and walks the root's children in document order. For
 * each element child, valueOf picks the value and set dispatches it to a setter. Names that match
 * no constant are ignored, and a repeated element calls its setter again. Any exception thrown
 * while parsing or setting ends the call with null after the stack trace is printed.
 */
package cn.melnovio.sdk.demo.util;

import cn.melnovio.sdk.demo.bean.AppInfo;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an app's manifest.xml into AppInfo. Each setting is a child of the root element named by
 * ConstUtils.ExpressionNode, its value in the "value" attribute (or its text), e.g.
 * {@code <homePage value="home.html"/>}.
 */
public class ManifestScriptParser {

	/**
	 * Null when the file cannot be read as XML.
	 */
	public static AppInfo getAppInfoByParser(File file, String appid) {
		// A single catch covers the parse and every setter, so a failure anywhere returns null
		// rather than a partly filled AppInfo.
		try {
			// A missing, unreadable or malformed file makes parse throw, which leads to the null
			// return below.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getDocumentElement();
			AppInfo info = new AppInfo();
			// The app id comes from the caller, not from the XML, so it is set even when the root
			// has no children.
			info.setAppId(appid);
			// Only the root's direct children are visited; deeper elements reach a value only
			// through their parent's text content.
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				// Whitespace text nodes between elements and XML comments are skipped here, so
				// only elements reach set.
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					set(info, node.getNodeName(), valueOf((Element) node));
				}
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String valueOf(Element element) {
		// DOM getAttribute returns "" for an absent attribute, so hasAttribute is what lets an
		// element without one fall back to its text; value="" is returned as "" with no fallback.
		if (element.hasAttribute(ConstUtils.ResourcesDataNode.ATTRIBUTE_VALUE)) {
			return element.getAttribute(ConstUtils.ResourcesDataNode.ATTRIBUTE_VALUE);
		}
		// Text is trimmed, so "<homePage> home.html </homePage>" gives "home.html"; an attribute
		// value is returned untrimmed.
		return element.getTextContent().trim();
	}

	/**
	 * Element names are matched exactly and case-sensitively against the constants, the first
	 * equal branch wins, and an unmatched name changes nothing.
	 */
	private static void set(AppInfo info, String name, String value) {
		if (ConstUtils.ExpressionNode.NODE_INFO_NAME.equals(name)) {
			info.setAppName(value);
		} else if (ConstUtils.ExpressionNode.NODE_MANIFEST_APPTYPE.equals(name)) {
			info.setAppType(AppInfo.CellLayoutType.stringConvertCellType(value));
		} else if (ConstUtils.ExpressionNode.NODE_MANIFEST_HOME_PAGE.equals(name)) {
			info.setHomePage(value);
		} else if (ConstUtils.ExpressionNode.NODE_MANIFEST_PAY_PAGE.equals(name)) {
			info.setPayPage(value);
		} else if (ConstUtils.ExpressionNode.NODE_MANIFEST_RESULT_PAGE.equals(name)) {
			info.setResultPage(value);
		} else if (ConstUtils.ExpressionNode.NODE_MANIFEST_ORDER_PAGE.equals(name)) {
			info.setOrderPage(value);
		} else if (ConstUtils.ExpressionNode.NODE_MANIFEST_CHARGEORDER.equals(name)) {
			// "true", "TRUE" and "True" all give true; any other text, including "" or "yes",
			// gives false.
			info.setChargeOrder("true".equalsIgnoreCase(value));
		} else if (ConstUtils.ExpressionNode.NODE_MANIFEST_SHOW_TITLE.equals(name)) {
			info.setShowTop("true".equalsIgnoreCase(value));
		} else if (ConstUtils.ExpressionNode.NODE_INFO_DIVERSION.equals(name)) {
			info.setDiVersion(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_VERSION.equals(name)) {
			info.setVersion(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_VERSION_CODE.equals(name)) {
			// A value that is not a plain int, such as "", "12.0", an untrimmed " 12" from an
			// attribute, or "9999999999" (above Integer.MAX_VALUE), falls back to version code 0
			// instead of failing the whole parse.
			try {
				info.setVersionCode(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				info.setVersionCode(0);
			}
		} else if (ConstUtils.ExpressionNode.NODE_INFO_CHANNELID.equals(name)) {
			info.setChannelId(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_ICON.equals(name)) {
			info.setIcon(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_EOP_URI.equals(name)) {
			info.setEopURI(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_EOP_OPERATORID.equals(name)) {
			info.setOperatorId(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_EOP_PARTNER_ID.equals(name)) {
			info.setPartner_id(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_EOP_BIZ_ID.equals(name)) {
			info.setBiz_id(value);
		} else if (ConstUtils.ExpressionNode.NODE_INFO_EOP_ENCRYPTKEY.equals(name)) {
			info.setEncryptKey(value);
		} else if (ConstUtils.ExpressionNode.NODE_LOCAL_ACTIVITY.equals(name)) {
			info.setLocalActivity(value);
		} else if (ConstUtils.ExpressionNode.NODE_DESC.equals(name)) {
			info.setDesc(value);
		} else if (ConstUtils.ExpressionNode.NODE_URL.equals(name)) {
			info.setUrl(value);
		} else if (ConstUtils.ExpressionNode.NODE_KEY.equals(name)) {
			info.setKey(value);
		} else if (ConstUtils.ExpressionNode.NODE_MERCHANTID.equals(name)) {
			info.setMerchantid(value);
		}
	}
}
