/*
 * Implements the login and order-URL calls shared by every service that extends this class, plus
 * an order query sent to its own endpoint. Each call adds fixed command fields to the caller's
 * map, computes a sign over a chosen subset of keys with MakeHfRequestUrlUtil, and puts the sign
 * into that same map. The map is then sent through HttpNetUtil, and the result is either returned
 * or passed to a RequestCallBackListener. Because the maps passed in are changed in place, callers
 * must supply mutable maps, and they will find the added fields and the sign in them afterwards.
 */
package cn.brivavex.sdk.api.server;

import android.content.Context;

import cn.brivavex.sdk.api.net.HttpNetUtil;
import cn.brivavex.sdk.api.net.StringReq;
import cn.brivavex.sdk.api.openapi.ServiceFactory;
import cn.i19e.mobilecheckout.util.MakeHfRequestUrlUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseService implements ServiceFactory.LoginAndOrderUrlAPI {

	/**
	 * Alternate endpoints and keys. Of the constants declared here, the methods below read only
	 * CURRENT_KEY and CURRENT_URL.
	 */
	public static final String OFF_LINE_URL_TEST = "http://192.168.63.34:9088/MTService_4.0/main";
	public static final String OFF_LINE_URL_EPOS = "http://192.168.63.161:19088/main";
	public static final String OFF_LINE_DESKEY = "YOUR_OFFLINE_DES_KEY";
	public static final String ON_LINE_DESKEY = "YOUR_DES_KEY";
	/**
	 * This is the key handed to getMd5 for login and order-URL signing. A subclass that declares
	 * its own CURRENT_KEY hides this field only for its own code; these inherited methods keep
	 * using this one.
	 */
	public static final String CURRENT_KEY = ON_LINE_DESKEY;
	public  static final String CURRENT_URL = "http://mgw.payment.example/main";

	public static final String ON_LINE_URL = "http://mgw.payment.example/main";

	@Override
	public String getOrderUrl(Context context, Map<String, String> params)
			throws VolleyError {
		// These four fields are sent with the request but are not signed. The sign covers only the
		// keys copied into mParams.
		params.put("cmdcode", "2");
		params.put("dispcode", "400400");
		params.put("clientType", "3");
		params.put("requestEopurlFlg", "0");
		Map<String, String> mParams = new HashMap<String, String>();
		List<String> mdkList = new ArrayList<String>();
		mParams.put("userlogin", params.get("userlogin"));
		mParams.put("partner_id", params.get("partner_id"));
		mParams.put("biz_id", params.get("biz_id"));
		mParams.put("requestEopurlFlg", "0");
		// The key list is sorted in natural String order: biz_id, partner_id, requestEopurlFlg,
		// userlogin, and getMd5 receives this order. If userlogin, partner_id or biz_id is missing
		// from params, it is copied as a null value rather than skipped, since HashMap accepts
		// null values.
		mdkList = new ArrayList<String>(mParams.keySet());
		Collections.sort(mdkList);
		String sign = MakeHfRequestUrlUtil.getMd5(CURRENT_KEY, mParams, mdkList);
		// The sign is put only after signing, so it is never an input to its own calculation.
		params.put("sign", sign);
		String result = null;
		result = HttpNetUtil.performRequestForString(context, new StringReq(
				CURRENT_URL, params));

		return result;
	}

	@Override
	public void getAsyncOrderUrl(Context context, Map<String, String> params,
			final ServiceFactory.RequestCallBackListener listener) throws VolleyError {
		// Uses the same fields, the same signed subset and the same key order as getOrderUrl. Only
		// the delivery differs.
		params.put("cmdcode", "2");
		params.put("dispcode", "400400");
		params.put("clientType", "3");
		params.put("requestEopurlFlg", "0");
		Map<String, String> mParams = new HashMap<String, String>();
		List<String> mdkList = new ArrayList<String>();
		mParams.put("userlogin", params.get("userlogin"));
		mParams.put("partner_id", params.get("partner_id"));
		mParams.put("biz_id", params.get("biz_id"));
		mParams.put("requestEopurlFlg", "0");
		mdkList = new ArrayList<String>(mParams.keySet());
		Collections.sort(mdkList);
		String sign = MakeHfRequestUrlUtil.getMd5(CURRENT_KEY, mParams, mdkList);
		params.put("sign", sign);
		StringReq eopResult = new StringReq(CURRENT_URL, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// If the listener is null, the response is dropped. Any exception
							// thrown by success is caught and printed here instead of leaving the
							// response callback.
							if (listener != null)
								listener.success(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						if (listener != null) {

							// error.getMessage() can be null, so fail may receive null.
							listener.fail(error.getMessage());

						}
					}

				});
		HttpNetUtil.asynPerformRequestForString(context, eopResult);
	}

	@Override
	public String Login(Context context, Map<String, String> params)
			throws VolleyError {
		String sign = "";
		// Only the userlogin entry is signed, and the sign is computed before dispcode, cmdcode
		// and clientType are added. The request therefore sends those fields unsigned.
		List<String> mdkList = new ArrayList<String>();
		mdkList.add("userlogin");
		sign = MakeHfRequestUrlUtil.getMd5(CURRENT_KEY, params, mdkList);
		String result = null;
		params.put("sign", sign);
		params.put("dispcode", "400400");
		params.put("cmdcode", "1");
		params.put("clientType", "3");
		result = HttpNetUtil.performRequestForString(context, new StringReq(
				CURRENT_URL, params));

		return result;
	}

	@Override
	public void AsyncLogin(Context context, Map<String, String> params,
			final ServiceFactory.RequestCallBackListener listener) throws VolleyError {
		// Same signing rule and field order as Login, but the result is delivered through the
		// listener.
		String sign = "";
		List<String> mdkList = new ArrayList<String>();
		mdkList.add("userlogin");
		sign = MakeHfRequestUrlUtil.getMd5(CURRENT_KEY, params, mdkList);
		params.put("sign", sign);
		params.put("dispcode", "400400");
		params.put("cmdcode", "1");
		params.put("clientType", "3");
		StringReq eopResult = new StringReq(CURRENT_URL, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							if (listener != null)
								listener.success(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Does nothing when no listener was given; otherwise fail receives a
						// message that can be null.
						if (listener != null) {

							listener.fail(error.getMessage());
						}
					}

				});
		HttpNetUtil.asynPerformRequestForString(context, eopResult);
	}

	public String queryOrder(Context context, Map<String, String> params)
			throws VolleyError {
		
		// Unlike the other calls, this one signs every key in params, including the fixed fields
		// and the timestamp added here. The key list is taken before sign is put, so sign is
		// excluded.
		params.put("service", "query_19e_order_cs");
		params.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The timestamp uses the device's default time zone and is 14 digits from year down to
		// second. A new SimpleDateFormat is made on each call because that class must not be
		// shared between threads.
		String timestamp = sdf.format(Calendar.getInstance().getTime());
		params.put("timestamp", timestamp);
		params.put("data_type", "JSON");
		params.put("input_charset", "UTF-8");
		params.put("version", "1.0");
		List<String> mdkList = new ArrayList<String>(params.keySet());
		Collections.sort(mdkList);
		
		// Signs with getMd5WithBareKey and its own key literal, not with CURRENT_KEY.
		String sign = MakeHfRequestUrlUtil.getMd5WithBareKey("YOUR_TEST_KEY", params, mdkList);
		params.put("sign", sign);
		String result = null;
			// Sends the request to a separate query endpoint rather than to CURRENT_URL, and
			// returns whatever HttpNetUtil yields.
			result = HttpNetUtil
					.performRequestForString(
							context,
							new StringReq(
									"http://openapi.payment.example/csInforms.do?service=send_by_sdk&data_type=JSON",
									params));
		 
		return result;
	}
}
