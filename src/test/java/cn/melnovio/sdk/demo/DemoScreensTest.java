/*
 * Robolectric tests run the charging SDK's demo screens against the gateway and SDK hosts that
 * Harness and SdkHosts provide. sdkLogin signs in, then fills the static state MainActivity's
 * login and unpacking would leave: base info, agent id, user name, file settings and installed
 * apps. This lets later screens start on their own, and SdkHosts.order reads back the orders those
 * screens place. Tests cover the tab's hand-off to MainActivity, number lookup and ordering,
 * amount cells, refused orders, the contact picker fed by the Rows provider, the fixed-line flow,
 * and the service grid with its JavaScript bridge.
 */
package cn.melnovio.sdk.demo;

import static cn.i19e.mobilecheckout.Harness.cell;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.Harness.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import cn.brivavex.sdk.api.openapi.ServiceFactory;
import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.share.ShareActivity;
import cn.melnovio.sdk.demo.fragment.EopFragment;
import cn.melnovio.sdk.demo.mobile.ContactActivity;
import cn.melnovio.sdk.demo.mobile.MobileChargeConfirmActivity;
import cn.melnovio.sdk.demo.mobile.MobileChargeMainActivity;
import cn.melnovio.sdk.demo.mobile.PhoneChargeList;
import cn.melnovio.sdk.demo.mobile.PhoneChargeMainActivity;
import cn.melnovio.sdk.demo.mobile.PhoneChargeSelectActivity;
import cn.melnovio.sdk.demo.mobile.SelectLayout;
import cn.melnovio.sdk.demo.mobile.SelectLayoutItem.ItemState;
import cn.melnovio.sdk.demo.util.AppsManager;
import cn.melnovio.sdk.demo.util.FileSetting;
import cn.melnovio.sdk.demo.web.WebViewFrameHomeActivity;
import cn.melnovio.sdk.demo.web.WebViewFramePayActivity;
import cn.melnovio.sdk.demo.web.WebViewPlugins;
import cn.melnovio.sdk.demo.web.WebViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import stub.SdkHosts;
import stub.State;

