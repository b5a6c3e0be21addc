/*
 * Tests the Home screen against a freshly signed-in merchant per test, with Home.home building
 * each screen and typing its amount on the keypad. They cover the keypad's amount rules, how the
 * merchant's status routes the UnionPay and WeChat buttons, the amount checks made before any
 * request, daily check-in and the notices' unread marker, paging and read state. Changing m.status
 * or adding notices changes the server state that Home's later requests read, so each change comes
 * before the click that should see it.
 */
package cn.i19e.mobilecheckout.home;

import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.home.Home.home;
import static cn.i19e.mobilecheckout.home.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.home.notice.NoticeDetailActivity;
import cn.i19e.mobilecheckout.home.notice.NoticeListActivity;
import cn.i19e.mobilecheckout.home.notice.NoticeListFragment;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayBindCardActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayChoiceActivity;
import cn.i19e.mobilecheckout.home.wechat.WechatASCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.Payments;
import stub.State;

/** The Home screen: keypad, pay buttons, check-in and notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  @Test
  public void theKeypadBuildsTheAmount() {
    Harness.signIn();
    // The leading 0 does not stay, so "012.5" shows 12.50; the two backspaces remove the 5 and
    // then the point, leaving 12.00.
    HomeActivity home = home("012.5");
    assertEquals("￥12.50", text(home, R.id.count));
    Home.key(home, "←");
    Home.key(home, "←");
    assertEquals("￥12.00", text(home, R.id.count));
  }

  /** The keypad's rules: one point, two decimals, at most seven digits before the point. */
  @Test
  public void theKeypadRefusesWhatAnAmountCannotHold() {
    Harness.signIn();
    // Each call builds a new Home, so the three amounts do not share keypad state.
    assertEquals("￥0.05", text(home("0.005"), R.id.count));
    // The second point is ignored and the 9 is refused as a third decimal: "3.1.49" gives 3.14.
    assertEquals("￥3.14", text(home("3.1.49"), R.id.count));
    // Only seven integer digits are kept: the 8 and 9 of "123456789" are refused, giving
    // 1234567.00.
    assertEquals("￥1234567.00", text(home("123456789"), R.id.count));
  }

  @Test
  public void theMerchantStatusPicksTheNextStep() {
    State.Merchant m = Harness.signIn();
    // With status "1" both buttons go straight to their payment screens and pass the typed amount
    // as "money".
    m.status = "1";
    HomeActivity home = home("8");
    click(home, R.id.unionpayIv);
    assertEquals("8", next(home, UnionpayChoiceActivity.class).getStringExtra("money"));
    click(home, R.id.wechatIv);
    assertEquals("8", next(home, WechatASCActivity.class).getStringExtra("money"));

    // With status "0" a dialog offers binding, and confirming it starts the bind screen without a
    // bindInfo extra.
    m.status = "0";
    click(home, R.id.unionpayIv);
    Dialog dialog = Home.homeDialog(null);
    assertEquals("您还未绑定结算卡，是否前去绑定?", ((TextView) dialog.findViewById(R.id.tipTv)).getText().toString());
    dialog.findViewById(R.id.confirmBtn).performClick();
    assertNull(next(home, UnionpayBindCardActivity.class).getSerializableExtra("bindInfo"));

    // Passing the earlier dialog makes the wait end only on the new one for status "2".
    m.status = "2";
    click(home, R.id.wechatIv);
    assertEquals("结算卡已禁用", ((TextView) Home.homeDialog(dialog).findViewById(R.id.tipTv)).getText().toString());
  }

  /** Without an amount, or under 1 yuan for WeChat, nothing is asked of the server. */
  @Test
  public void anAmountIsNeededFirst() {
    Harness.signIn();
    // An empty amount is refused with a toast on UnionPay.
    HomeActivity home = home("");
    click(home, R.id.unionpayIv);
    assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
    // A new Home with 0.5 is refused on WeChat, whose minimum is 1.
    home = home("0.5");
    click(home, R.id.wechatIv);
    assertEquals("充值金额不能小于1", ShadowToast.getTextOfLatestToast());
    Harness.waitFor(() -> true);
    // After the looper runs once more, no screen has been started, so the refusal happened before
    // any request.
    assertNull(shadowOf(home).getNextStartedActivity());
  }

  @Test
  public void dailyCheckInAddsPointsOnce() {
    State.Merchant m = Harness.signIn();
    HomeActivity home = home("");
    TextView item = (TextView) home.findViewById(R.id.menu_check_in);
    item.performClick();
    // The item is disabled once the check-in reply arrives; the toast, label, points and history
    // entry are checked only after that.
    Harness.waitFor(() -> !item.isEnabled());
    assertEquals("签到成功 + 10积分", ShadowToast.getTextOfLatestToast());
    assertEquals("已签到", item.getText().toString());
    assertEquals(10, m.points);
    assertEquals("每日签到", m.pointHistory.get(0).get("ruleName"));

    // A second Home for the same merchant on the same day: the server answers that check-in is
    // done and the points stay at 10.
    HomeActivity again = home("");
    TextView item2 = (TextView) again.findViewById(R.id.menu_check_in);
    item2.performClick();
    Harness.waitFor(() -> "已签到".equals(item2.getText().toString()));
    assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
    assertEquals(10, m.points);
  }

  @Test
  public void unreadMarkerNoticesPagedAndRead() {
    State.Merchant m = Harness.signIn();
    // Sixteen notices are added in order, so the newest one is the one numbered 16.
    for (int i = 1; i <= 16; i++) {
      Payments.addNotice(m, "公告" + i, "内容" + i);
    }
    HomeActivity home = home("");
    TextView message = (TextView) home.findViewById(R.id.message);
    // The message icon switches to the unread drawable once Home's notice request has answered.
    Harness.waitFor(() -> shadowOf(message.getCompoundDrawables()[0]).getCreatedFromResId()
        == R.drawable.icon_64_newsunread);

    click(home, R.id.message);
    NoticeListActivity notices = open(home, NoticeListActivity.class);
    NoticeListFragment fragment = (NoticeListFragment) notices.getSupportFragmentManager()
        .findFragmentById(R.id.notice_list_frag);
    ListView list = fragment.getListView();
    // The first page holds 15 rows, newest first.
    Harness.waitFor(() -> list.getCount() == 15);
    assertTrue(texts(list.getAdapter().getView(0, null, list)).startsWith("公告16|"));
    fragment.loadNextPage();
    // The next page brings the count to 18, so the server holds two notices besides the sixteen,
    // and the welcome notice is last.
    Harness.waitFor(() -> list.getCount() == 18);
    assertTrue(texts(list.getAdapter().getView(17, null, list)).contains("欢迎使用移动收银台|"));

    shadowOf(list).performItemClick(0);
    // The intent is only peeked, so open can still take the started screen, and it is kept to hand
    // the result back below.
    Intent toDetail = shadowOf(notices).peekNextStartedActivityForResult().intent;
    NoticeDetailActivity detail = open(notices, NoticeDetailActivity.class);
    // The detail screen sets result code 2 once it has loaded the notice.
    Harness.waitFor(() -> shadowOf(detail).getResultCode() == 2);
    assertEquals("内容16", text(detail, R.id.notice_content));
    shadowOf(notices).receiveResult(toDetail, 2, shadowOf(detail).getResultIntent());
    // After the result comes back only row 0, the notice that was opened, ends with the read
    // marker.
    assertTrue(texts(list.getAdapter().getView(0, null, list)).endsWith("|已读|"));
    assertFalse(texts(list.getAdapter().getView(1, null, list)).endsWith("|已读|"));
  }
}
