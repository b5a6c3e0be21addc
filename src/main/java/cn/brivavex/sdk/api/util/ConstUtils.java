/*
 * Groups the program's fixed strings and ints into nested interfaces by use: preference keys,
 * activity result codes and extra keys, SQL table definitions and statements, layout and view
 * attribute names, view type names, expression node names, resource node names and JSON field
 * names. Every field is implicitly public static final, and each is a compile-time constant, so
 * its value is copied into every class that uses it; a changed value only reaches those classes
 * once they are recompiled. Several interfaces hold equal strings under different field names, so
 * a value alone does not show which group it came from.
 */
package cn.brivavex.sdk.api.util;

/**
 * Nested interfaces are implicitly static, so each constant is reached as
 * ConstUtils.SqlContent.selectNoteSQL with no instance; a class implementing ConstUtils can name
 * the nested types directly, as SqlContent.selectNoteSQL.
 */
public interface ConstUtils {
    /**
     * JSESSIONID and sessionId are separate keys, "JSESSIONID" versus "sessionId", so a value
     * stored under one is not read back under the other.
     */
    interface PreferenceKey {
        String JSESSIONID = "JSESSIONID";
        String CURRENTDATEKEY = "currentDate";
        String CHECK_EOP_URL_DATE = "checkEOPURL";
        String sessionId = "sessionId";
        String SERVER_URI = "SERVER_URI";
    }

    /**
     * The String fields are extra keys and the int fields are request codes; the five ints are
     * distinct and lie between 21555 and 27333, all below 65536, so each fits in 16 bits.
     */
    interface OnActivityResultCode {
        /**
         * Holds "ActivityResultCode", while BankAutoDeductParams.requestCode holds "requestcode";
         * the same simple name gives different keys, so a reference must name its interface.
         */
        String requestCode = "ActivityResultCode";
        String contact = "contact";
        String contactName = "contactName";
        /**
         * The key held by contactNumber is "phone", not the field name; sender and reader match on
         * that literal.
         */
        String contactNumber = "phone";
        String tabIndex = "tabIndex";
        int ContactRequestCode = 25111;
        int WifiTreatyRequestCode = 27333;
        int relevanceRequestCode = 21555;
        int relevanceResultCode = 26444;
        int AppsActivityRequestCode = 23222;
    }

    interface SqlContent {
        /**
         * IF NOT EXISTS lets each create statement run on every start without error, but an
         * existing table keeps its old columns, so adding a column to one of these strings does
         * not change databases that already have the table.
         */
        String createAccountTableSQL = "Create table IF NOT EXISTS account ( phoneNum TEXT PRIMARY KEY);";
        /**
         * payDate is the primary key, so two rows with the same payDate cannot coexist even for
         * different accounts; a plain insert with a payDate already present fails on the key.
         */
        String createFirstPayTableSQL = "Create table IF NOT EXISTS account_pay ( account TEXT, payDate TEXT PRIMARY KEY);";
        /**
         * bank_length and bank_limit are text columns, so they compare as text unless cast: '9'
         * sorts after '16'. bank_id is filled in automatically when an insert leaves it out.
         */
        String createBanksSQL = "create table if not exists bank ( bank_id integer primary key autoincrement, bank_name text, bank_length text, bank_limit text, bank_type text, bank_pre text );";
        /**
         * orderTime, not orderNo, is the primary key, so two orders carrying the same orderTime
         * string clash on insert even if their orderNo differs.
         */
        String createOrderFormTableSQL = "Create table IF NOT EXISTS order_form ( productName TEXT , account TEXT,statusName TEXT, orderTime TEXT PRIMARY KEY,channelid TEXT,orderNo TEXT);";
        String selectOrderFormSQL = "select * from order_form";
        String deleteAllOrderFormSQL = "delete from order_form";

        // 删除指定的帐号缓存
        String deleteAccountPay = "delete from account_pay where account = ";

