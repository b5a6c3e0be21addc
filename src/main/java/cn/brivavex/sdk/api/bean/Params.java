/*
 * Keeps parameter values and an optional format per parameter name, both in insertion-ordered
 * maps.
 */
package cn.brivavex.sdk.api.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Params implements Serializable {
	private Map<String, String> params = new LinkedHashMap<>();
	private Map<String, FormatType> formatMap = new LinkedHashMap<>();

	public Map<String, String> getParams() {
		return this.params;
	}

	/**
	 * Despite the plural name, this stores one entry and replaces any earlier value for the same
	 * key.
	 */
	public void setParams(String key, String value) {
		this.params.put(key, value);
	}

	public void setFormatForParam(String key, FormatType format) {
		this.formatMap.put(key, format);
	}

	public Map<String, FormatType> getParamFormatMap() {
		return this.formatMap;
	}

	public FormatType getParamFormat(String key) {
		// A key with no stored format, for example one never passed to setFormatForParam, yields
		// defaultFormat rather than null.
		return this.formatMap.get(key) == null ? FormatType.defaultFormat
				: this.formatMap.get(key);
	}

	public static enum FormatType {
		defaultFormat, phone, bankCard, safePhone, time1, MD5;

		public static FormatType convertStringToFormatType(String format) {
			FormatType type = defaultFormat;
			try {
				// Lookup is case-sensitive: "MD5" gives MD5, but "md5" or null throws, is caught,
				// and leaves defaultFormat.
				type = valueOf(format);
			} catch (Exception e) {
			}
			return type;
		}
	}
}
