/*
 * Fetches the bankunion recharge gateways from the server and exposes the parsed list to the view.
 * requestModelUpdate sends each of the two actions to a method that posts the same querypaygateway
 * request asynchronously. Replies reach the listener as success or fail together with the action,
 * so the view can tell them apart by id. Only the GATEWAY reply is parsed into gatewaylist, and
 * this happens before the listener is told, so getGatewayList is current when the view reads it.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.Gateway;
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
 * 银联充值类型查询Model类
 */
public class UnionpayChoiceModel
        extends BaseModel<UnionpayChoiceModel.UnionpayChoiceUserActionEnum>
        implements UnionpayResEntity {
    private Map<String, String> gateway;
    /**
     * Replaced, not appended to, by each GATEWAY reply with resultcode "0". A reply with any other
     * code leaves the previous list, or null, in place.
     */
    private ArrayList<Gateway> gatewaylist;


    /**
     * The views switch on ids 1 and 2 in displayData, and both actions pass true for the progress
     * bar.
     */
    public enum UnionpayChoiceUserActionEnum implements UserActionEnum {
        NEXT(1, true),
        GATEWAY(2, true);
        private int id;
        private boolean isNeedShowProgressBar = false;

        private UnionpayChoiceUserActionEnum(int actionId,
                                             boolean needShowProgressBar) {
            id = actionId;
            isNeedShowProgressBar = needShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object type) {
            // Returns true for any argument, so this check never excludes an action.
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

    @Override
    public boolean requestModelUpdate(UnionpayChoiceUserActionEnum action,
                                      @Nullable Bundle args) {
        // An action outside the two cases does nothing, and false is returned for every action.
        switch (action) {
            case NEXT:
                next(args, action);
                break;
            case GATEWAY:
                gateway(args, action);
                break;
            default:
                break;
        }
        return false;
    }

    private void jsonToBeanList(String response) throws JSONException{
        // resultcode is read through a separate map parse before the tree parse, so a reply whose
        // code is not "0" leaves gatewaylist untouched.
        if("0".equals(JsonUtil.jsonToMap(response).get("resultcode"))){
            // The new list is assigned before orderlist is read. If orderlist is missing or an
            // item fails, the exception leaves gatewaylist empty or holding only the earlier
            // items, not the old list.
            gatewaylist = new ArrayList<Gateway>();
            JSONObject responseObject = new JSONObject(response);
            JSONArray jsonArray = responseObject.getJSONArray("orderlist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject= jsonArray.getJSONObject(i);
                // Each item is turned back into text so JsonUtil can map it onto a Gateway on its
                // own.
                String itemJson = jsonObject.toString();
                Gateway bean = JsonUtil.jsonToBean(itemJson, Gateway.class);
                gatewaylist.add(bean);
            }
        }
    }

    private void gateway(Bundle args, final UnionpayChoiceUserActionEnum action) {

        // interfacecode goes both into the query string and into the body parameters.
        String url = getResString(R.string.requestUri) + "?interfacecode=querypaygateway&returntype=2";
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("interfacecode", "querypaygateway");
        // pay_gateway_type limits the query to bankunion gateways.
        params.put("pay_gateway_type","bankunion");
        StringReq eopResult = new StringReq(url, params,
                new ResponseSuccess() {
                    @Override
                    public void onResp(String responseStr) {
                        // With no listener attached, the reply is dropped unparsed and gatewaylist
                        // stays as it was.
                        if (listener != null) {
                            try {
                                // Parsing comes before notifying, so getGatewayList already holds
                                // the new list when the view's displayData runs. A parse error is
                                // only logged, and success is still reported.
                                jsonToBeanList(responseStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            listener.success(responseStr, action);
                        }
                    }
                },
                new ResponseError() {
                    @Override
                    public void onErrorResp(VolleyError error) {
                        if (listener != null) {
                            // Failures skip parsing and report fail with the same action the
                            // request was sent for.
                            listener.fail(error, action);
                        }
                    }
                }
        );
        // The model instance itself is passed as the request's tag.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, UnionpayChoiceModel.this);
    }


    /**
     * Sends the same querypaygateway request as gateway() but does not parse the reply, so
     * getGatewayList is not changed by it.
     */
    private void next(Bundle args, final UnionpayChoiceUserActionEnum action) {

        String url = getResString(R.string.requestUri) + "?interfacecode=querypaygateway&returntype=2";
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("interfacecode", "querypaygateway");
        params.put("pay_gateway_type","bankunion");
        StringReq eopResult = new StringReq(url, params,
                new ResponseSuccess() {
                    @Override
                    public void onResp(String responseStr) {
                        if (listener != null) {
                            listener.success(responseStr, action);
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
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, UnionpayChoiceModel.this);
    }


    @Override
    public UserActionEnum[] getValidActions() {
        // Both enum constants are valid actions for this model.
        return UnionpayChoiceUserActionEnum.values();
    }

    @Override
    public Map<String, String> getGatewayResult() {
        return gateway;
    }
    @Override
    public ArrayList<Gateway> getGatewayList() {
        return gatewaylist;
    }


}
