/*
 * Implements the flow-charge requests: index tip text, product query, order creation and order
 * lookup. Each comes in a synchronous form that returns the response string and an asynchronous
 * form that reports through RequestCallBackListener. Every method builds a new LinkedHashMap with
 * the same fixed fields, copies in only its endpoint's keys from the caller's map, signs with
 * SignUtil.getSignFromMd5 using this class's CURRENT_KEY, adds sign last, and sends the map to a
 * path under CURRENT_URL via HttpNetUtil. Unlike the login and order-URL calls inherited from
 * BaseService, these methods only read the caller's map and never change it.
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
 * Inherits Login, AsyncLogin, getOrderUrl and getAsyncOrderUrl from BaseService, and implements
 * FlowChangeServiceAPI with its own endpoints and key.
 */
public class FlowChargeService extends BaseService  implements ServiceFactory.FlowChangeServiceAPI{

	public static final String OFF_LINE_URL_Flow = "http://192.168.64.11:9013";
	
	public static final String OFF_LINE_ENCRYPTKEY = "YOUR_TEST_KEY";
	public static final String ON_LINE_ENCRYPTKEY = "YOUR_FLOW_KEY";
	/**
	 * Hides BaseService.CURRENT_KEY for code in this class only. Unqualified CURRENT_KEY here
	 * means this key, while inherited methods such as Login and getOrderUrl still sign with
	 * BaseService's key.
	 */
	public static final String CURRENT_KEY = ON_LINE_ENCRYPTKEY;

	
	public static final String ON_LINE_URL_Flow = "http://flow.payment.example";

	/**
	 * Likewise hides BaseService.CURRENT_URL. Every flow endpoint below is this base plus a path,
	 * while the inherited calls keep BaseService's base.
	 */
	public static final String  CURRENT_URL= ON_LINE_URL_Flow;

