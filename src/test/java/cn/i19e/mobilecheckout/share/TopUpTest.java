/*
 * Robolectric tests of the top-up screens the app provides for the charging SDK, paid from the
 * merchant's cash balance that the tests set and read back on State.Merchant. confirm builds
 * MobileChargeConfirmActivity from an intent shaped the way the SDK's top-up screen sends it: a
 * 50-yuan product bean, order ids and 49.80 to pay. The tests cover a paid top-up and its result
 * screen, a password too short to be sent, and the tab's route into the SDK, with the records
 * screen opened by class name.
 */
package cn.i19e.mobilecheckout.share;

import static cn.i19e.mobilecheckout.Harness.cell;
import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.Harness.type;
import static cn.i19e.mobilecheckout.Harness.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.share.mobilecharge.MobileChargeConfirmActivity;
import cn.i19e.mobilecheckout.share.mobilecharge.MobileChargeResultActivity;
import cn.melnovio.sdk.demo.MainActivity;
import cn.melnovio.sdk.demo.mobile.MobileChargeMainActivity;
import cn.melnovio.sdk.demo.mobile.MobileChargeProductBean;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.State;

/** Top-up records and the top-up confirm screen that the SDK's top-up screen opens. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

  /** The confirm screen as the SDK's top-up screen opens it (by class name, with its extras). */
  private static MobileChargeConfirmActivity confirm() {
    // The bean's charge money gives the 50元 face value, while the amount to pay comes separately
    // from the payMoney extra.
    MobileChargeProductBean product = new MobileChargeProductBean();
    product.setChargeMoney("50");
    product.setProductName("广东移动50元");
    // The class is named by string, as the SDK does, and the intent carries each extra the screen
    // is given by the SDK, keys spelled as they stand.
    Intent intent = new Intent().setClassName(App.getApp(), MobileChargeConfirmActivity.class.getName())
        .putExtra("appid", "A1").putExtra("phoneNumber", "13912345678")
        .putExtra("mobileChargeProductBean", product).putExtra("eopOrderId", "EOP1")
        .putExtra("hfOrderId", "HF1").putExtra("payMoney", "49.80").putExtra("productName", "广东移动50元")
        .putExtra("miblieHomeOwn", "广东移动").putExtra("data", "{}");
    // setup runs create, start and resume with this intent before the screen is returned.
    return Robolectric.buildActivity(MobileChargeConfirmActivity.class, intent).setup().get();
  }

  @Test
  public void topUpIsPaidAndContinues() {
    State.Merchant m = Harness.signIn();
    // With 100 in cash and 49.80 to pay, 50.20 must remain after paying.
    m.cash = new BigDecimal("100");
    MobileChargeConfirmActivity confirm = confirm();
    assertEquals("50元", text(confirm, R.id.mobile_charge_confirm_charge_count));
    assertEquals("49.80元", text(confirm, R.id.mobile_charge_pay_money));
    type(confirm, R.id.payPassword, "123456");
    click(confirm, R.id.payBtn);
    // The result screen is not started automatically; it is built from the intent that paying
    // started, and must show that intent's business_order_id.
    Intent done = next(confirm, MobileChargeResultActivity.class);
    assertEquals(0, new BigDecimal("50.20").compareTo(m.cash));
    MobileChargeResultActivity result = Robolectric.buildActivity(MobileChargeResultActivity.class, done).setup().get();
    assertEquals(done.getStringExtra("business_order_id"), text(result, R.id.moblie_charge_submit_order_id_textview));
    assertEquals("13912345678", text(result, R.id.moblie_charge_result_charge_number_textview));
    assertEquals("49.80元", text(result, R.id.moblie_charge_result_pay_real_money_textview));
    // Continuing leads back to the SDK's MobileChargeMainActivity.
    click(result, R.id.continueChargeBtn);
    assertEquals(MobileChargeMainActivity.class.getName(), next(result).getComponent().getClassName());
  }

  /** A short password is stopped on the phone; nothing is paid. */
  @Test
  public void topUpRefusedForAShortPassword() {
    State.Merchant m = Harness.signIn();
    m.cash = new BigDecimal("100");
    MobileChargeConfirmActivity confirm = confirm();
    // Three digits is below the six-digit minimum, so the toast appears, no screen starts and the
    // cash stays at 100.
    type(confirm, R.id.payPassword, "123");
    click(confirm, R.id.payBtn);
    waitToast("支付密码最短为6");
    assertNull(shadowOf(confirm).getNextStartedActivity());
    assertEquals(0, new BigDecimal("100").compareTo(m.cash));
  }

  /** The tab opens the SDK's top-up; the SDK opens the records by class name. */
  @Test
  public void recordsListTopUps() throws Exception {
    State.Merchant m = Harness.signIn();
    m.cash = new BigDecimal("100");
    // A paid 29.90 top-up is created through the gateway first, confirmed with the MD5 of the
    // trade password, so the records list has exactly one row.
    Share.post(m, "addpayorderservice", "business_type_id", "1000010", "product_desc", "广东移动30元",
        "account_number", "13912345678", "charge_money", "30", "pay_amount", "29.90", "sp_order_id", "EOP2",
        "tradepwd", State.md5("123456"));
    ShareActivity share = Share.open();
    click(share, R.id.mobileCharge);
    Intent sdk = next(share);
    assertEquals(MainActivity.class.getName(), sdk.getComponent().getClassName());
    // The SDK's MainActivity is started with params mobilecharge and the merchant's agentId under
    // mobilenumber.
    assertEquals("mobilecharge", sdk.getStringExtra("params"));
    assertEquals(m.agentId, sdk.getStringExtra("mobilenumber"));
    // The records screen is opened from its class name as a string, as the SDK opens it, so
    // renaming or moving RechargeActivity fails here.
    Intent byName = new Intent().setClassName(App.getApp(), "cn.i19e.mobilecheckout.share.RechargeActivity");
    RechargeActivity records = Robolectric.buildActivity(RechargeActivity.class, byName).setup().get();
    ListView lv = Share.rows(records, R.id.recharge_fragment, 1);
    assertEquals("广东移动30元", cell(lv, 0, R.id.product_desc));
    assertEquals("29.90", cell(lv, 0, R.id.pay_amount));
    assertEquals("支付成功", cell(lv, 0, R.id.order_status));
  }
}
