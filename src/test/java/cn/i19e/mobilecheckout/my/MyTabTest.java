/*
 * Checks the My tab and the screens it opens: profile, withdraw, rebate transfer, settlement card,
 * passwords, safe phone, fund changes, web pages and contact. Each test edits a signed-in
 * merchant's fields in the stub State (cash, rebate, processing, bindCard, balanceHistory) before
 * myTab loads the summary. It then asserts on screen text, toasts and dialogs, and on the same
 * State fields after the server calls. Money is compared by BigDecimal value, so scale does not
 * matter.
 */
package cn.i19e.mobilecheckout.my;

import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.Harness.type;
import static cn.i19e.mobilecheckout.Harness.waitText;
import static cn.i19e.mobilecheckout.Harness.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.WebActivity;
import cn.i19e.mobilecheckout.login.LoginActivity;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.Payments;
import stub.State;
import stub.StubServer;

/** The My tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

  /**
   * The shared stub, read for the SMS codes sent in the password test.
   */
  private final StubServer server = Harness.server();

  /** The My tab of a signed-in merchant, its summary loaded. */
  private static MyActivity myTab(State.Merchant m) {
    // The summary loads without blocking, so this waits for the name and then for the balance.
    // Cash is formatted with two decimals, so 100 must show as "100.00". setScale(2) without
    // rounding would throw if cash had more than two decimals.
    MyActivity my = Robolectric.setupActivity(MyActivity.class);
    waitText(my, R.id.user_name, m.realName);
    Harness.waitFor(() -> text(my, R.id.balance).contains(m.cash.setScale(2).toPlainString()));
    return my;
  }

  private static void bindCard(State.Merchant m, String status) {
    // Each call replaces the whole map. status is stored as given, and the tests use "3" for a
    // card that then shows on screen.
    m.bindCard = new HashMap<>();
    m.bindCard.put("normal_bank_name", "工商银行");
    m.bindCard.put("normal_bank_id", "ICBC");
    m.bindCard.put("normal_card_num", "6222020000001234");
    m.bindCard.put("status", status);
  }

  private static void assertMoney(String expected, BigDecimal actual) {
    // compareTo ignores scale, so "5" matches 5.00. The message shows both values when they
    // differ.
    assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
  }

  private static AlertDialog dialog() {
    // This takes the most recent dialog the shadow saw and casts it to the support AlertDialog
    // that the tests read buttons and text from.
    Dialog d = ShadowDialog.getLatestDialog();
    assertNotNull("no dialog", d);
    return (AlertDialog) d;
  }

  @Test
  public void summaryAndProfile() {
    State.Merchant m = Harness.signIn();
    m.cash = new BigDecimal("88.50");
    m.rebate = new BigDecimal("6");
    m.processing = new BigDecimal("12.3");
    MyActivity my = myTab(m);
    assertEquals(m.phone, text(my, R.id.safe_phone));
    assertEquals("已实名", text(my, R.id.user_status));
    // The label and value sit on two lines, and the value has two decimals: a rebate of 6 shows
    // "6.00" and processing of 12.3 shows "12.30".
    assertEquals("返佣\n6.00", text(my, R.id.discount));
    assertEquals("在途资金\n12.30", text(my, R.id.processing_amount));

    click(my, R.id.user_logo);
    CommonActivity info = open(my, CommonActivity.class);
    assertEquals(m.realName, text(info, R.id.real_name));
    assertEquals(m.phone, text(info, R.id.login_name));
    assertEquals("已实名", text(info, R.id.user_status));
  }

  @Test
  public void logoutOpensLoginAndALaterRequestLeadsToLogin() {
    State.Merchant m = Harness.signIn();
    m.rebate = new BigDecimal("5");
    MyActivity my = myTab(m);
    click(my, R.id.logout);
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The condition is already true, so this only runs what Harness.waitFor does before it
    // returns, ahead of reading the flag.
    Harness.waitFor(() -> true);
    assertEquals("false", App.getString("SessionidIsValid"));
    assertEquals(LoginActivity.class.getName(), next(my).getComponent().getClassName());

    // Back on My (the login screen not used), a request that needs the session goes to login.
    click(my, R.id.discount);
    // The rebate request must be turned to the login screen, and the merchant's rebate must stay
    // at 5.
    CommonActivity rebate = open(my, CommonActivity.class);
    type(rebate, R.id.discount_amount, "1");
    type(rebate, R.id.trade_password, "123456");
    click(rebate, R.id.submit_btn);
    assertEquals(LoginActivity.class.getName(), next(rebate).getComponent().getClassName());
    assertMoney("5", m.rebate);
  }

  @Test
  public void withdrawMovesTheBalanceToTheCard() {
    State.Merchant m = Harness.signIn();
    m.cash = new BigDecimal("100");
    bindCard(m, "3");
    MyActivity my = myTab(m);
    click(my, R.id.balance);
    CommonActivity w = open(my, CommonActivity.class);
    // The balance text has a space before the unit, unlike the rebate screen's "20.00元". Both are
    // matched exactly.
    assertEquals("100.00 元", text(w, R.id.myPointCountTv));
    waitText(w, R.id.settleCardNumberTv, "6222020000001234");
    type(w, R.id.myPointCountEt, "30");
    type(w, R.id.payPasswordEt, "123456");
    click(w, R.id.submit_btn);
    waitToast("提现成功");
    assertTrue(w.isFinishing());
    // Withdrawing 30 from 100 leaves 70.00, and the first balanceHistory row must be a cash_out
    // entry.
    assertMoney("70.00", m.cash);
    assertEquals("cash_out", m.balanceHistory.get(0).get("trade_type"));
  }

  @Test
  public void withdrawRefusals() {
    State.Merchant m = Harness.signIn();
    m.cash = new BigDecimal("10");
    MyActivity my = myTab(m);
    click(my, R.id.balance);
    CommonActivity w = open(my, CommonActivity.class);
    type(w, R.id.myPointCountEt, "5");
    type(w, R.id.payPasswordEt, "123456");
    click(w, R.id.submit_btn);
    // With no bound card, submitting shows a dialog instead of calling the server.
    assertTrue(dialog().isShowing());
    assertEquals("请先绑定结算卡",
        ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());

    bindCard(m, "3"); // the screen opened again once a card is bound
    // The screen is rebuilt from the first screen's intent so that it loads the card bound just
    // now.
    CommonActivity w2 = Robolectric.buildActivity(CommonActivity.class, w.getIntent()).setup().get();
    waitText(w2, R.id.settleCardNumberTv, "6222020000001234");
    type(w2, R.id.myPointCountEt, "5");
    type(w2, R.id.payPasswordEt, "999999");
    click(w2, R.id.submit_btn);
    waitToast("支付密码错误");
    assertFalse(w2.isFinishing());
    // A wrong pay password leaves the screen open and the cash untouched.
    assertMoney("10", m.cash);
  }

  @Test
  public void rebateMovesToTheBalance() {
    State.Merchant m = Harness.signIn();
    m.rebate = new BigDecimal("20");
    MyActivity my = myTab(m);
    click(my, R.id.discount);
    CommonActivity r = open(my, CommonActivity.class);
    assertEquals("20.00元", text(r, R.id.amount));
    type(r, R.id.discount_amount, "5");
    type(r, R.id.trade_password, "123456");
    click(r, R.id.submit_btn);
    waitToast("转出成功");
    assertMoney("15.00", m.rebate);
    // Moving 5 out of a rebate of 20 leaves 15.00, and cash ends at 5.00, so the test expects a
    // freshly signed-in merchant to start with no cash.
    assertMoney("5.00", m.cash);
  }

  @Test
  public void settlementCardShowsTheCardAndOpensTheBindScreen() {
    State.Merchant m = Harness.signIn();
    bindCard(m, "3");
    MyActivity my = myTab(m);
    click(my, R.id.clearing_card_manage);
    SettleCardManageActivity card = open(my, SettleCardManageActivity.class);
    assertEquals("6222020000001234", text(card, R.id.card_no));
    assertEquals("工商银行", text(card, R.id.card_name));
    assertEquals("更改结算卡", text(card, R.id.submit_btn));
    // The change button lives in the fragment's view, so it is found and clicked there.
    card.getSupportFragmentManager().findFragmentById(R.id.settle_card_manage_frag).getView()
        .findViewById(R.id.submit_btn).performClick();
    Intent bind = next(card);
    // The bind screen is matched by its class name as a string, and it must receive the current
    // card as the "bindInfo" extra.
    assertEquals("cn.i19e.mobilecheckout.home.unionpay.UnionpayBindCardActivity", bind.getComponent().getClassName());
    assertNotNull(bind.getSerializableExtra("bindInfo"));
  }

  /** The password menu, the login password and the pay password, each with the SMS code. */
  @Test
  public void passwordsResetWithTheSmsCode() {
    State.Merchant m = Harness.signIn();
    MyActivity my = myTab(m);
    click(my, R.id.new_password_manage);
    CommonActivity menu = open(my, CommonActivity.class);

    click(menu, R.id.login_password_manage);
    CommonActivity login = open(menu, CommonActivity.class);
    // The reset screens fill in the merchant's phone, so the test waits for it before asking for a
    // code.
    waitText(login, R.id.phone, m.phone);
    click(login, R.id.getCodeTv);
    waitToast("验证码发送成功");
    type(login, R.id.codeEt, server.state.lastCode(m.phone, "chgloginpwd"));
    type(login, R.id.new_login_password, "654321");
    type(login, R.id.new_login_password2, "654321");
    click(login, R.id.submit_btn);
    waitToast("密码修改成功！");
    assertEquals(State.md5("654321"), m.loginPwd);

    // The menu screen is still open, so its second entry is tapped from the same activity.
    click(menu, R.id.pay_password_manage);
    CommonActivity pay = open(menu, CommonActivity.class);
    waitText(pay, R.id.phone, m.phone);
    click(pay, R.id.getCodeTv);
    waitToast("验证码发送成功");
    // Pay-password codes use the "chgtradepwd" purpose, separate from the login password's
    // "chgloginpwd".
    type(pay, R.id.codeEt, server.state.lastCode(m.phone, "chgtradepwd"));
    type(pay, R.id.new_password, "246810");
    type(pay, R.id.new_password2, "246810");
    click(pay, R.id.submit_btn);
    waitToast("密码修改成功！");
    assertEquals(State.md5("246810"), m.tradePwd);
  }

  @Test
  public void safePhoneChangesWithThePayPassword() {
    State.Merchant m = Harness.signIn();
    String newPhone = Harness.newPhone();
    MyActivity my = myTab(m);
    click(my, R.id.safe_phone_manage);
    CommonActivity c = open(my, CommonActivity.class);
    type(c, R.id.new_phonenum, newPhone);
    type(c, R.id.trade_password, "123456");
    click(c, R.id.submit_btn);
    waitToast("修改成功！");
    assertEquals(newPhone, m.phone);
  }

  @Test
  public void fundChangesPageByTime() {
    State.Merchant m = Harness.signIn();
    // Twelve rows are added, with i running from 1 to 12, each with amount 1.00 and balance i.00.
    for (int i = 1; i <= 12; i++) {
      m.balanceHistory.add(Payments.row("accounting_id", "A" + i, "accounting_time", String.format("2024-06-%02d 09:00:00", i),
          "trade_type", "cash_rebate_in", "trade_credit_flag", "ADD", "amount", "1.00", "balance", i + ".00"));
    }
    MyActivity my = myTab(m);
    click(my, R.id.fund_change);
    FundChangeActivity f = open(my, FundChangeActivity.class);
    ListView lv = ((FundChangeRecordListFragment) f.getSupportFragmentManager()
        .findFragmentById(R.id.fund_change_record_list_frag)).getListView();
    // The first page holds 10 rows. Selecting the last one and forcing measure and layout at 480
    // by 800 lets scrolling to the end load the other 2.
    Harness.waitFor(() -> lv.getCount() == 10);
    lv.setSelection(9);
    // Each spec is the size OR'd with the EXACTLY mode bits, which matches what
    // View.MeasureSpec.makeMeasureSpec builds for these sizes.
    lv.measure(480 | android.view.View.MeasureSpec.EXACTLY, 800 | android.view.View.MeasureSpec.EXACTLY);
    lv.layout(0, 0, 480, 800);
    Harness.waitFor(() -> lv.getCount() == 12);
    // Position 11 holds the row added with i = 1, so the list runs newest first. The ADD flag
    // gives the amount its "+" sign and the "元" unit.
    assertEquals("+1.00元", ((cn.i19e.mobilecheckout.entity.FundChangeRecord) lv.getItemAtPosition(11)).getAmount());
    assertEquals("2024-06-01 09:00:00", ((cn.i19e.mobilecheckout.entity.FundChangeRecord) lv.getItemAtPosition(11)).accounting_time);
  }

  @Test
  public void pagesAndContact() throws Exception {
    State.Merchant m = Harness.signIn();
    MyActivity my = myTab(m);
    // The view ids are stored as strings so each row fits the String[][] table, and they are
    // parsed back before clicking.
    String[][] pages = {{"" + R.id.user_protocol, "用户协议", "policy.html"},
        {"" + R.id.rate_info, "费率信息", "feeRate.html"}, {"" + R.id.about, "关于", "about.html"}};
    for (String[] p : pages) {
      click(my, Integer.parseInt(p[0]));
      Intent page = next(my);
      assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
      assertEquals(p[1], page.getStringExtra("title"));
      String url = page.getStringExtra("url");
      // Each page's URL is the baseUri string plus the file name. It is fetched without a proxy
      // and must answer 200.
      assertEquals(App.getResString(R.string.baseUri) + p[2], url);
      java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection(java.net.Proxy.NO_PROXY);
      assertEquals(200, c.getResponseCode());
    }
    click(my, R.id.contact_us);
    CommonActivity contact = open(my, CommonActivity.class);
    assertEquals(App.getResString(R.string.service_phone), text(contact, R.id.service_phone));
    // Opening the contact screen shows the service phone and starts nothing.
    assertNull(org.robolectric.Shadows.shadowOf(contact).getNextStartedActivity());
  }
}
