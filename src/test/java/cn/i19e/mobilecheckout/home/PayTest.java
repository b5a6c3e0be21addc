/*
 * Drives the UnionPay and WeChat payment screens under Robolectric against the stub server,
 * starting every flow from a Home screen opened with an amount. Shared helpers cover the repeated
 * steps: choose walks the UnionPay choice screen through its gateway and pay-type pickers,
 * payWithSavedCard seeds one saved card and goes as far as the SMS pay screen, and scan with
 * payerOpens act as a payer who reads a QR code and requests its URL. Each test signs in first. It
 * then checks the screens and the merchant's order rows in the stub State, where a waiting order
 * is asserted as status "1", a paid one as "5" and a refused WeChat one as "6".
 */
package cn.i19e.mobilecheckout.home;

import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.Harness.type;
import static cn.i19e.mobilecheckout.Harness.waitStarted;
import static cn.i19e.mobilecheckout.home.Home.home;
import static cn.i19e.mobilecheckout.home.Home.openForResult;
import static cn.i19e.mobilecheckout.home.Home.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.Payments.row;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.MyBankCard;
import cn.i19e.mobilecheckout.home.banklist.BanklistActivity;
import cn.i19e.mobilecheckout.home.unionpay.GatewayActivity;
import cn.i19e.mobilecheckout.home.unionpay.PaytypeActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayAddbankcardActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayChoiceActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayCommitActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayPayActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayPayFragment;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayQRCodeActivity;
import cn.i19e.mobilecheckout.home.wechat.WechatASCActivity;
import cn.i19e.mobilecheckout.home.wechat.WechatNASCActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.Payments;
import stub.State;
import stub.StubServer;

