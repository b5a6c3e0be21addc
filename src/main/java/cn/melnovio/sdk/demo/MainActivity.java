/*
 * Start screen built on AbstractChargeActivity's hooks. initAppsView fills a user field from the
 * mobilenumber extra, records screen metrics, starts app setup on a background thread, then logs
 * in with that value. A successful response is stored in BaseApplication.baseInfo and scanned for
 * an agentinfo entry that decides whether EopFragment is shown; afterwards the intent may be
 * forwarded to MobileChargeMainActivity. A failed call finishes the activity.
 */
package cn.melnovio.sdk.demo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.melnovio.sdk.demo.fragment.EopFragment;
import cn.melnovio.sdk.demo.mobile.AbstractChargeActivity;
import cn.melnovio.sdk.demo.mobile.MobileChargeMainActivity;
import cn.melnovio.sdk.demo.util.AppsManager;
import cn.melnovio.sdk.demo.util.FileSetting;
import cn.brivavex.sdk.api.openapi.ServiceFactory;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity  extends AbstractChargeActivity {
	public static  String userName="";
	EditText userNameET ;
	Map<String, String> params;
	/**
	 * Publishes the default display's metrics through BaseApplication's static fields, so other
	 * code can read them without a window.
	 */
	private void initApplicationInfo(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		BaseApplication.densityDpi=dm.densityDpi;
		BaseApplication.heightPixel=dm.heightPixels;
		BaseApplication.widthPixel=dm.widthPixels;
		BaseApplication.density=dm.density;
		BaseApplication.scaleDensity=dm.scaledDensity;
	}
	@Override
	public int getAppsLayoutId() {
		return R.layout.activity_main;
	}
	@Override
	public String getTitleString() {
		return "首页";
	}

	@Override
	public void initAppsView(View view) {

		Intent intent = getIntent();
		userNameET= (EditText) findViewById(R.id.userNameET);
		userNameET.setText(intent.getStringExtra("mobilenumber"));
		Log.i("mobilenumber222", String.valueOf(intent.getStringExtra("mobilenumber")));
		initApplicationInfo();
		// Setup runs off the UI thread, and the login request starts without waiting for it, so
		// both may be in progress at once. FileSetting is initialised before initSetup.
		new Thread() {
			public void run() {
				AppsManager appM=AppsManager.getInstance();
				if (!appM.isSetup(getApplicationContext())) {
					FileSetting.getInstance().init(getApplicationContext());
					appM.initSetup(getApplicationContext());
				}
			};
		}.start();
		// Read straight after setText, so the login name is the mobilenumber extra, not anything
		// the user typed.
		userName=userNameET.getText().toString();
		BaseApplication.userlogin=userName;
		params= new HashMap<String, String>();
		params.put("userlogin",userName);
		hideSoftInput(userNameET);
		showSpecialProgressDialog(R.string.str_login);
		try {
			ServiceFactory.createLoginAndOrderUrlAPI().AsyncLogin(MainActivity.this,params, new ServiceFactory.RequestCallBackListener() {

				@Override
				public void success(String response) {
					hiddenSpecialProgressDialog();
					// An empty response only shows a toast and still falls through to
					// startActivityWithParams.
					if(TextUtils.isEmpty(response)){
						showToast("登录失败");
					}else{
						BaseApplication.baseInfo=response;
						JSONArray obj;
						try {
							// Expected shape is
							// {"datas":[{"targetid":"agentinfo","value":{"aid":"..."}}]}. A
							// missing key throws JSONException, which ends the scan but still lets
							// the forwarding step run.
							obj= new JSONObject(response).getJSONArray("datas");
							for(int i=0;i<obj.length();i++){
								JSONObject o=obj.getJSONObject(i);
								// Only the "agentinfo" entry is used. If its value has an aid,
								// EopFragment is added under tag "fragment"; otherwise the
								// fragment with that tag, if there is one, is removed.
								if("agentinfo".equals(o.get("targetid"))){
									JSONObject json=o.getJSONObject("value");
									if(json.has("aid")){
										BaseApplication.aid=json.getString("aid");
										EopFragment eopFragment = new EopFragment();
										// Each agentinfo entry with an aid adds another fragment,
										// so two such entries add two fragments.
										getSupportFragmentManager().beginTransaction().add(R.id.content, eopFragment, "fragment").commit();
									} else {
										EopFragment fragment = (EopFragment)getSupportFragmentManager().findFragmentByTag("fragment");
										if (fragment != null) {
											getSupportFragmentManager().beginTransaction().remove(fragment).commit();
										}
									}
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
					startActivityWithParams();
				}

				@Override
				public void fail(String error) {
					// Unlike success, failure never forwards the intent.
					showToast("信息查询失败");
					finish();
				}
			});
		} catch (VolleyError e) {
			e.printStackTrace();
		}
	}
	private void startActivityWithParams() {
		Intent intent = getIntent();
		// Only params "mobilecharge" forwards this same intent, extras included, to
		// MobileChargeMainActivity and finishes; otherwise the activity stays for the service grid.
		if ("mobilecharge".equals(intent.getStringExtra("params"))) {
			intent.setClass(getApplicationContext(),MobileChargeMainActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
