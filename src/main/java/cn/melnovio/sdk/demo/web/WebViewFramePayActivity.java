/*
 * Shows a pay screen for one app. It takes the order from the launching intent, loads the app's
 * local pay page into a web view, and fills the order id, price and product name from the parsed
 * pay URL. The pay button disables itself and runs pay on a background thread. The result string
 * goes to a main-thread handler, which re-enables the button and toasts result_desc. orderInfo,
 * payUrl and payUrlMap link these steps, so updateOkView must run before toPay reads the order.
 */
package cn.melnovio.sdk.demo.web;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.bean.AppInfo;
import cn.melnovio.sdk.demo.bean.OrderInfo;
import cn.melnovio.sdk.demo.util.AppsManager;
import cn.melnovio.sdk.demo.util.FileSetting;
import cn.melnovio.sdk.demo.util.Utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFramePayActivity extends AbstractAppsLayoutActivity implements View.OnClickListener {

	public static final String changePriceAction= "updatePrice.receiver";
	
	/**订单信息**/
	protected OrderInfo orderInfo;
	
	private WebView webView;

	/**
	 * Created with the activity, so handleMessage runs on the main thread and may touch views. The
	 * button is re-enabled before parsing, so a non-JSON result or a missing result_desc only
	 * prints a stack trace and shows no toast.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			hiddenSpecialProgressDialog();
			findViewById(R.id.payBtn).setEnabled(true);
			try {
				JSONObject obj = new JSONObject(String.valueOf(msg.obj));
				showToast(obj.get("result_desc"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to an empty order so the setters in updateOkView never run on null.
		orderInfo =  getIntent().getParcelableExtra("orderInfo");
		if (orderInfo== null){
			orderInfo = new OrderInfo();
		}
		updateOkView();
    }


	@Override
	public int getAppsLayoutId() {
		return R.layout.pay_layout;
	}

	@Override
	public View.OnClickListener getTitleOnClickListener() {
		return null;
	}
	
	@Override
	public void initAppsView(View view) {
	}


	/**
	 * initAppsViewOk must run first because it sets payUrl; without it getPayUrl returns null. The
	 * id prefers eoporderid and falls back to batchId when that is empty, so a map {batchId=B1,
	 * orderPrice=9.9} gives id B1 and the text "支付金额 9.9元". Id and price are always overwritten,
	 * while pay URL and product name are filled only if the incoming order lacks them.
	 */
	private void updateOkView() {
		initAppsViewOk();
		payUrlMap = OrderInfo.parsePayUrl(getPayUrl());
		if (payUrlMap == null){
			Toast.makeText(getBaseContext(), "payUrl 不能为空", Toast.LENGTH_SHORT).show();
		}else {
			// 设置订单内容
			if (Utils.isEmpty(payUrlMap.get("eoporderid"))){
				orderInfo.setOrderId(payUrlMap.get("batchId"));
			}else {
				orderInfo.setOrderId(payUrlMap.get("eoporderid"));
			}
			orderInfo.setRealPrice(payUrlMap.get("orderPrice"));
			if (Utils.isEmpty(orderInfo.getPayUrl())){
				orderInfo.setPayUrl(getPayUrl());
			}
			if (Utils.isEmpty(orderInfo.getProductName())){
				orderInfo.setProductName(getProductName());
			}
			((TextView) findViewById(R.id.payMoneyTV)).setText("支付金额 " + orderInfo.getRealPrice() + "元");
		}
	}
	
	public void initAppsViewOk() {

		Intent intents = getIntent();
		payUrl = intents.getStringExtra("payUrl");
		appid = intents.getStringExtra("appid");
		
		String path =  FileSetting.getInstance().getAppsDir() + "/" + appid;
		
		

		webView = (WebView) findViewById(R.id.webRootView);
		WebViewPlugins htmlPlugins = new WebViewPlugins();
		  // 设置webview信息
		AppInfo appInfo = AppsManager.getInstance().getAppInfoByAppid(appid);
		String payPage = appInfo.getPayPage() ;
		// Points the web view at the pay page stored under the apps directory in a folder named by
		// appid.
		String urlString = "file:///" + path + "/" + payPage;
		
		WebViewUtils.webViewInit(webView, htmlPlugins, appid, this,urlString);


		findViewById(R.id.payBtn).setOnClickListener(this);
			
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getDealResultSuccessClass() {
		return "cn.brivavex.e.store.activity.WebViewFrameSuccessActivity";
	}

	public String getProductName(){

		// Looks the app up again by the appid that initAppsViewOk read from the intent.
		AppInfo appInfo = AppsManager.getInstance().getAppInfoByAppid(appid);
		return appInfo.getAppName();
	}
	
	//得到金额
	protected String returnPayMoney(){
		return "";
		
	}


	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private String payUrl;
	private HashMap<String, String> payUrlMap;

	@Override
	public int getLeftImageId() {
		return 0;
	}

	@Override
	public String getTitleString() {
		return null;
	}

	@Override
	public View.OnClickListener getLeftOnClickListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		};
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {


		case R.id.payBtn:// 支付

			// 防治多次点击支付。
			findViewById(R.id.payBtn).setEnabled(false);
			showSpecialProgressDialog(R.string.str_pay);
			toPay();
			break;

		default:
			break;
		}
	}

	public void toPay() {
		// Built on the calling thread from the order filled by updateOkView. agent_id and
		// partner_id carry the same aid value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("eop_order_id",orderInfo.getOrderId());
		params.put("agent_id", BaseApplication.aid);
		params.put("pay_money", orderInfo.getRealPrice());
		params.put("ip_address", "192.168.31.157");
		params.put("partner_id", BaseApplication.aid);

		// Runs pay off the main thread and hands its result back through the handler for the UI
		// updates.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = pay(params);
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}


	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be IPv6.
	 * Returns null when there is none or enumeration fails.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {

						return inetAddress.getHostAddress().toString();

					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	public String getAddress() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			// 如果wifi没有打开 则给化wifi打开

			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return ipAddress + "";
	}
}
