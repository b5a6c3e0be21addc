package cn.melnovio.sdk.demo.util;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Where the demo keeps its web apps: the unpacked apps and the downloaded zips, under the app's
 * files folder once init has run, and under the temporary folder before that.
 */
public class FileSetting {

	/** The folder that macOS zip tools add beside the real entries; it is no app. */
	private static final String MACOSX = "__macosx";

	private static FileSetting instance;
	private File root = new File(System.getProperty("java.io.tmpdir"), "melnovio");

	public static synchronized FileSetting getInstance() {
		if (instance == null) {
			instance = new FileSetting();
		}
		return instance;
	}

	public void init(Context context) {
		root = context.getFilesDir();
	}

	public String getAppsDir() {
		return dir("apps");
	}

	public String getDownDir() {
		return dir("download");
	}

	/** Lower-case names in the apps folder that are not apps. */
	public Set<String> getFilterString() {
		Set<String> names = new HashSet<String>();
		names.add(MACOSX);
		names.add(".ds_store");
		return names;
	}

	/** The lower-case name of the macOS folder, which is never loaded as an app. */
	public String getMacosxName() {
		return MACOSX;
	}

	/** The manifest file of an app: apps/APPID/manifest.xml. */
	public String getManifest(String appid) {
		return getAppsDir() + "/" + appid + "/manifest.xml";
	}

	private String dir(String name) {
		File f = new File(root, name);
		f.mkdirs();
		return f.getAbsolutePath();
	}
}
