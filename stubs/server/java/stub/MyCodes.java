/* Stand-in server: the interface codes of orders and the My tab. */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.ok;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MyCodes {

  /** Answer of a list or record that has nothing to show (the app reads it as an empty result). */
  static final String NO_RECORD = "PSG03008";

  private MyCodes() {
  }


  static void install(StubServer s) {
    State st = s.state;
    // Orders: "" all, "0" success (status 5), "1" failed (4, 6); newest first, a page ends before create_time.
    s.signedIn("qrytradeorderlist", (m, p) -> {
      String type = p.getOrDefault("status", "");
      List<Map<String, String>> all = new ArrayList<>();
      for (Map<String, String> o : m.orders) {
        String status = o.get("status");
        if (type.isEmpty() || ("0".equals(type) && "5".equals(status))
            || ("1".equals(type) && ("4".equals(status) || "6".equals(status)))) {
          all.add(o);
        }
      }
      if (all.isEmpty()) {
        return fail(NO_RECORD, "无记录");
      }
      List<Map<String, String>> page = page(all, "trade_time", p.get("create_time"), p.get("pagecount"));
      return ok("total_num", String.valueOf(all.size()), "orderlist", page);
    });
    s.signedIn("gettradeorderinfo", (m, p) -> {
      for (Map<String, String> o : m.orders) {
        if (o.get("trade_order_id") != null && o.get("trade_order_id").equals(p.get("trade_order_id"))) {
          Map<String, Object> answer = ok();
          answer.putAll(o);
          return answer;
        }
      }
      return fail("2001", "订单不存在");
    });
    s.signedIn("getmerchantinfo", (m, p) -> ok("merchant_id", m.id, "real_name", m.realName,
        "login_name", m.phone, "safe_phone", m.phone, "status", m.status, "image", "",
        "share_phone", m.sharePhone, "has_unread_notice", Payments.hasUnreadNotice(m)));
    s.signedIn("getmerchantaccount", (m, p) -> ok("cash_balance", money(m.cash),
        "rebate_balance", money(m.rebate), "processing_amount", money(m.processing)));
    s.signedIn("getagentcardbindinfo", (m, p) -> {
      if (m.bindCard == null) {
        return fail(NO_RECORD, "未绑定结算卡");
      }
      Map<String, Object> answer = ok();
      answer.putAll(m.bindCard);
      return answer;
    });
    // Withdraw to the bound card: the amount and the fee leave the balance.
    s.signedIn("cashoutaction", (m, p) -> {
      if (!m.tradePwd.equals(p.get("tradepassword"))) {
        return fail("3001", "支付密码错误");
      }
      if (m.bindCard == null) {
        return fail("3002", "请先绑定结算卡");
      }
      BigDecimal amount = amount(p.get("cashout_amount"));
      BigDecimal fee = p.get("cashout_fee") == null || p.get("cashout_fee").isEmpty()
          ? BigDecimal.ZERO : amount(p.get("cashout_fee"));
      if (amount == null || amount.signum() <= 0 || fee == null || fee.signum() < 0) {
        return fail("3003", "金额不正确");
      }
      if (amount.add(fee).compareTo(m.cash) > 0) {
        return fail("3004", "余额不足");
      }
      m.cash = m.cash.subtract(amount.add(fee));
      record(m, "cash_out", "SUB", amount.add(fee), "提现到 " + m.bindCard.get("normal_card_num"));
      return ok("cash_balance", money(m.cash));
    });
    // Rebate to balance.
    s.signedIn("transferrebate", (m, p) -> {
      if (!m.tradePwd.equals(p.get("trade_password"))) {
        return fail("3001", "支付密码错误");
      }
      BigDecimal amount = amount(p.get("amount"));
      if (amount == null || amount.signum() <= 0) {
        return fail("3003", "金额不正确");
      }
      if (amount.compareTo(m.rebate) > 0) {
        return fail("3005", "返佣余额不足");
      }
      m.rebate = m.rebate.subtract(amount);
      m.cash = m.cash.add(amount);
      record(m, "cash_rebate_in", "ADD", amount, "返佣转入余额");
      return ok();
    });
    // The safe phone is the phone the merchant signs in with and gets codes on.
    s.signedIn("modifyphonenumber", (m, p) -> {
      if (!m.tradePwd.equals(p.get("tradepassword"))) {
        return fail("3001", "支付密码错误");
      }
      String phone = p.get("newphonenum");
      if (phone == null || !phone.matches("1\\d{10}")) {
        return fail("1001", "手机号码格式不正确");
      }
      State.Merchant other = st.byPhone(phone);
      if (other != null && other != m) {
        return fail("1002", "该手机号已注册");
      }
      m.phone = phone;
      return ok();
    });
    s.signedIn("modifytradepwd", (m, p) -> {
      if (!st.useCode(m.phone, "chgtradepwd", Accounts.code(p))) {
        return fail("1004", "验证码错误");
      }
      m.tradePwd = p.get("newtradepwd");
      return ok();
    });
    // Balance moves of the cash account, newest first; a page ends before accounting_time.
    s.signedIn("querybalancehis", (m, p) -> {
      List<Map<String, String>> all = new ArrayList<>(m.balanceHistory);
      List<Map<String, String>> page = page(all, "accounting_time", p.get("accounting_time"), p.get("pagecount"));
      return ok("totalnum", String.valueOf(all.size()), "orderlist", page);
    });
  }

  /** Rows sorted newest first by key, those before the index (all when it is empty), at most count. */
  static List<Map<String, String>> page(List<Map<String, String>> rows, String key, String before,
      String count) {
    rows.sort((a, b) -> String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key))));
    int n = count == null || !count.matches("\\d+") ? 10 : Integer.parseInt(count);
    List<Map<String, String>> page = new ArrayList<>();
    for (Map<String, String> r : rows) {
      if (page.size() < n && (before == null || before.isEmpty()
          || String.valueOf(r.get(key)).compareTo(before) < 0)) {
        page.add(r);
      }
    }
    return page;
  }

  /**
   * Writes a move of the cash account into the merchant's balance history (FundChangeRecord's fields),
   * each a second after the one before so that the history pages by time.
   */
  static void record(State.Merchant m, String tradeType, String flag, BigDecimal amount, String remark) {
    String time = State.later(m.balanceHistory, "accounting_time", "yyyy-MM-dd HH:mm:ss");
    Map<String, String> r = new LinkedHashMap<>();
    r.put("accounting_id", "AC" + m.id + "-" + (m.balanceHistory.size() + 1));
    r.put("accounting_time", time);
    r.put("trade_type", tradeType);
    r.put("trade_credit_flag", flag);
    r.put("amount", money(amount));
    r.put("balance", money(m.cash));
    r.put("remark", remark);
    m.balanceHistory.add(r);
  }

  static String money(BigDecimal v) {
    return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  private static BigDecimal amount(String s) {
    try {
      return new BigDecimal(s);
    } catch (RuntimeException e) {
      return null;
    }
  }
}
