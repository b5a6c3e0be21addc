/*
 * Runs the SDK calls of the example in order against the local test server under Robolectric, then
 * checks the HTTP helpers directly. The first test is one chain: login, then the order URL, phone
 * top-up goods and deal, flow plans and order, and life-pay bill, query and order, with each reply
 * supplying keys for the next request, and it ends by unpacking a bundled apps zip. The second
 * test covers a POST, a GET, a file-size query, resumed downloads from a 12345-byte prefix,
 * failing downloads and a JSON request's content type. Both depend on Harness.signIn, whose
 * merchant's agentId keys every request.
 */
package cn.brivavex.sdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.brivavex.sdk.api.bean.ResultBean;
import cn.brivavex.sdk.api.net.HttpClientUtils;
import cn.brivavex.sdk.api.net.ServiceHttpClientUtils;
import cn.brivavex.sdk.api.net.StringReq;
import cn.brivavex.sdk.api.openapi.ServiceFactory;
import cn.i19e.mobilecheckout.Harness;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.SdkHosts;
import stub.State;

/** The calls of README's SDK example, in its order, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {

  /**
   * Robolectric's application context, passed to every SDK and HTTP call.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void readmesServiceFactoryCalls() throws Exception {
    // signIn starts the server and adds a fresh merchant, so each run gets its own agentId.
    State.Merchant m = Harness.signIn();
    String agentId = m.agentId;

    // One map, p, is reused: the order-URL call below sends userlogin together with the partner
    // and biz ids.
    Map<String, String> p = new HashMap<>();
    p.put("userlogin", agentId);
    String agent = ServiceFactory.createLoginAndOrderUrlAPI().Login(context, p);
    // The login reply is checked as raw text for an "aid" field equal to the merchant's agentId.
    assertTrue(agent, agent.contains("\"aid\":\"" + agentId + "\""));
    p.put("partner_id", "P1006");
    p.put("biz_id", "B1006");
    String orderUrl = ServiceFactory.createLoginAndOrderUrlAPI().getOrderUrl(context, p);
    // The order URL is kept and sent later as eop_order_url and eopOrderUrl by the flow and
    // life-pay orders.
    assertTrue(orderUrl, orderUrl.contains("EOPResult") && orderUrl.contains("eoporderid=EOP"));

    Map<String, String> g = new HashMap<>();
    g.put("merchantId", agentId);
    g.put("chargeNumber", "13812345678");
    g.put("chargeType", "0");
    g.put("fillType", "0");
    JSONObject goods = new JSONObject(ServiceFactory.createPhonePayServiceAPI().getGoodsInfo(context, g));
    // Entry 3 of dataList is taken by position, and the next line pins it to the 50 charge, so a
    // reordered goods list fails here.
    JSONObject fifty = goods.getJSONArray("dataList").getJSONObject(3);
    assertEquals("50", fifty.getString("chargeMonye"));
    g.put("chargeMoney", "50");
    // shelfId, ispId and provinceId are copied from that entry so the deal request names the same
    // goods.
    g.put("shelfId", fifty.getString("shelfId"));
    g.put("ispId", fifty.getString("ispId"));
    g.put("provinceId", fifty.getString("provinceId"));
    g.put("terminal", "sdk");
    // The current time in milliseconds makes the merchant order id differ between runs.
    g.put("merchantOrderId", "19eMT" + System.currentTimeMillis());
    JSONObject deal = new JSONObject(ServiceFactory.createPhonePayServiceAPI().getDealInfo(context, g));
    assertEquals("00000", deal.getString("resultCode"));
    // The server's stored order for the returned eopId must have payMoney 49.75, which is 0.25
    // under the 50 charged.
    assertEquals("49.75", SdkHosts.order(deal.getString("eopId")).get("payMoney"));

    Map<String, String> f = new HashMap<>();
    f.put("charge_number", "13812345678");
    f.put("agent_id", agentId);
    f.put("eop_order_url", orderUrl);
    JSONObject plans = new JSONObject(ServiceFactory.createFlowChangeServiceAPI().getGoodsInfo(context, f));
    // The second plan in products is ordered, and the detail check below looks for that plan's
    // name text.
    f.put("product_id", plans.getJSONArray("products").getJSONObject(1).getString("product_id"));
    JSONObject flowOrder = new JSONObject(ServiceFactory.createFlowChangeServiceAPI().getDealInfo(context, f));
    f.put("order_id", flowOrder.getString("order_id"));
    assertTrue(ServiceFactory.createFlowChangeServiceAPI().getOrderDetailInfo(context, f).contains("移动全国流量300M"));

    Map<String, String> l = new HashMap<>();
    l.put("agentId", agentId);
    l.put("billType", "1");
    l.put("orderSource", "1");
    l.put("provinceId", "11");
    l.put("cityId", "1101");
    JSONObject channels = new JSONObject(ServiceFactory.createLifePayServiceAPI().getGoodsInfo(context, l));
    // The first channel returned for the province and city becomes selCompany.
    l.put("selCompany", channels.getJSONArray("channelList").getJSONObject(0).getString("channelId"));
    l.put("name_101", "1100220033");
    l.put("channelView", "1");
    l.put("channelType", "1");
    l.put("eopOrderUrl", orderUrl);
    l.put("agentName", "测试商户");
    l.put("agentRank", "1");
    l.put("agentProvince", "11");
    l.put("agentCity", "1101");
    JSONObject bill = new JSONObject(ServiceFactory.createLifePayServiceAPI().getBalanceInfo(context, l));
    // These seven bill fields are copied into l so the query and the order below refer to the same
    // bill.
    for (String k : new String[] {"orderNo", "accountNo", "channelId", "paymentMoney", "arrearage", "lateFees", "serviceCharge"}) {
      l.put(k, bill.getString(k));
    }
    l.put("searchCount", "1");
    // This service's success code is four zeros, while the phone deal above checks five.
    assertEquals("0000", new JSONObject(ServiceFactory.createLifePayServiceAPI().getRotateBalanceInfo(context, l)).getString("resultCode"));
    // Both totalPrice and moneyValue take the bill's paymentMoney.
    l.put("totalPrice", bill.getString("paymentMoney"));
    l.put("moneyValue", bill.getString("paymentMoney"));
    l.put("isStored", "0");
    l.put("storded", "0");
    l.put("isIntegerStored", "0");
    JSONObject lifeOrder = new JSONObject(ServiceFactory.createLifePayServiceAPI().getDealInfo(context, l));
    // Creating the order leaves it unpaid on the server; nothing here pays it.
    assertEquals("unpaid", SdkHosts.order(lifeOrder.getString("eopOrderId")).get("status"));
    // The detail must contain the account number sent as name_101.
    assertTrue(ServiceFactory.createLifePayServiceAPI().getOrderDetailInfo(context, l).contains("1100220033"));

    File zip = File.createTempFile("apps", ".zip");
    // REPLACE_EXISTING is needed because createTempFile has already created the target; without it
    // Files.copy throws FileAlreadyExistsException.
    Files.copy(context.getAssets().open("1111.zip"), zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    ZipFile z = new ZipFile(zip);
    ServiceFactory.UnzipFile(z);
    // The zip is extracted into a new temporary directory, and the check below expects the app
    // folder 1006 with its home.html inside it.
    File dir = Files.createTempDirectory("apps").toFile();
    z.extractAll(dir.getPath());
    assertTrue(new File(dir, "1006/home.html").exists());
  }

  @Test
  public void httpUtilitiesPostGetAndResumeADownload() throws Exception {
    State.Merchant m = Harness.signIn();
    List<NameValuePair> pairs = new ArrayList<>();
    pairs.add(new BasicNameValuePair("userlogin", m.agentId));
    pairs.add(new BasicNameValuePair("cmdcode", "1"));
    // A form POST of the login pairs; the reply is read through ResultBean's status, description
    // and result map.
    ResultBean r = HttpClientUtils.getInstance().requestPostHttpClient(context, "http://127.0.0.1:18080/main", pairs, "1");
    assertEquals(200, r.getStatus());
    assertEquals("登录成功", r.getDesc());
    assertTrue(r.getResultMap().get("agentinfo").contains(m.agentId));

    String fileUrl = "http://127.0.0.1:18080" + SdkHosts.FILE_PATH;
    byte[] all = SdkHosts.fileBytes();
    // The GET body, decoded as UTF-8, must match the server's file bytes exactly.
    assertEquals(new String(all, "UTF-8"), ServiceHttpClientUtils.getInstance(context).requestGetHttp(fileUrl));
    long size = ServiceHttpClientUtils.getInstance(context).getFileSize(fileUrl);
    // The reported size must equal the byte count, since it is passed below as the download's end.
    assertEquals(all.length, size);
    File file = File.createTempFile("part", ".txt");
    // The file is truncated to the first 12345 bytes, so resuming from file.length() must append
    // the rest at offset 12345.
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(Arrays.copyOf(all, 12345));
    }
    assertTrue(ServiceHttpClientUtils.getInstance(context).downAPkForRandomAccessFile(fileUrl, file, file.length(), null, size));
    assertArrayEquals(all, Files.readAllBytes(file.toPath()));
    // Rewritten before the second helper because the first resume completed the file.
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(Arrays.copyOf(all, 12345));
    }
    assertTrue(HttpClientUtils.getInstance().downAPkForRandomAccessFile(fileUrl, file, file.length(), null, size));
    assertArrayEquals(all, Files.readAllBytes(file.toPath()));

    String missing = "http://127.0.0.1:18080/sdk/files/missing.txt";
    // A no-op progress listener is set on each helper before its downFile call.
    ServiceHttpClientUtils.getInstance(context).setProgressBarListener(values -> { });
    // For a missing path each helper's downFile returns false.
    assertFalse(ServiceHttpClientUtils.getInstance(context).downFile(file.getPath(), missing));
    HttpClientUtils.getInstance().setProgressBarListener(values -> { });
    assertFalse(HttpClientUtils.getInstance().downFile(file.getPath(), missing));
    assertEquals(404, HttpClientUtils.getInstance().requestStream(context, missing, "POST", "{}").getStatus());
    // The request is only built, never sent; the check is that ParamsType.json gives an
    // application/json body type.
    StringReq json = new StringReq(missing, null).setParamsType(StringReq.ParamsType.json);
    assertTrue(json.getBodyContentType().startsWith("application/json"));
  }
}
