/*
 * Stand-in server: the hosts of the mobile-charge SDK, reached through the JVM proxy
 * setting with the hosts its code names: mgw (login, order url), the phone-pay service (goods and
 * deals), csInforms (payments, a billing stand-in: it records them and answers unpaid), the flow
 * and life-pay services, and a plain file to download. Not the real services.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Routes the SDK hosts' paths on the StubServer to handlers, which read query and form or JSON
 * body parameters through params and send ordered maps back as JSON. Orders made by mgw command 2,
 * phone-pay createOrder, flow createLlOrder and the life-pay bill query all go into the shared
 * ORDERS map. The csInforms, detail and close routes find those orders again by id. Merchants are
 * found in the StubServer's State by agent id or phone, and every life-pay route first passes the
 * timestamp check in life.
 */
public final class SdkHosts {

  public static final String MGW = "mgw.payment.example";
  public static final String PHONE = "phonepay.payment.example";
  public static final String FLOW = "flow.payment.example";
  public static final String LIFE = "epublic.example";
  /** The file that HttpClientUtils / ServiceHttpClientUtils callers download (by path, any host). */
  public static final String FILE_PATH = "/sdk/files/sample.txt";

  /** Every order the SDK's hosts made, by its id (eopId, flow order_id, life orderNo). */
  public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
  /** Payments csInforms received (send_by_sdk), in arrival order. */
  public static final List<Map<String, String>> PAYMENTS = new ArrayList<>();

  private static final AtomicLong SEQ = new AtomicLong(1);
  private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
  private static final String[] PROVINCES = {"北京", "上海", "广东", "江苏", "浙江", "四川", "湖北", "山东", "河南", "福建"};
  private static final String[] AREA_CODES = {"010", "021", "020", "025", "0571", "028", "027", "0531", "0371", "0591"};
  private static final List<String> MOBILE = Arrays.asList("134", "135", "136", "137", "138", "139", "147",
      "150", "151", "152", "157", "158", "159", "178", "182", "183", "184", "187", "188", "198");
  private static final List<String> UNICOM = Arrays.asList("130", "131", "132", "145", "155", "156", "166",
      "175", "176", "185", "186");
  private static final List<String> TELECOM = Arrays.asList("133", "149", "153", "173", "177", "180", "181",
      "189", "199");
  private static final int[] MOBILE_AMOUNTS = {10, 20, 30, 50, 100, 200, 300, 500};
  /** Provinces whose shelf holds no mobile top-up yet: their numbers are found, with no products. */
  private static final List<String> NO_MOBILE_SHELF = Arrays.asList("福建");
  private static final int[] FIXED_AMOUNTS = {20, 30, 50, 100, 200};
  private static final String[][] FLOW_PRODUCTS = {{"F100", "100M", "10.00"}, {"F300", "300M", "20.00"},
      {"F500", "500M", "30.00"}, {"F1024", "1G", "50.00"}};
  private static final String[] BILL_TYPES = {"", "自来水公司", "供电公司", "燃气公司"};

  private SdkHosts() {
  }

  /** The phone-pay deal, web order or flow/life order with this id, or null. */
  public static Map<String, String> order(String id) {
    return id == null ? null : ORDERS.get(id);
  }

