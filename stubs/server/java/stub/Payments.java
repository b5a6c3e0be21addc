/*
 * Stand-in server: the interface codes of home and payments. The card and WeChat payment
 * networks are billing services, so nothing here reaches one: an order stays unpaid until its own
 * plain rule settles it (the SMS code this server printed for the card's phone; a WeChat payment
 * code of 18 digits starting 10 to 15; the payer opening the URL of a QR code). A settled order
 * gets its status and a push message (trade_order_id, status "5" paid / "6" failed, desc) that
 * waits for its merchant's phone, the JPush alias the app sets at login, until the JPush stand-in
 * fetches it from /push/next?alias=.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.ok;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class Payments {

  static final String BASE = "http://127.0.0.1:" + StubServer.PORT + "/";

  /** Push messages of settled orders by the JPush alias (the merchant's phone), oldest first. */
  static final Map<String, Queue<Map<String, String>>> PUSHES = new ConcurrentHashMap<>();
  /** Gateways (entity Gateway's fields) and banks (entity Bank's fields) the merchant may use. */
  static final List<Map<String, String>> GATEWAYS = new ArrayList<>();
  static final List<Map<String, String>> BANKS = new ArrayList<>();
  /** Saved cards (entity MyBankCard's fields) and notices of each merchant, by merchant id. */
  public static final Map<String, List<Map<String, String>>> CARDS = new ConcurrentHashMap<>();
  static final Map<String, List<Map<String, String>>> NOTICES = new ConcurrentHashMap<>();
  /** The phone of the card each unpaid card order waits on, by trade_order_id. */
  static final Map<String, String> CARD_PHONES = new ConcurrentHashMap<>();
  /** The same phones by the order's SMS serial number (sms_id, its request_id), which a new code names. */
  static final Map<String, String> SMS_PHONES = new ConcurrentHashMap<>();
  /** Uploaded photos by the id in their URL. */
  static final Map<String, byte[]> PHOTOS = new ConcurrentHashMap<>();
  private static final AtomicInteger SEQ = new AtomicInteger(1);

  static {
    GATEWAYS.add(row("pay_gateway_id", "G001", "pay_gateway_name", "银联快捷(储蓄卡)",
        "pay_gateway_type", "bankunion", "card_type", "debit_card", "settle_type", "T1", "sp_id", "UP",
        "sale_rate", "0.0038", "cost_rate", "0.003", "settleType", "2", "status", "1"));
    GATEWAYS.add(row("pay_gateway_id", "G002", "pay_gateway_name", "银联快捷(信用卡)",
        "pay_gateway_type", "bankunion", "card_type", "credit_card", "settle_type", "D0", "sp_id", "UP",
        "sale_rate", "0.006", "cost_rate", "0.005", "settleType", "1", "status", "1"));
    GATEWAYS.add(row("pay_gateway_id", "W001", "pay_gateway_name", "微信支付",
        "pay_gateway_type", "weixin", "card_type", "", "settle_type", "T1", "sp_id", "WX",
        "sale_rate", "0.0038", "cost_rate", "0.003", "settleType", "2", "status", "1"));
    String[][] banks = {{"0102", "工商银行"}, {"0103", "农业银行"}, {"0104", "中国银行"},
        {"0105", "建设银行"}, {"0308", "招商银行"}};
    for (String[] b : banks) {
      BANKS.add(row("bank_id", b[0], "bank_name", b[1]));
    }
  }

  private Payments() {
  }

  /** A new unread notice for the merchant, a minute after its newest one. */
  public static Map<String, String> addNotice(State.Merchant m, String title, String content) {
    List<Map<String, String>> list = notices(m);
    synchronized (list) {
      long time = System.currentTimeMillis() / 1000 * 1000;
      for (Map<String, String> n : list) {
        time = Math.max(time, Long.parseLong(n.get("createTime")) + 60000);
      }
      String id = "N" + SEQ.getAndIncrement();
      Map<String, String> n = row("id", id, "noticeId", id, "title", title, "content", content,
          "createTime", String.valueOf(time), "status", "0");
      list.add(n);
      return n;
    }
  }


  static void install(StubServer s) {
    State st = s.state;
    s.signedIn("changePointByLogin", (m, p) -> {
      String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
      if (today.equals(m.checkInDay)) {
        return fail("3101", "今日已签到");
      }
      int point = 10;
      m.checkInDay = today;
      m.points += point;
      m.pointHistory.add(row("ruleName", "每日签到", "pointAmount", String.valueOf(point),
          "createTime", State.later(m.pointHistory, "createTime", "yyyy-MM-dd HH:mm:ss")));
      return ok("point", String.valueOf(point), "pointsum", String.valueOf(m.points));
    });
    s.signedIn("querypaygateway", (m, p) -> {
      List<Map<String, String>> list = new ArrayList<>();
      for (Map<String, String> g : GATEWAYS) {
        if (g.get("pay_gateway_type").equals(p.get("pay_gateway_type"))) {
          list.add(g);
        }
      }
      return ok("orderlist", list);
    });
    s.signedIn("qrybanks", (m, p) -> ok("banklist", BANKS));
    s.signedIn("querypaycardlist", (m, p) -> {
      List<Map<String, String>> list = new ArrayList<>();
      for (Map<String, String> c : cards(m)) {
        if (c.get("card_type").equals(p.get("card_type"))) {
          list.add(c);
        }
      }
      return ok("totalnum", list.size(), "orderlist", list);
    });
    // A new card; save_card "0" keeps it for the next payment.
    s.signedIn("addpaycard", (m, p) -> {
      String wrong = checkCard(p, p.get("card_type"));
      if (wrong != null) {
        return fail("2101", wrong);
      }
      if ("0".equals(p.get("save_card"))) {
        List<Map<String, String>> cards = cards(m);
        cards.removeIf(c -> c.get("card_num").equals(p.get("card_num")));
        cards.add(row("card_num", p.get("card_num"), "bank_id", p.get("bank_id"),
            "bank_name", bankName(p.get("bank_id")), "card_owner", p.get("card_owner"),
            "phone", p.get("phone"), "identity_num", p.get("identity_num"),
            "validdate", p.getOrDefault("validdate", ""), "card_type", p.get("card_type"),
            "cvv2", p.getOrDefault("cvv2", ""), "saveCard", "0"));
      }
      return ok();
    });
    // A card order: the network sends its SMS code to the card's phone, payorderbankunion confirms.
    s.signedIn("addorderbankunion", (m, p) -> {
      Map<String, String> g = gateway(p.get("pay_gateway_id"), "bankunion");
      if (g == null) {
        return fail("2201", "充值通道不可用");
      }
      String wrong = checkCard(p, g.get("card_type"));
      if (wrong != null) {
        return fail("2101", wrong);
      }
      if (!ip(p)) {
        return fail("2203", "终端IP不正确");
      }
      BigDecimal amount = amount(p.get("order_amout"));
      if (amount == null) {
        return fail("2202", "金额不正确");
      }
      Map<String, String> o = order(m, g, amount, p);
      CARD_PHONES.put(o.get("trade_order_id"), p.get("phone"));
      SMS_PHONES.put(o.get("request_id"), p.get("phone"));
      st.issueCode(p.get("phone"), "bankpay");
      return ok("trade_order_id", o.get("trade_order_id"), "sms_id", o.get("request_id"));
    });
    s.signedIn("payorderbankunion", (m, p) -> {
      Map<String, String> o = unpaid(m, p.get("trade_order_id"));
      String phone = o == null ? null : CARD_PHONES.get(o.get("trade_order_id"));
      if (phone == null) {
        return fail("2301", "订单不存在或已处理");
      }
      if (!st.useCode(phone, "bankpay", p.get("sms_code"))) {
        return fail("1004", "验证码错误");
      }
      CARD_PHONES.remove(o.get("trade_order_id"));
      SMS_PHONES.remove(o.get("request_id"));
      settle(m, o, "5", "支付成功");
      return ok();
    });
    // UnionPay QR code and WeChat dynamic QR code: the payer opening the URL pays the order.
    s.signedIn("getpaymenturl", (m, p) -> {
      Map<String, String> g = gateway(p.get("pay_gateway_id"), "bankunion");
      BigDecimal amount = amount(p.get("order_amout"));
      if (g == null || amount == null) {
        return fail("2202", g == null ? "充值通道不可用" : "金额不正确");
      }
      Map<String, String> o = order(m, g, amount, p);
      return ok("url", BASE + "qrpay?trade_order_id=" + o.get("trade_order_id"),
          "trade_order_id", o.get("trade_order_id"));
    });
    s.signedIn("addordernativevx", (m, p) -> {
      BigDecimal amount = amount(p.get("order_amout"));
      if (amount == null || !ip(p)) {
        return fail("2202", amount == null ? "金额不正确" : "终端IP不正确");
      }
      Map<String, String> o = order(m, weixin(p.get("pay_gateway_id")), amount, p);
      return ok("url", BASE + "qrpay?trade_order_id=" + o.get("trade_order_id"),
          "trade_order_id", o.get("trade_order_id"));
    });
    // WeChat payment code shown by the payer: 18 digits starting 10 to 15 pays, any other fails.
    s.signedIn("addordermicropayvx", (m, p) -> {
      BigDecimal amount = amount(p.get("order_amout"));
      if (amount == null || !ip(p)) {
        return fail("2202", amount == null ? "金额不正确" : "终端IP不正确");
      }
      Map<String, String> o = order(m, weixin(p.get("pay_gateway_id")), amount, p);
      String code = p.get("auth_code");
      if (code == null || !code.matches("1[0-5]\\d{16}")) {
        settle(m, o, "6", "付款码无效");
        return fail("2401", "付款码无效，请付款人刷新付款码后重试");
      }
      settle(m, o, "5", "支付成功");
      return ok("trade_order_id", o.get("trade_order_id"), "status", "5");
    });
    s.route("/qrpay", (ex, body) -> {
      Map<String, String> q = StubServer.parse(ex.getRequestURI().getRawQuery());
      String text = "订单不存在或已处理";
      for (State.Merchant m : new ArrayList<>(st.merchants)) {
        synchronized (m) {
          Map<String, String> o = unpaid(m, q.get("trade_order_id"));
          if (o != null) {
            settle(m, o, "5", "支付成功");
            text = "支付成功 ￥" + o.get("trade_amount");
          }
        }
      }
      StubServer.send(ex, 200, "text/html; charset=utf-8",
          "<html><head><meta charset=\"utf-8\"></head><body><h1>" + text + "</h1></body></html>");
    });
    s.route("/push/next", (ex, body) -> {
      Queue<Map<String, String>> q = PUSHES.get(String.valueOf(StubServer.parse(ex.getRequestURI().getRawQuery()).get("alias")));
      Map<String, String> push = q == null ? null : q.poll();
      StubServer.send(ex, 200, "application/json; charset=utf-8",
          s.toJson(push == null ? row() : row("message", push.get("desc"), "extras", s.toJson(push))));
    });
    s.signedIn("querynoticelist", (m, p) -> {
      List<Map<String, String>> list = notices(m);
      List<Map<String, String>> page = new ArrayList<>();
      synchronized (list) {
        list.sort((a, b) -> Long.compare(Long.parseLong(b.get("createTime")), Long.parseLong(a.get("createTime"))));
        String before = p.getOrDefault("create_time", "");
        int n = p.getOrDefault("pagecount", "").matches("\\d+") ? Integer.parseInt(p.get("pagecount")) : 15;
        for (Map<String, String> x : list) {
          if (page.size() < n && (before.isEmpty() || time(x).compareTo(before) < 0)) {
            page.add(x);
          }
        }
      }
      return ok("totalnum", String.valueOf(list.size()), "orderlist", page);
    });
    s.signedIn("querynoticedetail", (m, p) -> {
      for (Map<String, String> x : notices(m)) {
        if (x.get("noticeId").equals(p.get("id"))) {
          x.put("status", "1");
          Map<String, Object> answer = ok();
          answer.putAll(x);
          answer.put("createTime", time(x));
          return answer;
        }
      }
      return fail("4001", "消息不存在");
    });
    s.route("/upload", (ex, body) -> {
      Map<String, String> fields = new LinkedHashMap<>();
      byte[] photo = multipart(ex.getRequestHeaders().getFirst("Content-Type"),
          new String((byte[]) ex.getAttribute("raw"), StandardCharsets.ISO_8859_1), fields);
      Map<String, Object> answer;
      if (st.signedIn(fields) == null) {
        answer = fail("1010", "登录已失效，请重新登录");
      } else if (photo == null || photo.length == 0) {
        answer = fail("5001", "请选择照片");
      } else {
        String id = fields.get("merchant_id") + "-" + SEQ.getAndIncrement() + "-" + fields.get("photo_name");
        PHOTOS.put(id, photo);
        answer = ok("url", BASE + "upload/photo?id=" + id);
      }
      StubServer.send(ex, 200, "application/json; charset=utf-8", s.toJson(answer));
    });
    s.route("/upload/photo", (ex, body) -> {
      byte[] photo = PHOTOS.get(StubServer.parse(ex.getRequestURI().getRawQuery()).get("id"));
      StubServer.send(ex, photo == null ? 404 : 200, "image/jpeg", photo == null ? new byte[0] : photo);
    });
    // The settlement card and real name: waits for review (merchant status 4, record status 0).
    s.signedIn("saveagentcardbind", (m, p) -> {
      String[][] needed = {{"person_name", "请输入真实姓名"}, {"bank_id", "请选择银行"},
          {"card_no", "请输入银行卡号"}, {"id_number", "请输入身份证号"},
          {"front_photo", "请上传银行卡正面照片"}, {"back_photo", "请上传银行卡反面照片"},
          {"handhold_photo", "请上传手持银行卡照片"}};
      for (String[] f : needed) {
        String v = p.get(f[0]);
        if (v == null || v.isEmpty() || "null".equals(v)) {
          return fail("2501", f[1]);
        }
      }
      if (!p.get("card_no").matches("\\d{12,19}") || !p.get("id_number").matches("\\d{17}[\\dXx]")) {
        return fail("2502", "银行卡号或身份证号不正确");
      }
      if (m.bindCard != null && "0".equals(m.bindCard.get("status"))) {
        return fail("2503", "结算卡审核中，请勿重复提交");
      }
      m.bindCard = row("agent_card_bind_id", "B" + m.id, "id_number", p.get("id_number"),
          "person_name", p.get("person_name"), "bank_name", bankName(p.get("bank_id")),
          "bank_id", p.get("bank_id"), "normal_bank_name", bankName(p.get("bank_id")),
          "normal_bank_id", p.get("bank_id"), "card_no", p.get("card_no"), "card_account_type", "1",
          "fail_reason", "", "status", "0", "from_type", "2",
          "bind_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
          "card_type", "debit_card", "normal_card_num", p.get("card_no"),
          "hand_hold_photo", p.get("handhold_photo"), "front_photo", p.get("front_photo"),
          "back_photo", p.get("back_photo"), "city_id", p.get("city_id"), "permit_bind_num", "1",
          "province_id", p.get("province_id"));
      m.realName = p.get("person_name");
      m.status = "4";
      Map<String, Object> answer = ok();
      answer.put("resultdesc", "提交成功，请等待审核");
      return answer;
    });
  }

  /** "0" or "1": whether the merchant has a notice not yet opened (getmerchantinfo's has_unread_notice). */
  static String hasUnreadNotice(State.Merchant m) {
    for (Map<String, String> n : notices(m)) {
      if ("0".equals(n.get("status"))) {
        return "1";
      }
    }
    return "0";
  }

  private static List<Map<String, String>> cards(State.Merchant m) {
    return CARDS.computeIfAbsent(m.id, k -> new ArrayList<>());
  }

  /** A new merchant finds the welcome notices. */
  private static List<Map<String, String>> notices(State.Merchant m) {
    List<Map<String, String>> list = NOTICES.get(m.id);
    if (list == null) {
      NOTICES.putIfAbsent(m.id, new ArrayList<>());
      list = NOTICES.get(m.id);
      synchronized (list) {
        if (list.isEmpty()) {
          addNotice(m, "欢迎使用移动收银台", "收款、订单和结算都在这里。");
          addNotice(m, "结算时间说明", "T1 结算的款项在下一个工作日到账。");
        }
      }
    }
    return list;
  }

  private static String time(Map<String, String> notice) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        .format(new Date(Long.parseLong(notice.get("createTime"))));
  }

  /** What is wrong with the card the request names, or null. */
  private static String checkCard(Map<String, String> p, String cardType) {
    if (p.get("card_num") == null || !p.get("card_num").matches("\\d{12,19}")) {
      return "银行卡号不正确";
    }
    if (bankName(p.get("bank_id")) == null) {
      return "请选择开户银行";
    }
    if (p.get("card_owner") == null || p.get("card_owner").isEmpty()) {
      return "持卡人姓名不能为空";
    }
    if (p.get("identity_num") == null || !p.get("identity_num").matches("\\d{17}[\\dXx]")) {
      return "证件号码不正确";
    }
    if (p.get("phone") == null || !p.get("phone").matches("1\\d{10}")) {
      return "银行预留手机号码不正确";
    }
    if ("credit_card".equals(cardType) && (p.get("validdate") == null
        || !p.get("validdate").matches("\\d{4}") || p.get("cvv2") == null || !p.get("cvv2").matches("\\d{3}"))) {
      return "信用卡有效期或cvv2不正确";
    }
    return null;
  }

  private static String bankName(String bankId) {
    for (Map<String, String> b : BANKS) {
      if (b.get("bank_id").equals(bankId)) {
        return b.get("bank_name");
      }
    }
    return null;
  }

  private static Map<String, String> gateway(String id, String type) {
    for (Map<String, String> g : GATEWAYS) {
      if (g.get("pay_gateway_id").equals(id) && g.get("pay_gateway_type").equals(type)) {
        return g;
      }
    }
    return null;
  }

  /** The WeChat gateway named, or the one the merchant has when none is named. */
  private static Map<String, String> weixin(String id) {
    Map<String, String> g = gateway(id, "weixin");
    return g != null ? g : gateway("W001", "weixin");
  }

  /** Whether the order carries the payer's terminal address (spbill_create_ip), as the networks ask. */
  private static boolean ip(Map<String, String> p) {
    String ip = p.get("spbill_create_ip");
    return ip != null && ip.matches("\\d{1,3}(\\.\\d{1,3}){3}");
  }

  /** A positive amount of at most two decimals, or null. */
  private static BigDecimal amount(String s) {
    try {
      BigDecimal v = new BigDecimal(s);
      return v.signum() > 0 && v.scale() <= 2 ? v : null;
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** A new unpaid order (status 1) in the merchant's orders, as entity Order's fields. */
  private static Map<String, String> order(State.Merchant m, Map<String, String> g, BigDecimal amount,
      Map<String, String> p) {
    String time = State.later(m.orders, "trade_time", "yyyyMMddHHmmss");
    int n = SEQ.getAndIncrement();
    Map<String, String> o = row("trade_order_id", "T" + time + String.format("%04d", n),
        "request_id", "R" + time + String.format("%04d", n),
        "trade_amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
        "settle_type", g.get("settleType"), "pay_gateway_type", g.get("pay_gateway_type"),
        "status", "1", "trade_time", time, "remark", p.getOrDefault("remark", ""),
        "order_from", p.getOrDefault("order_from", "2"));
    m.orders.add(o);
    return o;
  }

  private static Map<String, String> unpaid(State.Merchant m, String tradeOrderId) {
    for (Map<String, String> o : m.orders) {
      if (o.get("trade_order_id").equals(tradeOrderId) && "1".equals(o.get("status"))) {
        return o;
      }
    }
    return null;
  }

  private static void settle(State.Merchant m, Map<String, String> order, String status, String desc) {
    order.put("status", status);
    PUSHES.computeIfAbsent(m.phone, k -> new ConcurrentLinkedQueue<>()).add(row("trade_order_id", order.get("trade_order_id"), "status", status, "desc", desc));
  }


  /** The fields of a multipart/form-data body, and the bytes of its file part. */
  /** body: the raw bytes as ISO-8859-1 text, so that a file's bytes come back unchanged. */
  private static byte[] multipart(String contentType, String body, Map<String, String> fields) {
    int b = contentType == null ? -1 : contentType.indexOf("boundary=");
    if (b < 0) {
      return null;
    }
    byte[] file = null;
    for (String part : body.split("--" + contentType.substring(b + 9))) {
      int head = part.indexOf("\r\n\r\n");
      int name = part.indexOf("name=\"");
      if (head < 0 || name < 0 || name > head) {
        continue;
      }
      String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
      if (part.substring(0, head).contains("filename=")) {
        file = value.getBytes(StandardCharsets.ISO_8859_1);
      } else {
        fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
            new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
      }
    }
    return file;
  }

  /** A row of fields from keys and values in turn. */
  public static Map<String, String> row(String... kv) {
    Map<String, String> m = new LinkedHashMap<>();
    for (int i = 0; i + 1 < kv.length; i += 2) {
      m.put(kv[i], kv[i + 1]);
    }
    return m;
  }
}
