/*
 * Checks the login screen and the register and reset-password screens that open from it, against
 * the stub server shared through Harness.server(). Merchants are added straight into the stub
 * State with MD5-hashed passwords. SMS codes are read back from the stub by phone and purpose
 * ("login", "register", "chgloginpwd"). Sign-in results are checked through the strings stored by
 * App.
 */
package cn.i19e.mobilecheckout.login;

import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.State;
import stub.StubServer;

/** Start, SMS code, log in, register and the forgotten login password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

  /**
   * The shared stub, whose state each test reads for merchants and sent codes.
   */
  private final StubServer server = Harness.server();

  @Test
  public void withAValidSessionTheAppGoesStraightToHome() {
    // Setting the flag before the login screen is created makes that screen redirect to Home and
    // finish straight away.
    App.putString("SessionidIsValid", "true");
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    Intent next = shadowOf(login).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(login.isFinishing());
  }

  @Test
  public void codeThenLoginStoresTheSessionSetsJPushAndOpensHome() {
    // Passwords are stored as State.md5 hashes, and later assertions compare hashes in the same
    // form.
    State.Merchant m = server.state.addMerchant(Harness.newPhone(), "李四", State.md5("111111"), State.md5("222222"), "");
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    TextView getCode = (TextView) login.findViewById(R.id.getCodeTv);
    // The code button stays disabled until a full 11-digit phone number is typed.
    assertFalse("the code button waits for 11 digits", getCode.isEnabled());
    type(login, R.id.numberEt, m.phone);
    assertTrue(getCode.isEnabled());
    click(login, R.id.getCodeTv);
    Harness.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse("counting down", getCode.isEnabled());
    String code = server.state.lastCode(m.phone, "login");
    assertNotNull(code);

    type(login, R.id.codeEt, code);
    click(login, R.id.loginBtn);
    // Login is asynchronous, so the test waits on the stored session flag. The stored merchant id
    // and session must then match the stub, and the JPush alias must be the phone.
    Harness.waitFor(() -> "true".equals(App.getString("SessionidIsValid")));
    assertEquals(m.id, App.getString("Merchantid"));
    assertEquals(m.session, App.getString("Sessionid"));
    assertEquals(m.phone, login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aWrongCodeShowsTheServersMessageAndStaysOnLogin() {
    State.Merchant m = server.state.addMerchant(Harness.newPhone(), "王五", State.md5("111111"), State.md5("222222"), "");
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    type(login, R.id.numberEt, m.phone);
    type(login, R.id.codeEt, "000000");
    click(login, R.id.loginBtn);
    Harness.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    // This asserts only "not true" because the flag may never have been written, so it could be
    // null rather than "false".
    assertFalse("true".equals(App.getString("SessionidIsValid")));
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  @Test
  public void loginChecksThePhoneAndTheCodeBeforeAskingTheServer() {
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    // A 7-digit phone and then an empty code are both refused, and each toast is read straight
    // after the tap with no wait. Both checks happen before any request.
    type(login, R.id.numberEt, "1380000");
    click(login, R.id.loginBtn);
    assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
    type(login, R.id.numberEt, "13800000000");
    click(login, R.id.loginBtn);
    assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void registerFromTheLoginScreenThenLogIn() {
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    shadowOf(login).clickMenuItem(R.id.menu_regist);
    Intent intent = shadowOf(login).getNextStartedActivity();
    // Robolectric does not launch the started intent by itself, so the register screen is built
    // from that intent.
    CommonActivity regist = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    String phone = Harness.newPhone();
    type(regist, R.id.numberEt, phone);
    click(regist, R.id.getCodeTv);
    Harness.waitFor(() -> server.state.lastCode(phone, "register") != null);
    type(regist, R.id.codeEt, server.state.lastCode(phone, "register"));
    type(regist, R.id.realnameEt, "赵六");
    type(regist, R.id.loginwdEt, "654321");
    type(regist, R.id.paypwdEt, "123456");
    click(regist, R.id.registBtn);
    // A successful registration finishes the screen, and the merchant then appears in the stub
    // with a hashed pay password.
    Harness.waitFor(regist::isFinishing);
    State.Merchant m = server.state.byPhone(phone);
    assertEquals("赵六", m.realName);
    assertEquals(State.md5("123456"), m.tradePwd);

    LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
    type(again, R.id.numberEt, phone);
    // The code field takes the login password chosen at registration, and that signs in.
    type(again, R.id.codeEt, "654321");
    click(again, R.id.loginBtn);
    Harness.waitFor(() -> "true".equals(App.getString("SessionidIsValid")));
    assertEquals(m.id, App.getString("Merchantid"));
  }

  @Test
  public void registerRefusesAShortPayPassword() {
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    shadowOf(login).clickMenuItem(R.id.menu_regist);
    Intent intent = shadowOf(login).getNextStartedActivity();
    CommonActivity regist = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    type(regist, R.id.numberEt, Harness.newPhone());
    // "123456" is not a sent code. The toast still comes back at once, so the short pay password
    // is refused before any request.
    type(regist, R.id.codeEt, "123456");
    type(regist, R.id.realnameEt, "赵六");
    type(regist, R.id.paypwdEt, "123");
    click(regist, R.id.registBtn);
    assertEquals("支付密码最短为6", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void forgottenLoginPasswordIsResetWithAnSmsCodeAfterALogout() {
    State.Merchant m = server.state.addMerchant(Harness.newPhone(), "钱七", State.md5("111111"), State.md5("222222"), "");
    // The flag is set to "false" so that the login screen stays open instead of redirecting.
    App.putString("SessionidIsValid", "false");
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    type(login, R.id.numberEt, m.phone);
    click(login, R.id.forgetloginPassword);
    Intent intent = shadowOf(login).getNextStartedActivity();
    // The same intent, carrying this extra, is then used to build the reset screen.
    assertEquals("modifylogincode", intent.getStringExtra("modifylogincode"));
    CommonActivity reset = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    type(reset, R.id.phone, m.phone);
    click(reset, R.id.getCodeTv);
    Harness.waitFor(() -> server.state.lastCode(m.phone, "chgloginpwd") != null);
    type(reset, R.id.codeEt, server.state.lastCode(m.phone, "chgloginpwd"));
    type(reset, R.id.new_login_password, "888888");
    type(reset, R.id.new_login_password2, "888888");
    click(reset, R.id.submit_btn);
    Harness.waitFor(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(State.md5("888888"), m.loginPwd);
  }
}
