/*
 * Gives SDK callers a single entry point. Static factory methods hand out new service objects that
 * are typed only by the nested interfaces declared here, so callers never depend on the concrete
 * classes in the server package. Each request interface pairs a synchronous method, which returns
 * the response string and may throw VolleyError, with an asynchronous twin that reports through
 * RequestCallBackListener instead. The params maps carry the caller's request fields, and each
 * implementation reads only the keys it needs.
 */
package cn.brivavex.sdk.api.openapi;

import android.content.Context;

import cn.brivavex.sdk.api.server.FlowChargeService;
import cn.brivavex.sdk.api.server.LifePayService;
import cn.brivavex.sdk.api.server.PhonePayService;
import cn.brivavex.sdk.api.util.EncryptUtils;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * 对外提供SDK的工厂方法
 */
public class ServiceFactory {

	/**
	 * Each call builds a new FlowChargeService and caches nothing, so separate instances share
	 * only the static constants of their classes.
	 */
	public static FlowChangeServiceAPI createFlowChangeServiceAPI() {
		return new FlowChargeService();
	}

	public static LifePayServiceAPI createLifePayServiceAPI() {
		return new LifePayService();
	}

	public static PhonePayServiceAPI createPhonePayServiceAPI() {
		return new PhonePayService();
	}

	/**
	 * Hands out the same concrete class as createPhonePayServiceAPI, which therefore has to
	 * implement both PhonePayServiceAPI and LoginAndOrderUrlAPI.
	 */
	public static LoginAndOrderUrlAPI createLoginAndOrderUrlAPI() {
		return new PhonePayService();
	}

	/**
	 * Wraps obj in an EncryptUtils and calls its getFile once, returning nothing. The static
	 * method and the nested interface can both be named UnzipFile because Java keeps method names
	 * and type names in separate namespaces.
	 */
	public static void UnzipFile(Object obj) {
		EncryptUtils encryptUtils = new EncryptUtils(obj);
		encryptUtils.getFile();
	}

	/**
	 * The implementations in the server package call success with the raw response body, or fail
	 * with the VolleyError's message, which can be null. Either way the call goes through this
	 * listener, and only when the listener passed in is not null.
	 */
	public interface RequestCallBackListener {
		void success(String response);

		void fail(String message);
	}

	public interface FlowChangeServiceAPI {

		/**
		 * This is the only request that takes no params map, because the implementation builds
		 * every field itself.
		 */
		String getPointTxtInfo(Context context) throws VolleyError;

		void getAsyncPointTxtInfo(Context context,
				RequestCallBackListener listener) throws VolleyError;

		/**
		 * params is only read here. FlowChargeService copies just the keys each endpoint needs
		 * into a new map, so extra keys in params are ignored rather than sent.
		 */
		String getGoodsInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncGoodsInfo(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

		String getDealInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncDealInfo(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

		String getOrderDetailInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncOrderDetailInfo(Context context,
				Map<String, String> params, RequestCallBackListener listener)
				throws VolleyError;

	}

	public interface PhonePayServiceAPI {
		String getGoodsInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncGoodsInfo(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

		String getDealInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncDealInfo(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

	}

	/**
	 * BaseService implements this interface, so every service class that extends it inherits the
	 * same login and order-URL behaviour.
	 */
	public interface LoginAndOrderUrlAPI {

		/**
		 * 获取登录授权码
		 */
		String Login(Context context, Map<String, String> params)
				throws VolleyError;

		/**
		 * 异步获取登录授权码
		 */
		void AsyncLogin(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

		String getOrderUrl(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncOrderUrl(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

	}

	public interface LifePayServiceAPI {

		String getBalanceInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncBalanceInfo(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

		String getRotateBalanceInfo(Context context,
				Map<String, String> params) throws VolleyError;

		void getAsyncRotateBalanceInfo(Context context,
				Map<String, String> params, RequestCallBackListener listener)
				throws VolleyError;

		String getGoodsInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncGoodsInfo(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

		String getGoodsDetailInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncGoodsDetailInfo(Context context,
				Map<String, String> params, RequestCallBackListener listener)
				throws VolleyError;

		String getDealInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncDealInfo(Context context, Map<String, String> params,
				RequestCallBackListener listener) throws VolleyError;

		String getOrderDetailInfo(Context context, Map<String, String> params)
				throws VolleyError;

		void getAsyncOrderDetailInfo(Context context,
				Map<String, String> params, RequestCallBackListener listener)
				throws VolleyError;

	}

	public interface UnzipFile {

		public void getFile();

	}

}
