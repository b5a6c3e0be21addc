/*
 * Application subclass holding process-wide state. Instance fields keep the current app id, name,
 * partner and biz ids, and a per-app order URL map. Static fields are filled by MainActivity with
 * login results and screen metrics. onCreate must run before the order URL methods, since it
 * creates the map.
 */
package cn.melnovio.sdk.demo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.melnovio.sdk.demo.bean.AppInfo;
import cn.melnovio.sdk.demo.util.AppsManager;
import cn.melnovio.sdk.demo.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {
	private SharedPreferences sp;
	private AppInfo appInfo;
	private String appName,appId;
	private String partner_id;
	private String biz_id;
	private Map<String ,String> orderUrlMap;
	/**
	 * Set from the aid in the login response's agentinfo entry in MainActivity, and null until
	 * then.
	 */
	public static String aid;
	public static String sessionId;
	/**
	 * 判断是否为开发模式
	 */
	public static boolean debug=false;
	/**
	 * userlogin
	 */
	public static String  userlogin;
   /**
    * baseInfo
    */
  public static String baseInfo;

	/**
	 * Creates the preferences file named sp on the first call and reuses it afterwards.
	 */
	public SharedPreferences getSp() {
		if (sp==null){
			sp=this.getSharedPreferences("sp", Context.MODE_PRIVATE);
		}
		return sp;
	}



	/**
	 * Screen metrics copied in by MainActivity.initApplicationInfo; they stay zero until that
	 * runs.
	 */
	public static int densityDpi;
	public static int heightPixel;
	public static int widthPixel;
	public static float density;
	public static float scaleDensity;

	/**
	 * Looks the app up through AppsManager again on every call rather than reusing appInfo, and
	 * returns null when Utils.isEmpty reports appId empty.
	 */
	public AppInfo getAppInfo() {
		if (Utils.isEmpty(appId)){
			return null;
		}else {
			appInfo=AppsManager.getInstance().getAppInfoByAppid(appId);
			return appInfo;
		}
	}
/**
 * Starts as an empty string, not null.
 */
private String parentAgentId = "";
	public  void setParentAgentId(String parId){
		this.parentAgentId = parId;
	}
	public String getParentAgentId(){
		return this.parentAgentId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void clearOrderUrlMap(){
		if (orderUrlMap!=null){
			orderUrlMap.clear();
		}
	}
	public void addOrderUrl(String appid ,String orderUrl){
		orderUrlMap.put(appid, orderUrl);
	}

	public String getOrderUrl(String appid) {
		return orderUrlMap.get(appid);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		orderUrlMap=new HashMap<String ,String>();
	}
	/**
	 * 获取应用实际的appId
	 * @return
	 */
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}


	public String getPartner_id() {
		return partner_id;
	}

	public void setPartner_id(String partner_id) {
		this.partner_id = partner_id;
	}

	public String getBiz_id() {
		return biz_id;
	}

	public void setBiz_id(String biz_id) {
		this.biz_id = biz_id;
	}


}