/** UnionPay and WeChat payments from the Home screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

  /** The taps that choose a UnionPay payment: UnionPay, remark, a gateway row, a pay type, next. */
  private static UnionpayChoiceActivity choose(HomeActivity home, int gatewayRow, int payType) {
    // The caller passes the Home screen, and its amount becomes the commit screen's "money" extra,
    // as the first test asserts for "100".
    click(home, R.id.unionpayIv);
    UnionpayChoiceActivity choice = open(home, UnionpayChoiceActivity.class);
    // The remark goes in before the gateway picker is tapped, because with an empty remark the
    // choice screen only toasts and does not open the picker.
    type(choice, R.id.remark, "货款");
    click(choice, R.id.pay_gateway_name);
    GatewayActivity gateways = openForResult(choice, GatewayActivity.class);
    // gatewayRow is a list position. Row 1 is the credit-card gateway whose label the first test
    // asserts, and row 0 is the one the other callers use.
    shadowOf((ListView) gateways.findViewById(R.id.lv)).performItemClick(gatewayRow);
    returnResult(choice, gateways);
    click(choice, R.id.pay_type);
    PaytypeActivity payTypes = openForResult(choice, PaytypeActivity.class);
    // payType is a view id on the pay-type screen, not a row. R.id.putongTv leads on to the card
    // commit screen and R.id.weixinTv to the QR screen, as the callers show.
    click(payTypes, payType);
    returnResult(choice, payTypes);
    // The choice screen is returned after next has been tapped, so callers pick up whichever
    // screen it started by using open or next.
    click(choice, R.id.nextBtn);
    return choice;
  }

  /** The taps on a merchant with one saved debit card: pick it and confirm, up to the SMS screen. */
  private static ActivityController<UnionpayPayActivity> payWithSavedCard(State.Merchant m, String phone) {
    // The card's phone is the number that the SMS code is later looked up for, so callers pass a
    // fresh phone to keep codes apart between tests.
    Map<String, String> card = row("card_num", "6222020200112233445", "bank_id", "0102",
        "bank_name", "工商银行", "card_owner", "张三", "phone", phone,
        "identity_num", "110101199001011234", "card_type", "debit_card");
    // This replaces any cards for the merchant with a mutable one-element list, so the commit
    // screen lists exactly the one child that the next wait expects.
    Payments.CARDS.put(m.id, new ArrayList<>(Collections.singletonList(card)));
    // This always uses amount "100", gateway row 0 and the ordinary pay type, so the callers'
    // orders carry trade_amount "100.00".
    UnionpayCommitActivity commit = open(choose(home("100"), 0, R.id.putongTv), UnionpayCommitActivity.class);
    LinearLayout cards = (LinearLayout) commit.findViewById(R.id.cardlistLl);
    // The card list fills in without blocking, so this waits for the one row before any tap
    // reaches it.
    Harness.waitFor(() -> cards.getChildCount() == 1);
    // Confirming before a card is picked must only toast, which shows that a selection is
    // required.
    click(commit, R.id.commitBtn);
    assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
    cards.getChildAt(0).performClick();
    click(commit, R.id.commitBtn);
    // A controller is returned, not the activity, so callers can drive the pay screen's lifecycle
    // themselves.
    return Harness.screen(commit, UnionpayPayActivity.class);
  }

  /** The text a QR image shows, read as a scanner reads it. */
  private static String scan(ImageView iv) throws Exception {
    // This expects a BitmapDrawable and copies its pixels row by row, using the width as the
    // stride, into one ARGB int per pixel.
    Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
    int[] pixels = new int[b.getWidth() * b.getHeight()];
    b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
    // ZXing turns the ARGB pixels into luminance, binarizes them and decodes the result. If no
    // code is found it throws, and the test fails.
    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
  }

  /** The payer opens what the QR code says. */
  private static void payerOpens(String url) throws Exception {
    // Only the HTTP status is checked here. Callers assert the order's status after the request
    // returns.
    assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
  }

  @Test
  public void choiceOfGatewayPayTypeAndRemark() {
    Harness.signIn();
    HomeActivity home = home("100");
    click(home, R.id.unionpayIv);
    UnionpayChoiceActivity choice = open(home, UnionpayChoiceActivity.class);
    click(choice, R.id.pay_gateway_name);
    // The toast shows that the gateway picker refuses to open before a remark is typed.
    assertEquals("充值说明不能为空", ShadowToast.getTextOfLatestToast());

    // choose taps UnionPay on the same Home again, so a new choice screen is used from here on.
    choice = choose(home, 1, R.id.putongTv);
    assertEquals("信用卡  D0  0.6%", text(choice, R.id.pay_gateway_name));
    assertEquals("普通充值", text(choice, R.id.pay_type));
    Intent commit = next(choice, UnionpayCommitActivity.class);
    assertEquals("100", commit.getStringExtra("money"));
    assertEquals("货款", commit.getStringExtra("remark"));
    // The choice screen finishes once it moves on, so going back from the commit screen does not
    // return to it.
    assertTrue(choice.isFinishing());
  }

  @Test
  public void savedCardPaidBySmsCodeThenThePushedResult() {
    State.Merchant m = Harness.signIn();
    String phone = Harness.newPhone();
    ActivityController<UnionpayPayActivity> screen = payWithSavedCard(m, phone);
    UnionpayPayActivity pay = screen.get();
    // payWithSavedCard has already created this order as the merchant's first.
    Map<String, String> order = m.orders.get(0);
    assertEquals("100.00", order.get("trade_amount"));
    assertEquals("工商银行   6222020200112233445", text(pay, R.id.bankName));

    // The code is the last one the stub recorded for this phone under the "bankpay" purpose.
    type(pay, R.id.codeEt, Harness.server().state.lastCode(phone, "bankpay"));
    click(pay, R.id.commitBtn);
    Harness.waitFor(() -> "5".equals(order.get("status")));
    // The pay screen must finish after the order is paid. Its controller is then torn down and 60
    // seconds of delayed main-looper work is run before the result screen is read, so the success
    // screen must still open after that.
    waitStarted(pay);
    assertTrue(pay.isFinishing());
    screen.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    PayResultActivity done = open(pay, PayResultActivity.class);
    assertTrue(done.getIntent().getBooleanExtra("payresult", false));
    assertEquals("支付成功", text(done, R.id.payresult));
    // The success screen must close itself within 3 seconds of simulated time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(done.isFinishing());
  }

  /** A wrong code pays nothing, another order's push is not taken, a new code can be asked for. */
  @Test
  public void wrongCodeAndOtherPushesLeaveThePaymentWaiting() throws Exception {
    State.Merchant m = Harness.signIn();
    String phone = Harness.newPhone();
    UnionpayPayActivity pay = payWithSavedCard(m, phone).get();
    Map<String, String> order = m.orders.get(0);
    String code = Harness.server().state.lastCode(phone, "bankpay");
    // This picks a code that always differs from the real one: "111111" if the real code is
    // "000000", otherwise "000000".
    type(pay, R.id.codeEt, code.equals("000000") ? "111111" : "000000");
    click(pay, R.id.commitBtn);
    Harness.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("1", order.get("status"));

    // A second order, with its own id, is paid through the QR endpoint. The wait below confirms
    // that the app broadcast MESSAGE_RECEIVED_ACTION carrying "T-other".
    m.orders.add(row("trade_order_id", "T-other", "status", "1", "trade_amount", "9.00"));
    payerOpens("http://127.0.0.1:" + StubServer.PORT + "/qrpay?trade_order_id=T-other");
    Harness.waitFor(() -> shadowOf(pay.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
        UnionpayPayFragment.MESSAGE_RECEIVED_ACTION.equals(i.getAction()) && "T-other".equals(i.getStringExtra("trade_order_id"))));
    // The pay screen must ignore that broadcast because its id is not this order's, so it starts
    // nothing and stays open.
    assertNull(shadowOf(pay).getNextStartedActivity());
    assertFalse(pay.isFinishing());

    // The get-code button is still disabled from the first send. Advancing 51 simulated seconds is
    // expected to enable it again.
    assertFalse(pay.findViewById(R.id.getCodeTv).isEnabled());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
    click(pay, R.id.getCodeTv);
    // This waits until the stub holds a code different from the first, meaning a new one was sent,
    // and then pays with it.
    Harness.waitFor(() -> !code.equals(Harness.server().state.lastCode(phone, "bankpay")));
    type(pay, R.id.codeEt, Harness.server().state.lastCode(phone, "bankpay"));
    click(pay, R.id.commitBtn);
    Harness.waitFor(() -> "5".equals(order.get("status")));
  }

  @Test
  public void addACardKeepItAndGoOnToPay() {
    State.Merchant m = Harness.signIn();
    // Row 1 is the credit-card gateway, which is why the credit-card fields are visible on the
    // add-card screen.
    UnionpayCommitActivity commit = open(choose(home("50"), 1, R.id.putongTv), UnionpayCommitActivity.class);
    UnionpayAddbankcardActivity add = open(commit, UnionpayAddbankcardActivity.class);
    assertEquals(View.VISIBLE, add.findViewById(R.id.xinyongkaLl).getVisibility());
    click(add, R.id.bankTv);
    BanklistActivity banks = openForResult(add, BanklistActivity.class);
    // Bank row 3 gives the bank name asserted next.
    shadowOf((ListView) banks.findViewById(R.id.banklistLv)).performItemClick(3);
    returnResult(add, banks);
    assertEquals("建设银行", text(add, R.id.bankTv));
    type(add, R.id.card_num, "6225880011223344");
    type(add, R.id.card_owner, "李四");
    type(add, R.id.identity_num, "11010119900101123X");
    type(add, R.id.phone, Harness.newPhone());
    type(add, R.id.validdate, "0828");
    click(add, R.id.commitBtn);
    // Every other field is filled, so this toast shows that cvv2 is checked on a credit card.
    assertEquals("cvv2不能为空", ShadowToast.getTextOfLatestToast());
    type(add, R.id.cvv2, "123");
    click(add, R.id.commitBtn);
    // The pay screen receives the order id and the new card as a MyBankCard whose card_type is
    // credit_card. The card is also stored as the merchant's first saved card.
    Intent toPay = next(add, UnionpayPayActivity.class);
    assertEquals(m.orders.get(0).get("trade_order_id"), toPay.getStringExtra("trade_order_id"));
    assertEquals("credit_card", ((MyBankCard) toPay.getParcelableExtra("myBankCard")).card_type);
    assertEquals("建设银行", Payments.CARDS.get(m.id).get(0).get("bank_name"));
  }

  @Test
  public void unionPayQrCodeOfTheOrderUrl() throws Exception {
    State.Merchant m = Harness.signIn();
    // The weixinTv pay type leads to the QR screen instead of the card screens.
    UnionpayQRCodeActivity qr = open(choose(home("66"), 0, R.id.weixinTv), UnionpayQRCodeActivity.class);
    ImageView iv = (ImageView) qr.findViewById(R.id.qrcodeIv);
    // The QR image is set without blocking, so the wait comes before the order is read and the
    // code is scanned.
    Harness.waitFor(() -> iv.getDrawable() != null);
    Map<String, String> order = m.orders.get(0);
    assertEquals("66.00", order.get("trade_amount"));
    assertEquals("1", order.get("status"));
    payerOpens(scan(iv));
    // This is checked straight after the request returns, with no wait, so the order must already
    // be paid by then.
    assertEquals("5", order.get("status"));
  }

  @Test
  public void wechatAuthCodePaysAndABadCodeShowsWhy() {
    State.Merchant m = Harness.signIn();
    HomeActivity home = home("20");
    click(home, R.id.wechatIv);
    // A controller is kept so that this screen can be destroyed before the second attempt from the
    // same Home.
    ActivityController<WechatASCActivity> paid = Harness.screen(home, WechatASCActivity.class);
    WechatASCActivity asc = paid.get();
    // The 18-digit code pays the first order. The 6-digit "123456" below fails and leaves the
    // second order at status "6".
    type(asc, R.id.authCodeEt, "134567890123456789");
    click(asc, R.id.commitBtn);
    assertTrue(next(asc, PayResultActivity.class).getBooleanExtra("payresult", false));
    assertEquals("5", m.orders.get(0).get("status"));
    assertTrue(asc.isFinishing());
    paid.pause().stop().destroy();

    click(home, R.id.wechatIv);
    asc = open(home, WechatASCActivity.class);
    type(asc, R.id.authCodeEt, "123456");
    click(asc, R.id.commitBtn);
    PayResultActivity failed = open(asc, PayResultActivity.class);
    assertEquals("支付失败", text(failed, R.id.payresult));
    assertEquals("付款码无效，请付款人刷新付款码后重试", text(failed, R.id.desc));
    // Unlike the success screen, the failure screen is still open after 5 simulated seconds.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertFalse(failed.isFinishing());
    assertEquals("6", m.orders.get(1).get("status"));
  }

  @Test
  public void wechatDynamicQrCodePaidByThePayer() throws Exception {
    State.Merchant m = Harness.signIn();
    HomeActivity home = home("30");
    click(home, R.id.wechatIv);
    WechatASCActivity asc = open(home, WechatASCActivity.class);
    // changeBtn switches between the auth-code screen and the QR screen. The round trip checks
    // that the amount survives the switch.
    click(asc, R.id.changeBtn);
    WechatNASCActivity nasc = open(asc, WechatNASCActivity.class);
    click(nasc, R.id.changeBtn);
    asc = open(nasc, WechatASCActivity.class);
    assertEquals("30", text(asc, R.id.order_amout));
    click(asc, R.id.changeBtn);
    nasc = open(asc, WechatNASCActivity.class);
    ImageView iv = (ImageView) nasc.findViewById(R.id.qrcodeIv);
    Harness.waitFor(() -> iv.getDrawable() != null);
    // The order at index 1 is read, so the test expects the second visit to the QR screen to be
    // the one whose order the payer pays.
    Map<String, String> order = m.orders.get(1);
    assertEquals("weixin", order.get("pay_gateway_type"));
    assertEquals("30.00", order.get("trade_amount"));
    payerOpens(scan(iv));
    // Once the payer opens the URL, the QR screen must move to a success result by itself.
    assertTrue(next(nasc, PayResultActivity.class).getBooleanExtra("payresult", false));
  }
}
