/*
 * Turns the account-related user actions of the "my" screens into asynchronous HTTP requests, and
 * keeps the latest parsed results for views to read. requestModelUpdate switches on the action and
 * calls one private builder. Each builder copies form fields from the Bundle into an ordered
 * parameter map, wraps the map in a StringReq with success and error callbacks, and queues it. The
 * callbacks report back through the inherited listener, tagged with the same action, so a view can
 * tell which request finished. Merchant info, account, cash-out and card-bind results are parsed
 * into fields before listener.success fires, so the MyResEntity getters already return them inside
 * that callback.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyResEntity itself, so the result fields and the getters that expose them live in the
 * same object that fills them.
 */
public class MyModel extends BaseModel<MyModel.MyUserActionEnum> implements MyResEntity {
	
	
	/**
	 * Stores the arguments in the inherited initExtras field; the no-argument constructor leaves
	 * that field unset.
	 */
	public MyModel(Bundle args) {
		initExtras = args;
    }

	public MyModel() {
	}

	/**
	 * Actions this model handles. Each constant has a distinct numeric id (1, 2, 101 and 445 to
	 * 450), which getId returns.
	 */
	public static enum MyUserActionEnum implements UserActionEnum {

		GETMERCHANTINFO(1,false),
		GETMERCHANTACCOUNT(2,false),
		CASHOUTACTION(101,true),
		GET_AGENTCARDBINDINFO(445,true),MODIFY_PHONENUMBER(446,true),MODIFY_TRADEPWD(447,true),GET_CODE(448,true)
		,TRANSFERREBATE(449,true),MODTFY_LOGINPASSWORD(450,true);

		private int id;

		private boolean isNeedShowProgressBar = false;
		private MyUserActionEnum(int id, boolean isNeedShowProgressBar) {
			this.id = id;
			this.isNeedShowProgressBar = isNeedShowProgressBar;
		}
		@Override
		public boolean isAssociated(Object spec) {
			return true;
		}
		@Override
		public int getId() {
			return id;
		}
		@Override
		public boolean isNeedShowProgressBar() {
			return false;
		}
	}

