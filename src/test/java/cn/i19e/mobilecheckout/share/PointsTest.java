/*
 * Robolectric tests walk the points screens reached from the Share tab. Each test sets the balance
 * and point history directly on the State.Merchant that signIn returns. myPoints opens the Share
 * tab, waits until its label shows that balance, follows it to MyPointsActivity and waits for
 * three products. exchange then opens the first product's exchange screen and fills in receiver,
 * phone, address and trade password. For the exchange records, the order is created and confirmed
 * through Share.post before any screen opens.
 */
package cn.i19e.mobilecheckout.share;

import static cn.i19e.mobilecheckout.Harness.cell;
import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.Harness.type;
import static cn.i19e.mobilecheckout.Harness.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.WebActivity;
import cn.i19e.mobilecheckout.share.mypoints.ExchangeRecordActivity;
import cn.i19e.mobilecheckout.share.mypoints.MyPointsActivity;
import cn.i19e.mobilecheckout.share.mypoints.PointDetailActivity;
import cn.i19e.mobilecheckout.share.mypoints.ToExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Payments;
import stub.State;

/** My points, exchanging a product, points detail, exchange records, points rules. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

  /** My points from the Share tab, with its product list loaded. */
  private static MyPointsActivity myPoints(State.Merchant m) {
    ShareActivity share = Share.open();
    // The label must read 我的积分(n) with the balance set on the merchant, so a match also shows the
    // tab's data has arrived.
    Harness.waitFor(() -> text(share, R.id.my_points).equals("我的积分(" + m.points + ")"));
    click(share, R.id.my_points);
    MyPointsActivity points = open(share, MyPointsActivity.class);
    // Waiting for exactly three rows means callers always get the screen with its products loaded.
    Share.rows(points, R.id.my_points_frag, 3);
    return points;
  }

  /** The exchange screen of the first product (1000 points), filled in with the trade password. */
  private static ToExchangeActivity exchange(MyPointsActivity points) {
    ListView lv = Share.rows(points, R.id.my_points_frag, 3);
    // The first row's view is built straight from the adapter and its exchange button clicked, so
    // no list layout is needed.
    lv.getAdapter().getView(0, null, lv).findViewById(R.id.toExchange).performClick();
    ToExchangeActivity ex = open(points, ToExchangeActivity.class);
    type(ex, R.id.receiver, "张三");
    type(ex, R.id.phone, "13912345678");
    type(ex, R.id.address, "深圳市南山区");
    type(ex, R.id.password, "123456");
    return ex;
  }

  @Test
  public void myPointsAndProducts() {
    State.Merchant m = Harness.signIn();
    // A balance of 2500 is shown on its own here; the first product, 话费充值卡10元, costs 1000.
    m.points = 2500;
    MyPointsActivity points = myPoints(m);
    assertEquals("2500", text(points, R.id.my_points));
    ListView lv = Share.rows(points, R.id.my_points_frag, 3);
    assertEquals("话费充值卡10元", cell(lv, 0, R.id.product_name));
    assertEquals("1000", cell(lv, 0, R.id.product_amount));
  }

  @Test
  public void exchangeTakesThePoints() {
    State.Merchant m = Harness.signIn();
    m.points = 2500;
    ToExchangeActivity ex = exchange(myPoints(m));
    assertEquals("话费充值卡10元", text(ex, R.id.product_name));
    click(ex, R.id.exchange_btn);
    // The balance goes from 2500 to 1500 after spending 1000, and the label and the merchant's
    // stored points both show it.
    waitText(ex, R.id.point_sum, "1500");
    assertEquals(1500, m.points);
  }

  @Test
  public void pointsDetail() {
    State.Merchant m = Harness.signIn();
    m.points = 10;
    // The single history row is worth 10 points and has a rule name, so the detail list must show
    // exactly one row with both.
    m.pointHistory.add(Payments.row("ruleName", "每日签到", "createTime", "2024-05-01 09:00:00", "pointAmount", "10"));
    MyPointsActivity points = myPoints(m);
    click(points, R.id.point_detail);
    PointDetailActivity detail = open(points, PointDetailActivity.class);
    ListView lv = Share.rows(detail, R.id.point_detail_frag, 1);
    assertEquals("每日签到", cell(lv, 0, R.id.rule_name));
    assertEquals("10", cell(lv, 0, R.id.point_amount));
  }

  @Test
  public void exchangeRecords() throws Exception {
    State.Merchant m = Harness.signIn();
    m.points = 5000;
    // Product P003 is ordered for one unit and then confirmed with the MD5 of the trade password.
    // The record list must then show that order id as succeeded.
    Object order = Share.post(m, "changePointByExchange", "productid", "P003", "number", "1",
        "receiver", "张三", "phone", "13912345678", "address", "深圳").get("exchangeOrderId");
    Share.post(m, "checkPointExchange", "exchangeorderid", String.valueOf(order), "password", State.md5("123456"));
    MyPointsActivity points = myPoints(m);
    click(points, R.id.exchange_record);
    ExchangeRecordActivity records = open(points, ExchangeRecordActivity.class);
    ListView lv = Share.rows(records, R.id.exchange_record_list_frag, 1);
    assertEquals("移动电源", cell(lv, 0, R.id.product_name));
    assertEquals(String.valueOf(order), cell(lv, 0, R.id.exchange_order_id));
    assertEquals("兑换成功", cell(lv, 0, R.id.status));
  }

  @Test
  public void pointRulesPage() {
    State.Merchant m = Harness.signIn();
    MyPointsActivity points = myPoints(m);
    // The menu item opens WebActivity with the rules page address in its url extra.
    shadowOf(points).clickMenuItem(R.id.menu_point_rule);
    WebActivity web = open(points, WebActivity.class);
    assertEquals("http://127.0.0.1:18080/poinRule.html", web.getIntent().getStringExtra("url"));
  }
}
