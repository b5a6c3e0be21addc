/*
 * Groups string and integer constants into nested interfaces by purpose: stored data keys,
 * preference keys, XML and JSON node names, SQL text, HTTP result codes, activity request codes,
 * view types and view attribute names. Fields and member types declared inside an interface are
 * implicitly public, static and final, so each value here is a compile-time constant copied into
 * every class that uses it, and a changed value reaches callers only after they are recompiled.
 * Lookups compare the string values, not the field names, and Java string comparison is
 * case-sensitive, so constants here whose values differ only in case are distinct keys.
 */
package cn.melnovio.sdk.demo.util;

/**
 * 常量工具类
 * 
 */
public interface ConstUtils {

	/**
	 * Keys for the bank auto-deduct data; most fields come in pairs where the second key is the
	 * first with "status" appended, such as address and addressstatus, so a value and its status
	 * are kept under separate keys.
	 */
	public interface BankAutoDeductParams{
		String bankInfo="BankInfo";
		/**
		 * This value is upper case with underscores, unlike the lower-case field keys below, and
		 * must be used exactly as written.
		 */
		String saved_bund_info="BANK_AUTO_DEDUCT_INFO";
		/**
		 * The key stored is "namenew", not "name", so data written through this constant is not
		 * found by a lookup using the literal "name"; namestatus keeps the plain stem, and
		 * sexstatus has no matching value key in this interface.
		 */
		String name = "namenew";
		String namestatus = "namestatus";
		String sexstatus = "sexstatus";
		/**
		 * As with name, the value carries a "new" suffix ("certcodenew"), while certcodestatus and
		 * certaddrstatus keep the plain stem.
		 */
		String certcode = "certcodenew";
		String certcodestatus = "certcodestatus";
		String certaddrstatus="certaddrstatus";
		String cityid = "cityid";
		String cityidstatus = "cityidstatus";
		String address = "address";
		String addressstatus = "addressstatus";
		String postcode = "postcode";
		String postcodestatus = "postcodestatus";
		String bankid = "bankid";
		String bankname = "bankname";
		String bankcardno = "bankcardno";
		String cardstatus = "cardstatus";
		/**
		 * trade pairs with "trade1status" rather than "tradestatus", and circletype likewise with
		 * "circletype1status"; the digit is part of the key.
		 */
		String trade = "trade";
		String trade1status = "trade1status";
		String circletype = "circletype";
		String circletype1status = "circletype1status";
		String desc = "desc";
		String districtid="districtid";
		String provinceid="provinceid";
		String entitystatus = "entitystatus";
		String controlstatus = "controlstatus";
		String districtidstatus = "districtidstatus";
		/**
		 * These camel-case keys differ from the lower-case ones above, so "circletypeid" would not
		 * match circleTypeId.
		 */
		String circleTypeId = "circleTypeId";
		String circleTypeDesc = "circleTypeDesc";
		String storeTypeId ="storeTypeId" ;
		/**
		 * The value repeats the identifier's spelling exactly, so code writing and reading this
		 * key should both go through this constant.
		 */
		String stroeTypeDesc = "stroeTypeDesc";
		String finalstatus = "finalstatus";
		String realnamestatus = "realnamestatus";// 姓名变更
		String basno = "basno";
        String translationagent="translationagent";
        /**
         * Front and back image ids are two separate keys that differ only in the middle word.
         */
        String idCardFrontImageId = "idCardFrontImageId";
        String idCardBackImageId = "idCardBackImageId";
        
        
        /**
         * Pairs with provinceid above in the same value-plus-status pattern.
         */
        String provinceidstatus = "provinceidstatus";

        /**
         * code, result and banklist are plain lower-case keys, distinct from the camel-case ones
         * that follow.
         */
        String code = "code";
        String result = "result";
        String banklist = "banklist";
        String idPhotoHandStatus = "idPhotoHandStatus";
        String idPhotoHand = "idPhotoHand";
        String groupPhotoStatus = "groupPhotoStatus";
        /**
         * The value is "requestcode" in lower case, whereas OnActivityResultCode.requestCode holds
         * "ActivityResultCode"; the two constants share a name but are different keys.
         */
        String requestCode = "requestcode";
        
        /**
         * The value is camel case, so "isenable" would not match.
         */
        String isEnable = "isEnable";
        String bindstatus = "bindstatus";
        
        String nowTime = "nowTime";
        String certfronturl = "certfronturl";
        String certreverseurl = "certreverseurl";
	}
	
	
	
	/**
	 * Although declared without "public", a member interface of an interface is implicitly public
	 * and static, so PreferenceKey is reachable like the other groups.
	 */
	interface PreferenceKey {
		String CURRENTDATEKEY = "currentDate";

