/*
 * Robolectric tests of the Share tab. Before each test, openTab signs in a merchant with 120
 * points, opens the tab once its share url has loaded and keeps that url, which the later checks
 * compare against. Tests cover the points label, the friend share before and after a package with
 * the SDK's expected signature is installed, the chooser, the QR code screen, the SMS intent, the
 * rules page, and the list of merchants who named this one as sharer.
 */
package cn.i19e.mobilecheckout.share;

import static cn.i19e.mobilecheckout.Harness.cell;
import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.next;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.WebActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.State;

/** The Share tab and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareTabTest {

  /**
   * Set again by openTab before each test, because JUnit builds a new instance for each test
   * method.
   */
  private State.Merchant m;
  private ShareActivity share;
  private String url;

  @Before
  public void openTab() {
    m = Harness.signIn();
    m.points = 120;
    share = Share.open();
    url = Share.shareUrl(share);
  }

  @Test
  public void loadsShareUrlAndPoints() {
    // The points label fills in separately from the url, so it is waited for.
    Harness.waitFor(() -> text(share, R.id.my_points).equals("我的积分(120)"));
    // The share url carries the merchant's phone as share_phone.
    assertEquals("http://127.0.0.1:18080/share.html?share_phone=" + m.phone, url);
  }

  /** The SDK hands the page to WeChat's entry screen (WeChat "installed" with its signature). */
  @Test
  public void weChatGetsThePage() throws Exception {
    click(share, R.id.WXFriend);
    // With no matching package installed, the click only shows the install prompt.
    assertEquals("请先安装微信客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    PackageInfo wx = new PackageInfo();
    wx.packageName = "com.tencent.mm";
    // The fake package gets the signature string the SDK keeps in WX_APP_SIGNATURE, read by
    // reflection, so the SDK accepts it as installed.
    Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
    sig.setAccessible(true);
    wx.signatures = new Signature[] {new Signature((String) sig.get(null))};
    shadowOf(App.getApp().getPackageManager()).installPackage(wx);
    click(share, R.id.WXFriend);
    Intent sent = next(share);
    assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
    assertEquals(url, sent.getStringExtra("_wxwebpageobject_webpageUrl"));
    assertEquals("我正在使用易款宝", sent.getStringExtra("_wxobject_title"));
    // Scene 0 is the SDK's session scene, the one the friend button sends to; -1 is returned only
    // if the extra is missing.
    assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
  }

  @Test
  public void qqShareGoesToTheShareSheet() {
    click(share, R.id.QQFriend);
    Intent chooser = next(share);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the actual share intent, whose text ends with a space and the url.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("我正在使用易款宝", send.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + url));
  }

  @Test
  public void qrCodeScreenShowsTheUrl() {
    click(share, R.id.qrCodeShare);
    QRCodeActivity qr = open(share, QRCodeActivity.class);
    assertEquals(url, qr.getIntent().getStringExtra("shareUrl"));
    BitmapDrawable image = (BitmapDrawable) ((ImageView) qr.findViewById(R.id.two_dimension_code)).getDrawable();
    // The QR code bitmap is drawn 600 pixels wide.
    assertEquals(600, image.getBitmap().getWidth());
  }

  @Test
  public void smsCarriesTheUrl() {
    click(share, R.id.noteShare);
    Intent sms = next(share);
    assertEquals(Intent.ACTION_VIEW, sms.getAction());
    // The SMS intent is a view intent with the mms-sms type, and its body ends with the url.
    assertEquals("vnd.android-dir/mms-sms", sms.getType());
    assertTrue(sms.getStringExtra("sms_body").endsWith(url));
  }

  @Test
  public void shareRulePage() {
    click(share, R.id.share_rule);
    WebActivity web = open(share, WebActivity.class);
    assertEquals("http://127.0.0.1:18080/shareRule.html", web.getIntent().getStringExtra("url"));
  }

  /** Only merchants that named this merchant's phone as sharer are listed. */
  @Test
  public void shareRecordsListTheInvited() {
    State st = Harness.server().state;
    // Two new merchants name this merchant's phone as sharer, one of them with status 1; the third
    // names another phone and must not be listed.
    st.addMerchant(Harness.newPhone(), "李四", "", "", m.phone);
    st.addMerchant(Harness.newPhone(), "王五", "", "", m.phone).status = "1";
    st.addMerchant(Harness.newPhone(), "赵六", "", "", "13800000000");
    click(share, R.id.share_record);
    ShareRecordActivity records = open(share, ShareRecordActivity.class);
    ListView lv = Share.rows(records, R.id.share_record_list_frag, 2);
    // Row order is not fixed, so both rows are joined and each name-plus-status pair is searched
    // for: status 1 shows as 已实名, the other as 已注册.
    String rows = cell(lv, 0, R.id.real_name) + cell(lv, 0, R.id.status) + ","
        + cell(lv, 1, R.id.real_name) + cell(lv, 1, R.id.status);
    assertTrue(rows, rows.contains("李四已注册") && rows.contains("王五已实名"));
  }
}