        /**
         * The note table has no primary key, so one ANNOUNCE_ID can sit in several rows, and
         * updateNoteSQL then marks every one of them.
         */
        String selectNoteSQL = "select * from note";
        /**
         * Ends at the equals sign: the caller appends the id, and since ANNOUNCE_ID is TEXT the
         * value goes in quotes, so updateNoteSQL + "'7'" gives "update note set OPERATE_STATUS =
         * '1' where ANNOUNCE_ID='7'".
         */
        String updateNoteSQL = "update note set OPERATE_STATUS = '1' where ANNOUNCE_ID=";
        String deleteAllNoteSQL = "delete from note";

        /**
         * Like note, the message table has no primary key, so deleteMessageSQL and
         * updateMessageSQL act on every row with the appended MESSAGE_ID.
         */
        String selectMessageSQL = "select * from message";
        /**
         * Takes a quoted id appended after the equals sign, as in updateMessageSQL + "'12'"; the
         * statement sets OPERATE_STATUS to '1' and nothing sets it back.
         */
        String updateMessageSQL = "update message set OPERATE_STATUS = '1' where MESSAGE_ID=";
        String deleteMessageSQL = "delete from message where MESSAGE_ID=";
        String deleteAllMessageSQL = "delete from message";

        /**
         * Every column except product_name is not null, so an insert that leaves out any other
         * column fails; charge_money is integer while paymoney is text.
         */
        String createMobileChargeSQL = "create table if not exists mobile_charge ( eopOrderId text primary key not null, charge_number text not null, charge_home text not null, charge_state text not null, charge_type text not null, charge_money integer not null, charge_time long not null, aid text not null, orderId text not null,paymoney text not null, product_name text );";

        // 新闻公告表，无则进行创建
        String createNoteTableSQL = "Create table IF NOT EXISTS note ( ANNOUNCE_ID TEXT , ANNOUNCE_TITLE TEXT, ANNOUNCE_DOCUMENT TEXT,OPERATE_STATUS TEXT,UPDATE_DATE TEXT);";

        // 消息表，无则进行创建
        String createMessageTableSQL = "Create table IF NOT EXISTS message (MESSAGE_ID TEXT ,MSG_TITLE TEXT , MESSAGE_DOCUMENT TEXT, OPERATE_STATUS TEXT,UPDATE_DATE TEXT);";

        // eop连接表，无则进行创建
        String createEOPURLTableSQL = "Create table IF NOT EXISTS eop_url (APPID TEXT PRIMARY KEY,EOP_URL TEXT );";

        // 删除全部eop连接
        String deleteALLEOPURL = "delete from eop_url";

    }

    /**
     * nameString, versionString, versionCodeString and iconString hold the same strings as
     * ExpressionNode's NODE_INFO_NAME, NODE_INFO_VERSION, NODE_INFO_VERSION_CODE and
     * NODE_INFO_ICON, and appidString equals ParamType.appid.
     */
    interface CellLayoutParams {
        String nameString = "name";
        String versionCodeString = "versionCode";
        String versionString = "version";
        String iconString = "icon";
        String zipUriString = "zipUri";
        String appidString = "appid";
    }