		String SERVER_URI = "SERVER_URI";

		/**
		 * Identifier and value differ: the preference is stored under "checkEOPURL".
		 */
		String CHECK_EOP_URL_DATE = "checkEOPURL";

		/**
		 * sessionId and JSESSIONID are separate keys, and each must be used with its exact
		 * spelling and case.
		 */
		String sessionId = "sessionId";

		String JSESSIONID = "JSESSIONID";

	}

	// ///////////////自定义#_const.xml文件标示常量//////////
	public interface SpecialChar {
		/**
		 * arrayPrefix, stringPrefix and dimenPrefix each end in "/", so for a reference such as
		 * "string/title" the name starts right after the prefix, at index "string/".length(),
		 * which is 7.
		 */
		String arrayPrefix = "array/";// const头
		String stringPrefix = "string/";// const头
		String dimenPrefix = "dimen/";// const头
		/**
		 * "#", "_", "@" and "!" have no special meaning in Java regular expressions, so unlike
		 * dCharString they can be given to String.split as they are: "a#b".split(jCharString)
		 * gives "a" and "b".
		 */
		String jCharString = "#";// const头
		/**
		 * A single underscore: "btn_ok".split(_String) gives "btn" and "ok", and a string with no
		 * underscore comes back as a one-element array.
		 */
		String _String = "_";// const头
		String atChar = "@";// const头
		String yCharString = "!";// const头
		/**
		 * The Java value is a backslash followed by a dollar sign, which a regex reads as a
		 * literal "$". So "a$b".split(dCharString) gives "a" and "b". Used as plain text, it is
		 * two characters long.
		 */
		String dCharString = "\\$";// const头
	}

	/**
	 * 页面Layout节点
	 */
	public interface CellLayoutParams {
		/**
		 * app图标编码节点名
		 */
		String iconString = "icon";

		/**
		 * app的名称节点名
		 */
		String nameString = "name";

		/**
		 * app唯一标识节点名
		 */
		String appidString = "appid";

		/**
		 * app的版本号
		 */
		String versionString = "version";

		/**
		 * app的版本编码
		 */
		String versionCodeString = "versionCode";

		/**
		 * app的zip包地址
		 */
		String zipUriString = "zipUri";

	}

	/**
	 * 系统用于判断onActivityResult回调返回code的常量
	 * 
	 */
	public interface OnActivityResultCode {

		/**
		 * 跳转contact的回调客户定义的返回code
		 * 
		 */
		public final static String requestCode = "ActivityResultCode";

		/**
		 * AppsActivity 返回的回调code
		 * 
		 */
		public final static int AppsActivityRequestCode = 23222;
		
		/**
		 * contact标记
		 * 
		 */
		String contact = "contact";
		
		/**
		 * AppsActivity返回使用花名册标识区分的
		 * 
		 */
		String tabIndex = "tabIndex";
		
		/**
		 * 电话号码
		 */
		String contactNumber = "phone";
		/**
		 * 电话名称
		 */
		String contactName = "contactName";
		/**
		 * contact 回调code
		 */
		public final static int ContactRequestCode = 25111;
		/**
		 * AppsActivity  返回的回调Final
		 * 
		 */
		public final static int relevanceResultCode = 26444;
		/**
		 * AppsActivity 返回的回调code
		 * 
		 */
		public final static int relevanceRequestCode = 21555;
		
		
		/**
		 * 27333 differs from the other request codes in this interface (23222, 25111, 21555) and
		 * from 26444, so a switch over them in onActivityResult cannot confuse two cases.
		 */
		public final static int WifiTreatyRequestCode = 27333;//WIFI安全条款
	}

