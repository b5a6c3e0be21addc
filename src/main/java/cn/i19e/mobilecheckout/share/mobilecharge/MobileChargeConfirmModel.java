/*
 * Submits a mobile top-up order to the server and keeps the parsed reply. requestModelUpdate
 * routes the single MOBILE_CHARGE_ORDER action to mobileCharge, which sends the order fields from
 * the caller's bundle as a string request. The success callback parses the body into
 * orderChargeRes and reports success only for result code "0"; other codes, parse errors and
 * network errors all go to the listener's fail. getOrderPayRes exposes the stored reply, and the
 * confirm fragment reads the outcome through it.
 */
package cn.i19e.mobilecheckout.share.mobilecharge;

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

/**
 * 话费充值确认订单
 */
public class MobileChargeConfirmModel extends BaseModel<MobileChargeConfirmModel.MobileChargeConfirmUserActionEnum> implements MobileChargeResEntity {
    /**
     * Latest parsed order reply. It is set in the response callback before the listener is told,
     * and stays null until a response has been parsed.
     */
    private JSONObject orderChargeRes;

    /**
     * Used by the result page, which needs no initial extras.
     */
    public MobileChargeConfirmModel() {

    }

    public MobileChargeConfirmModel(Bundle bundle) {
        // Keeps the confirm activity's intent extras as this model's initial extras.
        this.initExtras = bundle;
    }

    @Override
    public boolean requestModelUpdate(MobileChargeConfirmUserActionEnum action, @Nullable Bundle args) {
        switch (action) {
            case MOBILE_CHARGE_ORDER:
                mobileCharge(args, action);
                break;
        }
        // Always returns false, whatever the action; the outcome is delivered later through the
        // listener callbacks.
        return false;
    }

    private void mobileCharge(Bundle bundle, final MobileChargeConfirmUserActionEnum action) {
        // The interface code travels both in the query string and among the request parameters.
        String url = getResString(R.string.requestUri) + "?interfacecode=addpayorderservice" + "&returntype=2";
        // LinkedHashMap keeps the parameters in insertion order; a key missing from the bundle is
        // stored with a null value.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "addpayorderservice");
        params.put("business_type_id", bundle.getString("business_type_id"));
        params.put("product_desc", bundle.getString("product_desc"));
        params.put("account_number", bundle.getString("account_number"));
        params.put("charge_money", bundle.getString("charge_money"));
        params.put("pay_amount", bundle.getString("pay_amount"));
        params.put("sp_order_id", bundle.getString("sp_order_id"));
        params.put("tradepwd", bundle.getString("tradepwd"));

        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                // With no listener attached, the reply is dropped and orderChargeRes is left
                // unchanged.
                if (listener != null) {
                    try {
                        // The reply is stored before the code checks, so one without resultcode
                        // still replaces the previous reply.
                        orderChargeRes = new JSONObject(response);
                        String resultCode = orderChargeRes.getString("resultcode");
                        String resultDesc = orderChargeRes.getString("resultdesc");
                        if ("0".equals(resultCode)) {
                            listener.success(response, action);
                        } else {
                            // A non-zero code becomes a VolleyError carrying the server's
                            // description as its message, and it is passed to the same fail method
                            // as a network error.
                            VolleyError volleyError = new VolleyError(resultDesc);
                            listener.fail(volleyError, action);
                        }
                    } catch (JSONException e) {
                        // A response that cannot be parsed, or lacks resultcode or resultdesc,
                        // reaches fail with the parse error.
                        e.printStackTrace();
                        listener.fail(new VolleyError(e), action);
                    }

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
        // The request is tagged with this model instance.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    public cn.i19e.mobilecheckout.framework.UserActionEnum[] getValidActions() {
        // Every constant of the enum is a valid action, and the only one is MOBILE_CHARGE_ORDER.
        return MobileChargeConfirmUserActionEnum.values();
    }

    @Override
    public JSONObject getOrderPayRes() {
        return orderChargeRes;
    }

    public enum MobileChargeConfirmUserActionEnum implements UserActionEnum {
        /**
         * Id 1, flagged to show a progress bar.
         */
        MOBILE_CHARGE_ORDER(1, true);

        private int id;
        private boolean isNeedShowProgressBar = false;

        /**
         * Leaves the progress-bar flag at its default of false.
         */
        MobileChargeConfirmUserActionEnum(int id) {
            this.id = id;
        }

        MobileChargeConfirmUserActionEnum(int id, boolean isNeedShowProgressBar) {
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
        public boolean isAssociated(Object obj) {
            // Matches any MobileChargeResEntity, which includes this model itself.
            return MobileChargeResEntity.class.isInstance(obj);
        }
    }

}