    /**
     * Most values equal their field names, but name holds "namenew", certcode "certcodenew",
     * saved_bund_info "BANK_AUTO_DEDUCT_INFO", and bankInfo and requestCode differ in case; match
     * incoming keys against the value, not the field name.
     */
    interface BankAutoDeductParams {
        String bankInfo = "BankInfo";
        String saved_bund_info = "BANK_AUTO_DEDUCT_INFO";
        String code = "code";
        String desc = "desc";
        String result = "result";
        String realnamestatus = "realnamestatus";
        String name = "namenew";
        String sexstatus = "sexstatus";
        String namestatus = "namestatus";
        String basno = "basno";
        String cardstatus = "cardstatus";
        String districtid = "districtid";
        String districtidstatus = "districtidstatus";
        String cityid = "cityid";
        String cityidstatus = "cityidstatus";
        String provinceid = "provinceid";
        String provinceidstatus = "provinceidstatus";
        String address = "address";
        String addressstatus = "addressstatus";
        String postcode = "postcode";
        String postcodestatus = "postcodestatus";
        String trade = "trade";
        String trade1status = "trade1status";
        String circletype = "circletype";
        String circletype1status = "circletype1status";
        String certcode = "certcodenew";
        String certcodestatus = "certcodestatus";
        String certaddrstatus = "certaddrstatus";
        String bindstatus = "bindstatus";
        String translationagent = "translationagent";
        String certfronturl = "certfronturl";
        String certreverseurl = "certreverseurl";
        String controlstatus = "controlstatus";
        String finalstatus = "finalstatus";
        String banklist = "banklist";
        String bankname = "bankname";
        String bankcardno = "bankcardno";
        String bankid = "bankid";
        String entitystatus = "entitystatus";
        String requestCode = "requestcode";
        String isEnable = "isEnable";
        String nowTime = "nowTime";
        String idCardBackImageId = "idCardBackImageId";
        String idCardFrontImageId = "idCardFrontImageId";
        String idPhotoHand = "idPhotoHand";
        String idPhotoHandStatus = "idPhotoHandStatus";
        String groupPhotoStatus = "groupPhotoStatus";
        String circleTypeId = "circleTypeId";
        String circleTypeDesc = "circleTypeDesc";
        String storeTypeId = "storeTypeId";
        String stroeTypeDesc = "stroeTypeDesc";

    }

    /**
     * Java charset names are case-insensitive, so "gbk" and "utf-8" find the same charsets as
     * "GBK" and "UTF-8"; UTF-8 is one every JVM must support, GBK is not, and a lookup of an
     * unsupported name throws.
     */
    interface Charset {
        String gbk = "gbk";
        String UTF8 = "utf-8";
    }

    /**
     * HTTP连接返回码
     */
    interface HttpConnectionCode {
        /**
         * 200 equals HTTP OK, but 502 to 505 are also standard HTTP status numbers, so a real
         * server reply of 503 compares equal to timeout and cannot be told apart from it by value
         * alone.
         */
        int success = 200;
        int readtimeout = 502;
        int timeout = 503;
        int connectionerror = 504;
        int checkServerCode = 505;
    }

    /**
     * 解析resources use
     */
    interface SpecialChar {
        // 资源前缀
        String dimenPrefix = "dimen/";
        String stringPrefix = "string/";
        String arrayPrefix = "array/";
        String _String = "_";
        String atChar = "@";
        String jCharString = "#";
        /**
         * The Java literal is a backslash followed by a dollar sign: a regex-escaped "$" for split
         * or replaceAll, so "a$b".split(dCharString) gives ["a", "b"]. Passed to contains or
         * indexOf it would look for the backslash as well.
         */
        String dCharString = "\\$";
        String yCharString = "!";
    }

    /**
     * 在intent切换以及expression以及其他属性中的常量 use
     */
    interface ParamType {
        // intent use
        String activityString = "activity";
        String mainView = "mainView";
        // attr use
        String id = "id";
        String index = "index";
        String style = "style";
        String background = "background";
        String fontColor = "fontColor";
        String fontSize = "fontSize";
        String layoutMargin = "layoutMargin";
        String text = "text";
        String file = "file";
        String icon = "icon";
        String arrays = "array";
        String chart = "chart";
        String var = "var";
        // attr set get database use
        String key = "key";
        String value = "value";

        String timer = "timer";
        String spaceTimer = "spaceTimer";
        String countTimer = "countTimer";
        String eopId = "eopId";
        String uri = "uri";
        String target = "target";
        String positionType = "positiontype";
        String run = "run";
        String hidden = "hidden";
        String regex = "regex";
        String expression = "expression";
        String encryptKey = "encryptKey";

        String html_order_content = "html_order_content";
        String html_order_loaderId = "html_order_loaderId";
        String html_order_orderId = "html_order_orderId";
        String html_order_payMenoy = "html_order_payMenoy";