	/**
	 * sql语句
	 */
	public interface SqlContent {
		/**
		 * 删除所有公告消息
		 * 
		 */
		String deleteAllNoteSQL = "delete from note";
		/**
		 * 删除所有消息
		 * 
		 */
		String deleteAllMessageSQL = "delete from message";
		/**
		 * 删除所有订单数据
		 * 
		 */
		String deleteAllOrderFormSQL = "delete from order_form";
		/**
		 * 删除单条消息语句
		 * 
		 */
		String deleteMessageSQL = "delete from message where MESSAGE_ID=";
		/**
		 * 删除所有EOP服务器URL
		 */
		String deleteALLEOPURL = "delete from eop_url";
		/**
		 * 删除数据库指定删除此账号的支付时间
		 */
		String deleteAccountPay = "delete from account_pay where account = ";
		/**
		 * 查询订单表语句
		 * 
		 */
		String selectOrderFormSQL = "select * from order_form";
		/**
		 * 查询消息表语句
		 * 
		 */
		String selectMessageSQL = "select * from message";
		/**
		 * 更新消息表语句
		 * 
		 */
		String updateMessageSQL = "update message set OPERATE_STATUS = '1' where MESSAGE_ID=";
		/**
		 * 更新公告表语句
		 * 
		 */
		String updateNoteSQL = "update note set OPERATE_STATUS = '1' where ANNOUNCE_ID=";
		/**
		 * 查询公告表语句
		 * 
		 */
		String selectNoteSQL = "select * from note";
		/**
		 * 创建公告表语句
		 * 
		 */
		String createNoteTableSQL = "Create table IF NOT EXISTS note ( ANNOUNCE_ID TEXT , ANNOUNCE_TITLE TEXT, "
				+ "ANNOUNCE_DOCUMENT TEXT," + "OPERATE_STATUS TEXT,UPDATE_DATE TEXT);";
		/**
		 * 创建消息表语句
		 * 
		 */
		String createMessageTableSQL = "Create table IF NOT EXISTS message (" + "MESSAGE_ID TEXT ," + "MSG_TITLE TEXT , "
				+ "MESSAGE_DOCUMENT TEXT," + " OPERATE_STATUS TEXT," + "UPDATE_DATE TEXT);";
		/**
		 * 创建充值记录的表
		 */
		String createMobileChargeSQL = "create table if not exists mobile_charge ( eopOrderId text primary key not null, "
				+ "charge_number text not null, "
				+ "charge_home text not null, "
				+ "charge_state text not null,"
				+ " charge_type text not null, "
				+ "charge_money integer not null, "
				+ "charge_time long not null, "
				+ "aid text not null, "
				+ "orderId text not null,"
				+ "paymoney text not null, "
				+ "product_name text );";

		/**
		 * 创建记录账号的表
		 */
		String createAccountTableSQL = "Create table IF NOT EXISTS account ( phoneNum TEXT PRIMARY KEY);";
		/**
		 * 创建账号支付的时间表
		 */
		String createFirstPayTableSQL = "Create table IF NOT EXISTS account_pay ( account TEXT,"
				+ " payDate TEXT PRIMARY KEY);";
		/**
		 * 创建orderFrom表
		 */
		String createOrderFormTableSQL = "Create table IF NOT EXISTS order_form ( productName TEXT , account TEXT,"
				+ "statusName TEXT, orderTime TEXT PRIMARY KEY,"
				+ "channelid TEXT," + "orderNo TEXT" + ");";
		/**
		 * 创建EOP_URL表
		 */
		String createEOPURLTableSQL = "Create table IF NOT EXISTS eop_url (APPID TEXT PRIMARY KEY,EOP_URL TEXT );";
		/**
		 * 创建BankSQL表
		 */
		String createBanksSQL = "create table if not exists bank ( "
				+ "bank_id integer primary key autoincrement, "
				+ "bank_name text, " + "bank_length text, " + "bank_limit text, "
				+ "bank_type text, " + "bank_pre text );";
	}

	/**
	 * 区分json抓取json信息节点CODE
	 */
	public interface HttpConnectionCode {
		/**
		 * 读取超时
		 */
		int readtimeout = 502;
		/**
		 * 连接超时
		 */
		int timeout = 503;
		/**
		 * checkServe请求超时
		 */
		int checkServerCode = 505;
		/**
		 * 连接失败
		 */
		int connectionerror = 504;
		/**
		 * 返回成功
		 */
		int success = 200;

	}

	/**
	 * 解析 json抓取json信息节点CODE
	 */
	public interface JsonNode {
		/**
		 * 错误
		 */
		String error = "error";

		/**
		 * 显示编码
		 */
		String dispCode = "dispCode";
		/**
		 * 返回数据
		 */
		String datas = "datas";
		/**
		 * 头部
		 */
		String header = "header";
		/**
		 * A separate node name beside header; the two are matched as different keys.
		 */
		String headerMsg = "headerMsg";
		/**
		 * 数据内容
		 */
		String value = "value";
		/**
		 * 公告ID
		 */
		String ANNOUNCE_ID = "ANNOUNCE_ID";
		/**
		 * 公告标题
		 */
		String ANNOUNCE_TITLE = "ANNOUNCE_TITLE";
		/**
		 * 公告内容
		 */
		String ANNOUNCE_DOCUMENT = "ANNOUNCE_DOCUMENT";
		/**
		 * 消息ID
		 */
		String MESSAGE_ID = "MESSAGE_ID";
		/**
		 * 消息标题
		 */
		String MSG_TITLE = "MSG_TITLE";

