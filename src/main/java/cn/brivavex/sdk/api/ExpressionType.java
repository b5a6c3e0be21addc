/*
 * Enum of four constants; valueOf lookups need their exact, case-sensitive spelling.
 */
package cn.brivavex.sdk.api;

public enum ExpressionType {
	 onClick, init, onItemSelected,onChanged
	}
