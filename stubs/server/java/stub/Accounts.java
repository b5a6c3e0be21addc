/* Stand-in server: SMS codes, login, register and the login-password reset. */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.ok;

import java.util.Map;

final class Accounts {

  private Accounts() {
  }

  static void install(StubServer s) {
    State st = s.state;
    s.code("getverifycode", p -> {
      String phone = p.get("phone");
      String type = p.get("businesstype");
      if (phone == null || !phone.matches("1\\d{10}")) {
        return fail("1001", "手机号码格式不正确");
      }
      boolean known = st.byPhone(phone) != null;
      if ("register".equals(type) && known) {
        return fail("1002", "该手机号已注册");
      }
      if (("login".equals(type) || "chgloginpwd".equals(type)) && !known) {
        return fail("1003", "该手机号未注册");
      }
      if ("bankpay".equals(type) && !phone.equals(Payments.SMS_PHONES.get(String.valueOf(p.get("sms_id"))))) {
        return fail("2301", "订单不存在或已处理");
      }
      st.issueCode(phone, type);
      return ok();
    });
    s.code("login", p -> {
      State.Merchant m = st.byPhone(p.get("phone"));
      if (m == null) {
        return fail("1003", "该手机号未注册");
      }
      String pwd = p.get("loginpwd");
      if (!st.useCode(m.phone, "login", pwd) && !String.valueOf(m.loginPwd).equals(pwd)) {
        return fail("1004", "验证码错误");
      }
      m.session = st.newSession();
      return ok("Merchantid", m.id, "Sessionid", m.session, "service_eop_agentid", m.agentId);
    });
    s.code("register", p -> {
      String phone = p.get("phone");
      if (st.byPhone(phone) != null) {
        return fail("1002", "该手机号已注册");
      }
      if (!st.useCode(phone, "register", p.get("code"))) {
        return fail("1004", "验证码错误");
      }
      String sharer = p.get("share_phone");
      if (sharer != null && !sharer.isEmpty() && st.byPhone(sharer) == null) {
        return fail("1005", "推荐人不存在");
      }
      State.Merchant m = st.addMerchant(phone, p.get("real_name"), p.get("loginpwd"),
          p.get("tradepwd"), sharer);
      return ok("Merchantid", m.id);
    });
    s.code("modifyloginpwd", p -> {
      // The forgot-password screen sends no phone: the code tells whose it is.
      String phone = st.byPhone(p.get("phone")) != null ? p.get("phone") : st.phoneOfCode("chgloginpwd", code(p));
      State.Merchant m = phone == null ? null : st.byPhone(phone);
      if (m == null) {
        return fail("1003", "该手机号未注册");
      }
      if (!st.useCode(m.phone, "chgloginpwd", code(p))) {
        return fail("1004", "验证码错误");
      }
      m.loginPwd = p.get("newloginpwd");
      return ok();
    });
  }

  /** The SMS code as the forms post it: under verifycode or code. */
  static String code(Map<String, String> p) {
    return p.containsKey("verifycode") ? p.get("verifycode") : p.get("code");
  }
}