		/**
		 * 此字段控制查询账号 与查询 metada类似
		 */
		String querynumber = "account";
		/**
		 * 消息内容
		 */
		String MESSAGE_DOCUMENT = "MESSAGE_DOCUMENT";
		/**
		 * 操作状态
		 */
		String OPERATE_STATUS = "OPERATE_STATUS";
		/**
		 * 消息更新日期
		 */
		String UPDATE_DATE = "UPDATE_DATE";
		/**
		 * 查询商品 节点
		 */
		String goodsQuery = "goodsQuery";
		/**
		 * 公共资源
		 */
		String dataKind = "dataKind";
		/**
		 * "cmdCode" here keeps an upper-case C, while ParamType.cmdCode is "cmdcode", so a JSON
		 * lookup with one will not find a member written with the other.
		 */
		String cmdCode = "cmdCode";
		/**
		 * The value is all lower case, unlike the camel-case node names around it.
		 */
		String terminaltype = "terminaltype";
		/**
		 * 商品面值
		 */
		String goodsfaceprice = "goodsfaceprice";
		/**
		 * 商品进价
		 */
		String goodsprice = "goodsprice";
		/**
		 * 商品卖价
		 */
		String loadorderid = "loadorderid";
		/**
		 * 商品图标
		 */
		String extend1 = "extend1";
		/**
		 * 商品ID
		 */
		String productId = "productId";
		/**
		 * 商品名称
		 */
		String productName = "productName";
		/**
		 * 状态名称
		 */
		String statusName = "statusName";
		/**
		 * 订单列表
		 */
		String orderList = "orderList";
		/**
		 * 订单号
		 */
		String orderNo = "orderNo";
		/**
		 * 订单时间
		 */
		String ORDERFormTime = "orderTime";
		/**
		 * 总量
		 */
		String orderNumber = "orderNumber";
		/**
		 * 状态编码 失败，成功，待扣款
		 */
		String orderstatus = "status";
		/**
		 * 订单状态 1 失败 2 成功 4 待支付
		 */
		String orderstatusno = "orderstatus";
		/**
		 * 优惠价
		 */
		String ordercouponprice = "ordercouponprice";
		/**
		 * 总价
		 */
		String totalprice = "totalprice";
		/**
		 * 总的收益 充值总额
		 */
		String totalprofit = "totalprofit";

		/**
		 * 到账方式
		 */
		String channelid = "channelid";

		/**
		 * The value is "targetid" in lower case although the identifier is camel case, and
		 * ParamType.target ("target") is a different key.
		 */
		String targetId = "targetid";
		
		
		/**
		 * The value is camel case, so only the exact spelling "resCode" matches.
		 */
		String resCode = "resCode";

	}

	/**
	 * Java looks charset names up without regard to case, so "utf-8" and "gbk" work with
	 * String.getBytes(String) and new String(byte[], String); a name the platform does not support
	 * makes those calls throw UnsupportedEncodingException.
	 */
	public interface Charset {
		/**
		 * 
		 * UTF-8编码格式
		 * 
		 */
		String UTF8 = "utf-8";
		/**
		 * 
		 * GBK编码格式
		 * 
		 */
		String gbk = "gbk";
	}

	/**
	 * 默认系统启动指定界面的常量
	 * 
	 */
	public interface SystemIntentActivityResult {
		/**
		 * 
		 * Contacts 联系人
		 * 
		 */
		public static final int REQUEST_CONTACT = 190000;
		
	}

	/**
	 * 系统默认的传递参数
	 */
	public interface SystemDefaultVar
	{
		/**
		 * 
		 * 默认列表选择点击时传递此参数给下个界面
		 * 
		 */
		String ListSelectItem = "ListTempData";
		/**
		 * 默认联系人的名字名称
		 * 
		 */
		String ContactsName = "Contacts.name";

		/**
		 * 默认联系人的电话
		 * 
		 */
		String ContactsNumber = "Contacts.number";

	}

	/**
	 * 资源文件属性使用的节点名
	 */
	public interface ResourcesDataNode {
		/**
		 * 值属性
		 */
		String ATTRIBUTE_VALUE = "value";
		/**
		 * 名称属性
		 */
		String ATTRIBUTE_NAME = "name";
		/**
		 * 子资源属性
		 */
		String ATTRIBUTE_SUBRESOURCES = "subItem";
		/**
		 * 资源节点
		 */
		public final static String NODE_RESOURCES = "resources";
		/**
		 * api配置 维度配置文件节点dimen
		 */
		public final static String NODE_DIMEN_RESOURCES = "dimen";
		/**
		 * api配置 文字配置文件节点
		 */
		public final static String NODE_STRING_RESOURCES = "string";
		/**
		 * api配置 数组配置文件节点
		 */
		public final static String NODE_ARRAYMAP = "string-map";

