/*
 * Robolectric tests drive the orders tab using the merchant that Harness.signIn returns. Each test
 * seeds order rows with addOrders, starts OrderActivity and then polls with Harness.waitFor until
 * the list holds the expected number of rows. The list helper reaches the ListView through the
 * OrderFragment at R.id.order_frag. scrollToEnd makes the last row a laid-out child, which is how
 * these tests reach later pages and click the bottom row. The tests cover tab selection and
 * navigation, a first page of ten newest-first rows with the rest loaded on scrolling, the
 * filters, an empty filter, and an order's detail screen.
 */
package cn.i19e.mobilecheckout.order;

import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Order;
import cn.i19e.mobilecheckout.my.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Payments;
import stub.State;

/** The tab bar, the orders list with its filter and paging, an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

  /** Orders as the payments leave them: day i of May, status 5 paid, 4/6 failed, 1 processing. */
  private static void addOrders(State.Merchant m, String... statuses) {
    for (int i = 0; i < statuses.length; i++) {
      // Payments.row is given alternating field names and values. Row i gets id T<merchant id>-i,
      // amount 10+i (row 0 is 10.00), day i+1 of May and remark 备注i, so with twelve statuses the
      // last row is dated 2024-05-12.
      m.orders.add(Payments.row("trade_order_id", "T" + m.id + "-" + i, "request_id", "R" + i,
          "trade_amount", (10 + i) + ".00", "status", statuses[i], "trade_time", String.format("2024-05-%02d 10:00:00", i + 1),
          "pay_gateway_type", "bankunion", "remark", "备注" + i));
    }
  }

  /**
   * The fragment is looked up by its container id and cast on each call, so the helper works for
   * any OrderActivity the test starts.
   */
  private static ListView list(OrderActivity a) {
    return ((OrderFragment) a.getSupportFragmentManager().findFragmentById(R.id.order_frag)).getListView();
  }

  /** Shows the last row, as the user scrolling down does. */
  private static void scrollToEnd(ListView lv) {
    // Setting the selection only records it. The measure and layout that follow, at a fixed
    // 480x800, place the child views so the last row is actually shown and getChildAt can reach
    // it.
    lv.setSelection(lv.getCount() - 1);
    lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    lv.layout(0, 0, 480, 800);
  }

  @Test
  public void theTabsOpenEachOtherAndMarkTheCurrentOne() {
    Harness.signIn();
    OrderActivity orders = Robolectric.setupActivity(OrderActivity.class);
    // The tab bar of the current screen marks its own tab as selected and no other.
    assertTrue(orders.findViewById(R.id.order).isSelected());
    assertFalse(orders.findViewById(R.id.my).isSelected());
    // Clicking the tab that is already shown starts no activity.
    click(orders, R.id.order);
    assertEquals(null, org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity());
    click(orders, R.id.home);
    assertEquals("cn.i19e.mobilecheckout.home.HomeActivity", next(orders).getComponent().getClassName());
    click(orders, R.id.share);
    assertEquals("cn.i19e.mobilecheckout.share.ShareActivity", next(orders).getComponent().getClassName());
    click(orders, R.id.my);
    // My is actually started so its own tab bar can be checked: there My is selected and Orders is
    // not, and its Orders tab leads back to OrderActivity.
    MyActivity my = open(orders, MyActivity.class);
    assertTrue(my.findViewById(R.id.my).isSelected());
    assertFalse(my.findViewById(R.id.order).isSelected());
    click(my, R.id.order);
    open(my, OrderActivity.class);
  }

  @Test
  public void ordersPageByTimeAndTheFilterRestartsTheList() {
    State.Merchant m = Harness.signIn();
    // 12 orders: 7 paid, 3 failed, 2 processing.
    addOrders(m, "5", "4", "5", "1", "5", "6", "5", "5", "4", "5", "1", "5");
    OrderActivity a = Robolectric.setupActivity(OrderActivity.class);
    ListView lv = list(a);
    // The first load shows ten of the twelve rows, newest first, so the top row is the last one
    // added.
    Harness.waitFor(() -> lv.getCount() == 10);
    Order first = (Order) lv.getItemAtPosition(0);
    assertEquals("newest first", "2024-05-12 10:00:00", first.trade_time);

    // Showing the last row loads the next page, bringing the count to twelve with the oldest,
    // 2024-05-01, at position 11.
    scrollToEnd(lv);
    Harness.waitFor(() -> lv.getCount() == 12);
    assertEquals("2024-05-01 10:00:00", ((Order) lv.getItemAtPosition(11)).trade_time);

    // A filter restarts the list: the seven paid rows fit on one page and each shows the paid
    // label 成功.
    click(a, R.id.success_order);
    Harness.waitFor(() -> lv.getCount() == 7);
    for (int i = 0; i < 7; i++) {
      assertEquals("成功", ((Order) lv.getItemAtPosition(i)).getStatus());
    }
    click(a, R.id.fail_order);
    Harness.waitFor(() -> lv.getCount() == 3);
    assertEquals("失败", ((Order) lv.getItemAtPosition(0)).getStatus());
    // Going back to all restarts at the ten-row first page instead of keeping the twelve already
    // loaded.
    click(a, R.id.all_order);
    Harness.waitFor(() -> lv.getCount() == 10);
  }

  @Test
  public void aFilterWithNoOrdersShowsAnEmptyList() {
    State.Merchant m = Harness.signIn();
    addOrders(m, "5", "5");
    OrderActivity a = Robolectric.setupActivity(OrderActivity.class);
    ListView lv = list(a);
    Harness.waitFor(() -> lv.getCount() == 2);
    click(a, R.id.fail_order);
    Harness.waitFor(() -> lv.getCount() == 0);
    scrollToEnd(lv);
    // The always-true wait gives any load started by the scroll a chance to finish before the
    // count is checked again.
    Harness.waitFor(() -> true);
    assertEquals(0, lv.getCount());
  }

  @Test
  public void aRowOpensTheOrdersDetail() {
    State.Merchant m = Harness.signIn();
    addOrders(m, "5", "6");
    OrderActivity a = Robolectric.setupActivity(OrderActivity.class);
    ListView lv = list(a);
    Harness.waitFor(() -> lv.getCount() == 2);
    scrollToEnd(lv);
    // A child index is the position less the first visible position. With two newest-first rows,
    // position 1 is row 0 (status 5, amount 10.00), which the detail then shows.
    lv.performItemClick(lv.getChildAt(lv.getCount() - 1 - lv.getFirstVisiblePosition()), 1, 1);
    OrderDetailActivity d = open(a, OrderDetailActivity.class);
    // The detail fields arrive asynchronously, so the order id is waited for first; the gateway
    // type bankunion is shown as 银联.
    Harness.waitFor(() -> !text(d, R.id.trade_order_id).isEmpty());
    assertEquals("T" + m.id + "-0", text(d, R.id.trade_order_id));
    assertEquals("10.00", text(d, R.id.trade_amount));
    assertEquals("成功", text(d, R.id.status));
    assertEquals("银联", text(d, R.id.pay_gateway_type));
    assertEquals("备注0", text(d, R.id.remark));
  }
}
