/*
 * Sends two asynchronous string requests built from a caller's Bundle: the card payment commit and
 * the bound-card query. requestModelUpdate chooses the request by action. Each success callback
 * parses the JSON reply into a field and only then calls listener.success, so the presenter can
 * read the result through the UnionpayCommitResEntity getters once that callback fires. A failure
 * goes straight to listener.fail with the VolleyError and leaves the stored fields as they were.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.MyBankCard;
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
 * 银联在线支付提交给第三方的请求
 */
public class UnionpayCommitModel  extends BaseModel<UnionpayCommitModel.UnionpayCommitUserActionEnum> implements UnionpayCommitResEntity{
    /**
     * Bound cards parsed by jsonToBankListBean; this stays null until that method has run.
     */
    private ArrayList<MyBankCard> cardlist;
    /**
     * Parsed reply of querypaycardlist, with the raw JSON text also stored under the key
     * "response".
     */
    private Map<String, Object> cardlistMap;
    /**
     * Parsed reply of the commit request, replaced on each successful commit.
     */
    private Map<String,String> map;
    @Override
    public boolean requestModelUpdate(UnionpayCommitUserActionEnum modelAction, @Nullable Bundle data) {
        // The request runs asynchronously, so no result exists yet when this method returns.
        switch (modelAction){
            case COMMIT:
                commit(data, modelAction);
                break;
            case QUERYPAYCARDLIST: //查询绑定卡列表
                querypaycardlist(data, modelAction);
                break;
            default:
                break;
        }

        // false is returned for every action, including any that the switch ignores.
        return false;
    }

    //数据解析
    private void jsonToBankListBean(String response) throws JSONException {
        // Each call starts a new list, so cards from an earlier reply are dropped.
        cardlist = new ArrayList<>();
        JSONObject objJO = new JSONObject(response);
        // Cards are read from the "orderlist" array; a reply without that key makes getJSONArray
        // throw JSONException to the caller.
        JSONArray jsonArray = objJO.getJSONArray("orderlist");
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned back into text because JsonUtil.jsonToBean takes a JSON
            // string.
            String str = jsonArray.getJSONObject(i).toString();
            MyBankCard bank = JsonUtil.jsonToBean(str, MyBankCard.class);
            cardlist.add(bank);
        }
    }
    private void querypaycardlist(Bundle data, final UnionpayCommitUserActionEnum action) {
        // The endpoint comes from the requestUri string resource, and the interface code is
        // repeated in the parameters below.
        String requestUrl = getResString(R.string.requestUri) + "?interfacecode=querypaycardlist&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "querypaycardlist");
        // data must be non-null here, since getString is called on it directly.
        params.put("card_type", data.getString("card_type"));

        StringReq eopResult = new StringReq(requestUrl, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                // Parsing happens only when a listener is attached; without one the reply is
                // dropped and cardlistMap keeps its previous value.
                if (listener != null) {
                    cardlistMap=(Map<String, Object>) JsonUtil.jsonToMap(response);
                    // Callers of getMyBankCardListMap therefore get both the parsed keys and the
                    // original JSON text.
                    cardlistMap.put("response", response);
                    listener.success(response,action);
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

        // The request is queued asynchronously with this model as its tag, and Volley uses tags to
        // find requests for cancelling.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }



    //银联在线支付http请求
    private void commit(Bundle data, final UnionpayCommitUserActionEnum action) {
        String requestUrl = getResString(R.string.requestUri) + "?interfacecode=addorderbankunion&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        // data must hold a MyBankCard parcelable under "mybankcard"; if it is absent, reading its
        // fields below throws NullPointerException.
        MyBankCard mybankcard= data.getParcelable("mybankcard");
        params.put("interfacecode", "addorderbankunion");
        params.put("pay_gateway_id", data.getString("pay_gateway_id"));
        // The amount is passed on as the string the caller supplied, with no formatting or
        // checking here.
        params.put("order_amout", data.getString("order_amout"));
        // Card details, including validdate and cvv2, are copied from the card object one field at
        // a time.
        params.put("card_num", mybankcard.card_num);
        params.put("bank_id", mybankcard.bank_id);
        params.put("card_owner", mybankcard.card_owner);
        params.put("phone", mybankcard.phone);
        params.put("identity_num", mybankcard.identity_num);
        params.put("validdate", mybankcard.validdate);
        params.put("cvv2", mybankcard.cvv2);
        // order_from is fixed to "2" for every commit.
        params.put("order_from", "2");
        params.put("spbill_create_ip", data.getString("spbill_create_ip")); //用户ip地址
        params.put("remark", data.getString("remark"));

        StringReq eopResult = new StringReq(requestUrl, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                if (listener != null) {
                    // The parsed reply is stored before the listener is notified, so getResult is
                    // current when listener.success runs.
                    map =(Map<String, String>) JsonUtil.jsonToMap(response);
                    listener.success(response,action);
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



    //返回业务操作
    @Override
    public UserActionEnum[] getValidActions() {
        // Every constant of the enum is accepted by this model.
        return UnionpayCommitUserActionEnum.values();
    }
    //返回获取的绑卡列表
    @Override
    public ArrayList<MyBankCard> getMyBankCardList() {
        // Returns the list itself, not a copy, or null if no parse has run.
        return cardlist;
    }
    //返回支付结果
    @Override
    public Map<String, String> getResult() {
        return map;
    }


    //返回获取的绑卡列表
    @Override
    public Map<String, Object> getMyBankCardListMap() {
        return cardlistMap;
    }

    public enum UnionpayCommitUserActionEnum implements UserActionEnum {
        /**
         * Both actions ask for the progress bar; the ids are the values that getId reports.
         */
        COMMIT(1 , true), //提交订单
        QUERYPAYCARDLIST(2, true); //查询绑定银行卡信息

        /**
         * The constructor always overwrites the false initialiser.
         */
        private boolean isNeedShowProgressBar = false;
        private int id;

        private UnionpayCommitUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object object) {
            // Reports association with any object passed in.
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
