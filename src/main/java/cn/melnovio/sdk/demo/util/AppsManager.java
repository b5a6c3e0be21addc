/*
 * Installs bundled app packages and keeps an in-memory map from app id to an AppBean built from
 * each app's manifest, behind a lazily created singleton. initSetup copies each listed asset zip
 * to the download directory, unzips it into the apps directory and deletes the zip, while isSetup
 * and getCurrentApps only inspect that directory. init walks the apps directory and calls
 * loadFileByAppId for each entry, which parses the manifest through ManifestScriptParser and
 * stores the bean. getAppInfoByAppid loads an id when the map has no entry for it. The appBean
 * field is shared scratch state that loadFileByAppId must set before loadManifest reads it.
 */
package cn.melnovio.sdk.demo.util;

import android.content.Context;
import android.text.TextUtils;

import cn.melnovio.sdk.demo.bean.AppBean;
import cn.melnovio.sdk.demo.bean.AppInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 页面操作类，获取页面资源
 */
public class AppsManager {
	/**
	 * Created once by getInstance and then shared by every caller.
	 */
	private static AppsManager instance = null;
	private Context context;
	private String xmlSuffix = ".xml";
	private String pngSuffix = ".png";


	private FileSetting fileSetting;
	private Map<String, AppBean> appsBean;
	/**
	 * Holds the bean being built; each loadFileByAppId call replaces it, so it refers to the most
	 * recently loaded app.
	 */
	private AppBean appBean;
	/**
	 * 脚本的操作符，使用于资源文件的查取
	 */
	enum ScriptOperator {
		/**
		 * 多语言文件
		 */
		array, string, dimens;
	}

	/**
	 * 文件的分类
	 */
	enum FileOperator {
		/**
		 * 脚本文件
		 */
		script,
		/**
		 * 布局文件
		 */
		layout;
	}

	private AppsManager() {
		fileSetting = FileSetting.getInstance();
		appsBean = new HashMap<String, AppBean>();
	}

	public static AppsManager getInstance() {
		// Locking on the class object makes the null check and the construction one step, so two
		// threads cannot each create a manager.
		synchronized (AppsManager.class) {
			if (instance == null) {
				instance = new AppsManager();
			}
		}
		return instance;
	}

	public void initSetup(Context sContext) {
		this.context = sContext;
		List<String> apps = new ArrayList<String>(); 
		// The list holds one id, so setup reads only the asset "1111.zip".
		apps.add("1111");

		for (String appid : apps) {
			InputStream ins = null;
			try {
				ins = sContext.getAssets().open(appid + ".zip");
				// Extraction runs only when the copy reports success, and the copied zip is
				// deleted once unzipped so that only the extracted files remain.
				if (FileUtils.moveZipFileToDownDir(ins, appid)) {
					String zipFile = FileSetting.getInstance().getDownDir() + "/" + appid + ".zip";
					String outputDir = FileSetting.getInstance().getAppsDir();
					FileUtils.unZipFile(zipFile, outputDir);
					FileUtils.deleteFile(zipFile);
				}
			} catch (IOException e) {
				// A missing asset or a failed copy is printed and the loop goes on to the next id.
				e.printStackTrace();
			} finally {
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	public boolean isSetup(Context sContext) {
		File file = new File(fileSetting.getAppsDir());
		// listFiles returns null when the path is missing or not a directory, so both that case
		// and an empty directory count as not set up.
		if (file.listFiles() == null || file.listFiles().length == 0)
			return false;
		else
			return true;
	}

	public List<String> getCurrentApps() {
		List<String> apps = new ArrayList<String>();
		File file = new File(fileSetting.getAppsDir());
		File[] listFiles = file.listFiles();
		if (listFiles != null && listFiles.length > 0) {
			Set<String> filterSet = fileSetting.getFilterString();
			for (File app : listFiles) {
				String name = app.getName();
				// The filter is matched against the lower-case name, but the name is added in its
				// original case.
				if (!filterSet.contains(name.toLowerCase())) {
					apps.add(name);
				}
			}
		}
		return apps;
	}

	/**
	 * 加载文件目录下所有apps
	 * 
	 * @param sContext
	 */
	public void init(Context sContext) {
		this.context = sContext;
		loadFiles();
	}

	private void loadFiles() {
		File file = new File(fileSetting.getAppsDir());
		File fileDir[] = file.listFiles();
		// 目录不存在或无法读取时没有可加载的应用
		if (fileDir == null) {
			return;
		}
		for (File f : fileDir) {
			String appid = f.getName();
			loadFileByAppId(appid);
		}
	}

	/**
	 * 根据appid加载应用资源
	 * 
	 * @param appid
	 */
	public void loadFileByAppId(String appid) {
		if (!TextUtils.isEmpty(appid)) {
			String temp=appid.toLowerCase();
			// An appid whose lower-case form equals fileSetting.getMacosxName() is skipped and never
			// stored. Null or empty ids bypass this check and are loaded.
			if (temp.equals(fileSetting.getMacosxName())) {
				return;
			}
		}		
		appBean = new AppBean();
		appBean.setAppid(appid);
		// If the manifest file does not exist, loadManifest skips parsing and the bean is still
		// stored, with setAppInfo never called.
		String manifest = fileSetting.getManifest(appid);
		loadManifest(manifest, appid);

		if (appBean != null)
			appsBean.put(appBean.getAppid(), appBean);
	}

	/**
	 * 获取manifest文件信息
	 * 
	 * @param manifest
	 */
	private void loadManifest(String manifest, String appid) {
		File file = new File(manifest);
		if (file.exists()) {
			appBean.setAppInfo(ManifestScriptParser.getAppInfoByParser(file, appid));
		}
	}

	/**
	 * 判断程序是否存在
	 * 
	 * @param appid
	 * @return
	 */
	public boolean isExist(String appid) {

		// Only the map is checked, so an app whose directory exists but was never loaded reports
		// false.
		return appsBean.get(appid) == null ? false : true;
	}

	public void removeApp(String appid) {
		appsBean.remove(appid);
		// The entry leaves the map first, then its directory under the apps directory is deleted.
		FileUtils.deleteDir(fileSetting.getAppsDir() + "/" + appid);
	}

	/**
	 * 根据APPID获取app信息
	 * 
	 * @param appid
	 * @return
	 */
	public AppInfo getAppInfoByAppid(String appid) {
		if (appsBean.get(appid) == null) {
			// 获取新的app信息更新到manager
			loadFileByAppId(appid);
		}
		// The reload above stores an entry for any id other than the one loadFileByAppId skips, so
		// this second lookup sees the new bean.
		return appsBean.get(appid).getAppInfo();
	}

}