  static void install(StubServer s) {
    StubServer.Route mgw = (ex, body) -> json(ex, mgw(s, params(ex, body)));
    s.route(MGW + "/main", mgw);
    s.route("/main", mgw);
    s.route(PHONE + "/phoneCharge/queryGoods.jhtml", (ex, body) -> json(ex, goods(s, params(ex, body))));
    s.route(PHONE + "/phoneCharge/createOrder.jhtml", (ex, body) -> json(ex, deal(s, params(ex, body))));
    StubServer.Route cs = (ex, body) -> json(ex, csInforms(params(ex, body)));
    s.route("openapi.brivavex.example/csInforms.do", cs);
    s.route("openapi.payment.example/csInforms.do", cs);
    String flow = FLOW + "/LlkCharge/phoneAccess/";
    s.route(flow + "queryIndexTip.jhtml", (ex, body) -> json(ex, flowAnswer("0000", "成功", "tip", "流量充值即时到账，当月有效")));
    s.route(flow + "queryLlProduct.jhtml", (ex, body) -> json(ex, flowProducts(params(ex, body))));
    s.route(flow + "createLlOrder.jhtml", (ex, body) -> json(ex, flowOrder(s, params(ex, body))));
    s.route(flow + "queryLlOrder.jhtml", (ex, body) -> json(ex, flowDetail(params(ex, body))));
    String life = LIFE + "/m-shjf/";
    s.route(life + "publicPay/getchargechannel.jhtml", life(SdkHosts::lifeChannels));
    s.route(life + "publicPay/getchanneldetail.jhtml", life(SdkHosts::lifeChannel));
    s.route(life + "createOrderForPublicPay/createOrderForPublicPayAjax.jhtml", life(SdkHosts::lifeBill));
    s.route(life + "createOrderForPublicPay/getTheInterfaceInfofor9203.jhtml", life(SdkHosts::lifeBillAgain));
    s.route(life + "createOrderForPublicPay/createOrderForEOPSystem.jhtml", life(p -> lifeDeal(s, p)));
    s.route(life + "paymentQuery/closeorder.jhtml", life(SdkHosts::lifeClose));
    s.route(life + "paymentQuery/getWpcOrderDetailQuery.jhtml", life(SdkHosts::lifeDetail));
    s.route(FILE_PATH, SdkHosts::file);
  }

  // ---------------------------------------------------------------- mgw: login and order url

  private static Map<String, Object> mgw(StubServer s, Map<String, String> p) {
    String cmd = p.get("cmdcode");
    State.Merchant m = agent(s, p.get("userlogin"));
    if (m == null) {
      return gateway(cmd, "1", "账号不存在", new ArrayList<>());
    }
    List<Map<String, Object>> datas = new ArrayList<>();
    if ("1".equals(cmd)) {
      Map<String, String> info = new LinkedHashMap<>();
      info.put("aid", m.agentId);
      info.put("uid", m.id);
      info.put("type", "1");
      info.put("name", m.realName);
      info.put("nickname", m.realName);
      info.put("phone", m.phone);
      info.put("mobile", m.phone);
      info.put("provinceid", "11");
      info.put("cityid", "1101");
      info.put("districtid", "110101");
      info.put("provincename", "北京");
      info.put("cityname", "北京");
      info.put("rank", "1");
      info.put("address", "");
      datas.add(data("agentinfo", info));
      datas.add(data("sessionId", s.state.newSession()));
      return gateway(cmd, "0", "登录成功", datas);
    }
    if ("2".equals(cmd)) {
      if (blank(p.get("partner_id")) || blank(p.get("biz_id"))) {
        return gateway(cmd, "2", "缺少业务参数", datas);
      }
      String eopId = newId("EOP");
      Map<String, String> order = new LinkedHashMap<>();
      order.put("eopId", eopId);
      order.put("kind", "eop");
      order.put("merchantId", m.agentId);
      order.put("partner_id", p.get("partner_id"));
      order.put("biz_id", p.get("biz_id"));
      order.put("status", "created");
      ORDERS.put(eopId, order);
      datas.add(data("EOPResult", "http://" + MGW + "/eop/order.html?eoporderid=" + eopId));
      datas.add(data("parent_agent_id", ""));
      return gateway(cmd, "0", "成功", datas);
    }
    return gateway(cmd, "9", "未知命令", datas);
  }

  private static State.Merchant agent(StubServer s, String userlogin) {
    if (blank(userlogin)) {
      return null;
    }
    synchronized (s.state) {
      for (State.Merchant m : s.state.merchants) {
        if (userlogin.equals(m.agentId) || userlogin.equals(m.phone)) {
          return m;
        }
      }
    }
    return null;
  }