        // layout use
        String check = "check";
        String checks = "checks";
        String confirmPayPath = "confirmPayPath";
        String type = "type";
        String conditions = "conditions";
        String condition = "condition";
        /**
         * The key is "operate", not the field name; in the same way arrays holds "array", message
         * holds "msg" and positionType holds the all-lowercase "positiontype".
         */
        String conditionOperate = "operate";
        String compareContent = "compareContent";
        String compareSource = "compareSource";
        String compareTarget = "compareTarget";
        String list = "list";
        String sign = "sign";
        String datas = "datas";
        String appid = "appid";
        String cancelable = "cancelable";

        // expression use
        String logic = "logic";
        /**
         * The four values are lowercase words and String comparison is case-sensitive, so "Or" is
         * not equal to logicOr.
         */
        String logicNone = "none";
        String logicOr = "or";
        String logicAnd = "and";
        String logicReverse = "reverse";

        String status = "status";

        // interface use
        String sql = "sql";
        String name = "name";
        String development = "development";
        String fromId = "from_id";
        String toId = "to_id";
        String method = "method";
        String adapter = "adapter";
        String number = "number";
        String message = "msg";
        String InputText = "inputText";

        // animation use
        String animationIn = "animationIn";
        String animationOut = "animationOut";
        String finish = "finish";

        // interface info app.xml
        String payURL = "payURL";
        /**
         * homePage, payPage, orderPage and resultPage hold the same strings as ExpressionNode's
         * NODE_MANIFEST_HOME_PAGE, NODE_MANIFEST_PAY_PAGE, NODE_MANIFEST_ORDER_PAGE and
         * NODE_MANIFEST_RESULT_PAGE.
         */
        String homePage = "homePage";
        String payPage = "payPage";
        String orderPage = "orderPage";
        String resultPage = "resultPage";
        String StoreType = "StoreType";

        String appTitle = "appTitle";
        String ordId = "ordId";
        String payMoney = "payMoney";
        /**
         * dispCode and cmdCode here are all lowercase, "dispcode" and "cmdcode", while JsonNode's
         * fields of the same names hold "dispCode" and "cmdCode"; the interface chosen decides
         * which key is used.
         */
        String dispCode = "dispcode";
        String cmdCode = "cmdcode";
        String dataType = "dataType";
        String encrypt = "encrypt";
        // face ToolBar
        String move_id = "move_id";
        String setInputType = "setInputType";
        String setMaxEms = "setMaxEms";
        String setMinEms = "setMinEms";
        // titleBar use
        String bottomBar = "bottomBar";
        String titleBar = "titleBar";
        String showTop = "showTop";
    }

    /**
     * view属性
     */
    interface ViewAttribute {
        String id = "id";
        String visible = "visible";
        String text = "text";
        String style = "style";
        String formatString = "format";
        String backgroundColor = "backgroundColor";
        String background = "background";
        String width = "width";
        String height = "height";
        String value = "value";
        String label = "label";
        String single = "single";
        String orientation = "orientation";
        String InputType = "inputType";
        String init = "init";
        String fontColor = "fontColor";
        String fontSize = "fontSize";


        String layoutGravity = "layoutGravity";
        // weight value
        String fill_parent = "fill_parent";
        String wrap_content = "wrap_content";
        // position
        String gravity = "gravity";
        String gravity_center = "center";
        /**
         * gravity_center_horizontal and gravity_center_vertical hold the same strings as
         * relativeParent_center_horizontal and relativeParent_center_vertical below, so the value
         * only gets its meaning from the key it sits under; gravity_center is "center" but
         * relativeParent_center is "parentCenter".
         */
        String gravity_center_horizontal = "centerHorizontal";
        String gravity_center_vertical = "centerVertical";
        String gravity_left = "left";
        String gravity_right = "right";
        String orientation_horizontal = "horizontal";
        String orientation_vertical = "vertical";

