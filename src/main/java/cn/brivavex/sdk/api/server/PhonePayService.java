/*
 * Sends the phone-charge goods and order requests to one fixed host, either blocking and returning
 * the body text or queued with the result passed to a callback. Both paths build their parameters
 * through signedParams, so the common fields and the sign are added the same way. The blocking
 * forms wait on the network and so belong off the main thread.
 */
package cn.brivavex.sdk.api.server;

import android.content.Context;

import cn.brivavex.sdk.api.net.HttpNetUtil;
import cn.brivavex.sdk.api.net.StringReq;
import cn.brivavex.sdk.api.openapi.ServiceFactory;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 话费充值: the goods of a number (home area and amounts) and the deal, for mobile and fixed-line
 * numbers. The caller's parameters (merchantId, chargeNumber, chargeType, fillType, and ispId,
 * cityCode, chargeMoney, provinceId, shelfId, terminal, merchantOrderId as the step needs) are
 * sent with the common ones and the sign. The answer is JSON text, which the demo's screens pass
 * through URLDecoder before parsing.
 */
public class PhonePayService extends BaseService implements ServiceFactory.PhonePayServiceAPI {

	public static final String ON_LINE_URL_PHONE = "http://phonepay.payment.example";
	public static final String CURRENT_URL_PHONE = ON_LINE_URL_PHONE;
	public static final String ON_LINE_ENCRYPTKEY = "YOUR_PHONE_KEY";
	public static final String CURRENT_KEY = ON_LINE_ENCRYPTKEY;

	public static final String GOODS_PATH = "/phoneCharge/queryGoods.jhtml";
	public static final String DEAL_PATH = "/phoneCharge/createOrder.jhtml";

	/**
	 * Common fields go in first, then the caller's non-null entries, which overwrite a common
	 * field of the same name; a null value is dropped rather than sent. For example,
	 * {chargeNumber=13800001111} gives the five common fields, then chargeNumber, then sign.
	 */
	private Map<String, String> signedParams(Map<String, String> params) {
		Map<String, String> mParams = new LinkedHashMap<String, String>();
		mParams.put("sign_type", "MD5");
		// A new formatter on each call, since SimpleDateFormat is not thread-safe and the blocking
		// and queued paths can run on different threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		mParams.put("timestamp", sdf.format(Calendar.getInstance().getTime()));
		mParams.put("data_type", "JSON");
		mParams.put("input_charset", "UTF-8");
		mParams.put("version", "1.0");
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) {
				mParams.put(e.getKey(), e.getValue());
			}
		}
		// Put last so the hash covers every other field; false asks for lower-case hex.
		mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
		return mParams;
	}

	private StringReq asyncReq(String url, Map<String, String> params,
			final ServiceFactory.RequestCallBackListener listener) {
		return new StringReq(url, signedParams(params), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// A throw from the caller's success handler is printed and swallowed, so it never
				// propagates out of Volley's delivery.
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
				if (listener != null) {
					// The listener gets only the error's message text, which can be null.
					listener.fail(error.getMessage());
				}
			}
		});
	}

	@Override
	public String getGoodsInfo(Context context, Map<String, String> params) throws VolleyError {
		return HttpNetUtil.performRequestForString(context,
				new StringReq(CURRENT_URL_PHONE + GOODS_PATH, signedParams(params)));
	}

	@Override
	public void getAsyncGoodsInfo(Context context, Map<String, String> params,
			ServiceFactory.RequestCallBackListener listener) throws VolleyError {
		HttpNetUtil.asynPerformRequestForString(context,
				asyncReq(CURRENT_URL_PHONE + GOODS_PATH, params, listener));
	}

	@Override
	public String getDealInfo(Context context, Map<String, String> params) throws VolleyError {
		return HttpNetUtil.performRequestForString(context,
				new StringReq(CURRENT_URL_PHONE + DEAL_PATH, signedParams(params)));
	}

	@Override
	public void getAsyncDealInfo(Context context, Map<String, String> params,
			ServiceFactory.RequestCallBackListener listener) throws VolleyError {
		HttpNetUtil.asynPerformRequestForString(context,
				asyncReq(CURRENT_URL_PHONE + DEAL_PATH, params, listener));
	}
}
