package cn.i19e.mobilecheckout.share;

import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.Robolectric;

import stub.State;
import stub.StubServer;

/** Test helpers of the Share tab: open it, wait for lists, ask the gateway directly. */
final class Share {

  private Share() {
  }

  /** The Share tab once its share url has come. */
  static ShareActivity open() {
    ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
    Harness.waitFor(() -> !shareUrl(share).isEmpty());
    return share;
  }

  static String shareUrl(ShareActivity share) {
    BasePresenterImpl p = (BasePresenterImpl) share.getSupportFragmentManager().findFragmentByTag(BaseActivity.PRESENTER_TAG);
    return ((ShareModel) p.getModel()).getShareUrl();
  }

  /** The list of the list fragment with this id, once it has rows. */
  static ListView rows(AppCompatActivity a, int fragId, int count) {
    ListView lv = ((ListFragment) a.getSupportFragmentManager().findFragmentById(fragId)).getListView();
    Harness.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
    return lv;
  }

  /** Posts an interface code as the signed-in merchant, as the app does; the answer's fields. */
  @SuppressWarnings("unchecked")
  static Map<String, Object> post(State.Merchant m, String code, String... kv) throws Exception {
    Harness.server();
    StringBuilder body = new StringBuilder("interfacecode=" + code + "&merchant_id=" + m.id + "&sessionid=" + m.session);
    for (int i = 0; i + 1 < kv.length; i += 2) {
      body.append('&').append(kv[i]).append('=').append(kv[i + 1]);
    }
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + StubServer.GATEWAY_PATH).openConnection();
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) {
      out.write(body.toString().getBytes(StandardCharsets.UTF_8));
    }
    return new Gson().fromJson(StubServer.read(c.getInputStream()), Map.class);
  }
}
