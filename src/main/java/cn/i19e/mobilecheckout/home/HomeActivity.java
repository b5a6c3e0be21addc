/*
 * Hosts the home tab. It sets the layout, marks this tab as selected and titles the toolbar. It
 * then attaches a HomePresenter and HomeModel pair whose view lives in R.id.home_frag. The
 * check-in menu item is moved to the left of the toolbar, and its clicks are forwarded to that
 * fragment. The message item opens the notice list. testChangePointByLogin sends a check-in
 * request built from a fixed URL and only prints the result to standard output.
 */
package cn.i19e.mobilecheckout.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.TabActivity;
import cn.i19e.mobilecheckout.framework.Model;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;
import cn.i19e.mobilecheckout.home.notice.NoticeListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeActivity extends TabActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.home_act);
		setSelfTabId(R.id.home);
		setToolBarCenterTitle(getString(R.string.navHome));
		addPresenterFragment(new HomePresenter(), R.id.home_frag, new HomeModel(), null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		moveMenuItemToLeft(R.id.menu_check_in);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_check_in:
			// The fragment's onClick switches on the view's id, so passing the view with this id
			// routes to its CHECKIN branch.
			onClick(findViewById(R.id.menu_check_in));
			break;
		case R.id.message:
			startActivity(new Intent(this, NoticeListActivity.class));
			break;

		default:
			break;
		}
		// The base result is returned for every item, so handled selections are still passed on to
		// the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Relies on the fragment in R.id.home_frag being a HomeFragment; the cast fails if another
		// fragment is there.
		HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_frag);
		fragment.onClick(v);
	}

	public void testChangePointByLogin() {
		// Captured by the anonymous Volley listeners below, so it must stay effectively final.
		Model.ResponseListener listener = new Model.ResponseListener() {

			@Override
			public void success(String response, UserActionEnum action) {
				System.out.println("success:" + response);

			}

			@Override
			public void fail(VolleyError error, UserActionEnum action) {
				System.out.println("false:" + error.toString());
			}
		};
		String url = "http://192.168.12.7:8080/gate/interfaceservlet?interfacecode=changePointByLogin&returntype=2&interfacecode=changePointByLogin&merchantid=EU011605151640171001&platformid=JY&requestid=12345623456&returntype=2&sessionid=222222&sign=7843472a1003df05c0f03c61c6e5c606&signtype=MD5&systemid=JY101&timestamp=20160519114017&version=1.0";
		// Left empty because every request parameter is already in the query string of the URL.
		Map<String, String> params = new LinkedHashMap<String, String>();
		StringReq eopResult = new StringReq(url, params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (listener != null) {
					listener.success(response, null);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (listener != null) {
					listener.fail(error, null);
				}
			}
		});
		// Sent asynchronously with this activity as the tag argument; results arrive in the
		// listeners above.
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}

}
