/*
 * Turns each home action into one of three asynchronous requests. Each request URL is the
 * requestUri string resource plus an interfacecode, sent as a StringReq. On success the body is
 * parsed into the matching map field before listener.success is called with the same action. A
 * fragment reading the getters in response to that call therefore sees the new data. Failures are
 * passed to listener.fail unchanged. The enum ids are the values that HomeFragment.displayData
 * switches on.
 */
package cn.i19e.mobilecheckout.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The model is also the HomeResEntity. Each request stores its parsed response in a field the
 * getters return: point for check-in, info for pay and query, bindinfo for bind info.
 */
public class HomeModel extends BaseModel<HomeModel.HomeActionEnum> implements HomeResEntity {

	private Map<String, Object> point;

	private Map<String, Object> info;

	private Map<String, Object> bindinfo;

	/**
	 * Only check-in responses go through here, so only point is replaced.
	 */
	private void saveValues(String resp) {
		point = (Map<String, Object>) JsonUtil.jsonToMap(resp);
	}

	@Override
	public boolean requestModelUpdate(HomeActionEnum action, @Nullable Bundle args) {
		switch (action) {
		case CHECKIN:
			checkin(args, action);
			break;
		case QUREY:
		case UNIONPAY:
		case WEIXINPAY:
			getmerchantinfo(args, action);
			break;
		case GETAGENTCARDBINDINFO:
			getagentcardbindinfo(args, action);
			break;
		default:
			break;
		}
		// Returns false for every action, whichever request was started.
		return false;
	}

	private void getagentcardbindinfo(Bundle args, final HomeActionEnum action) {
		String url = getResString(R.string.requestUri) + "?interfacecode=getagentcardbindinfo&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "getagentcardbindinfo");
		StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {

			@Override
			public void onResp(String response) {
				// The body is parsed only when a listener is set; without one, bindinfo keeps its
				// previous value.
				if (listener != null) {
					bindinfo = (Map<String, Object>) JsonUtil.jsonToMap(response);
					// Adds the raw body to the map so the fragment can parse it into a BindInfo.
					bindinfo.put("response", response);
					listener.success(response, action);
				}
			}

		}, new ResponseError() {

			@Override
			public void onErrorResp(VolleyError error) {
				if (listener != null) {
					listener.fail(error, action);
				}
			}
		});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}

	public void getmerchantinfo(Bundle args, final HomeActionEnum action) {
		// Shared by QUREY, UNIONPAY and WEIXINPAY, so each overwrites info, and the latest
		// response wins.
		String url = getResString(R.string.requestUri) + "?interfacecode=getmerchantinfo&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "getmerchantinfo");
		StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {

			@Override
			public void onResp(String response) {
				if (listener != null) {
					info = (Map<String, Object>) JsonUtil.jsonToMap(response);
					listener.success(response, action);
				}
			}

		}, new ResponseError() {

			@Override
			public void onErrorResp(VolleyError error) {
				if (listener != null) {
					listener.fail(error, action);
				}
			}
		});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}

	private void checkin(Bundle args, final HomeActionEnum action) {
		String url = getResString(R.string.requestUri) + "?interfacecode=changePointByLogin&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "changePointByLogin");
		StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {

			@Override
			public void onResp(String response) {
				if (listener != null) {
					saveValues(response);
					listener.success(response, action);
				}
			}

		}, new ResponseError() {

			@Override
			public void onErrorResp(VolleyError error) {
				if (listener != null) {
					listener.fail(error, action);
				}
			}
		});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}

	@Override
	public UserActionEnum[] getValidActions() {
		return HomeActionEnum.values();
	}

	public enum HomeActionEnum implements UserActionEnum {
		/**
		 * These ids match the displayData cases; QUREY alone hides the progress bar, since it runs
		 * on every resume.
		 */
		CHECKIN(2, true), UNIONPAY(3, true), WEIXINPAY(4, true), QUREY(5, false), GETAGENTCARDBINDINFO(
				6, true);

		private int id;

		private boolean isNeedShowProgressBar = false;

		private HomeActionEnum(int id, boolean isNeedShowProgressBar) {
			this.id = id;
			this.isNeedShowProgressBar = isNeedShowProgressBar;
		}

		@Override
		public boolean isAssociated(Object obj) {
			// Returns true for any object.
			return true;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public boolean isNeedShowProgressBar() {
			return isNeedShowProgressBar;
		}
	}

	@Override
	public Map<String, Object> getPoint() {
		return point;
	}

	@Override
	public Map<String, Object> getInfo() {
		return info;
	}

	@Override
	public Map<String, Object> getBindInfo() {
		return bindinfo;
	}
}
