/* Stand-in server's memory: merchants, their sessions and the SMS codes it has issued. */
package stub;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class State {

  /** Shown on the plain pages. */
  public final String merchantName = "移动收银台";
  public final List<Merchant> merchants = new ArrayList<>();
  private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
  private final Random random = new Random();
  private int nextId = 1001;

  public static final class Merchant {
    public String id;
    public String phone;
    public String realName = "";
    /** MD5 hex of the login and trade passwords, as the app posts them. */
    public String loginPwd;
    public String tradePwd;
    public String sharePhone = "";
    public final String registerTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    public String session;
    public String agentId;
    /** getmerchantinfo status: 0 no card bound, 1 bound, 2 disabled, 4 waiting, 5 refused. */
    public String status = "0";
    /** Balance that can be withdrawn, rebate earned by shares, money of payments not yet settled. */
    public BigDecimal cash = BigDecimal.ZERO;
    public BigDecimal rebate = BigDecimal.ZERO;
    public BigDecimal processing = BigDecimal.ZERO;
    public int points;
    /** Day (yyyyMMdd) of the last check-in. */
    public String checkInDay = "";
    /** Orders the payments made, as entity Order's fields (trade_order_id, trade_amount, status, trade_time, ...). */
    public final List<Map<String, String>> orders = new ArrayList<>();
    /** Balance moves, as entity FundChangeRecord's fields (accounting_id, accounting_time, amount, balance, ...). */
    public final List<Map<String, String>> balanceHistory = new ArrayList<>();
    /** Point moves, as entity Point's fields (ruleName, createTime, pointAmount). */
    public final List<Map<String, String>> pointHistory = new ArrayList<>();
    /** The settlement-card bind record (saveagentcardbind), as entity BindInfo's fields; null when none. */
    public Map<String, String> bindCard;
  }

  /** A merchant that can sign in from the first start: 13800000000 (trade password 123456). */
  public State() {
    Merchant m = addMerchant("13800000000", "张三", md5("123456"), md5("123456"), "");
    m.status = "1";
  }

  public synchronized Merchant addMerchant(String phone, String realName, String loginPwd,
      String tradePwd, String sharePhone) {
    Merchant m = new Merchant();
    m.id = "EU" + (nextId++);
    m.phone = phone;
    m.realName = realName;
    m.loginPwd = loginPwd;
    m.tradePwd = tradePwd;
    m.sharePhone = sharePhone == null ? "" : sharePhone;
    m.agentId = "A" + m.id.substring(2);
    merchants.add(m);
    return m;
  }

  public synchronized Merchant byPhone(String phone) {
    for (Merchant m : merchants) {
      if (m.phone.equals(phone)) {
        return m;
      }
    }
    return null;
  }

  public synchronized Merchant byId(String id) {
    for (Merchant m : merchants) {
      if (m.id.equals(id)) {
        return m;
      }
    }
    return null;
  }

  /** The merchant whose merchant_id and sessionid the request carries, or null. */
  public Merchant signedIn(Map<String, String> p) {
    Merchant m = byId(p.get("merchant_id"));
    return m != null && m.session != null && m.session.equals(p.get("sessionid")) ? m : null;
  }

  /** Issues a 6-digit code for a phone and business type and prints it, as an SMS gateway would. */
  public String issueCode(String phone, String businessType) {
    String code = String.format("%06d", random.nextInt(1000000));
    smsCodes.put(phone + "/" + businessType, code);
    System.out.println("[SMS to " + phone + "] " + businessType + " code: " + code);
    return code;
  }

  /** The code last sent to this phone for this business type (what the SMS would show). */
  public String lastCode(String phone, String businessType) {
    return smsCodes.get(phone + "/" + businessType);
  }

  /** The phone that this code was sent to for this business type, or null. */
  public String phoneOfCode(String businessType, String code) {
    for (Map.Entry<String, String> e : smsCodes.entrySet()) {
      if (e.getKey().endsWith("/" + businessType) && e.getValue().equals(code)) {
        return e.getKey().substring(0, e.getKey().indexOf('/'));
      }
    }
    return null;
  }

  /** True when code is the one sent for this business type; a code is good once. */
  public boolean useCode(String phone, String businessType, String code) {
    String sent = smsCodes.get(phone + "/" + businessType);
    if (sent != null && code != null && (sent.equals(code) || md5(sent).equals(code))) {
      smsCodes.remove(phone + "/" + businessType);
      return true;
    }
    return false;
  }

  public static String md5(String s) {
    try {
      byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, d));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Now in the format, or a second after the newest row's time, so that the rows page by time. */
  public static String later(List<Map<String, String>> rows, String key, String format) {
    SimpleDateFormat f = new SimpleDateFormat(format, Locale.CHINA);
    long time = System.currentTimeMillis();
    for (Map<String, String> r : rows) {
      try {
        time = Math.max(time, f.parse(r.get(key)).getTime() + 1000);
      } catch (Exception ignored) {
        // a time in another form: not compared
      }
    }
    return f.format(new Date(time));
  }

  public String newSession() {
    return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
  }
}