		/**
		 * api配置 数组子项
		 */
		public final static String NODE_ITEM = "item";
	}

	/**
	 * 通过服务器拉取的资源脚本内容使用的 xml节点名
	 */
	public interface ExpressionNode {
		/**
		 * ctrl_id
		 */
		public final static String NODE_CTRL_ID = "ctrl_id";
		/**
		 * 跳转界面
		 */
		public final static String NODE_ACTION = "Action";
		/**
		 * 服务器返回信息
		 */
		public final static String NODE_EXPRESSION = "Expression";
		/**
		 * true节点 真的脚本执行内容
		 */
		public final static String NODE_TRUEEXPRESSION = "true";
		/**
		 * false 假的脚本执行内容
		 */
		public final static String NODE_FALSEEXPRESSION = "false";
		/**
		 * requestsuccess 请求成功
		 */
		public final static String NODE_REQUESTSUCCESSEXPRESSION = "requestsuccess";
		/**
		 * requestfail 请求失败的脚本执行内容
		 */
		public final static String NODE_REQUESTFAILEXPRESSION = "requestfail";
		/**
		 * returnvalue 请求全部内容
		 */
		public final static String NODE_RETURNVALUE = "returnvalue";
		/**
		 * 请求结果
		 */
		public final static String NODE_RETURNTYPE = "returntype";
		/**
		 * if内容
		 */
		public final static String NODE_IF = "if";
		/**
		 * ID
		 */
		public final static String NODE_ID = "id";

		/**
		 * variable节点
		 */
		public final static String NODE_VARIABLE = "variable";
		/**
		 * variables节点
		 */
		public final static String NODE_VARIABLES = "variables";
		/**
		 * encrypt节点
		 */
		public final static String NODE_ENCRYPT = "encrypt";

		/**
		 * encrypts节点
		 */
		public final static String NODE_ENCRYPTS = "encrypts";

		/**
		 * append节点
		 */
		public final static String NODE_APPEND = "append";

		/**
		 * merchantid节点
		 */
		public final static String NODE_MERCHANTID = "merchantid";

		/**
		 * appends节点
		 */
		public final static String NODE_APPENDS = "appends";
		/**
		 * format节点
		 */
		public final static String NODE_FORMAT = "format";
		/**
		 * formats节点
		 */
		public final static String NODE_FORMATS = "formats";
		/**
		 * key节点
		 */
		public final static String NODE_KEY = "key";
		/**
		 * 变量节点
		 */
		public final static String NODE_PARAM = "param";
		/**
		 * 变量参数节点
		 */
		public final static String NODE_PARAMS = "params";
		/**
		 * desc 节点
		 */
		public final static String NODE_DESC = "desc";
		/**
		 * url节点
		 */
		public final static String NODE_URL = "url";
		/**
		 * callback回调脚本
		 */
		public final static String NODE_CALLBACK = "callback";

		/**
		 * add 节点
		 */
		public final static String NODE_COMPUTE_ADD = "add";
		/**
		 * types 计算
		 */
		public final static String NODE_COMPUTE_TYPE = "type";
		/**
		 * multiplier
		 */
		public final static String NODE_COMPUTE_MULTIPLIER = "multiplier";
		/**
		 * divisor 除数
		 */
		public final static String NODE_COMPUTE_DIVISOR = "divisor";
		/**
		 * dividend 被除数
		 */
		public final static String NODE_COMPUTE_DIVIDEND = "dividend";
		/**
		 * diVersion 服务器数据版本标识
		 */
		public final static String NODE_INFO_DIVERSION = "diVersion";
		/**
		 * version 版本号
		 */
		public final static String NODE_INFO_VERSION = "version";
		/**
		 * versionCode 版本编码
		 */
		public final static String NODE_INFO_VERSION_CODE = "versionCode";
		/**
		 * name 名称
		 */
		public final static String NODE_INFO_NAME = "name";
		/**
		 * channelId 渠道标识
		 */
		public final static String NODE_INFO_CHANNELID = "channelId";

		/**
		 * icon 图标标识
		 */
		public final static String NODE_INFO_ICON = "icon";
		/**
		 * eopURI EOP服务地址
		 */
		public final static String NODE_INFO_EOP_URI = "eopURI";

		/**
		 * operatorId is camel case while partner_id and biz_id use underscores; each must match
		 * its node name character for character.
		 */
		public final static String NODE_INFO_EOP_OPERATORID = "operatorId";

		public final static String NODE_INFO_EOP_PARTNER_ID = "partner_id";

		public final static String NODE_INFO_EOP_BIZ_ID = "biz_id";

