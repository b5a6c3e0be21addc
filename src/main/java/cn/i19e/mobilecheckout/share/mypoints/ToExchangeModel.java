/*
 * Carries out a points exchange in two requests. The submit action posts product and delivery
 * details and, on success, stores the returned exchange order id and point total. The pay action
 * posts a password with an exchange order id and keeps the parsed reply. requestModelUpdate routes
 * each action to its method, and results reach the listener asynchronously. The
 * ToExchangeResEntity getters expose the stored fields.
 */
package cn.i19e.mobilecheckout.share.mypoints;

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

public class ToExchangeModel extends BaseModel<ToExchangeModel.ToExchagneUserActionEnum> implements ToExchangeResEntity {

    /**
     * Set only by a successful submit; it is null until then.
     */
    private String exchangeOrderId;
    /**
     * The whole parsed pay reply. It is assigned before the result code is checked, so it holds
     * any parseable pay reply, whether it succeeded or not.
     */
    private JSONObject exchangePayRes;
    /**
     * Point total from the latest successful submit or pay; each one overwrites the other's value.
     */
    private String pointsum;


    /**
     * The extras are whatever the launching screen put in its intent, such as the selected
     * product.
     */
    public ToExchangeModel(Bundle extras) {
        initExtras = extras;
    }

    /**
     * This constructor leaves initExtras unset.
     */
    public ToExchangeModel() {}

    /**
     * args must hold every key read below, because getString returns null for an absent key and
     * that null goes into params unchanged.
     */
    private void toExchangeSubmit(Bundle args, final ToExchagneUserActionEnum action) {
        final String url = getResString(R.string.requestUri) +
                "?interfacecode=changePointByExchange&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "changePointByExchange");
        params.put("productid", args.getString("productid"));
        params.put("productname", args.getString("productname"));
        params.put("pointamount", args.getString("pointamount"));
        params.put("number", args.getString("number"));
        params.put("receiver", args.getString("receiver"));
        params.put("phone", args.getString("phone"));
        params.put("address", args.getString("address"));
        params.put("provinceName", args.getString("provinceName"));

        StringReq eopResult = new StringReq(
                url,
                params,
                new ResponseSuccess() {
                    @Override
                    public void onResp(String response) {
                        if (listener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultCode = jsonObject.getString("resultcode");
                                String resultDesc = jsonObject.getString("resultdesc");
                                // Both fields are read before success is signalled, so the
                                // listener can use the getters at once; if either key is missing,
                                // JSONException is thrown and the catch reports a failure instead.
                                if ("0".equals(resultCode)) {
                                    pointsum         = jsonObject.getString("pointsum");
                                    exchangeOrderId = jsonObject.getString("exchangeOrderId");

                                    listener.success(response, action);
                                } else {
                                    VolleyError volleyError = new VolleyError(resultDesc);
                                    listener.fail(volleyError, action);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.fail(new VolleyError(e), action);
                            }
                        }
                    }
                },
                new ResponseError() {
                    @Override
                    public void onErrorResp(VolleyError error) {
                        if (listener != null) {
                            listener.fail(error, action);
                        }
                    }
                }
        );

        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    private void toExchangePay(Bundle args, final ToExchagneUserActionEnum action) {
        final String url = getResString(R.string.requestUri) +
                "?interfacecode=checkPointExchange&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "checkPointExchange");
        params.put("password", args.getString("password"));
        // The order id comes from args, not from the exchangeOrderId field, so the caller must
        // supply it, for example from getExchangeOrderId after a successful submit.
        params.put("exchangeorderid", args.getString("exchangeorderid"));


        StringReq eopResult = new StringReq(
                url,
                params,
                new ResponseSuccess() {
                    @Override
                    public void onResp(String response) {
                        if (listener != null) {
                            try {
                                // The reply is parsed straight into the field rather than a local
                                // variable, so getExchangePayRes shows this reply even when
                                // resultcode is not "0".
                                exchangePayRes = new JSONObject(response);
                                String resultCode = exchangePayRes.getString("resultcode");
                                String resultDesc = exchangePayRes.getString("resultdesc");
                                if ("0".equals(resultCode)) {
                                    // Only a successful pay updates pointsum; on failure it keeps
                                    // the value from the earlier submit.
                                    pointsum         = exchangePayRes.getString("pointsum");
                                    listener.success(response, action);
                                } else {
                                    VolleyError volleyError = new VolleyError(resultDesc);
                                    listener.fail(volleyError, action);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.fail(new VolleyError(e), action);
                            }
                        }
                    }
                },
                new ResponseError() {
                    @Override
                    public void onErrorResp(VolleyError error) {
                        if (listener != null) {
                            listener.fail(error, action);
                        }
                    }
                }
        );

        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    /**
     * Both actions read keys from args, so it must be non-null for either one. The method only
     * starts the asynchronous request and always returns false.
     */
    @Override
    public boolean requestModelUpdate(ToExchagneUserActionEnum action, @Nullable Bundle args) {
        switch (action) {
            case TO_EXCHAGNE_SUBMIT:
                toExchangeSubmit(args, action);
                break;
            case TO_EXCHAGNE_PAY:
                toExchangePay(args, action);
                break;
        }
        return false;
    }

    @Override
    public UserActionEnum[] getValidActions() {
        // Both enum constants are valid actions for this model.
        return ToExchagneUserActionEnum.values();
    }

    @Override
    public String getExchangeOrderId() {
        return exchangeOrderId;
    }

    @Override
    public JSONObject getExchangePayRes() {
        return exchangePayRes;
    }

    @Override
    public String getPointsum() {
        return pointsum;
    }

    /**
     * Submit has id 1 and pay has id 2, and both ask for a progress bar while their request runs.
     */
    public enum ToExchagneUserActionEnum implements UserActionEnum {

        TO_EXCHAGNE_SUBMIT(1, true),
        TO_EXCHAGNE_PAY(2, true);

        /**
         * The false default is always overwritten by the constructor.
         */
        private boolean isNeedShowProgressBar = false;
        private int id;

        ToExchagneUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object o) {
            // Returns true for any object, including null.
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
