/*
 * Backs the credit-card repayment flow with three HTTP calls: creating a receipt order, paying an
 * order, and listing banks. requestModelUpdate dispatches each CreditCardRepaymentUserActionEnum
 * value to its method. Each method builds form parameters from the args bundle and sends a
 * StringReq tagged with this model. It then calls listener.success when resultcode is "0", and
 * otherwise calls listener.fail with resultdesc as the message. The parsed replies are kept in
 * fields that views read through getOrderSubmitRes, getOrderPayRes and getBankList. A reply that
 * arrives while listener is null is ignored.
 */
package cn.i19e.mobilecheckout.share;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.Bank2;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardRepaymentModel extends BaseModel<CreditCardRepaymentModel.CreditCardRepaymentUserActionEnum> implements RepaymentResEntity {
    private String shareUrl = "";//分享链接
    private String pointCount = "0";//返点

    /**
     * Stays null until a creditcreateorder reply with resultcode "0" arrives, and then holds the
     * whole reply object.
     */
    private JSONObject orderSubmitRes;//收款订单
    /**
     * Replaced by every creditpayorder reply that parses, whether or not resultcode is "0".
     */
    private JSONObject orderPayRes;//付款订单
    /**
     * Stays null until a creditquerybanklist reply with resultcode "0" arrives.
     */
    private ArrayList<Bank2> bankList;//银行列表

    @Override
    public JSONObject getOrderSubmitRes() {
        return orderSubmitRes;
    }

    @Override
    public JSONObject getOrderPayRes() {
        return orderPayRes;
    }

    @Override
    public ArrayList<Bank2> getBankList() {
        return bankList;
    }

    /**
     * Has three actions with ids 1 to 3. Every constant uses the two-argument constructor with
     * true, so each request shows a progress bar.
     */
    public enum CreditCardRepaymentUserActionEnum implements UserActionEnum {
        ORDER_SUBMIT(1, true), //提交订单
        ORDER_PAY(2, true),  //付款订单
        FETCH_BANK_LIST(3, true); //银行列表


        /**
         * The false default applies only through the one-argument constructor, which none of the
         * constants use.
         */
        private boolean isNeedShowProgressBar = false;
        private int id;

        CreditCardRepaymentUserActionEnum(int id) {
            this.id = id;
        }

        CreditCardRepaymentUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isAssociated(Object resEntity) {
            return ShareResEntity.class.isInstance(resEntity);
        }

        @Override
        public boolean isNeedShowProgressBar() {
            return isNeedShowProgressBar;
        }
    }

    /**
     * This constructor leaves initExtras unset.
     */
    public CreditCardRepaymentModel() {

    }

    public CreditCardRepaymentModel(Bundle initData) {
        this.initExtras = initData;
    }


    /**
     * 收款订单接口
     *
     * @param args
     */
    public void orderSubmit(final Bundle args, final UserActionEnum action) {

        // The interface code is sent both in the query string and as a form parameter.
        String url = getResString(R.string.requestUri) + "?interfacecode=creditcreateorder&returntype=2";
        // The LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("interfacecode", "creditcreateorder");
        // Every value is read from args as a string, so a missing key stores null under its
        // parameter name.
        params.put("targBankId", args.getString("targBankId"));//商户收款账户
        params.put("bankName", args.getString("bankName"));//商户开户行
        params.put("targBankAccount", args.getString("targBankAccount"));//缴款行账号名称
        params.put("remitterName", args.getString("remitterName"));//开户行账号全称
        params.put("orderAmount", args.getString("orderAmount"));//金额(元)
        params.put("payWay", args.getString("payWay"));//付款方式
        params.put("phoneNumber", args.getString("phoneNumber"));//联系电话


        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {

                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultCode = jsonObject.getString("resultcode");
                        String resultDesc = jsonObject.getString("resultdesc");

                        if ("0".equals(resultCode)) {

                            // The whole reply is kept, and callers read the created order's fields
                            // from it.
                            orderSubmitRes = jsonObject;

                            listener.success(response, action);
                        } else {
                            VolleyError volleyError = new VolleyError(resultDesc);

                            listener.fail(volleyError, action);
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

                    listener.fail(error, action);
                }
            }
        });

        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    /**
     * 付款订单
     *
     * @param args
     */
    private void orderPay(final Bundle args, final CreditCardRepaymentUserActionEnum action) {

        // This method is reachable only through requestModelUpdate with ORDER_PAY.
        String url = getResString(R.string.requestUri) + "?interfacecode=creditpayorder&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();

        params.put("interfacecode", "creditpayorder");//接口代码
        // order_id and pay_price must be stored in args as strings, because getString returns null
        // for a value of any other type.
        params.put("order_id", args.getString("order_id"));//订单ID
        params.put("pay_price", args.getString("pay_price"));//金额(元)
        params.put("trade_password", args.getString("trade_password"));

        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {

                if (listener != null) {

                    try {
                        // The reply is stored before the code is checked, so getOrderPayRes also
                        // exposes failed payment replies.
                        orderPayRes = new JSONObject(response);
                        String resultCode = orderPayRes.getString("resultcode");
                        String resultDesc = orderPayRes.getString("resultdesc");


                        if ("0".equals(resultCode)) {

                            listener.success(response, action);
                        } else {
                            VolleyError volleyError = new VolleyError(resultDesc);

                            listener.fail(volleyError, action);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON, or a missing resultcode or resultdesc, is reported as a
                        // failure that wraps the JSONException.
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


        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    /**
     * args is not read here, because the bank list request sends only the interface code.
     */
    private void fetchBankList(Bundle args, final CreditCardRepaymentUserActionEnum action) {

        String url = getResString(R.string.requestUri) + "?interfacecode=creditquerybanklist&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();

        params.put("interfacecode", "creditquerybanklist");//接口代码

        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {

                if (listener != null) {

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String resultCode = jsonObject.getString("resultcode");
                        String resultDesc = jsonObject.getString("resultdesc");


                        if ("0".equals(resultCode)) {

                            // The banklist array is turned back into text so that Gson can map it,
                            // through the TypeToken, into Bank2 objects.
                            String banklistString = jsonObject.get("banklist").toString();
                            Type type = new TypeToken<ArrayList<Bank2>>() {
                            }.getType();
                            // The raw ArrayList cast stores the Gson result as the typed bank list
                            // without a conversion.
                            bankList = (ArrayList) JsonUtil.jsonToList(banklistString, type);

                            listener.success(response, action);
                        } else {
                            VolleyError volleyError = new VolleyError(resultDesc);

                            listener.fail(volleyError, action);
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
                    listener.fail(error, action);
                }
            }
        });


        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);

    }

    @Override
    public boolean requestModelUpdate(CreditCardRepaymentUserActionEnum action,
                                      @Nullable Bundle args) {
        // action must be non-null, because a switch on a null enum throws NullPointerException.
        // args, by contrast, may be null only for FETCH_BANK_LIST, since the other two methods
        // read from it.
        switch (action) {
            case ORDER_SUBMIT:
                // orderSubmit is public, so it can also be called directly without this dispatch.
                orderSubmit(args, action);
                break;
            case ORDER_PAY:
                orderPay(args, action);
                break;
            case FETCH_BANK_LIST:
                fetchBankList(args, action);
                break;
        }
        // Returns false in every case, because each request completes later and reports its result
        // through the listener.
        return false;
    }

    @Override
    public UserActionEnum[] getValidActions() {
        // Offers all three repayment actions to the framework.
        return CreditCardRepaymentUserActionEnum.values();
    }
}