        String paddingTop = "paddingTop";
        String paddingLeft = "paddingLeft";
        String paddingBottom = "paddingBottom";
        String paddingRight = "paddingRight";
        String marginTop = "marginTop";
        String marginLeft = "marginLeft";
        String marginBottom = "marginBottom";
        String marginRight = "marginRight";
        // bottomBar end
        String endView = "end";
        String numColumns = "numColumns";
        String times = "times";
        // 下划线
        String underline = "underline";
        String drawableLeft = "drawableLeft";
        String drawableRight = "drawableRight";
        String drawableTop = "drawableTop";
        String drawableBottom = "drawableBottom";
        // relevance position
        String relativeParent_center = "parentCenter";
        String relativeParent_center_horizontal = "centerHorizontal";
        String relativeParent_center_vertical = "centerVertical";
        String relativeLeftOf = "leftOf";
        String relativeRightOf = "rightOf";
        String relativeAboveOf = "aboveOf";
        String relativeBelowOf = "belowOf";
        String relativeParent_left = "parentLeft";
        String relativeParent_right = "parentRight";
        String relativeParent_top = "parentTop";
        String relativeParent_bottom = "parentBottom";
        // listener
        String OnTouch = "onTouch";
        String OnClick = "onClick";
        String OnTextChanged = "onTextChanged";
        String OnItemClick = "onItemClick";
        String OnItemSelected = "onItemSelected";
        String onDestroyExpression = "onDestroy";
        String onBackExpression = "onBack";

        String editColor = "editColor";
        String hint = "hint";
        /**
         * The value is spelled "textSuffx", so markup must use that spelling for this key to
         * match.
         */
        String textSuffix = "textSuffx";
        String maxLength = "maxLength";
        String requestFocus = "requestFocus";
        String password = "password";
        String enable = "enable";
        String textLeft = "textLeft";
        String editSize = "editSize";
        /**
         * The three lastLable keys drop the input prefix of their field names: inputLastLable is
         * "lastLable", inputLastLableColor is "lastLableColor".
         */
        String inputLastLable = "lastLable";
        String inputLastLableColor = "lastLableColor";
        String inputLastLableSize = "lastLableSize";
        // attribute
        String listViewTag = "listViewTag";
        // value string
        String scroll = "scroll";
        String adapterResult = "adapterResult";
        String adapter = "adapter";
        // selector
        String pressBackground = "pressBackground";
        String adapterView = "adapterView";
        // gridView
        String columnWidth = "columnWidth";
        String stretchMode = "stretchMode";
        String horizontalSpacing = "horizontalSpacing";
        String verticalSpacing = "verticalSpacing";
        // check
        String checked = "checked";
        // imageButton
        String alpha = "alpha";
        String imageButton = "imageButton";
        String imageUri = "imageUri";
        String pressUpNull = "pressUpNull";
        String clickable = "clickable";
        // listVIew
        String itemHeight = "itemHeight";

        // timer
        String timer = "timer";
        String delImage = "delImage";

        String onCheckChange = "onCheckChange";
        String lines = "lines";
        String imageButtonVisible = "imageButtonVisible";
        String imageButtonOnClick = "imageButtonOnClick";
        String imageButtonOnClickExpand = "imageButtonOnClickExpand";
        String imageButtonPress = "imageButtonPress";
        String regex = "regex";

        String keyListener = "keyListener";
        /**
         * "text" is both the text attribute key and an inputType value; which one is meant depends
         * on whether it appears as a key or as the inputType value.
         */
        String inputType_text = "text";
        String inputType_number = "number";
        String inputType_email = "email";

        String widget = "widget";

        String onSelect = "onSelect";
        String inputBoxLeftImage = "leftImage";

        String weight = "weight";

        String onIntercep = "onIntercep";

    }

    /**
     * 类型
     */
    interface ViewType {
        /**
         * Each value equals its field name except TimerProgressDialog, which holds
         * "TimerProgress"; List also equals ExpressionNode.NODE_JSON_List.
         */
        String Scroll = "Scroll";

        String RelativeRoot = "RelativeRoot";

        String Cell = "Cell";

        String ImageView = "ImageView";

