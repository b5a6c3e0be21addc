/*
 * Sends the second-step requests. payorderbankunion submits the order id together with the SMS
 * code, and getCode asks the server to send a new code. requestModelUpdate routes each action to
 * one of them, and both run asynchronously. On success the parsed reply is stored in resultMap or
 * codeMap before listener.success fires, so the view can read it back through getCommitResult or
 * getCodeResult. A failure goes to listener.fail and leaves the stored maps unchanged.
 */
package cn.i19e.mobilecheckout.home.unionpay;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 银联支付第二步获取码和结果查询
 */
public class UnionpayPayModel extends BaseModel<UnionpayPayModel.UnionpayPayUserActionEnum> implements UnionpayPayResEntity {
    /**
     * Parsed pay reply; UnionpayPayFragment checks its "resultcode" and "resultdesc".
     */
    private Map<String, Object> resultMap;
    /**
     * Parsed reply of the verification-code request, replaced on each successful getCode.
     */
    private Map<String, String> codeMap;

    @Override
    public boolean requestModelUpdate(UnionpayPayUserActionEnum modelAction, @Nullable Bundle data) {
        switch (modelAction) {
            case PAYORDERBANKUNION:
                payorderbankunion(data, modelAction);
                break;
            case GETCODE:
                getCode(data, modelAction);
                break;
            default:
                break;
        }
        // Returns false for every action; results arrive later through the listener.
        return false;
    }


    private void payorderbankunion(Bundle data, final UnionpayPayUserActionEnum action) {
        String requestUrl = getResString(R.string.requestUri) + "?interfacecode=payorderbankunion&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "payorderbankunion");
        // data must be non-null and carry trade_order_id and sms_code, which the fragment's commit
        // click puts there.
        params.put("trade_order_id", data.getString("trade_order_id")); //交易流水号
        params.put("sms_code", data.getString("sms_code")); //验证码

        StringReq eopResult = new StringReq(requestUrl, params, new ResponseSuccess() {

            @Override
            public void onResp(String response) {
                if (listener != null) {
                    // Parsing runs only when a listener is attached, and it runs before
                    // listener.success, so getCommitResult is current when the view reads it.
                    resultMap = (Map<String, Object>) JsonUtil.jsonToMap(response);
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

    //发送短信验证码
    public void getCode(Bundle data, final UserActionEnum action) {
        // The phone and sms_id come from the Bundle built in the fragment's get-code click.
        String requestUrl = getResString(R.string.requestUri) + "?interfacecode=getverifycode&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "getverifycode");
        params.put("phone", data.getString("phone"));
        params.put("sms_id", data.getString("sms_id")); //交易流水号
        // businesstype is fixed to "bankpay" for this flow.
        params.put("businesstype", "bankpay"); //业务类型
        // Uses Volley's Response listeners directly, where payorderbankunion uses ResponseSuccess
        // and ResponseError; the handling inside is the same.
        StringReq eopResult = new StringReq(requestUrl, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    codeMap = (Map<String, String>) JsonUtil.jsonToMap(response);
                    listener.success(response, action);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.fail(error, action);
                }
            }
        });
        // The request is queued with this model as its tag, as in payorderbankunion.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    public UserActionEnum[] getValidActions() {
        return UnionpayPayUserActionEnum.values();
    }

    @Override
    public Map<String, Object> getCommitResult() {
        return resultMap;
    }

    @Override
    public Map<String, String> getCodeResult() {
        return codeMap;
    }


    public enum UnionpayPayUserActionEnum implements UserActionEnum {
        /**
         * Ids 1 and 2 are the values that UnionpayPayFragment.displayData switches on.
         */
        PAYORDERBANKUNION(1, true), //充值
        GETCODE(2, true); //获取验证码

        private boolean isNeedShowProgressBar = false;
        private int id;

        private UnionpayPayUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isNeedShowProgressBar() {
            return isNeedShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object object) {
            // Reports no association with any object, unlike the commit model's enum, which
            // reports true.
            return false;
        }
    }


}