/** The SDK demo's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

  private static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** What MainActivity's login and unpacking leave behind, for the screens opened after it. */
  static State.Merchant sdkLogin() throws Exception {
    // The gateway must know the merchant before the SDK login call runs. That call's result goes
    // into BaseApplication.baseInfo, and aid and userName both get the agentId.
    State.Merchant m = Harness.signIn();
    Map<String, String> p = new HashMap<>();
    p.put("userlogin", m.agentId);
    BaseApplication.baseInfo = ServiceFactory.createLoginAndOrderUrlAPI().Login(app(), p);
    BaseApplication.aid = m.agentId;
    MainActivity.userName = m.agentId;
    // FileSetting is initialised before AppsManager.initSetup, and both use the application
    // context.
    FileSetting.getInstance().init(app());
    AppsManager.getInstance().initSetup(app());
    return m;
  }

  /**
   * Builds a fresh row view from the adapter, enough for item clicks and cell reads without any
   * layout.
   */
  private static View row(AdapterView<?> list, int position) {
    return list.getAdapter().getView(position, null, list);
  }

  @Test
  public void shareTabLogsInUnpacksTheAppsAndOpensTheTopUp() {
    State.Merchant m = Harness.signIn();
    ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
    share.findViewById(cn.i19e.mobilecheckout.R.id.mobileCharge).performClick();
    // MainActivity is only created at first and must not finish while its login is still pending.
    ActivityController<MainActivity> ctrl = Robolectric.buildActivity(MainActivity.class, next(share, MainActivity.class)).create();
    assertFalse("stays until the login is in", ctrl.get().isFinishing());
    // Running the rest of the lifecycle lets the login complete, store the agent id and start the
    // top-up screen with it.
    Intent topUp = next(ctrl.start().postCreate(null).resume().visible().get());
    assertEquals(m.agentId, BaseApplication.aid);
    assertEquals(MobileChargeMainActivity.class.getName(), topUp.getComponent().getClassName());
    assertEquals(m.agentId, topUp.getStringExtra("mobilenumber"));
    // The apps are unpacked in the background: app 1009's home.html appears and the downloaded
    // 1111.zip is gone once done. Only then can app 1006 be looked up as an htmlFive app.
    Harness.waitFor(() -> new File(FileSetting.getInstance().getAppsDir(), "1009/home.html").exists()
        && !new File(FileSetting.getInstance().getDownDir(), "1111.zip").exists());
    assertEquals("htmlFive", AppsManager.getInstance().getAppInfoByAppid("1006").getAppType().name());
  }

  @Test
  public void aTypedNumberIsLookedUpAndTheDealOpensTheAppsConfirmScreen() throws Exception {
    State.Merchant m = sdkLogin();
    MobileChargeMainActivity a = Robolectric.setupActivity(MobileChargeMainActivity.class);
    ((EditText) a.findViewById(R.id.mobile_charge_main_editext)).setText("13812345678");
    // Typing a full number starts the lookup. The content area shows when it answers, the number
    // is spaced 3-4-4, and the home line gives carrier and city split by two tabs.
    Harness.waitFor(() -> a.findViewById(R.id.mobile_charge_mian_content_linearlayout).getVisibility() == View.VISIBLE);
    assertEquals("138 1234 5678", text(a, R.id.mobile_charge_main_editext));
    assertEquals("上海移动\t\t上海", text(a, R.id.mobile_charge_mian_home_textview));
    a.findViewById(R.id.mobile_charge_main_next).performClick();
    // The confirm screen started is the app's class, named by string, with 49.75 to pay for the 50
    // ordered.
    Intent confirm = waitStarted(a);
    assertEquals("cn.i19e.mobilecheckout.share.mobilecharge.MobileChargeConfirmActivity", confirm.getComponent().getClassName());
    assertEquals("49.75", confirm.getStringExtra("payMoney"));
    // The order placed on the SDK host records the typed number, the agent id as merchantId and
    // the amount.
    Map<String, String> order = SdkHosts.order(confirm.getStringExtra("eopOrderId"));
    assertEquals("13812345678", order.get("chargeNumber"));
    assertEquals(m.agentId, order.get("merchantId"));
    assertEquals("50", order.get("chargeMoney"));
  }

  @Test
  public void typedAmountsAreLookedUpAloneAndUnknownNumbersShowTheServersMessage() throws Exception {
    sdkLogin();
    MobileChargeMainActivity a = Robolectric.setupActivity(MobileChargeMainActivity.class);
    EditText number = a.findViewById(R.id.mobile_charge_main_editext);
    number.setText("14012345678");
    // A number the lookup cannot place shows the error image, and the server's message as a toast.
    Harness.waitFor(() -> a.findViewById(R.id.mobile_charge_main_deal_error_imageview).getVisibility() == View.VISIBLE);
    assertEquals("未找到号码归属地", ShadowToast.getTextOfLatestToast());
    number.setText("13900001111");
    Harness.waitFor(() -> a.findViewById(R.id.mobile_charge_mian_content_linearlayout).getVisibility() == View.VISIBLE);
    // The edit cell accepts a typed amount, and 60 is priced at 59.70.
    a.findViewById(R.id.item_edit_tv).performClick();
    ((EditText) a.findViewById(R.id.item_edit)).setText("60");
    a.findViewById(R.id.mobile_charge_main_next).performClick();
    Intent confirm = waitStarted(a);
    assertEquals("59.70", confirm.getStringExtra("payMoney"));
  }

  @Test
  public void theNumberShownIsTheOneOrderedAndARefusedOrderCanBeSentAgain() throws Exception {
    State.Merchant m = sdkLogin();
    MobileChargeMainActivity a = Robolectric.setupActivity(MobileChargeMainActivity.class);
    EditText number = a.findViewById(R.id.mobile_charge_main_editext);
    number.setText("13812345678");
    Harness.waitFor(() -> a.findViewById(R.id.mobile_charge_mian_content_linearlayout).getVisibility() == View.VISIBLE);
    // Removing a digit leaves an incomplete number, so next refuses with a toast and starts
    // nothing, although the earlier lookup succeeded.
    number.setText("138 1234 567");
    View next = a.findViewById(R.id.mobile_charge_main_next);
    next.performClick();
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(a).peekNextStartedActivity());
    number.setText("138 1234 5678");
    // Status 2 makes the gateway refuse the order with 商户已停用; the button must be enabled again so
    // the order can be sent again.
    m.status = "2";
    next.performClick();
    Harness.waitToast("商户已停用");
    assertTrue(next.isEnabled());
  }

  @Test
  public void aNumberWithoutProductsOrdersNothingOfTheLastNumbers() throws Exception {
    sdkLogin();
    // The controller is kept so the screen can go through pause, stop, restart and resume, as on
    // returning from the confirm screen.
    ActivityController<MobileChargeMainActivity> ctrl = Robolectric.buildActivity(MobileChargeMainActivity.class).setup();
    MobileChargeMainActivity a = ctrl.get();
    EditText number = a.findViewById(R.id.mobile_charge_main_editext);
    View content = a.findViewById(R.id.mobile_charge_mian_content_linearlayout);
    View next = a.findViewById(R.id.mobile_charge_main_next);
    number.setText("13812345678");
    Harness.waitFor(() -> content.getVisibility() == View.VISIBLE);
    next.performClick();
    waitStarted(a);
    ctrl.pause().stop().restart().resume();
    // A second number without products must fail with 下单失败 instead of ordering the first number's
    // product, and the button comes back enabled.
    number.setText("13891234567");
    Harness.waitFor(() -> content.getVisibility() == View.VISIBLE);
    next.performClick();
    Harness.waitToast("下单失败");
    assertTrue(next.isEnabled());
  }

  @Test
  public void theAmountCellsTakeOtherAmountsOrNone() {
    SelectLayout amounts = new SelectLayout(app());
    List<String> seen = new ArrayList<>();
    // The listener gets the value of the selected cell: one selected cell under key 3 with value
    // 50 reports 50.
    amounts.setOnChangeListener(seen::add);
    HashMap<String, ItemState> data = new HashMap<>();
    data.put("3", new ItemState(true, "50元", "50"));
    amounts.setData(data);
    assertEquals("50", seen.get(seen.size() - 1));
    // With null data, clicking a cell reports nothing more.
    amounts.setData(null);
    int heard = seen.size();
    amounts.findViewById(R.id.item1).performClick();
    assertEquals(heard, seen.size());
  }

  /** Call log and contacts as the phone's providers give them. */
  public static class Rows extends ContentProvider {
    /**
     * Each row holds its values in the order of columns.
     */
    private final Object[][] rows;
    private final String[] columns;

    Rows(String[] columns, Object[]... rows) {
      this.columns = columns;
      this.rows = rows;
    }

    /**
     * Any query is answered by projecting every row onto the requested columns, found by name in
     * columns. Selection, arguments and sort order are ignored, and a requested column not in
     * columns gives index -1 and an ArrayIndexOutOfBoundsException.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor c = new MatrixCursor(projection);
      for (Object[] r : rows) {
        Object[] out = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
          out[i] = r[java.util.Arrays.asList(columns).indexOf(projection[i])];
        }
        c.addRow(out);
      }
      return c;
    }

    /**
     * Queries are the only part that answers; the write methods change nothing.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void theContactPickerListsCallsAndContactsSearchesAndReturnsTheNumber() throws Exception {
    sdkLogin();
    long now = System.currentTimeMillis();
    String[] log = {"_id", "number", "name", "type", "date", "duration"};
    // Call times are relative to now. Type 3 is the call log's missed type, so only the first row
    // counts as a missed call.
    ShadowContentResolver.registerProviderInternal("call_log", new Rows(log,
        new Object[] {1, "13812345678", null, 3, now - 120000, "0"},
        new Object[] {2, "13900001111", null, 1, now - 7200000, "65"},
        new Object[] {3, "01012345678", null, 2, now - 200000000, "3700"},
        new Object[] {4, "13900001111", null, 1, now - 300000000, "5"}));
    String[] people = {"display_name", "data1", "contact_id", "sort_key"};
    // sort_key is what the search matches: zs finds only zhang san, by initials, and lis finds li
    // si.
    ShadowContentResolver.registerProviderInternal("com.android.contacts", new Rows(people,
        new Object[] {"李四", "13900001111", "2", "li si"},
        new Object[] {"张三", "13812345678", "1", "zhang san"}));

    MobileChargeMainActivity main = Robolectric.setupActivity(MobileChargeMainActivity.class);
    main.findViewById(R.id.mobile_charge_main_contact).performClick();
    ContactActivity c = open(main, ContactActivity.class);
    AdapterView<?> list = c.findViewById(R.id.contacts_call_record_list);
    // The missed call's number is shown by its contact name, 张三.
    assertEquals("missed calls first", 1, list.getAdapter().getCount());
    assertEquals("张三", cell(list, 0, R.id.contacts_call_record_name));
    c.findViewById(R.id.all_call_record).performClick();
    // The two calls from 13900001111 show once, so four calls list as three. The oldest listed,
    // 01012345678, lasted 3700 s = 1 h + 100 s, shown as 1时1分40秒.
    assertEquals(3, list.getAdapter().getCount());
    assertEquals("1时1分40秒", cell(list, 2, R.id.contacts_call_record_talk_duration));
    c.findViewById(R.id.contacts).performClick();
    EditText search = c.findViewById(R.id.contacts_search_edit);
    search.setText("zs");
    assertEquals(1, list.getAdapter().getCount());
    search.setText("lis");
    assertEquals("李四", cell(list, 0, R.id.contacts_call_record_name));
    // Picking a row ends the picker with result code 1984 and the number in chargeNumber.
    list.performItemClick(row(list, 0), 0, 0);
    assertEquals(1984, shadowOf(c).getResultCode());
    assertEquals("13900001111", shadowOf(c).getResultIntent().getStringExtra("chargeNumber"));

    // Handing that result to the main screen starts a lookup and shows the number spaced.
    shadowOf(main).receiveResult(new Intent(main, ContactActivity.class), 1984, shadowOf(c).getResultIntent());
    Harness.waitFor(() -> main.findViewById(R.id.mobile_charge_mian_content_linearlayout).getVisibility() == View.VISIBLE);
    assertEquals("139 0000 1111", text(main, R.id.mobile_charge_main_editext));
  }

  /** Picks row `row` of the list that view `id` opens; the return runs as on a device: restart, result, resume. */
  private static void pick(ActivityController<PhoneChargeMainActivity> ctrl, int id, int row) {
    // The list is started from the click. The main screen is then paused and stopped while the
    // list is used, restarted, given the list's result against the original intent, and resumed.
    ctrl.get().findViewById(id).performClick();
    Intent toList = shadowOf(ctrl.get()).peekNextStartedActivity();
    PhoneChargeList list = open(ctrl.pause().get(), PhoneChargeList.class);
    ctrl.stop();
    AdapterView<?> rows = list.findViewById(R.id.mobile_type_list);
    rows.performItemClick(row(rows, row), row, row);
    ctrl.restart();
    shadowOf(ctrl.get()).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    ctrl.resume();
  }

  @Test
  public void fixedLineTopUpGoesFromTheLookupToTheDemosConfirmAndPay() throws Exception {
    sdkLogin();
    // appid 1004 comes with its partner and biz ids, and the seller shows 联通 until one is picked.
    Intent in = new Intent(app(), PhoneChargeMainActivity.class)
        .putExtra("appid", "1004").putExtra("partner_id", "P1004").putExtra("biz_id", "B1004");
    ActivityController<PhoneChargeMainActivity> ctrl = Robolectric.buildActivity(PhoneChargeMainActivity.class, in).setup();
    PhoneChargeMainActivity a = ctrl.get();
    assertEquals("联通", text(a, R.id.phone_charge_main_select_seller));
    // Row 0 of the seller list is 电信, and row 1 of the charge type list is 小灵通.
    pick(ctrl, R.id.phone_charge_main_select_seller, 0);
    assertEquals("电信", text(a, R.id.phone_charge_main_select_seller));
    pick(ctrl, R.id.phone_charge_main_select_chargetype, 1);
    assertEquals("小灵通", text(a, R.id.phone_charge_main_select_chargetype));

    ((EditText) a.findViewById(R.id.phone_charge_main_qh_editext)).setText("010");
    ((EditText) a.findViewById(R.id.phone_charge_main_hm_editext)).setText("12345678");
    a.findViewById(R.id.phone_charge_main_next_button).performClick();
    PhoneChargeSelectActivity select = open(a, PhoneChargeSelectActivity.class);
    // Area code and number go to the select screen, which shows the number spaced 4-4.
    assertEquals("1234 5678", text(select, R.id.mobile_charge_select_phone_number));
    select.findViewById(R.id.mobile_charge_select_content_button_next).performClick();
    MobileChargeConfirmActivity confirm = open(select, MobileChargeConfirmActivity.class);
    // Once the confirm screen opens, the select screen's button is enabled again.
    assertTrue(select.findViewById(R.id.mobile_charge_select_content_button_next).isEnabled());
    // The confirm screen shows the area code in brackets and 49.75 for 50, and keeps the partner
    // id. The host names the order from 北京 for 010, seller, type and amount.
    assertEquals("(010)", text(confirm, R.id.mobile_charge_confirm_phone_number));
    assertEquals("50元", text(confirm, R.id.mobile_charge_confirm_charge_count));
    assertEquals("49.75元", text(confirm, R.id.mobile_charge_pay_money));
    assertEquals("电信", text(confirm, R.id.mobile_charge_confirm_ispname));
    assertEquals("小灵通", text(confirm, R.id.mobile_charge_confirm_chargetype));
    assertEquals("P1004", confirm.getIntent().getStringExtra("partner_id"));
    String eopId = confirm.getIntent().getStringExtra("eopOrderId");
    assertEquals("北京电信小灵通50元", SdkHosts.order(eopId).get("productName"));

    confirm.findViewById(R.id.payBtn).performClick();
    Harness.waitFor(() -> "支付请求已受理，订单待支付".equals(ShadowToast.getTextOfLatestToast()));
    // Paying shows the accepted-pending toast and leaves the host's order unpaid.
    assertEquals("unpaid", SdkHosts.order(eopId).get("status"));
  }

  @Test
  public void aRefusedFixedLineOrderCanBeSentAgain() throws Exception {
    State.Merchant m = sdkLogin();
    Intent in = new Intent(app(), PhoneChargeMainActivity.class)
        .putExtra("appid", "1004").putExtra("partner_id", "P1004").putExtra("biz_id", "B1004");
    PhoneChargeMainActivity a = Robolectric.buildActivity(PhoneChargeMainActivity.class, in).setup().get();
    ((EditText) a.findViewById(R.id.phone_charge_main_qh_editext)).setText("010");
    ((EditText) a.findViewById(R.id.phone_charge_main_hm_editext)).setText("12345678");
    a.findViewById(R.id.phone_charge_main_next_button).performClick();
    PhoneChargeSelectActivity select = open(a, PhoneChargeSelectActivity.class);
    // Disabling the merchant once the select screen is open makes the order refused there, after
    // which the button must be enabled again.
    m.status = "2";
    View next = select.findViewById(R.id.mobile_charge_select_content_button_next);
    next.performClick();
    Harness.waitToast("商户已停用");
    assertTrue(next.isEnabled());
  }

  @Test
  public void theServiceGridOpensNativeScreensAndWebAppsWithTheBridge() throws Exception {
    State.Merchant m = Harness.signIn();
    // A real name containing quotes checks that the bridge's JSON carries it through intact.
    m.realName = "老王\"便利\"店";
    MainActivity main = Robolectric.buildActivity(MainActivity.class,
        new Intent(app(), MainActivity.class).putExtra("mobilenumber", m.agentId)).setup().get();
    // The grid fragment must be added and the apps unpacked before the grid is used.
    Harness.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("fragment") != null
        && new File(FileSetting.getInstance().getAppsDir(), "1009/home.html").exists()
        && !new File(FileSetting.getInstance().getDownDir(), "1111.zip").exists());
    assertFalse(main.isFinishing());
    EopFragment grid = (EopFragment) main.getSupportFragmentManager().findFragmentByTag("fragment");
    GridView gv = grid.getView().findViewById(R.id.gv);
    // There are six services. Position 0 opens native top-up with partner P1001, and position 2
    // opens a web app in WebViewFrameHomeActivity.
    assertEquals(6, gv.getAdapter().getCount());
    gv.performItemClick(null, 0, 0);
    Intent nativeApp = shadowOf(main).getNextStartedActivity();
    assertEquals(MobileChargeMainActivity.class.getName(), nativeApp.getComponent().getClassName());
    assertEquals("P1001", nativeApp.getStringExtra("partner_id"));
    gv.performItemClick(null, 2, 2);
    WebViewFrameHomeActivity home = open(main, WebViewFrameHomeActivity.class);

    WebView web = home.findViewById(R.id.webRootView);
    // On load, the page is given the app info through a javascript: url.
    assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:EOPMobile.callbackAppInfoSuccess("));
    WebViewPlugins bridge = (WebViewPlugins) shadowOf(web).getJavascriptInterface(WebViewUtils.JS_NAME);
    JSONObject info = new JSONObject(bridge.callBaseInfoFunction());
    assertEquals(m.agentId, info.getString("appInfo_agentId"));
    assertEquals(m.realName, info.getString("appInfo_nickname"));
    bridge.setHeadTitle("缴水费");
    bridge.setSessionStorge("account", "1100220033");
    bridge.getSessionStorage("account", "");
    // The always-true wait lets the bridge calls reach the screen before the title and the
    // session-storage callback are checked.
    Harness.waitFor(() -> true);
    assertEquals("缴水费", text(home, R.id.title));
    assertEquals("javascript: eop.cache.session.callbackFunc('account','1100220033')", shadowOf(web).getLastLoadedUrl());
    bridge.getEOPUrl();
    // getEOPUrl answers asynchronously. The url comes between the first pair of quotes, and its
    // text after the first '=' is the host's order id for biz B1006.
    Harness.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:eop.order.callbackEOP('http"));
    String url = shadowOf(web).getLastLoadedUrl().split("'")[1];
    assertEquals("B1006", SdkHosts.order(url.substring(url.indexOf('=') + 1)).get("biz_id"));

    // With a back listener registered, back goes to the page's onBackPressed. Once it is removed
    // and back is disabled, back does nothing and the screen stays open.
    bridge.addReigestBackListener("true");
    home.onBackPressed();
    assertEquals("javascript:onBackPressed();", shadowOf(web).getLastLoadedUrl());
    bridge.removeReigestBackListener();
    bridge.backEnable("false");
    home.onBackPressed();
    assertFalse(home.isFinishing());

    // The pay call takes the order url plus orderPrice, and opens the pay screen showing 30元.
    bridge.callPayFunction(url + "&orderPrice=30");
    WebViewFramePayActivity pay = open(home, WebViewFramePayActivity.class);
    assertEquals("支付金额 30元", text(pay, R.id.payMoneyTV));
    pay.findViewById(R.id.payBtn).performClick();
    Harness.waitFor(() -> "支付请求已受理，订单待支付".equals(ShadowToast.getTextOfLatestToast()));
  }
}
