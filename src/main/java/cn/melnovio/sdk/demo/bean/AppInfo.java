/*
 * Per-app configuration bean. It holds an id and entry key, display name and icon, server and EOP
 * addresses, and page names for the order, pay and result screens. It also holds partner, biz,
 * operator and channel ids, version data and a layout type. BaseApplication.getAppInfo obtains
 * instances through AppsManager by app id. Apart from the nested enum's parser, every method is a
 * plain getter or setter.
 */
package cn.melnovio.sdk.demo.bean;

/**
 * 应用的具体信息
 */
public class AppInfo {
	private String appId;//应用唯一标示id
	private String key;//应用进入的key

	/**
	 * Kinds of app cell layout; script is both the field default and the parser's fallback.
	 */
	public static enum CellLayoutType {
		htmlFive, nativeLocal, xmlType, script;

		/**
		 * valueOf needs an exact, case-sensitive constant name. "htmlFive" gives htmlFive, while
		 * "html5", "HtmlFive" or null (which throws NullPointerException) all fall back to script,
		 * so the result is never null.
		 */
		public static CellLayoutType stringConvertCellType(String type) {
			CellLayoutType resultType = null;
			try {
				resultType = CellLayoutType.valueOf(type);
			} catch (Exception e) {
				resultType = CellLayoutType.script;
			}
			return resultType;
		}
	}


	private String desc;
	private String appName;  //应用名称
	private String icon;  //应用显示图标
	private String url;  //服务器地址
	private String merchantid;//商家的Id
	private String localActivity;
	private String homePage;
	/**
	 * Defaults to false, as chargeOrder does by Java's default.
	 */
	private boolean showTop=false;
	private boolean chargeOrder;
	private String diVersion;//EOP的版本号
	private String orderPage;	//SDK订单页面
	private String payPage;		//SDK付款页面
	private String resultPage;
	/**
	 * These biz_id and partner_id values are per app; BaseApplication has its own fields with the
	 * same names, and nothing here copies between them.
	 */
	private String biz_id;

	private String partner_id;
	private String encryptKey; //秘钥
	private String eopURI;
	private String operatorId;//商家运营商的Id
	private String channelId;//渠道来源编号
	/**
	 * version holds a string label, while versionCode is a separate int; nothing here ties the two
	 * together.
	 */
	private String version;
	private int  versionCode;
	/**
	 * Starts as script, so an instance whose type is never set still has a non-null layout type.
	 */
	private AppInfo.CellLayoutType appType = AppInfo.CellLayoutType.script;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public AppInfo.CellLayoutType getAppType() {
		return appType;
	}
	public void setAppType(AppInfo.CellLayoutType appType) {
		this.appType = appType;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMerchantid() {
		return merchantid;
	}
	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}
	public String getLocalActivity() {
		return localActivity;
	}
	public void setLocalActivity(String localActivity) {
		this.localActivity = localActivity;
	}
	public String getHomePage() {
		return homePage;
	}
	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}
	public String getPayPage() {
		return payPage;
	}
	public String getOrderPage() {
		return orderPage;
	}
	public void setOrderPage(String orderPage) {
		this.orderPage = orderPage;
	}
	public void setPayPage(String payPage) {
		this.payPage = payPage;
	}
	public String getResultPage() {
		return resultPage;
	}
	public void setResultPage(String resultPage) {
		this.resultPage = resultPage;
	}
	public boolean isShowTop() {
		return showTop;
	}
	public void setShowTop(boolean showTop) {
		this.showTop = showTop;
	}
	public boolean isChargeOrder() {
		return chargeOrder;
	}
	public void setChargeOrder(boolean chargeOrder) {
		this.chargeOrder = chargeOrder;
	}
	public String getDiVersion() {
		return diVersion;
	}
	public void setDiVersion(String diVersion) {
		this.diVersion = diVersion;
	}
	public String getBiz_id() {
		return biz_id;
	}
	public void setBiz_id(String biz_id) {
		this.biz_id = biz_id;
	}
	public String getPartner_id() {
		return partner_id;
	}
	public void setPartner_id(String partner_id) {
		this.partner_id = partner_id;
	}
	public String getEncryptKey() {
		return encryptKey;
	}
	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}
	public String getEopURI() {
		return eopURI;
	}
	public void setEopURI(String eopURI) {
		this.eopURI = eopURI;
	}
	public String getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
