package cn.melnovio.sdk.demo.util;

/**
 * Facts about the device the demo runs on.
 */
public class AndroidInfoUtils {

	/** The Android release, e.g. "15". */
	public static String getOs() {
		return android.os.Build.VERSION.RELEASE;
	}
}
