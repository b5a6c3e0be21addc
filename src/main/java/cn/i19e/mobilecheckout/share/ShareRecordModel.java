/*
 * Loads the share record list page by page from the querychildlist interface, keeping the total
 * count and the last parsed page for the list view. fetch sends pageSize as pagecount and
 * lastIndex as register_time. On resultcode "0" it reads totalnum and, when that is positive,
 * parses orderlist into ShareRecord beans, then calls listener.success. Other codes, parse errors
 * and network errors go to listener.fail.
 */
package cn.i19e.mobilecheckout.share;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.ShareRecord;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.Logs;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRecordModel extends BaseListModel   {
	private int totalNum;
	private List<BaseBean> beanList = new ArrayList<>();



	public ShareRecordModel(Bundle initExtras) {
		// initExtras is inherited from BaseListModel; the paging bundle passed in is kept there.
		this.initExtras = initExtras;
	}

	@Override
	public void fetch(Bundle params,final UserActionEnum action) {
		String url = getResString(R.string.requestUri) + "?interfacecode=querychildlist&returntype=2";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("interfacecode", "querychildlist");
		// Calling get(...) and then toString() accepts a pageSize stored as an int, as
		// ShareRecordActivity does with putInt; if the key is missing, toString() throws
		// NullPointerException.
		map.put("pagecount", params.get("pageSize").toString());
		// The paging cursor is sent as register_time, and ShareRecordActivity starts it as an
		// empty string.
		map.put("register_time", params.getString("lastIndex"));
		StringReq shareRecordReq = new StringReq(url, map,
			new ResponseSuccess() {
				@Override
				public void onResp(String response) {
					Logs.d(response);
					if (listener != null) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							String resultCode = jsonObject.getString("resultcode");
							String resultDesc = jsonObject.getString("resultdesc");
							if ("0".equals(resultCode)) {
								// 成功
								totalNum = Integer.parseInt(jsonObject.getString("totalnum"));
								// 获取List数据
								if (totalNum > 0) {
									// orderlist is turned back into a string so that JsonUtil can
									// parse it with the Gson type token below.
									String orderlistString = jsonObject.get("orderlist").toString();
									Type type = new TypeToken<ArrayList<ShareRecord>>(){}.getType();
									// The ShareRecord list is cast to List<BaseBean> so that
									// getList() can hand it to the generic list code.
									beanList = (List<BaseBean>) JsonUtil.jsonToList(orderlistString, type);
								}
								listener.success(response, action);
							} else {
								// 返回业务失败
								VolleyError volleyError = new VolleyError(resultDesc);
								listener.fail(volleyError, action);
							}
						} catch (JSONException e) {
							// Parse failures are logged and reach the listener as a failure.
							e.printStackTrace();
							listener.fail(new VolleyError(e), action);
						}
					}
				}
			}, new ResponseError() {
			@Override
			public void onErrorResp(VolleyError error) {
				// 返回异常
				if (listener != null)
					listener.fail(error, action);
			}
		});
		HttpNetUtil.asynPerformRequestForStringWithTag(shareRecordReq, ShareRecordModel.this);
	}


	@Override
	public List<BaseBean> getList() {
		return beanList;
	}


	@Override
	public int getTotalNum() {
		return totalNum;
	}


}