        String Button = "Button";


        String Row = "Row";

        String InputBox = "InputBox";

        String RadioGroup = "RadioGroup";

        String RadioButton = "RadioButton";

        String TimerButton = "TimerButton";

        String Tab = "Tab";

        String CheckBox = "CheckBox";

        String Separator = "Separator";

        String List = "List";


        String TimerProgressDialog = "TimerProgress";

        String PickerInputBox = "PickerInputBox";

        String ComboBox = "ComboBox";

        String View = "View";

        String Label = "Label";

        String ConfirmBar = "ConfirmBar";

        String ContactButton = "ContactButton";

        String MultiText = "MultiText";

        String RelativeWidget = "RelativeWidget";

        String GridView = "GridView";

        String FormPanel = "FormPanel";

    }

    /**
     * 值
     */
    interface SystemDefaultVar {
        String ContactsName = "Contacts.name";

        String ContactsNumber = "Contacts.number";

        /**
         * The value is "ListTempData", unlike the field name ListSelectItem.
         */
        String ListSelectItem = "ListTempData";

    }

    /**
     * 全局注册返回状态 use
     */
    interface SystemIntentActivityResult {
        /**
         * 190000 differs from OnActivityResultCode.ContactRequestCode (25111), so the two are
         * separate request codes for contacts.
         */
        int REQUEST_CONTACT = 190000;

    }

    /**
     * 表达式语法节点
     */
    interface ExpressionNode {

        String NODE_TRUEEXPRESSION = "true";
        String NODE_FALSEEXPRESSION = "false";
        String NODE_REQUESTSUCCESSEXPRESSION = "requestsuccess";
        String NODE_REQUESTFAILEXPRESSION = "requestfail";
        String NODE_VARIABLE = "variable";
        String NODE_VARIABLES = "variables";
        /**
         * NODE_ACTION and NODE_EXPRESSION are capitalized, "Action" and "Expression", while the
         * other node names here are lowercase.
         */
        String NODE_ACTION = "Action";
        String NODE_EXPRESSION = "Expression";

        String NODE_IF = "if";
        /**
         * The value is spelled "locat_activity", and lookups by this node name use that spelling.
         */
        String NODE_LOCAL_ACTIVITY = "locat_activity";
        String NODE_KEY = "key";
        String NODE_PARAM = "param";
        String NODE_PARAMS = "params";
        String NODE_RETURNTYPE = "returntype";
        String NODE_RETURNVALUE = "returnvalue";
        String NODE_URL = "url";

        String NODE_APPEND = "append";
        String NODE_APPENDS = "appends";
        String NODE_CALLBACK = "callback";
        String NODE_MERCHANTID = "merchantid";
        String NODE_CTRL_ID = "ctrl_id";
        String NODE_INFO_VERSION = "version";
        String NODE_INFO_NAME = "name";
        String NODE_INFO_VERSION_CODE = "versionCode";
        String NODE_INFO_ICON = "icon";
        String NODE_INFO_DIVERSION = "diVersion";

        /**
         * The EOP keys mix styles: "partner_id" and "biz_id" use underscores while "eopURI",
         * "operatorId" and "encryptKey" are camel case; each must be written exactly as held.
         */
        String NODE_INFO_EOP_PARTNER_ID = "partner_id";
        String NODE_INFO_EOP_URI = "eopURI";
        String NODE_INFO_EOP_BIZ_ID = "biz_id";
        String NODE_INFO_EOP_OPERATORID = "operatorId";
        String NODE_INFO_EOP_ENCRYPTKEY = "encryptKey";

        String NODE_INFO_CHANNELID = "channelId";
        String NODE_FORMAT = "format";
        String NODE_FORMATS = "formats";
        String NODE_DESC = "desc";
        String NODE_ID = "id";

        String NODE_ENCRYPTS = "encrypts";
        String NODE_ENCRYPT = "encrypt";

