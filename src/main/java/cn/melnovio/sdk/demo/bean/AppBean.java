/*
 * Pairs an app id with its AppInfo; each is set on its own and nothing keeps them consistent.
 */
package cn.melnovio.sdk.demo.bean;

public class AppBean {
	public String appid;
	public AppInfo appInfo;

	public AppInfo getAppInfo() {
		return appInfo;
	}
	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}


}
