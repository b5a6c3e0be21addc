package cn.i19e.mobilecheckout.share;

import static cn.i19e.mobilecheckout.Harness.cell;
import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.SelectListActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.State;

/** Credit-card repayment from the balance, and its records. */
@RunWith(RobolectricTestRunner.class)
public class RepaymentTest {

  /** Picks row `row` in the SelectListActivity the form opened and hands the pick back to the form. */
  private static void pick(Activity form, int row) {
    SelectListActivity select = open(form, SelectListActivity.class);
    shadowOf((ListView) select.findViewById(R.id.select_list)).performItemClick(row);
    shadowOf(form).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
  }

  /** The repayment form from the Share tab, with the first bank and pay type (实时到账, 100-20000) picked. */
  private static CreditCardRepaymentActivity form() {
    ShareActivity share = Share.open();
    click(share, R.id.repayment);
    CreditCardRepaymentActivity form = open(share, CreditCardRepaymentActivity.class);
    click(form, R.id.bank_ly);
    pick(form, 0);
    click(form, R.id.pay_type_ly);
    pick(form, 0);
    return form;
  }

  /** Fills the form for this amount and submits it; the pay screen that opens. */
  private static CommonActivity payScreen(State.Merchant m, String amount) {
    CreditCardRepaymentActivity form = form();
    type(form, R.id.amount, amount);
    type(form, R.id.card_no, "6225880112345678");
    type(form, R.id.name, "张三");
    type(form, R.id.phone, m.phone);
    click(form, R.id.next_btn);
    return open(form, CommonActivity.class);
  }

  @Test
  public void repaymentIsPaidFromTheBalance() {
    State.Merchant m = Harness.signIn();
    m.cash = new BigDecimal("10000");
    CommonActivity pay = payScreen(m, "7300");
    assertEquals("招商银行", text(pay, R.id.bank_name));
    assertEquals("7.30", text(pay, R.id.procedure_fee));
    assertEquals("7307.30", text(pay, R.id.pay_amount));
    type(pay, R.id.pay_password, "123456");
    click(pay, R.id.btn_pay);
    next(pay, RepayMentRecordActivity.class);
    assertEquals(0, new BigDecimal("2692.70").compareTo(m.cash));
  }

  /**
   * The fee follows the bank's sections (flat to 5000, then 0.1%); amounts outside the limits get
   * none, nor does a bank picked anew until its arrival method is picked.
   */
  @Test
  public void feeFollowsTheSectionsWithinTheLimits() {
    Harness.signIn();
    CreditCardRepaymentActivity form = form();
    assertEquals("招商银行", text(form, R.id.bank_name));
    assertEquals("实时到账", text(form, R.id.pay_type));
    type(form, R.id.amount, "5000");
    assertEquals("2元", text(form, R.id.procedure_fee));
    type(form, R.id.amount, "6000");
    assertEquals("6.00元", text(form, R.id.procedure_fee));
    type(form, R.id.amount, "30000000000");
    assertEquals("", text(form, R.id.procedure_fee));
    type(form, R.id.amount, "30000");
    assertEquals("", text(form, R.id.procedure_fee));
    assertEquals("还款金额应在100-20000之间", ShadowToast.getTextOfLatestToast());

    // Another bank drops the arrival method picked from the first bank's list, and its fee.
    type(form, R.id.amount, "5000");
    click(form, R.id.bank_ly);
    pick(form, 1);
    assertEquals("", text(form, R.id.pay_type));
    assertEquals("", text(form, R.id.procedure_fee));
  }

  /** The toolbar menu opens the records, which list the paid repayment. */
  @Test
  public void recordsListPaidRepayments() throws Exception {
    State.Merchant m = Harness.signIn();
    m.cash = new BigDecimal("1000");
    Object orderId = Share.post(m, "creditcreateorder", "targBankId", "B002", "bankName", "中国工商银行",
        "targBankAccount", "6222020000000001", "remitterName", "张三", "orderAmount", "500", "payWay", "2",
        "phoneNumber", m.phone).get("order_id");
    Share.post(m, "creditpayorder", "order_id", String.valueOf(orderId), "trade_password", State.md5("123456"));
    ShareActivity share = Share.open();
    click(share, R.id.repayment);
    CreditCardRepaymentActivity form = open(share, CreditCardRepaymentActivity.class);
    shadowOf(form).clickMenuItem(R.id.menu_point_rule);
    RepayMentRecordActivity records = open(form, RepayMentRecordActivity.class);
    ListView lv = Share.rows(records, R.id.creditcardpay_fragment, 1);
    assertEquals("中国工商银行", cell(lv, 0, R.id.bank_name));
    assertEquals("500", cell(lv, 0, R.id.order_amount));
    assertEquals("成功", cell(lv, 0, R.id.status));
  }
}