		/**
		 * The value "encryptKey" is also ParamType.encryptKey, so either constant finds the same
		 * node.
		 */
		public final static String NODE_INFO_EOP_ENCRYPTKEY = "encryptKey";
		/**
		 * jsonobject 返回结构对象标识
		 */
		public final static String NODE_JSON_Object = "Object";

		/**
		 * String 返回结构对象标识
		 */
		public final static String NODE_JSON_STRING = "String";

		/**
		 * jsonList 返回结构对象标识
		 */
		public final static String NODE_JSON_List = "List";

		/**
		 * The stored value is "locat_activity", so documents must use that spelling for this node
		 * to be found.
		 */
		public final static String NODE_LOCAL_ACTIVITY = "locat_activity";

		/**
		 * 应用类型
		 */
		String NODE_MANIFEST_APPTYPE = "appType";
		/**
		 * 首页
		 */
		String NODE_MANIFEST_HOME_PAGE = "homePage";
		/**
		 * 支付页面
		 */
		String NODE_MANIFEST_PAY_PAGE = "payPage";
		/**
		 * 结果显示页面
		 */
		String NODE_MANIFEST_RESULT_PAGE = "resultPage";
		/**
		 * 订单页面
		 */
		String NODE_MANIFEST_ORDER_PAGE = "orderPage";

		/**
		 * 是否以充值的方式
		 */
		String NODE_MANIFEST_CHARGEORDER = "isChargeOrder";
		
		/**
		 * 是否显示标题
		 */
		String NODE_MANIFEST_SHOW_TITLE = "showTitle";
	}

	/**
	 * Attribute and parameter names, mostly equal to their identifiers, with exceptions such as
	 * toId ("to_id") and positionType ("positiontype").
	 */
	public interface ParamType {
		String id = "id";
		/**
		 * toId and fromId use snake case values, unlike id and eopId.
		 */
		String toId = "to_id";
		String fromId = "from_id";

		String eopId = "eopId";

		String type = "type";
		String status = "status";
		String sql = "sql";
		String var = "var";
		String expression = "expression";
		String number = "number";
		String key = "key";
		String text = "text";
		String value = "value";
		String method = "method";
		String condition = "condition";
		String conditions = "conditions";
		String regex = "regex";
		String check = "check";
		String checks = "checks";
		/**
		 * The value is all lower case, "positiontype", although the identifier is camel case.
		 */
		String positionType = "positiontype";
		String compareSource = "compareSource";
		String compareTarget = "compareTarget";
		String compareContent = "compareContent";
		/**
		 * The identifier is conditionOperate but the key is just "operate".
		 */
		String conditionOperate = "operate";
		/**
		 * logic names the attribute; logicReverse, logicNone, logicAnd and logicOr hold the
		 * strings "reverse", "none", "and" and "or".
		 */
		String logic = "logic";
		String logicReverse = "reverse";
		String logicNone = "none";
		String logicAnd = "and";
		String logicOr = "or";
		String adapter = "adapter";
		String dataType = "dataType";
		String datas = "datas";
		String background = "background";
		String layoutMargin = "layoutMargin";
		String fontSize = "fontSize";
		String fontColor = "fontColor";
		String timer = "timer";
		String cancelable = "cancelable";
		String finish = "finish";
		String mainView = "mainView";
		String target = "target";
		String run = "run";
		/**
		 * 使用于多参数
		 * 
		 */
		String cmdCode = "cmdcode";
		/**
		 * The value is "dispcode" in lower case, while JsonNode.dispCode is "dispCode"; the two
		 * keys do not match each other.
		 */
		String dispCode = "dispcode";
		String sign = "sign";
		String encrypt = "encrypt";
		String encryptKey = "encryptKey";
		
		
		
		/**
		 * homePage, payPage, resultPage and orderPage hold the same strings as ExpressionNode's
		 * NODE_MANIFEST_HOME_PAGE, NODE_MANIFEST_PAY_PAGE, NODE_MANIFEST_RESULT_PAGE and
		 * NODE_MANIFEST_ORDER_PAGE, so either set of constants matches the same names.
		 */
		String appid = "appid";
		String ordId = "ordId";
		String appTitle = "appTitle";
		String homePage = "homePage";
		String payPage = "payPage";
		String resultPage = "resultPage";
		String orderPage = "orderPage";
		String payMoney = "payMoney";
		String payURL = "payURL";
		String confirmPayPath = "confirmPayPath";
		String index = "index";
		String name = "name";
		String uri = "uri";
		/**
		 * 文件
		 * 
		 */
		String file = "file";
		/**
		 * 父页面 
		 */ 
		String activityString="activity";
		/**
		 * 是否显示标题
		 */ 
		String showTop="showTop";
		/**
		 * 开发者模式
		 */ 
		String development = "development";
		/**
		 * 底部Bar
		 */
		String bottomBar="bottomBar";
		/**
		 * 顶部Bar
		 */
		String titleBar="titleBar";
		/**
		 * 图标
		 */
		String icon="icon";