	@Override
	public String getPointTxtInfo(Context context) throws VolleyError {
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/queryIndexTip.jhtml";
		// LinkedHashMap keeps insertion order, so anything that iterates the map, including
		// signing and request building, sees sign_type, timestamp, data_type, input_charset and
		// version in that order, followed by sign.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The timestamp is 14 digits in the default time zone and is recomputed on each call, so
		// every request carries the time it was built.
		String timestamp = sdf.format(Calendar.getInstance().getTime());
		params.put("timestamp", timestamp);
		params.put("data_type", "JSON");
		params.put("input_charset", "UTF-8");
		params.put("version", "1.0");
		// Every getSignFromMd5 call in this class passes false as the third argument. The sign is
		// put after the call, so the signature here covers just the five fields above.
		params.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY,params,false));
		String result = null;
		result = HttpNetUtil.performRequestForString(context, new StringReq(
				url,params));

		
		return result;
	}

	@Override
	public void getAsyncPointTxtInfo(Context context,
			final ServiceFactory.RequestCallBackListener listener) throws VolleyError {
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/queryIndexTip.jhtml";
		Map<String,String> params = new LinkedHashMap<String,String>();
		params.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		String timestamp =sdf.format(Calendar.getInstance().getTime());
		params.put("timestamp", timestamp);
		params.put("data_type", "JSON");
		params.put("input_charset", "UTF-8");
		params.put("version", "1.0");
		params.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY,params,false));

		// Builds the same signed map as getPointTxtInfo. The method returns nothing, so the caller
		// receives the result only through the listener.
		StringReq eopResult = new StringReq(url,  params ,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// If the listener is null, the response is discarded. An exception thrown
					// inside success is caught and printed so it does not escape the callback.
					if (listener != null)
						listener.success(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {

					if(listener != null)  
					{
						// fail receives the VolleyError's message, which can be null.
						listener.fail(error.getMessage());
					}
			}
		});

		HttpNetUtil.asynPerformRequestForString(context, eopResult);
	
	};

	@Override
	public String getGoodsInfo(Context context, Map<String, String> params) throws VolleyError {
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/queryLlProduct.jhtml";
		Map<String, String> mParams = new LinkedHashMap<String, String>();
		mParams.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timestamp = sdf.format(Calendar.getInstance().getTime());
		mParams.put("timestamp", timestamp);
		mParams.put("data_type", "JSON");
		mParams.put("input_charset", "UTF-8");
		mParams.put("version", "1.0");
		// charge_number is the only key copied from params. If it is absent, null is stored under
		// that key and takes part in signing.
		mParams.put("charge_number", params.get("charge_number"));
		mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams,false));
		String result = null;
		result = HttpNetUtil.performRequestForString(context,
				new StringReq(url, mParams));
		return result;
	}

	@Override
	public void getAsyncGoodsInfo(Context context,
			Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)
			throws VolleyError {
		
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/queryLlProduct.jhtml";
		Map<String,String> mParams = new LinkedHashMap<String,String>();
		mParams.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		String timestamp =sdf.format(Calendar.getInstance().getTime());
		mParams.put("timestamp", timestamp);
		mParams.put("data_type", "JSON");
		mParams.put("input_charset", "UTF-8");
		mParams.put("version", "1.0");
		mParams.put("charge_number", params.get("charge_number"));

		// Signed over the same six fields as getGoodsInfo, in the same order, so both forms send
		// identical parameters apart from the timestamp.
		mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY,mParams,false));
		
		StringReq eopResult = new StringReq(url,  mParams ,new Response.Listener<String>() {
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

					if(listener != null)  
					{
						listener.fail(error.getMessage());
					}
			}
		});

		HttpNetUtil.asynPerformRequestForString(context, eopResult);
	
	}

	@Override
	public String getDealInfo(Context context, Map<String, String> params) throws VolleyError {
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/createLlOrder.jhtml";
		Map<String, String> mParams = new LinkedHashMap<String, String>();
		mParams.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timestamp = sdf.format(Calendar.getInstance().getTime());
		mParams.put("timestamp", timestamp);
		mParams.put("data_type", "JSON");
		mParams.put("input_charset", "UTF-8");
		mParams.put("version", "1.0");
		// Order creation copies four keys from params, and they follow the fixed fields in map
		// order: agent_id, product_id, charge_number, eop_order_url.
		mParams.put("agent_id", params.get("agent_id"));
		mParams.put("product_id", params.get("product_id"));
		mParams.put("charge_number", params.get("charge_number"));
		mParams.put("eop_order_url", params.get("eop_order_url"));
		// The sign covers nine fields here: the five fixed ones plus the four copied keys.
		mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams,false));
		String result = null;
		result = HttpNetUtil.performRequestForString(context,
				new StringReq(url, mParams));
		return result;
	}
	
	 
	@Override
	public void getAsyncDealInfo(Context context, Map<String, String> params,
			final ServiceFactory.RequestCallBackListener listener) throws VolleyError {
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/createLlOrder.jhtml";
		Map<String,String> mParams = new LinkedHashMap<String,String>();
		mParams.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		String timestamp =sdf.format(Calendar.getInstance().getTime());
		mParams.put("timestamp", timestamp);
		mParams.put("data_type", "JSON");
		mParams.put("input_charset", "UTF-8");
		mParams.put("version", "1.0");
		mParams.put("agent_id", params.get("agent_id"));
		mParams.put("product_id", params.get("product_id"));
		mParams.put("charge_number", params.get("charge_number"));
		mParams.put("eop_order_url", params.get("eop_order_url"));
		// Uses the same nine fields and order as getDealInfo, so a change to either method's field
		// list has to be made in both.
		mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY,mParams,false));
		StringReq eopResult = new StringReq(url,  mParams ,new Response.Listener<String>() {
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

					if(listener != null)  
					{
						listener.fail(error.getMessage());
					}
			}
		});

		HttpNetUtil.asynPerformRequestForString(context, eopResult);
	
	}

	@Override
	public String getOrderDetailInfo(Context context, Map<String, String> params) throws VolleyError {
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/queryLlOrder.jhtml";
		Map<String, String> mParams = new LinkedHashMap<String, String>();
		mParams.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timestamp = sdf.format(Calendar.getInstance().getTime());
		mParams.put("timestamp", timestamp);
		mParams.put("data_type", "JSON");
		mParams.put("input_charset", "UTF-8");
		mParams.put("version", "1.0");
		// Lookup copies only order_id, so the sign covers six fields.
		mParams.put("order_id", params.get("order_id"));
		mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams,false));
		String result = null;
		result = HttpNetUtil.performRequestForString(context,
				new StringReq(url, mParams));
		return result;
	}

	@Override
	public void getAsyncOrderDetailInfo(Context context,
			Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)
			throws VolleyError {
		
		String url = CURRENT_URL+"/LlkCharge/phoneAccess/queryLlOrder.jhtml";
		Map<String,String> mParams = new LinkedHashMap<String,String>();
		mParams.put("sign_type", "MD5");
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		String timestamp =sdf.format(Calendar.getInstance().getTime());
		mParams.put("timestamp", timestamp);
		mParams.put("data_type", "JSON");
		mParams.put("input_charset", "UTF-8");
		mParams.put("version", "1.0");
		mParams.put("order_id", params.get("order_id"));
		// Signed over the same six fields as getOrderDetailInfo.
		mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY,mParams,false));
		
		StringReq eopResult = new StringReq(url,  mParams ,new Response.Listener<String>() {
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

					// A null listener means the error is dropped silently; otherwise fail receives
					// the possibly null message.
					if(listener != null)  
					{
						listener.fail(error.getMessage());
					}
			}
		});

		// Hands the request to HttpNetUtil. Success or failure reaches the caller only through the
		// callbacks built above.
		HttpNetUtil.asynPerformRequestForString(context, eopResult);
	}
}
