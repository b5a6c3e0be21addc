/*
 * Runs the two network requests behind the bind-card screen and keeps their results for the view.
 * requestModelUpdate routes QRYBANKS to qrybanks and COMMIT to commit. Each one posts a form to
 * the requestUri resource through HttpNetUtil, tagged with this model. On success the reply is
 * parsed into banks or bindcard before listener.success is called, so getBanks and
 * getBindCardResult return that reply's data. Errors, and bank-list JSON that fails to parse, go
 * to listener.fail. The boolean from requestModelUpdate is always false.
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
 * @项目名称: MobileCheckout
 * @包名: cn.i19e.mobilecheckout.home.unionpay
 * @描述: 银联绑卡
 */
public class UnionpayBindCardModel extends BaseModel<UnionpayBindCardModel
        .UnionpayBindCardUserActionEnum> implements UnionpayBanksResEntity {

    private ArrayList<Bank> banks;
    private Map<String, Object> bindcard;

    /**
     * The extras are stored unchanged as initExtras, which the view later reads for its initial
     * "bindInfo".
     */
    public UnionpayBindCardModel(Bundle initExtras) {
        this.initExtras = initExtras;
    }

    @Override
    public boolean requestModelUpdate(UnionpayBindCardUserActionEnum action, @Nullable Bundle
            args) {
        switch (action) {
            case QRYBANKS:
                qrybanks(args, action);
                break;
            case COMMIT:
                commit(args, action);
                break;
        }

        return false;
    }

    private void commit(Bundle args, final UnionpayBindCardUserActionEnum action) {
        // interfacecode is sent both in the query string and again in the form body below.
        String url = getResString(R.string.requestUri) + "?interfacecode=saveagentcardbind&returntype=2";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "saveagentcardbind");
        // Keys come from the bundle built by the fragment's commit click. A missing key makes
        // Bundle.getString return null for that parameter.
        params.put("person_name",args.getString("person_name"));
        params.put("bank_id",args.getString("bank_id"));
        params.put("card_no",args.getString("card_num"));
        params.put("agent_card_bind_id",args.getString("agent_card_bind_id"));
        params.put("bank_name",args.getString("bank_name"));
        // province_id and city_id are fixed values, not taken from the form.
        params.put("province_id","35");
        params.put("city_id","001");
        params.put("id_number",args.getString("id_number"));
        params.put("front_photo", args.getString("front_photo"));
        params.put("back_photo",args.getString("back_photo"));
        params.put("handhold_photo",args.getString("hand_hold_photo"));


        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String result) {
                if (listener != null) {
                    // bindcard is replaced before listener.success, so the view's displayData
                    // reads this reply's map.
                    bindcard = (Map<String, Object>) JsonUtil.jsonToMap(result);
                    listener.success(result, action);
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
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult,
                this);
    }

    private void qrybanks(Bundle args, final UnionpayBindCardUserActionEnum action) {

        String url =
                getResString(R.string.requestUri) + "?interfacecode=qrybanks&returntype=2";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "qrybanks");
        params.put("bank_use","0");
        params.put("card_type","1");

        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String result) {
                if (listener != null) {
                    try {
                        // If the JSON fails to parse, failure is reported instead of an empty or
                        // partly filled list.
                        getBanksList(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.fail(new VolleyError(e), action);
                        return;
                    }
                    listener.success(result, action);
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
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult,
                this);
    }

    /**
     * banks is replaced before parsing, so after a JSONException it holds only the entries read so
     * far. A missing "banklist" key also throws. Each element is turned back into JSON text and
     * mapped to a Bank.
     */
    private void getBanksList(String result) throws JSONException {

        banks = new ArrayList<>();

        JSONObject response = new JSONObject(result);
        JSONArray jsonArray = response.getJSONArray("banklist");
        for (int i = 0; i < jsonArray.length(); i++) {
            String bankJson = jsonArray.getJSONObject(i).toString();
            Bank bank = JsonUtil.jsonToBean(bankJson, Bank.class);
            banks.add(bank);
        }
    }

    @Override
    public UserActionEnum[] getValidActions() {
        return UnionpayBindCardUserActionEnum.values();
    }

    /**
     * Ids 1 and 2 are the values the fragment's displayData switches on. The constructor stores
     * the progress-bar flag, but isNeedShowProgressBar always returns false, and isAssociated
     * accepts any action.
     */
    public enum UnionpayBindCardUserActionEnum implements UserActionEnum {
        COMMIT(1, true),
        QRYBANKS(2, true);

        private int id;
        private boolean isNeedShowProgressBar = false;

        UnionpayBindCardUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object action) {
            return true;
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public boolean isNeedShowProgressBar() {
            return false;
        }
    }

    @Override
    public ArrayList<Bank> getBanks() {
        return banks;
    }

    @Override
    public Map<String, Object> getBindCardResult() {
        return bindcard;
    }

}