        String NODE_MANIFEST_RESULT_PAGE = "resultPage";
        String NODE_MANIFEST_HOME_PAGE = "homePage";
        String NODE_MANIFEST_PAY_PAGE = "payPage";
        String NODE_MANIFEST_ORDER_PAGE = "orderPage";
        String NODE_MANIFEST_CHARGEORDER = "isChargeOrder";
        String NODE_MANIFEST_APPTYPE = "appType";
        String NODE_MANIFEST_SHOW_TITLE = "showTitle";

        // json解析对应OBJECT相应类型
        String NODE_JSON_List = "List";
        String NODE_JSON_Object = "Object";
        String NODE_JSON_STRING = "String";

        // 加减乘除
        String NODE_COMPUTE_TYPE = "type";// 指明运算类型

        String NODE_COMPUTE_MULTIPLIER = "multiplier";// 乘数

        String NODE_COMPUTE_DIVISOR = "divisor";// 除数

        String NODE_COMPUTE_DIVIDEND = "dividend";// 被除数

        String NODE_COMPUTE_ADD = "add";

    }

    /**
     * 资源解析值 use
     */
    interface ResourcesDataNode {
        String NODE_RESOURCES = "resources";
        /**
         * "dimen" and "string" match SpecialChar's dimenPrefix and stringPrefix without the
         * trailing slash.
         */
        String NODE_DIMEN_RESOURCES = "dimen";
        String NODE_STRING_RESOURCES = "string";
        String NODE_ITEM = "item";
        String ATTRIBUTE_SUBRESOURCES = "subItem";
        String ATTRIBUTE_VALUE = "value";
        String ATTRIBUTE_NAME = "name";
        String NODE_ARRAYMAP = "string-map";
    }

    /**
     * JSON节点名
     */
    interface JsonNode {
        String header = "header";
        String headerMsg = "headerMsg";
        String channelid = "channelid";
        String cmdCode = "cmdCode";
        String terminaltype = "terminaltype";
        String dataKind = "dataKind";
        String loadorderid = "loadorderid";
        String totalprofit = "totalprofit";
        String goodsfaceprice = "goodsfaceprice";
        String goodsQuery = "goodsQuery";
        String goodsprice = "goodsprice";
        /**
         * orderstatusno holds "orderstatus" while orderstatus holds "status", so the field named
         * orderstatus does not read the "orderstatus" key.
         */
        String orderstatusno = "orderstatus";
        String ordercouponprice = "ordercouponprice";
        String productName = "productName";
        String productId = "productId";
        String targetId = "targetid";
        String orderstatus = "status";
        String datas = "datas";
        String value = "value";
        String resCode = "resCode";
        String dispCode = "dispCode";
        /**
         * The field querynumber holds "account", and targetId holds the lowercase "targetid".
         */
        String querynumber = "account";
        String totalprice = "totalprice";

        /**
         * orderTime, statusName and orderNo, with productName above, equal the order_form column
         * names, so the same strings name both the JSON fields and the table columns.
         */
        String ORDERFormTime = "orderTime";
        String orderNumber = "orderNumber";
        String statusName = "statusName";
        String orderList = "orderList";
        String orderNo = "orderNo";

        /**
         * These equal the message table's columns, and ANNOUNCE_ID, ANNOUNCE_TITLE and
         * ANNOUNCE_DOCUMENT equal the note table's; OPERATE_STATUS and UPDATE_DATE appear in both
         * tables, so one constant serves both.
         */
        String MESSAGE_ID = "MESSAGE_ID";
        String MSG_TITLE = "MSG_TITLE";
        String MESSAGE_DOCUMENT = "MESSAGE_DOCUMENT";
        String OPERATE_STATUS = "OPERATE_STATUS";
        String UPDATE_DATE = "UPDATE_DATE";

        String ANNOUNCE_ID = "ANNOUNCE_ID";
        String ANNOUNCE_TITLE = "ANNOUNCE_TITLE";
        String ANNOUNCE_DOCUMENT = "ANNOUNCE_DOCUMENT";

        String error = "error";
        String extend1 = "extend1";

    }

}
