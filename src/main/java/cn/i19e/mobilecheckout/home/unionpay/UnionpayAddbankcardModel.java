/*
 * Turns the fragment's three actions into HTTP requests and keeps each parsed reply for the view
 * to read. requestModelUpdate passes QRYBANKS, ADDPAYCARD or COMMIT to its own builder. Each
 * builder sends a parameter map, with an interfacecode, through StringReq to the requestUri
 * resource. On success each callback stores its parsed result in a field before calling
 * listener.success, so the result is in place when that call is made. Network errors go to
 * listener.fail with the same action.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.Bank;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用银联充值的网络获取银行列表、调用添加银行卡、调用保存卡等状态
 */
public class UnionpayAddbankcardModel extends BaseModel<UnionpayAddbankcardModel.UnionpayAddbankcardUserActionEnum> implements UnionpayAddbankcardResEntity{

	private String banklistStr;
	private Map<String, String> banklistMap;
	private Map<String, String> addpaycardMap;
	/**
	 * Holds the parsed COMMIT reply, read through getCommitResult.
	 */
	private Map<String, String> map;
	private ArrayList<Bank> banklist;
	
	@Override
	public boolean requestModelUpdate(final UnionpayAddbankcardUserActionEnum action, @Nullable Bundle args) {
		switch (action) {
		case QRYBANKS:
			qrybanks(args, action);
			break;
		case COMMIT:
			commit(args, action);
			break;
		case ADDPAYCARD:
			addpaycard(args, action);
			break;
		}
		return false;
	}
	
