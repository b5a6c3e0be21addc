/* Stand-in server: the interface codes of share, repayment, top-up and points. */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class ShareCodes {

  /** Repayment, top-up and exchange orders of each merchant (by merchant id), in the order made. */
  private static final Map<String, List<Map<String, String>>> REPAYMENTS = new ConcurrentHashMap<>();
  private static final Map<String, List<Map<String, String>>> TOP_UPS = new ConcurrentHashMap<>();
  private static final Map<String, List<Map<String, String>>> EXCHANGES = new ConcurrentHashMap<>();
  /** Products that points buy (entity Product's fields); remain drops with each exchange. */
  private static final List<Map<String, String>> PRODUCTS = new ArrayList<>();
  /** Banks that take repayments (entity Bank2's fields), with their pay types and fee sections. */
  private static final List<Map<String, Object>> BANKS = new ArrayList<>();

  private ShareCodes() {
  }


  static void install(StubServer s) {
    State st = s.state;
    PRODUCTS.clear();
    BANKS.clear();
    product("P001", "话费充值卡10元", "1000", "全国通用话费充值卡", "100", "2016-09-03 10:00:00");
    product("P002", "定制U盘", "3000", "8G 金属U盘", "50", "2016-09-02 10:00:00");
    product("P003", "移动电源", "5000", "10000mAh", "20", "2016-09-01 10:00:00");
    bank("B001", "招商银行", "1");
    bank("B002", "中国工商银行", "1");
    bank("B003", "中国建设银行", "0");
    s.route("/points/product.png", (ex, body) -> StubServer.send(ex, 200, "image/png", picture()));

    // The page that registers a merchant with this one as sharer, and the point sum.
    s.signedIn("getshareurl", (m, p) -> ok("url",
        "http://127.0.0.1:" + StubServer.PORT + "/share.html?share_phone=" + m.phone));
    s.signedIn("queryPointByMerchantid", (m, p) -> ok("pointsum", String.valueOf(m.points)));

    // Merchants registered with this merchant's phone as sharer, newest first by register_time.
    s.signedIn("querychildlist", (m, p) -> {
      List<Map<String, String>> all = new ArrayList<>();
      synchronized (st) {
        for (State.Merchant c : st.merchants) {
          if (m.phone.equals(c.sharePhone)) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("merchant_id", c.id);
            r.put("real_name", c.realName);
            r.put("register_time", c.registerTime);
            r.put("phone", c.phone);
            r.put("status", c.status);
            all.add(r);
          }
        }
      }
      return ok("totalnum", String.valueOf(all.size()),
          "orderlist", MyCodes.page(all, "register_time", p.get("register_time"), p.get("pagecount")));
    });

    // Banks, an order priced by the bank's fee sections, and its payment from the balance.
    s.signedIn("creditquerybanklist", (m, p) -> ok("banklist", BANKS));
    s.signedIn("creditcreateorder", (m, p) -> {
      Map<String, Object> bank = null;
      for (Map<String, Object> b : BANKS) {
        if (b.get("bankId").equals(p.get("targBankId"))) {
          bank = b;
        }
      }
      if (bank == null) {
        return fail("4001", "不支持该银行");
      }
      Map<String, Object> payType = null;
      for (Object t : (List<?>) bank.get("payTypeInfoList")) {
        if (String.valueOf(((Map<?, ?>) t).get("payTypeId")).equals(p.get("payWay"))) {
          payType = cast(t);
        }
      }
      if (payType == null) {
        return fail("4002", "不支持该到账方式");
      }
      String account = p.get("targBankAccount");
      if (account == null || !account.matches("\\d{12,19}") || blank(p.get("remitterName"))) {
        return fail("4003", "信用卡信息不正确");
      }
      String amountText = p.get("orderAmount");
      int amount = amountText != null && amountText.matches("\\d{1,9}") ? Integer.parseInt(amountText) : -1;
      if (amount < (Integer) payType.get("minLmt") || amount > (Integer) payType.get("maxLmt")) {
        return fail("4004", "还款金额应在" + payType.get("minLmt") + "-" + payType.get("maxLmt") + "之间");
      }
      BigDecimal fee = fee(cast("1".equals(p.get("payWay")) ? bank.get("fastPayTypeFeeList")
          : bank.get("quasiRealtimePayTypeFeeList")), amount);
      if (fee == null) {
        return fail("4005", "该金额无可用的手续费标准");
      }
      List<Map<String, String>> orders = REPAYMENTS.computeIfAbsent(m.id, k -> new ArrayList<>());
      String time = State.later(orders, "create_time", "yyyy-MM-dd HH:mm:ss");
      Map<String, String> o = new LinkedHashMap<>();
      o.put("order_id", "CR" + m.id + "-" + (orders.size() + 1));
      o.put("create_time", time);
      o.put("arriveTime", "1".equals(p.get("payWay")) ? "实时到账" : "次日到账");
      o.put("card_num", account);
      o.put("bank_name", (String) bank.get("bankName"));
      o.put("remitter_name", p.get("remitterName"));
      o.put("phone", p.get("phoneNumber"));
      o.put("orderAmount", String.valueOf(amount));
      o.put("fee", MyCodes.money(fee));
      o.put("payPrice", MyCodes.money(fee.add(new BigDecimal(amount))));
      o.put("business_type_name", (String) payType.get("payTypeName"));
      o.put("status", "");
      orders.add(o);
      return ok("order_id", o.get("order_id"), "orderAmount", amount, "fee", o.get("fee"),
          "payPrice", o.get("payPrice"), "arriveTime", o.get("arriveTime"));
    });
    s.signedIn("creditpayorder", (m, p) -> {
      Map<String, String> o = find(REPAYMENTS, m, "order_id", p.get("order_id"));
      if (o == null || !o.get("status").isEmpty()) {
        return fail("4006", "订单不存在或已支付");
      }
      BigDecimal price = new BigDecimal(o.get("payPrice"));
      Map<String, Object> refused = pay(m, p.get("trade_password"), price);
      if (refused != null) {
        return refused;
      }
      o.put("status", "0");
      MyCodes.record(m, "trans_out", "SUB", price, "信用卡还款 " + o.get("order_id"));
      return ok("order_id", o.get("order_id"));
    });
    // Paid repayments, newest first, a page ends before create_time.
    s.signedIn("creditqueryorderlist", (m, p) -> {
      List<Map<String, String>> all = new ArrayList<>();
      for (Map<String, String> o : REPAYMENTS.getOrDefault(m.id, new ArrayList<>())) {
        if (!o.get("status").isEmpty()) {
          all.add(o);
        }
      }
      return ok("totalnum", String.valueOf(all.size()),
          "orderlist", MyCodes.page(all, "create_time", p.get("create_time"), p.get("pagecount")));
    });

    // A top-up order paid from the balance with the trade password; serviceorderlist lists them.
    s.signedIn("addpayorderservice", (m, p) -> {
      BigDecimal price;
      try {
        price = new BigDecimal(p.get("pay_amount"));
      } catch (RuntimeException e) {
        return fail("5001", "支付金额不正确");
      }
      if (price.signum() <= 0 || blank(p.get("account_number"))) {
        return fail("5001", "支付金额不正确");
      }
      Map<String, Object> refused = pay(m, p.get("tradepwd"), price);
      if (refused != null) {
        return refused;
      }
      List<Map<String, String>> orders = TOP_UPS.computeIfAbsent(m.id, k -> new ArrayList<>());
      String time = State.later(orders, "create_time", "yyyy-MM-dd HH:mm:ss");
      Map<String, String> o = new LinkedHashMap<>();
      o.put("business_order_id", "SO" + m.id + "-" + (orders.size() + 1));
      o.put("merchant_id", m.id);
      o.put("business_type_id", p.get("business_type_id"));
      o.put("business_type_name", "1000010".equals(p.get("business_type_id")) ? "手机话费充值" : "便民服务");
      o.put("product_desc", p.get("product_desc"));
      o.put("account_number", p.get("account_number"));
      o.put("charge_money", p.get("charge_money"));
      o.put("pay_amount", MyCodes.money(price));
      o.put("sp_order_id", p.get("sp_order_id"));
      o.put("order_status", "2");
      o.put("deliver_status", "0");
      o.put("refund_status", "0");
      o.put("refund_amount", "0.00");
      o.put("create_time", time);
      o.put("payment_begintime", time);
      o.put("payment_endtime", time);
      o.put("success_time", time);
      orders.add(o);
      MyCodes.record(m, "trans_out", "SUB", price, "话费充值 " + o.get("business_order_id"));
      return ok("business_order_id", o.get("business_order_id"));
    });
    // The app sends the success_time of the last row as create_time: they are the same here.
    s.signedIn("serviceorderlist", (m, p) -> {
      List<Map<String, String>> all = new ArrayList<>(TOP_UPS.getOrDefault(m.id, new ArrayList<>()));
      return ok("totalnum", String.valueOf(all.size()),
          "orderlist", MyCodes.page(all, "create_time", p.get("create_time"), p.get("pagecount")));
    });

    // Products, an exchange order confirmed with the trade password, point moves, exchanges.
    s.signedIn("queryPointProductList", (m, p) -> {
      List<Map<String, String>> all;
      synchronized (PRODUCTS) {
        all = new ArrayList<>();
        for (Map<String, String> r : PRODUCTS) {
          all.add(new LinkedHashMap<>(r));
        }
      }
      return ok("total_num", String.valueOf(all.size()),
          "datalist", MyCodes.page(all, "onShelfTime", p.get("starttime"), p.get("pagecount")));
    });
    s.signedIn("changePointByExchange", (m, p) -> {
      Map<String, String> product = productById(p.get("productid"));
      if (product == null) {
        return fail("6001", "商品不存在");
      }
      String numberText = p.get("number");
      int number = numberText != null && numberText.matches("\\d{1,5}") ? Integer.parseInt(numberText) : 0;
      if (number < 1 || number > Integer.parseInt(product.get("remain"))) {
        return fail("6002", "兑换数量不正确");
      }
      if (blank(p.get("receiver")) || blank(p.get("phone")) || blank(p.get("address"))) {
        return fail("6003", "请填写收货信息");
      }
      int points = Integer.parseInt(product.get("amount")) * number;
      if (m.points < points) {
        return fail("6004", "积分不足");
      }
      List<Map<String, String>> orders = EXCHANGES.computeIfAbsent(m.id, k -> new ArrayList<>());
      Map<String, String> o = new LinkedHashMap<>();
      o.put("id", String.valueOf(orders.size() + 1));
      o.put("exchangeOrderId", "EX" + m.id + "-" + (orders.size() + 1));
      o.put("productId", product.get("productId"));
      o.put("productName", product.get("productName"));
      o.put("number", String.valueOf(number));
      o.put("pointAmount", String.valueOf(points));
      o.put("receiver", p.get("receiver"));
      o.put("phone", p.get("phone"));
      o.put("address", p.getOrDefault("provinceName", "") + p.get("address"));
      o.put("createTime", State.later(orders, "createTime", "yyyy-MM-dd HH:mm:ss"));
      o.put("status", "待确认");
      orders.add(o);
      return ok("exchangeOrderId", o.get("exchangeOrderId"), "pointsum", String.valueOf(m.points));
    });
    s.signedIn("checkPointExchange", (m, p) -> {
      Map<String, String> o = find(EXCHANGES, m, "exchangeOrderId", p.get("exchangeorderid"));
      if (o == null || !"待确认".equals(o.get("status"))) {
        return fail("6005", "兑换订单不存在或已确认");
      }
      if (m.tradePwd == null || !m.tradePwd.equals(p.get("password"))) {
        return fail("3001", "支付密码错误");
      }
      int points = Integer.parseInt(o.get("pointAmount"));
      int number = Integer.parseInt(o.get("number"));
      Map<String, String> product = productById(o.get("productId"));
      synchronized (PRODUCTS) {
        if (m.points < points) {
          return fail("6004", "积分不足");
        }
        if (Integer.parseInt(product.get("remain")) < number) {
          return fail("6002", "兑换数量不正确");
        }
        product.put("remain", String.valueOf(Integer.parseInt(product.get("remain")) - number));
      }
      m.points -= points;
      o.put("status", "兑换成功");
      Map<String, String> move = new LinkedHashMap<>();
      move.put("ruleName", "积分兑换 " + o.get("productName"));
      move.put("createTime", State.later(m.pointHistory, "createTime", "yyyy-MM-dd HH:mm:ss"));
      move.put("pointAmount", "-" + points);
      m.pointHistory.add(move);
      return ok("exchangeOrderId", o.get("exchangeOrderId"), "pointsum", String.valueOf(m.points));
    });
    s.signedIn("queryPointOrderByMerchantid", (m, p) -> {
      List<Map<String, String>> all = new ArrayList<>(m.pointHistory);
      return ok("total_num", String.valueOf(all.size()),
          "datalist", MyCodes.page(all, "createTime", p.get("starttime"), p.get("pagecount")));
    });
    s.signedIn("queryPointExchangeListByMerchantId", (m, p) -> {
      List<Map<String, String>> all = new ArrayList<>(EXCHANGES.getOrDefault(m.id, new ArrayList<>()));
      return ok("total_num", String.valueOf(all.size()),
          "datalist", MyCodes.page(all, "createTime", p.get("starttime"), p.get("pagecount")));
    });
  }

  /** Takes price from the balance when the trade password (MD5, as posted) is right; else the refusal. */
  private static Map<String, Object> pay(State.Merchant m, String tradePwd, BigDecimal price) {
    if (m.tradePwd == null || !m.tradePwd.equals(tradePwd)) {
      return fail("3001", "支付密码错误");
    }
    if (m.cash.compareTo(price) < 0) {
      return fail("3004", "余额不足");
    }
    m.cash = m.cash.subtract(price);
    return null;
  }

  /** The fee of the first section holding the amount: type 1 a flat sum, type 2 a rate in 1/10000. */
  private static BigDecimal fee(List<Map<String, String>> sections, int amount) {
    for (Map<String, String> f : sections) {
      if (amount >= Integer.parseInt(f.get("paySectLowLmt")) && amount <= Integer.parseInt(f.get("paySectTopLmt"))) {
        BigDecimal payFee = new BigDecimal(f.get("payFee"));
        return "1".equals(f.get("feeType")) ? payFee
            : payFee.multiply(new BigDecimal(amount)).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
      }
    }
    return null;
  }

  private static Map<String, String> find(Map<String, List<Map<String, String>>> byMerchant,
      State.Merchant m, String key, String value) {
    for (Map<String, String> o : byMerchant.getOrDefault(m.id, new ArrayList<>())) {
      if (o.get(key).equals(value)) {
        return o;
      }
    }
    return null;
  }

  private static Map<String, String> productById(String id) {
    synchronized (PRODUCTS) {
      for (Map<String, String> r : PRODUCTS) {
        if (r.get("productId").equals(id)) {
          return r;
        }
      }
    }
    return null;
  }


  private static void product(String id, String name, String amount, String remark, String remain,
      String onShelf) {
    Map<String, String> r = new LinkedHashMap<>();
    r.put("productId", id);
    r.put("productName", name);
    r.put("amount", amount);
    r.put("remark", remark);
    r.put("picurl", "http://127.0.0.1:" + StubServer.PORT + "/points/product.png");
    r.put("remain", remain);
    r.put("onShelfTime", onShelf);
    PRODUCTS.add(r);
  }

  /** A bank with fast (1) and next-day (2) repayment; fast costs 2 yuan to 5000, then 0.1%; next-day 0.05%. */
  private static void bank(String id, String name, String hot) {
    Map<String, Object> b = new LinkedHashMap<>();
    b.put("bankId", id);
    b.put("bankName", name);
    b.put("picUrl", "");
    b.put("sort", id.substring(1));
    b.put("hotBank", hot);
    b.put("payTypeInfoList", Arrays.asList(payType(1, "实时到账", 100, 20000), payType(2, "次日到账", 100, 50000)));
    b.put("fastPayTypeFeeList", Arrays.asList(section("100", "5000", "1", "2"), section("5001", "20000", "2", "10")));
    b.put("quasiRealtimePayTypeFeeList", Arrays.asList(section("100", "50000", "2", "5")));
    BANKS.add(b);
  }

  private static Map<String, Object> payType(int id, String name, int min, int max) {
    Map<String, Object> t = new LinkedHashMap<>();
    t.put("payTypeId", id);
    t.put("payTypeName", name);
    t.put("minLmt", min);
    t.put("maxLmt", max);
    return t;
  }

  private static Map<String, String> section(String low, String top, String feeType, String payFee) {
    Map<String, String> f = new LinkedHashMap<>();
    f.put("paySectLowLmt", low);
    f.put("paySectTopLmt", top);
    f.put("feeType", feeType);
    f.put("payFee", payFee);
    return f;
  }

  /** The products' picture: a plain square. */
  private static byte[] picture() {
    try {
      BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics2D g = img.createGraphics();
      g.setColor(new Color(0xFF, 0x98, 0x00));
      g.fillRect(0, 0, 64, 64);
      g.dispose();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(img, "png", out);
      return out.toByteArray();
    } catch (Exception e) {
      return new byte[0];
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> T cast(Object o) {
    return (T) o;
  }

  private static boolean blank(String s) {
    return s == null || s.trim().isEmpty();
  }
}
