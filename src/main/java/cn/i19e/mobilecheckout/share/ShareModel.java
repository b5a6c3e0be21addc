/*
 * Fetches the share link and the point count from the server and keeps the last successful values,
 * acting as its own ShareResEntity. requestModelUpdate sends each action to its request method.
 * Each method posts a form request tagged with this model and reads resultcode from the reply. On
 * "0" it stores its field and calls listener.success; on any other code it wraps resultdesc in a
 * VolleyError for listener.fail. Network errors go to listener.fail unchanged.
 */
package cn.i19e.mobilecheckout.share;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareModel extends BaseModel<ShareModel.ShareUserActionEnum> implements ShareResEntity
{
	/**
	 * Empty until a successful getshareurl reply arrives.
	 */
	private String shareUrl = "";
	/**
	 * Starts at "0" and holds the server's pointsum string unparsed.
	 */
	private String pointCount = "0";

	public void getShareUrl(Bundle params, final UserActionEnum action)
	{
		// The interface code is sent both in the query string and in the request map.
		String url = getResString(R.string.requestUri) + "?interfacecode=getshareurl&returntype=2";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("interfacecode", "getshareurl");
		// 发送请求，获取响应
		StringReq eopResult = new StringReq(url, map,
			// 处理成功后的返回信息
			new ResponseSuccess()
			{
				@Override
				public void onResp(String response)
				{
					// With no listener attached, the reply is dropped and shareUrl stays as it
					// was.
					if (listener != null)
					{
						try
						{
							JSONObject jsonObject = new JSONObject(response);
							// getString throws JSONException if resultcode or resultdesc is
							// absent, so both keys must be present even on success.
							String resultCode = jsonObject.getString("resultcode");
							String resultDesc = jsonObject.getString("resultdesc");
							if ("0".equals(resultCode))
							{
								// 成功
								shareUrl = jsonObject.getString("url");
								// This runs after the field is stored, so anything reading
								// getShareUrl() during the callback sees the new link.
								listener.success(response, action);
							}
							else
							{
								VolleyError volleyError = new VolleyError(resultDesc);
								listener.fail(volleyError, action);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}, new ResponseError()
		{
			@Override
			public void onErrorResp(VolleyError error)
			{
				// 请求异常
				if (listener != null)
					listener.fail(error, action);
			}
		});
		// The request runs asynchronously, so this method returns before shareUrl changes.
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, ShareModel.this);

	}

	/**
	 * Handles the reply the same way as getShareUrl(Bundle, UserActionEnum) but stores pointsum;
	 * neither method reads params.
	 */
	private void getPointCount(Bundle params,final ShareUserActionEnum action){
		String url = getResString(R.string.requestUri) + "?interfacecode=queryPointByMerchantid&returntype=2";
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("interfacecode", "queryPointByMerchantid");
		// 发送请求，获取响应

		StringReq eopResult = new StringReq(url, map,
			// 处理成功后的返回信息
			new ResponseSuccess()
			{
				@Override
				public void onResp(String response)
				{
					if (listener != null)
					{
						try
						{
							JSONObject jsonObject = new JSONObject(response);
							String resultCode = jsonObject.getString("resultcode");
							String resultDesc = jsonObject.getString("resultdesc");
							if ("0".equals(resultCode))
							{
								// 成功
								pointCount = jsonObject.getString("pointsum");
								listener.success(response, action);
							}
							else
							{
								VolleyError volleyError = new VolleyError(resultDesc);
								listener.fail(volleyError, action);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}, new ResponseError()
		{
			@Override
			public void onErrorResp(VolleyError error)
			{
				// 请求异常
				if (listener != null)
					listener.fail(error, action);
			}
		});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, ShareModel.this);
	}

	@Override
	public boolean requestModelUpdate(ShareUserActionEnum actionEnum, @Nullable Bundle params)
	{
		switch (actionEnum)
		{
			case GET_SHARE_URL:
				getShareUrl(params,actionEnum);
				break;
			case GET_POINT_COUNT:
				getPointCount(params,actionEnum);
				break;

		}
		// Returns false for both actions, since the requests finish later and report through the
		// listener.
		return false;
	}

	@Override
	public UserActionEnum[] getValidActions() {
		return ShareUserActionEnum.values();
	}

	@Override
	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public String getPointCount() {
		return pointCount;
	}

	/**
	 * Both constants use the one-argument constructor, so isNeedShowProgressBar is false for each.
	 */
	public enum ShareUserActionEnum implements UserActionEnum{
		GET_SHARE_URL(1),
		GET_POINT_COUNT(2);

		private boolean isNeedShowProgressBar = false;
		private int id;

		private ShareUserActionEnum(int id){
			this.id = id;
		}

		private ShareUserActionEnum(int id,boolean isNeedShowProgressBar){
			this.id = id;
			this.isNeedShowProgressBar = isNeedShowProgressBar;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public boolean isAssociated(Object resEntity) {
			// ShareModel implements ShareResEntity, so a model instance passes this check.
			return ShareResEntity.class.isInstance(resEntity);
		}

		@Override
		public boolean isNeedShowProgressBar() {
			return isNeedShowProgressBar;
		}

	}
}
