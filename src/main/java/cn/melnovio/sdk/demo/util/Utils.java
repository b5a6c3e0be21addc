package cn.melnovio.sdk.demo.util;

/** Small checks the demo's screens share. */
public class Utils {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