		/**
		 * 文字
		 */
		String setInputType = "setInputType";
		/**
		 * 最大输入长度
		 */
		String setMaxEms = "setMaxEms";
		/**
		 * 最小输入长度
		 */
		String setMinEms = "setMinEms";
		
		/**
		 * 超时提示
		 */
		String message="msg";
		/**添加旋转定时器属性,判断界面使用*/
		String countTimer="countTimer";
		/**添加旋转定时器属性,判断界面使用*/
		String spaceTimer="spaceTimer";
		
		/**
		 * 数组属性
		 */
		String arrays="array";
		/**
		 * 表达式
		 */
		String chart="chart";
		
		/**
		 * Lower-case "list" is distinct from the "List" held by ViewType.List and
		 * ExpressionNode.NODE_JSON_List.
		 */
		String list = "list";
		String move_id = "move_id";
		/**
		 * The identifier starts with a capital, but the value is "inputText".
		 */
		String InputText = "inputText";
		String animationIn = "animationIn";
		String animationOut = "animationOut";
		String style = "style";

		String hidden="hidden";
		
		/**
		 * The value starts with a capital, "StoreType", unlike most values in this interface.
		 */
		String StoreType="StoreType";
		
		/**
		 * The four html_order keys share one prefix; each value repeats its identifier exactly,
		 * including html_order_payMenoy.
		 */
		String html_order_loaderId = "html_order_loaderId";
		String html_order_orderId = "html_order_orderId";
		String html_order_payMenoy = "html_order_payMenoy";
		String html_order_content = "html_order_content";
	}

	/**
	 * 页面显示的控件类型
	 * 
	 */
	public interface ViewType {
		/**
		 * Control type names; each value equals its identifier and starts with a capital letter,
		 * so "view" would not match View.
		 */
		String View = "View";

		String Tab = "Tab";

		String Row = "Row";

		String Cell = "Cell";

		String ImageView = "ImageView";

		/**
		 * The value "TimerProgress" is shorter than the identifier, so layouts must use
		 * "TimerProgress".
		 */
		String TimerProgressDialog = "TimerProgress";

		String ComboBox = "ComboBox";

		/**
		 * 原生控件
		 */
		String List = "List";

		String PickerInputBox = "PickerInputBox";

		String GridView = "GridView";
		
		String FormPanel = "FormPanel";

		String InputBox = "InputBox";

		String Label = "Label";

		String ConfirmBar = "ConfirmBar";

		String RadioGroup = "RadioGroup";

		String RadioButton = "RadioButton";

		String CheckBox = "CheckBox";

		String Button = "Button";

		/**
		 * 启动电话本按钮
		 */
		String ContactButton = "ContactButton";

		String TimerButton = "TimerButton";

		String RelativeRoot = "RelativeRoot";

		String RelativeWidget = "RelativeWidget";

		String Separator = "Separator";

		String MultiText = "MultiText";

		String Scroll = "Scroll";
	}

	/**
	 * Attribute names for views, together with some of their allowed values such as gravity and
	 * orientation words.
	 */
	public interface ViewAttribute {
		/**
		 * 传出传入内部数据格式化标识
		 */
		String formatString = "format";

		String adapterResult = "adapterResult";

		String layoutGravity = "layoutGravity";

		/**
		 * The inputType_ constants hold "text", "email" and "number", and InputType below holds
		 * the attribute name "inputType".
		 */
		String inputType_text = "text";

		String inputType_email = "email";

		String inputType_number = "number";

		String gravity_left = "left";

		String gravity_right = "right";

		String gravity_center = "center";

		/**
		 * "centerHorizontal" and "centerVertical" are also the values of
		 * relativeParent_center_horizontal and relativeParent_center_vertical, so the same string
		 * serves both pairs of constants.
		 */
		String gravity_center_horizontal = "centerHorizontal";

		String gravity_center_vertical = "centerVertical";

		/**
		 * Orientation values are plain lower-case words, "vertical" and "horizontal".
		 */
		String orientation_vertical = "vertical";

		String orientation_horizontal = "horizontal";

		/**
		 * 控件对应类型
		 */
		String style = "style";

		String InputType = "inputType";

		String maxLength = "maxLength";

		String adapter = "adapter";

		String lines = "lines";
		/**
		 * 输入框文字大小
		 */
		String editSize = "editSize";

		String editColor = "editColor";

		String backgroundColor = "backgroundColor";

