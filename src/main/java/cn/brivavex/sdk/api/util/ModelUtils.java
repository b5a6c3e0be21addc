package cn.brivavex.sdk.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Small helpers of the SDK: text checks, XML attributes, numbers and dates.
 */
public class ModelUtils {

	/**
	 * True when the text is not null and has at least one character.
	 */
	public static boolean hasLength(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * The node's attributes as name to value, in document order; empty for a node without any.
	 */
	public static Map<String, String> parserAttribute(Node node) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		NamedNodeMap attributes = node.getAttributes();
		if (attributes != null) {
			for (int i = 0; i < attributes.getLength(); i++) {
				Node attribute = attributes.item(i);
				map.put(attribute.getNodeName(), attribute.getNodeValue());
			}
		}
		return map;
	}

	/**
	 * The text as an int; 0 when it is empty or not a number.
	 */
	public static int StringConvertToInt(String str) {
		if (!hasLength(str)) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The current time in the given pattern, e.g. "yyyyMMddHHmmss".
	 */
	public static String getCurrentDateYMDByFormat(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * A phone number as it is shown: "13800001111" becomes "138 0000 1111" (groups of 3, 4 and
	 * 4). The shown text is longer than 11 characters, so putting it back into the number field
	 * does not start another lookup. Other lengths keep the 3-4-4 grouping as far as they go.
	 */
	public static String getNumber(String number) {
		if (!hasLength(number)) {
			return "";
		}
		String digits = number.replaceAll(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i == 3 || i == 7) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}
}