	/*****************************************************
	 * 获取银联充值的卡列表
	 *****************************************************/
	private void qrybanks(Bundle args, final UnionpayAddbankcardUserActionEnum action) {
		// The interface code appears in both the URL and the parameters, while returntype=2 is in
		// the URL only.
		String url = getResString(R.string.requestUri) + "?interfacecode=qrybanks&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "qrybanks");
		// Every parameter here is fixed and args is never read, so the null that the fragment
		// passes for QRYBANKS causes no error.
		params.put("bank_use", "0");
		params.put("card_type", "1");// 1代表借记卡，2代表信用卡

		//调用网络请求工具
		StringReq eopResult = new StringReq(url, params,
				new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						// With no listener, the reply is dropped and banklist keeps its earlier
						// value.
						if (listener != null){
							//把json转换为banklist数组
							try {
								// A JSON error is reported as a failure instead of an empty or
								// partly filled list.
								getBanksList(response);
							} catch (JSONException e) {
								e.printStackTrace();
								listener.fail(new VolleyError(e), action);
								return;
							}
							//获取list成功，设置返回值
							listener.success(response, action);
						}
					}
				}, new ResponseError() {
					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null)
							listener.fail(error, action);
					}
				});

		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	
	/**************************************************
	 * 添加银行卡（储蓄卡、信用卡）
	 *************************************************/
	private void addpaycard(Bundle args, final UnionpayAddbankcardUserActionEnum action) {
		String url = getResString(R.string.requestUri) + "?interfacecode=addpaycard&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "addpaycard");
		params.put("card_num", args.getString("card_num"));
		params.put("bank_id", args.getString("bank_id"));
		params.put("bank_name", args.getString("bank_name"));
		params.put("card_owner", args.getString("card_owner"));
		params.put("phone", args.getString("phone"));
		params.put("identity_num", args.getString("identity_num"));
		// The validity date and CVV2 are sent only when card_type is "credit_card"; for any other
		// value they are left out even if filled.
		if ("credit_card".equals(args.getString("card_type"))) {
			params.put("validdate", args.getString("validdate"));
			params.put("cvv2", args.getString("cvv2"));
		}
		params.put("card_type", args.getString("card_type"));
		// save_card is "0" when the fragment's switch was on and "1" when it was off.
		params.put("save_card", args.getString("save_card"));
		
		//调用网络请求工具
		StringReq eopResult = new StringReq(url, params,
				new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						if (listener != null){
							//执行json字符转换为键值对的工具方法
							addpaycardMap = (Map<String, String>) JsonUtil.jsonToMap(response);
							listener.success(response, action);
						}
					}
				}, new ResponseError() {
					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null)
							listener.fail(error, action);
					}
				});

		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	
	/**************************************************
	 * 添加卡后进行充值
	 *************************************************/
	private void commit(Bundle args, final UnionpayAddbankcardUserActionEnum action) {
		String url = getResString(R.string.requestUri) + "?interfacecode=addorderbankunion&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "addorderbankunion");
		params.put("pay_gateway_id", args.getString("pay_gateway_id"));
		params.put("order_amout", args.getString("order_amout"));
		params.put("card_num", args.getString("card_num"));
		params.put("bank_id", args.getString("bank_id"));
		params.put("card_owner", args.getString("card_owner"));
		params.put("phone", args.getString("phone"));
		params.put("identity_num", args.getString("identity_num"));
		// The credit-only fields follow the same rule as in addpaycard, but card_type itself is
		// not sent in this request.
		if ("credit_card".equals(args.getString("card_type"))) {
			params.put("validdate", args.getString("validdate"));
			params.put("cvv2", args.getString("cvv2"));
		}
		// order_from is fixed at "2" for every commit.
		params.put("order_from", "2");
		params.put("spbill_create_ip", args.getString("spbill_create_ip"));
		params.put("remark", args.getString("remark"));
		
		//调用网络请求工具
		StringReq eopResult = new StringReq(url, params,
				new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						if (listener != null){
							//执行json字符转换为键值对的工具方法
							map = (Map<String, String>) JsonUtil.jsonToMap(response);
							listener.success(response, action);
						}
					}
				}, new ResponseError() {
					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null)
							listener.fail(error, action);
					}
				});

		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	
	/****************************************************
	 * 从json中获取banks数组
	 *	
	 */
	private void getBanksList(String response) throws JSONException {
		// Replaces the previous list before parsing. Each element of the "banklist" array is
		// turned into a Bank through its JSON text, so an array of two objects gives two banks. A
		// reply without "banklist" throws JSONException.
		banklist = new ArrayList<Bank>();
		JSONObject jobj = new JSONObject(response);
		JSONArray jsonArray = jobj.getJSONArray("banklist");
		for (int i = 0; i < jsonArray.length(); i++) {
			String jsonStr = jsonArray.getJSONObject(i).toString();
			Bank bank = JsonUtil.jsonToBean(jsonStr, Bank.class);
			banklist.add(bank);
		}
	}

	@Override
	public UserActionEnum[] getValidActions() {
		// All three actions are valid for this model.
		return UnionpayAddbankcardUserActionEnum.values();
	}

	@Override
	public String getBankListStr() {
		return banklistStr;
	}

	@Override
	public Map<String, String> getBankListMap() {
		return banklistMap;
	}

	@Override
	public ArrayList<Bank> getBanks() {
		return banklist;
	}

	@Override
	public Map<String, String> getCommitResult() {
		return map;
	}
	
	@Override
	public Map<String, String> getAddpaycardResult() {
		return addpaycardMap;
	}

	/**
	 * The ids are the numbers the fragment's displayData switches on, and all three actions ask
	 * for the progress bar.
	 */
	public enum UnionpayAddbankcardUserActionEnum implements UserActionEnum {
		COMMIT(1, true),
		QRYBANKS(2, true),
		ADDPAYCARD(3, true)
		;
		
		private int id;
		/**
		 * The constructor always overwrites this default.
		 */
		private boolean isNeedShowProgressBar = false;
		
		private UnionpayAddbankcardUserActionEnum(int id, boolean isNeedShowProgressBar) {
			this.id = id;
			this.isNeedShowProgressBar = isNeedShowProgressBar;
		}

		@Override
		public boolean isAssociated(Object uiComponent) {
			// Every action is associated with any UI component passed in.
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

}