		String fontSize = "fontSize";

		String fontColor = "fontColor";

		String itemHeight = "itemHeight";

		/**
		 * 间距
		 */
		String horizontalSpacing = "horizontalSpacing";

		String width = "width";

		String verticalSpacing = "verticalSpacing";

		String numColumns = "numColumns";

		String columnWidth = "columnWidth";

		String keyListener = "keyListener";

		String hint = "hint";

		String password = "password";

		String weight = "weight";

		String regex = "regex";

		String orientation = "orientation";

		String gravity = "gravity";

		String scroll = "scroll";
		/**
		 * 间隔时间
		 */
		String times = "times";

		String height = "height";

		String single = "single";

		String requestFocus = "requestFocus";

		String text = "text";

		String textLeft = "textLeft";

		/**
		 * The value is "textSuffx", so layouts must spell the attribute that way to match.
		 */
		String textSuffix = "textSuffx";

		/**
		 * These two strings use the same spelling as Android's own layout size keywords.
		 */
		String fill_parent = "fill_parent";

		String wrap_content = "wrap_content";

		String underline = "underline";

		String paddingBottom = "paddingBottom";

		String paddingLeft = "paddingLeft";

		String paddingRight = "paddingRight";

		String paddingTop = "paddingTop";

		String marginRight = "marginRight";

		String marginLeft = "marginLeft";

		String marginTop = "marginTop";

		String marginBottom = "marginBottom";

		String imageUri = "imageUri";

		String label = "label";

		String value = "value";

		String id = "id";

		String enable = "enable";

		String background = "background";

		String pressBackground = "pressBackground";

		String onCheckChange = "onCheckChange";

		String onSelect = "onSelect";

		String visible = "visible";

		/**
		 * The identifiers add "Expression", but the values are just "onDestroy" and "onBack".
		 */
		String onDestroyExpression = "onDestroy";

		String onBackExpression = "onBack";

		/**
		 * The relative placement values "rightOf", "leftOf", "belowOf" and "aboveOf" are shorter
		 * than their identifiers.
		 */
		String relativeRightOf = "rightOf";

		String relativeLeftOf = "leftOf";

		String relativeBelowOf = "belowOf";

		String relativeAboveOf = "aboveOf";

		String relativeParent_center_horizontal = "centerHorizontal";

		String relativeParent_center_vertical = "centerVertical";

		/**
		 * Parent alignment values use a "parent" prefix, such as "parentRight", unlike the
		 * centerHorizontal and centerVertical pair above.
		 */
		String relativeParent_right = "parentRight";

		String relativeParent_bottom = "parentBottom";

		String relativeParent_top = "parentTop";

		String relativeParent_left = "parentLeft";

		String relativeParent_center = "parentCenter";

		/**
		 * The three lastLable keys share the stem "lastLable"; the color and size keys add "Color"
		 * and "Size".
		 */
		String inputLastLable = "lastLable";

		String inputLastLableColor = "lastLableColor";

		String inputLastLableSize = "lastLableSize";

		String alpha = "alpha";

		String checked = "checked";
		/**
		 * 监听类型
		 */
		String clickable = "clickable";

		String imageButton = "imageButton";

		String imageButtonVisible = "imageButtonVisible";

		String imageButtonPress = "imageButtonPress";

		String imageButtonOnClick = "imageButtonOnClick";

		String imageButtonOnClickExpand = "imageButtonOnClickExpand";

		String delImage = "delImage";
		/**
		 * 定时器提供方式
		 */
		String timer = "timer";

		/**
		 * The identifiers start with a capital, but each value starts lower case, for example
		 * "onClick".
		 */
		String OnClick = "onClick";

		String OnTextChanged = "onTextChanged";

		String OnItemClick = "onItemClick";

		String OnItemSelected = "onItemSelected";

		String OnTouch = "onTouch";

		/**
		 * The value matches its identifier exactly, "onIntercep".
		 */
		String onIntercep = "onIntercep";

		String listViewTag = "listViewTag";

		String drawableTop = "drawableTop";

		String drawableBottom = "drawableBottom";

		String drawableLeft = "drawableLeft";

		String drawableRight = "drawableRight";
		/**
		 * 适配选项
		 */
		String stretchMode = "stretchMode";

		String pressUpNull = "pressUpNull";
		/**
		 * 适配器监听回调
		 */
		String adapterView = "adapterView";

		/**
		 * The identifier adds "inputBox", but the key is just "leftImage".
		 */
		String inputBoxLeftImage = "leftImage";

		/**
		 * The identifier is endView, but the key is just "end".
		 */
		String endView = "end";

		String widget = "widget";

		String init = "init";

	}

}