  private static Map<String, Object> gateway(String cmd, String resCode, String msg, List<Map<String, Object>> datas) {
    Map<String, Object> header = new LinkedHashMap<>();
    header.put("cmdCode", cmd == null ? "" : cmd);
    header.put("dispCode", "400400");
    header.put("dataKind", "0");
    header.put("headerMsg", msg);
    header.put("error", "0".equals(resCode) ? 0 : 1);
    header.put("resCode", resCode);
    header.put("totalRows", String.valueOf(datas.size()));
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("header", header);
    m.put("datas", datas);
    return m;
  }

  private static Map<String, Object> data(String targetid, Object value) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("targetid", targetid);
    m.put("value", value);
    return m;
  }

  // ---------------------------------------------------------------- phone pay: goods and deal

  /** Home area of a number: {provinceId, province, ispId, isp, areaCode}, or {error}. */
  private static String[] lookup(String chargeType, String chargeNumber, String ispId, String cityCode) {
    String number = chargeNumber == null ? "" : chargeNumber.replace(" ", "");
    if ("0".equals(chargeType)) {
      if (!number.matches("^1[3-9]\\d{9}$")) {
        return new String[] {"号码格式不正确"};
      }
      String prefix = number.substring(0, 3);
      String isp = MOBILE.contains(prefix) ? "1" : UNICOM.contains(prefix) ? "0" : TELECOM.contains(prefix) ? "2" : null;
      if (isp == null) {
        return new String[] {"未找到号码归属地"};
      }
      int i = number.charAt(3) - '0';
      return new String[] {String.valueOf(11 + i), PROVINCES[i], isp, ispName(isp), ""};
    }
    if (!"1".equals(chargeType) && !"2".equals(chargeType)) {
      return new String[] {"不支持的充值类型"};
    }
    if (!"0".equals(ispId) && !"2".equals(ispId)) {
      return new String[] {"请选择运营商"};
    }
    for (int i = 0; i < AREA_CODES.length; i++) {
      String code = AREA_CODES[i];
      if ((cityCode == null || cityCode.equals(code)) && number.startsWith(code)) {
        String local = number.substring(code.length());
        if (!local.matches("\\d{7,8}")) {
          return new String[] {"号码格式不正确"};
        }
        return new String[] {String.valueOf(11 + i), PROVINCES[i], ispId, ispName(ispId), code};
      }
    }
    return new String[] {"未找到号码归属地"};
  }

  private static String ispName(String ispId) {
    return "1".equals(ispId) ? "移动" : "0".equals(ispId) ? "联通" : "电信";
  }

  private static Map<String, Object> product(String[] area, String chargeType, int amount) {
    Map<String, Object> m = new LinkedHashMap<>();
    String kind = "0".equals(chargeType) ? "" : "1".equals(chargeType) ? "固话" : "小灵通";
    m.put("productName", area[1] + area[3] + kind + amount + "元");
    m.put("chargeMonye", String.valueOf(amount));
    m.put("ispId", area[2]);
    m.put("provinceId", area[0]);
    // The shelf id is rebuilt from the same parts, and deal accepts a shelfId only if it equals
    // this value. For 13890001234, a mobile number (type "0"), at 50 yuan the id is "S1200-50".
    m.put("shelfId", "S" + area[2] + area[0] + chargeType + "-" + amount);
    return m;
  }

  private static Map<String, Object> phoneAnswer(String code, String desc) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("resultCode", code);
    m.put("resultDesc", desc);
    return m;
  }

  private static Map<String, Object> goods(StubServer s, Map<String, String> p) {
    if (agent(s, p.get("merchantId")) == null) {
      return phoneAnswer("10002", "商户不存在");
    }
    String type = p.get("chargeType");
    String[] area = lookup(type, p.get("chargeNumber"), p.get("ispId"), p.get("cityCode"));
    if (area.length == 1) {
      return phoneAnswer("10003", area[0]);
    }
    List<Map<String, Object>> list = new ArrayList<>();
    String money = p.get("chargeMoney");
    boolean stocked = !"0".equals(type) || !NO_MOBILE_SHELF.contains(area[1]);
    if (!blank(money)) {
      int amount = money.matches("\\d{1,3}") ? Integer.parseInt(money) : 0;
      if (amount < 1 || amount > 500) {
        return phoneAnswer("10005", "不支持的充值金额");
      }
      if (stocked) {
        list.add(product(area, type, amount));
      }
    } else if (stocked) {
      for (int amount : "0".equals(type) ? MOBILE_AMOUNTS : FIXED_AMOUNTS) {
        list.add(product(area, type, amount));
      }
    }
    Map<String, Object> m = phoneAnswer("00000", "查询成功");
    m.put("anyMoney", "0".equals(type) ? "yes" : "no");
    m.put("dataList", list);
    return m;
  }

  private static Map<String, Object> deal(StubServer s, Map<String, String> p) {
    State.Merchant m = agent(s, p.get("merchantId"));
    if (m == null) {
      return phoneAnswer("10002", "商户不存在");
    }
    if ("2".equals(m.status)) {
      return phoneAnswer("10004", "商户已停用");
    }
    String type = p.get("chargeType");
    String[] area = lookup(type, p.get("chargeNumber"), p.get("ispId"), null);
    if (area.length == 1) {
      return phoneAnswer("10003", area[0]);
    }
    String money = p.get("chargeMoney");
    int amount = money != null && money.matches("\\d{1,3}") ? Integer.parseInt(money) : 0;
    if (amount < 1 || amount > 500 || !product(area, type, amount).get("shelfId").equals(p.get("shelfId"))) {
      return phoneAnswer("20001", "商品不存在或已下架");
    }
    if (blank(p.get("merchantOrderId"))) {
      return phoneAnswer("20002", "缺少商户订单号");
    }
    String eopId = newId("E");
    Map<String, String> order = new LinkedHashMap<>();
    order.put("eopId", eopId);
    order.put("kind", "phone");
    order.put("ehfOrderId", newId("HF"));
    order.put("merchantOrderId", p.get("merchantOrderId"));
    order.put("merchantId", m.agentId);
    order.put("chargeNumber", p.get("chargeNumber"));
    order.put("chargeType", type);
    order.put("chargeMoney", String.valueOf(amount));
    order.put("payMoney", String.format("%.2f", amount * 0.995));
    order.put("productName", (String) product(area, type, amount).get("productName"));
    order.put("status", "unpaid");
    ORDERS.put(eopId, order);
    Map<String, Object> a = phoneAnswer("00000", "下单成功");
    a.putAll(order);
    return a;
  }

  // ---------------------------------------------------------------- csInforms: payments

  private static Map<String, Object> csInforms(Map<String, String> p) {
    String service = p.get("service");
    Map<String, String> order = order(first(p.get("eop_order_id"), p.get("order_id")));
    if (order == null) {
      return csAnswer("1001", "订单不存在");
    }
    if ("query_19e_order_cs".equals(service)) {
      Map<String, Object> a = csAnswer("0000", "查询成功");
      a.put("order_status", order.get("status"));
      a.put("pay_money", order.get("payMoney"));
      return a;
    }
    if (!"send_by_sdk".equals(service)) {
      return csAnswer("1009", "未知服务");
    }
    String money = p.get("pay_money");
    if (blank(money)) {
      return csAnswer("1003", "缺少支付金额");
    }
    if (order.get("payMoney") != null && !amountEquals(order.get("payMoney"), money)) {
      return csAnswer("1002", "支付金额与订单不符");
    }
    synchronized (order) {
      order.put("payMoney", money);
      order.put("status", "unpaid");
    }
    Map<String, String> pay = new LinkedHashMap<>(p);
    pay.put("status", "unpaid");
    synchronized (PAYMENTS) {
      PAYMENTS.add(pay);
    }
    Map<String, Object> a = csAnswer("0000", "支付请求已受理，订单待支付");
    a.put("eop_order_id", order.get("eopId"));
    a.put("pay_status", "0");
    return a;
  }

  private static Map<String, Object> csAnswer(String code, String desc) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("result_code", code);
    m.put("result_desc", desc);
    return m;
  }

  private static boolean amountEquals(String a, String b) {
    try {
      return new java.math.BigDecimal(a).compareTo(new java.math.BigDecimal(b)) == 0;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  // ---------------------------------------------------------------- flow charge

  private static Map<String, Object> flowAnswer(String code, String desc, Object... kv) {
    Map<String, Object> m = csAnswer(code, desc);
    for (int i = 0; i + 1 < kv.length; i += 2) {
      m.put(String.valueOf(kv[i]), kv[i + 1]);
    }
    return m;
  }

  private static Map<String, Object> flowProducts(Map<String, String> p) {
    String[] area = lookup("0", p.get("charge_number"), null, null);
    if (area.length == 1) {
      return flowAnswer("2001", area[0]);
    }
    List<Map<String, String>> list = new ArrayList<>();
    for (String[] f : FLOW_PRODUCTS) {
      Map<String, String> m = new LinkedHashMap<>();
      m.put("product_id", f[0] + "-" + area[2]);
      m.put("product_name", area[3] + "全国流量" + f[1]);
      m.put("flow", f[1]);
      m.put("price", f[2]);
      list.add(m);
    }
    return flowAnswer("0000", "成功", "province", area[1], "isp", area[3], "products", list);
  }

  private static Map<String, Object> flowOrder(StubServer s, Map<String, String> p) {
    if (agent(s, p.get("agent_id")) == null) {
      return flowAnswer("2002", "代理商不存在");
    }
    String[] area = lookup("0", p.get("charge_number"), null, null);
    if (area.length == 1) {
      return flowAnswer("2001", area[0]);
    }
    for (String[] f : FLOW_PRODUCTS) {
      if ((f[0] + "-" + area[2]).equals(p.get("product_id"))) {
        String id = newId("LL");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("order_id", id);
        order.put("eopId", id);
        order.put("kind", "flow");
        order.put("merchantId", p.get("agent_id"));
        order.put("charge_number", p.get("charge_number"));
        order.put("product_id", f[0] + "-" + area[2]);
        order.put("product_name", area[3] + "全国流量" + f[1]);
        order.put("payMoney", f[2]);
        order.put("eop_order_url", String.valueOf(p.get("eop_order_url")));
        order.put("status", "unpaid");
        ORDERS.put(id, order);
        return flowAnswer("0000", "下单成功", "order_id", id, "pay_money", f[2]);
      }
    }
    return flowAnswer("2003", "流量产品不存在");
  }

  private static Map<String, Object> flowDetail(Map<String, String> p) {
    Map<String, String> order = order(p.get("order_id"));
    if (order == null || !"flow".equals(order.get("kind"))) {
      return flowAnswer("2004", "订单不存在");
    }
    return flowAnswer("0000", "成功", "order", order);
  }

  // ---------------------------------------------------------------- life pay (water, power, gas)

  /** The life-pay host refuses (1001) a request whose timestamp is more than ten minutes from now. */
  private static StubServer.Route life(Function<Map<String, String>, Map<String, Object>> answer) {
    return (ex, body) -> {
      Map<String, String> p = params(ex, body);
      Date t = p.get("timestamp") == null ? null : new SimpleDateFormat("yyyyMMddHHmmss").parse(p.get("timestamp"), new ParsePosition(0));
      // The timestamp is parsed as yyyyMMddHHmmss in the JVM's default time zone. It must lie
      // within ten minutes of the clock either way, and a missing or unparsable value also gives
      // 1001.
      boolean fresh = t != null && Math.abs(System.currentTimeMillis() - t.getTime()) <= 10 * 60 * 1000;
      json(ex, fresh ? answer.apply(p) : lifeAnswer("1001", "时间戳无效"));
    };
  }

  private static Map<String, Object> lifeAnswer(String code, String desc, Object... kv) {
    Map<String, Object> m = phoneAnswer(code, desc);
    for (int i = 0; i + 1 < kv.length; i += 2) {
      m.put(String.valueOf(kv[i]), kv[i + 1]);
    }
    return m;
  }

  /** Channel ids are "W" + bill type + city, e.g. W11101 (bill type 1 water, 2 power, 3 gas). */
  private static Map<String, String> channel(String billType, String cityId) {
    int t = "1".equals(billType) ? 1 : "2".equals(billType) ? 2 : "3".equals(billType) ? 3 : 0;
    if (t == 0) {
      return null;
    }
    String city = blank(cityId) ? "1101" : cityId;
    Map<String, String> m = new LinkedHashMap<>();
    m.put("channelId", "W" + t + city);
    m.put("channelName", BILL_TYPES[t]);
    m.put("billType", String.valueOf(t));
    m.put("channelType", "1");
    m.put("accountLabel", "户号");
    m.put("minMoney", "1");
    m.put("maxMoney", "5000");
    return m;
  }

  private static Map<String, Object> lifeChannels(Map<String, String> p) {
    Map<String, String> c = channel(p.get("billType"), p.get("cityId"));
    if (c == null) {
      return lifeAnswer("3001", "不支持的缴费类型");
    }
    List<Map<String, String>> list = new ArrayList<>();
    list.add(c);
    return lifeAnswer("0000", "成功", "channelList", list);
  }

  private static Map<String, String> channelById(String id) {
    if (id == null || !id.matches("W[123]\\d+")) {
      return null;
    }
    return channel(id.substring(1, 2), id.substring(2));
  }

  private static Map<String, Object> lifeChannel(Map<String, String> p) {
    Map<String, String> c = channelById(p.get("wpcChnanelId"));
    return c == null ? lifeAnswer("3002", "缴费单位不存在") : lifeAnswer("0000", "成功", "channel", c);
  }

  /** The bill of an account: its amount follows from the account digits. */
  private static Map<String, Object> lifeBill(Map<String, String> p) {
    Map<String, String> c = channelById(p.get("selCompany"));
    String account = p.get("name_101");
    if (c == null) {
      return lifeAnswer("3002", "缴费单位不存在");
    }
    if (blank(account) || !account.matches("\\d{6,20}")) {
      return lifeAnswer("3003", "户号不正确");
    }
    int sum = 0;
    for (char ch : account.toCharArray()) {
      sum += ch - '0';
    }
    String owed = (20 + sum * 7 % 200) + ".00";
    String orderNo = newId("WPC");
    Map<String, String> order = new LinkedHashMap<>();
    order.put("orderNo", orderNo);
    order.put("eopId", orderNo);
    order.put("kind", "life");
    order.put("channelId", c.get("channelId"));
    order.put("channelName", c.get("channelName"));
    order.put("accountNo", account);
    order.put("merchantId", String.valueOf(p.get("agentId")));
    order.put("arrearage", owed);
    order.put("lateFees", "0.00");
    order.put("serviceCharge", "0.00");
    order.put("paymentMoney", owed);
    order.put("status", "created");
    ORDERS.put(orderNo, order);
    return lifeAnswer("0000", "查询成功", "orderNo", orderNo, "accountNo", account, "userName", "**户",
        "channelId", c.get("channelId"), "paymentMoney", owed, "arrearage", owed, "lateFees", "0.00",
        "serviceCharge", "0.00");
  }

  private static Map<String, Object> lifeBillAgain(Map<String, String> p) {
    Map<String, String> order = order(p.get("orderNo"));
    if (order == null || !"life".equals(order.get("kind"))) {
      return lifeAnswer("3004", "订单不存在");
    }
    return lifeAnswer("0000", "查询成功", "orderNo", order.get("orderNo"), "accountNo", order.get("accountNo"),
        "paymentMoney", order.get("paymentMoney"), "arrearage", order.get("arrearage"), "lateFees",
        order.get("lateFees"), "serviceCharge", order.get("serviceCharge"), "status", order.get("status"));
  }

  private static Map<String, Object> lifeDeal(StubServer s, Map<String, String> p) {
    Map<String, String> order = order(p.get("orderNo"));
    if (order == null || !"life".equals(order.get("kind"))) {
      return lifeAnswer("3004", "订单不存在");
    }
    if (agent(s, p.get("agentId")) == null) {
      return lifeAnswer("3005", "代理商不存在");
    }
    if (!"created".equals(order.get("status"))) {
      return lifeAnswer("3006", "订单已下单或已关闭");
    }
    if (!amountEquals(order.get("paymentMoney"), String.valueOf(p.get("paymentMoney")))) {
      return lifeAnswer("3007", "缴费金额与账单不符");
    }
    synchronized (order) {
      order.put("status", "unpaid");
      order.put("payMoney", order.get("paymentMoney"));
      order.put("eopOrderUrl", String.valueOf(p.get("eopOrderUrl")));
    }
    return lifeAnswer("0000", "下单成功", "orderNo", order.get("orderNo"), "eopOrderId", order.get("orderNo"),
        "totalPrice", order.get("paymentMoney"));
  }

  private static Map<String, Object> lifeClose(Map<String, String> p) {
    Map<String, String> order = order(p.get("colseorderno"));
    if (order == null || !"life".equals(order.get("kind"))) {
      return lifeAnswer("3004", "订单不存在");
    }
    synchronized (order) {
      order.put("status", "closed");
      order.put("closeRemark", String.valueOf(p.get("closeremark")));
    }
    return lifeAnswer("0000", "订单已关闭", "orderNo", order.get("orderNo"));
  }

  private static Map<String, Object> lifeDetail(Map<String, String> p) {
    Map<String, String> order = order(p.get("orderNo"));
    if (order == null || !"life".equals(order.get("kind"))) {
      return lifeAnswer("3004", "订单不存在");
    }
    return lifeAnswer("0000", "成功", "order", order);
  }

  // ---------------------------------------------------------------- a plain file, with Range

  /** 1000 numbered lines (41 000 bytes); a GET with "Range: bytes=S-E" gets those bytes (206); other methods ignore Range. */
  public static byte[] fileBytes() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 1000; i++) {
      sb.append(String.format("line %05d of the stand-in download file\n", i));
    }
    return sb.toString().getBytes(StandardCharsets.UTF_8);
  }

  private static void file(HttpExchange ex, String body) throws IOException {
    byte[] all = fileBytes();
    String range = ex.getRequestHeaders().getFirst("Range");
    if (range != null && "GET".equals(ex.getRequestMethod()) && range.matches("bytes=\\d+-\\d*")) {
      String[] se = range.substring(6).split("-", -1);
      int start = Integer.parseInt(se[0]);
      // An open end runs to the last byte, and an end past the file is cut to it. For example,
      // "bytes=100-" gives 100-40999, and "bytes=40990-50000" gives the last 10 bytes. A start at
      // or past 41000 gets 416. A suffix form such as "bytes=-500" fails the regex and gets the
      // whole file with 200.
      int end = se[1].isEmpty() ? all.length - 1 : Math.min(Integer.parseInt(se[1]), all.length - 1);
      if (start >= all.length || start > end) {
        ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
        StubServer.send(ex, 416, "text/plain", new byte[0]);
        return;
      }
      ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
      StubServer.send(ex, 206, "application/octet-stream", Arrays.copyOfRange(all, start, end + 1));
      return;
    }
    StubServer.send(ex, 200, "application/octet-stream", all);
  }

  // ---------------------------------------------------------------- plumbing

  /** Query and body parameters; the body is a form (k=v&amp;...) or a JSON object. */
  private static Map<String, String> params(HttpExchange ex, String body) {
    Map<String, String> p = StubServer.parse(ex.getRequestURI().getRawQuery());
    String b = body == null ? "" : body.trim();
    if (b.startsWith("{")) {
      Map<String, String> m = GSON.fromJson(b, new TypeToken<Map<String, String>>() { }.getType());
      if (m != null) {
        p.putAll(m);
      }
    } else {
      for (String pair : b.split("&")) {
        int i = pair.indexOf('=');
        if (i > 0) {
          p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
      }
    }
    return p;
  }

  private static String decode(String v) {
    try {
      return java.net.URLDecoder.decode(v, "UTF-8");
    } catch (Exception e) {
      return v;
    }
  }

  private static void json(HttpExchange ex, Object answer) throws IOException {
    StubServer.send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
  }

  private static String newId(String prefix) {
    return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", SEQ.getAndIncrement() % 10000);
  }

  private static String first(String a, String b) {
    return blank(a) ? b : a;
  }

  private static boolean blank(String s) {
    return s == null || s.trim().isEmpty();
  }
}