	/**
	 * Dispatches to one request builder per action and always returns false; the outcome arrives
	 * later through listener.success or listener.fail. args may be null only for GETMERCHANTINFO,
	 * GETMERCHANTACCOUNT and GET_AGENTCARDBINDINFO, whose builders never read it. Every other
	 * builder calls args.getString and would throw on null.
	 */
	@Override
	public boolean requestModelUpdate(MyUserActionEnum actionEnum, @Nullable Bundle args) {
		switch (actionEnum) {
		case GETMERCHANTINFO:
			info(args,actionEnum);
			break;
		case GETMERCHANTACCOUNT:
			account(args,actionEnum);
			break;
		case GET_AGENTCARDBINDINFO:
			getAgentCardBindInfo(args,actionEnum);
			break;
		case MODIFY_PHONENUMBER:
			modifyPhoneNumber(args,actionEnum);
			break;
		case MODIFY_TRADEPWD:
			modifyTradePwd(args,actionEnum);
			break;
		case GET_CODE:
			getCode(args,actionEnum);
			break;
		case TRANSFERREBATE:
			transferrebate(args,actionEnum);
			break;
		case CASHOUTACTION:
			cashOut(args, actionEnum);
			break;
		case MODTFY_LOGINPASSWORD:
			modifyloginPwd(args,actionEnum);
			break;
		// All nine constants have a case, so this branch is reached only by a constant added
		// without one, and that action sends nothing.
		default:
			break;
		}
		return false;
	}
	private void cashOut(Bundle args,final MyUserActionEnum actionEnum){
		
		// The query string repeats interfacecode, which is also sent in the parameter map;
		// returntype is fixed at 2 for every request in this class.
		String url = getResString(R.string.requestUri)+"?interfacecode=cashoutaction&returntype=2";
		
		// LinkedHashMap keeps parameters in insertion order. A key missing from args yields a null
		// value in the map.
		Map<String, String> params = new LinkedHashMap<>();
		
		params.put("interfacecode", "cashoutaction");
		params.put("cashout_amount", args.getString("cashout_amount"));
		params.put("cashout_fee", args.getString("cashout_fee"));
		params.put("tradepassword", args.getString("tradepassword"));
		
		StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                // Without a listener the response is dropped, including the parse, so
                // getCashOutResult keeps its previous value.
                if (listener != null) {
                	// No resultcode check is made here. Whatever body arrives is parsed into
                	// cashOut and then passed to listener.success, in that order, so
                	// getCashOutResult returns the new map inside the callback.
                	parseCashOutResult(response);
                    listener.success(response, actionEnum);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                // Network and HTTP failures from the request arrive here and are passed on
                // unchanged with the same action.
                if (listener != null) {
                    listener.fail(error, actionEnum);
                }
            }
        });
        // Queued asynchronously; this method returns before either callback runs.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	/**
	 * Latest cash-out response as a flat string map; null until the first cash-out response is
	 * handled with a listener present.
	 */
	private Map<String, String> cashOut;
	private void parseCashOutResult(String response) {
		cashOut = (Map<String, String>) JsonUtil.jsonToMap(response);
	}
	private void transferrebate(Bundle args,final MyUserActionEnum actionEnum) {
		String url = getResString(R.string.requestUri)
				+ "?interfacecode=transferrebate&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "transferrebate");
		// This request reads the trade password under the key trade_password, while cashOut and
		// modifyPhoneNumber read tradepassword, so the caller's Bundle must use the matching
		// spelling.
		params.put("trade_password", args.getString("trade_password"));
		params.put("amount", args.getString("amount"));
		StringReq eopResult = new StringReq(url, params, 	new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						if (listener != null) {
							// Server-level check: resultcode "0" means success. Any other code
							// becomes a VolleyError whose message is resultdesc, so views handle
							// it the same way as a network failure. For example, resultcode "1"
							// with resultdesc "x" gives listener.fail with message "x".
							try {
								JSONObject jsonObject = new JSONObject(response);
								String resultCode = jsonObject.getString("resultcode");
								String resultDesc = jsonObject.getString("resultdesc");
								if ("0".equals(resultCode)) {
									listener.success(response, actionEnum);
								}else {
									VolleyError volleyError = new VolleyError(resultDesc);
									listener.fail(volleyError, actionEnum);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				new ResponseError() {

					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null) {
							listener.fail(error, actionEnum);
						}
					}
				});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	private void modifyPhoneNumber(Bundle args,final MyUserActionEnum actionEnum) {
		String url = getResString(R.string.requestUri)
				+ "?interfacecode=modifyphonenumber&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "modifyphonenumber");
		params.put("tradepassword", args.getString("tradepassword"));
		// Requires tradepassword and newphonenum in args; the response goes through the same
		// resultcode check as transferrebate.
		params.put("newphonenum", args.getString("newphonenum"));
		StringReq eopResult = new StringReq(url, params, 	new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						if (listener != null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String resultCode = jsonObject.getString("resultcode");
								String resultDesc = jsonObject.getString("resultdesc");
								if ("0".equals(resultCode)) {
									listener.success(response, actionEnum);
								}else {
									VolleyError volleyError = new VolleyError(resultDesc);
									listener.fail(volleyError, actionEnum);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				new ResponseError() {

					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null) {
							listener.fail(error, actionEnum);
						}
					}
				});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	private void modifyTradePwd(Bundle args, final MyUserActionEnum actionEnum) {
		String url = getResString(R.string.requestUri)
				+ "?interfacecode=modifytradepwd&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "modifytradepwd");
		// Requires newtradepwd and verifycode in args.
		params.put("newtradepwd", args.getString("newtradepwd"));
		params.put("verifycode", args.getString("verifycode"));
		StringReq eopResult = new StringReq(url, params, 	new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						if (listener != null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String resultCode = jsonObject.getString("resultcode");
								String resultDesc = jsonObject.getString("resultdesc");
								if ("0".equals(resultCode)) {
									listener.success(response, actionEnum);
								}else {
									VolleyError volleyError = new VolleyError(resultDesc);
									listener.fail(volleyError, actionEnum);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				new ResponseError() {

					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null) {
							listener.fail(error, actionEnum);
						}
					}
				});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	private void modifyloginPwd(Bundle args,
			final MyUserActionEnum actionEnum) {
		String url = getResString(R.string.requestUri)
				+ "?interfacecode=modifyloginpwd&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "modifyloginpwd");
		params.put("newloginpwd", args.getString("newloginpwd"));
		// The caller supplies login_name, but it is sent to the server under the key phone.
		params.put("phone", args.getString("login_name"));
		params.put("verifycode", args.getString("verifycode"));
		StringReq eopResult = new StringReq(url, params, 	new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						if (listener != null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String resultCode = jsonObject.getString("resultcode");
								String resultDesc = jsonObject.getString("resultdesc");
								if ("0".equals(resultCode)) {
									listener.success(response, actionEnum);
								}else {
									VolleyError volleyError = new VolleyError(resultDesc);
									listener.fail(volleyError, actionEnum);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				new ResponseError() {

					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null) {
							listener.fail(error, actionEnum);
						}
					}
				});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	private void getAgentCardBindInfo(Bundle args,final MyUserActionEnum actionEnum) {
		String url = getResString(R.string.requestUri)
				+ "?interfacecode=getagentcardbindinfo&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Only interfacecode is sent; args is never read here, so it may be null.
		params.put("interfacecode", "getagentcardbindinfo");
		StringReq eopResult = new StringReq(url, params, 	new ResponseSuccess() {
					@Override
					public void onResp(String response) {
						if (listener != null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String resultCode = jsonObject.getString("resultcode");
								String resultDesc = jsonObject.getString("resultdesc");
								if ("0".equals(resultCode)) {
									// Only on code "0" is the body mapped to a BindInfo and
									// stored, before success fires, so getCardBindInfo reflects it
									// inside the callback.
									cardBindInfo = JsonUtil.jsonToBean(response, BindInfo.class);
									listener.success(response, actionEnum);
								} else if ("PSG03008".equals(resultCode)) {
									listener.success(response, actionEnum);
								}else {
									VolleyError volleyError = new VolleyError(resultDesc);
									listener.fail(volleyError, actionEnum);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				new ResponseError() {

					@Override
					public void onErrorResp(VolleyError error) {
						if (listener != null) {
							listener.fail(error, actionEnum);
						}
					}
				});
		HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	/**
	 * Takes the wider UserActionEnum type; actionEnum is only echoed back to the listener.
	 */
	private void getCode(Bundle args,final UserActionEnum actionEnum) {
		String url = getResString(R.string.requestUri)+ "?interfacecode=getverifycode&returntype=2";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("interfacecode", "getverifycode");
		params.put("phone", args.getString("phone"));
		params.put("businesstype", args.getString("businesstype"));
		// Both remove_ keys are added with null values rather than left out.
		params.put("remove_merchant_id", null);
		params.put("remove_session_id", null);
		StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                if (listener != null) {
                	try {
						JSONObject jsonObject = new JSONObject(response);
						String resultCode = jsonObject.getString("resultcode");
						String resultDesc = jsonObject.getString("resultdesc");
						if ("0".equals(resultCode)) {
							listener.success(response, actionEnum);
						}else {
							VolleyError volleyError = new VolleyError(resultDesc);
							listener.fail(volleyError, actionEnum);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if (listener != null) {
                    listener.fail(error, actionEnum);
                }
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	private void account(Bundle args,final MyUserActionEnum actionEnum){
		
		String url = getResString(R.string.requestUri)+"?interfacecode=getmerchantaccount&returntype=2";
		
		Map<String, String> params = new LinkedHashMap<>();
		
		params.put("interfacecode", "getmerchantaccount");
		
		StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                if (listener != null) {
                	// Like cashOut, this stores the parsed body and reports success without any
                	// resultcode check. With no listener, account is left as it was.
                	parseAccountResult(response);
                    listener.success(response, actionEnum);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if (listener != null) {
                    listener.fail(error, actionEnum);
                }
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	private Map<String, String> account;	
	private void parseAccountResult(String response) {
		account = (Map<String, String>) JsonUtil.jsonToMap(response);
	}
	private void info(Bundle args,final MyUserActionEnum actionEnum){
		
		String url = getResString(R.string.requestUri)+"?interfacecode=getmerchantinfo&returntype=2";
		
		Map<String, String> params = new LinkedHashMap<>();
		
		params.put("interfacecode", "getmerchantinfo");
		
		StringReq eopResult = new StringReq(url, params,new ResponseSuccess() {
			@Override
			public void onResp(String response) {
				if (listener != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String resultCode = jsonObject.getString("resultcode");
						String resultDesc = jsonObject.getString("resultdesc");
						// Unlike cashOut and account, the info map is parsed and stored only when
						// resultcode is "0", so a failed request keeps the previous map.
						if ("0".equals(resultCode)) {
							parseInfoResult(response);
							listener.success(response, actionEnum);
						}else {
							VolleyError volleyError = new VolleyError(resultDesc);
							listener.fail(volleyError, actionEnum);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new ResponseError() {
			@Override
			public void onErrorResp(VolleyError error) {
				if (listener != null) {
					listener.fail(error, actionEnum);
				}
			}
		});
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
	}
	/**
	 * Latest merchant-info response; null until a successful GETMERCHANTINFO reply is handled.
	 */
	private Map<String, String> info;
	private void parseInfoResult(String response) {
		info = (Map<String, String>) JsonUtil.jsonToMap(response);
	}
	/**
	 * Returns all nine constants.
	 */
	@Override
	public UserActionEnum[] getValidActions() {
		 return MyUserActionEnum.values();
	}
	/**
	 * Each getter returns the field last set by the matching response, or null before any such
	 * response; the field is returned directly.
	 */
	@Override
	public Map<String, String> getInfoResult() {
		return info;
	}
	@Override
	public Map<String, String> getAccountResult() {
		return account;
	}

	@Override
	public Map<String, String> getCashOutResult() {
		return cashOut;
	}

	@Override
	public BindInfo getCardBindInfo() {
		return cardBindInfo;
	}

	/**
	 * Set only by a getAgentCardBindInfo reply with resultcode "0".
	 */
	private BindInfo cardBindInfo;
	
}
