/*
 * Fetches one page of cash-account balance history for the list screen. fetch builds a
 * querybalancehis request from the page size and last index in the given bundle. The response
 * callback parses the JSON, stores the total count and the parsed FundChangeRecord list, then
 * tells the listener about success or failure. getList and getTotalNum expose the stored results,
 * which are in place by the time the listener's success call runs.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.FundChangeRecord;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.Logs;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FundChangeModel extends BaseListModel {

    /**
     * Starts empty, so getList has a list before the first fetch; a page that has records replaces
     * it entirely.
     */
    private List<BaseBean> beanList = new ArrayList<BaseBean>();
    private int totalNum;

    public FundChangeModel(Bundle bundle) {
        // initExtras is inherited from BaseListModel; FundChangeActivity passes pageSize 10 and
        // empty type and lastIndex.
        initExtras = bundle;
    }

    @Override
    public void fetch(Bundle bundle, UserActionEnum action) {
        String url = getResString(R.string.requestUri) + "?interfacecode="
                + "querybalancehis" + "&returntype=2";

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("interfacecode", "querybalancehis");
        // bundle.get returns an Object, so toString turns the int page size into text; for
        // example, 10 becomes "10".
        params.put("pagecount", bundle.get("pageSize").toString());
        // lastIndex is sent as accounting_time, and the activity marks it as the paging parameter.
        params.put("accounting_time", bundle.getString("lastIndex"));

        params.put("account_type", "cash");

        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                Logs.d(response);
                // With no listener attached, parsing is skipped entirely, so totalNum and beanList
                // keep their previous values.
                if (null != listener) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultCode = jsonObject.getString("resultcode");
                        String resultDesc = jsonObject.getString("resultdesc");
                        // resultcode为0是查询成功
                        if ("0".equals(resultCode)) {
                            // totalnum arrives as a string; for example, "25" is parsed to 25 and
                            // takes the branch below that reads orderlist.
                            totalNum = Integer.parseInt(jsonObject.getString("totalnum"));

                            if (totalNum > 0) {
                                String orderlistString = jsonObject.get("orderlist").toString();
                                Type type = new TypeToken<ArrayList<FundChangeRecord>>() {
                                }.getType();

                                // The unchecked cast relies on FundChangeRecord being a BaseBean;
                                // the list is replaced only when totalNum is positive.
                                beanList = (List<BaseBean>) JsonUtil.jsonToList(orderlistString, type);
                            }

                            // success receives the raw response; the parsed data is read through
                            // getList and getTotalNum.
                            listener.success(response, action);
                        } else {
                            // A non-zero resultcode becomes a VolleyError that carries resultdesc,
                            // so server rejections reach the same fail path as network errors.
                            VolleyError error = new VolleyError(resultDesc);
                            listener.fail(error, action);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing key is also reported to the listener as a
                        // failure.
                        listener.fail(new VolleyError(e), action);
                    }

                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if (null != listener)
                    listener.fail(error, action);
            }
        });
        // The request runs asynchronously and is tagged with this model, and both callbacks run
        // later on completion.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, FundChangeModel.this);
    }

    @Override
    public List<BaseBean> getList() {
        return beanList;
    }

    @Override
    public int getTotalNum() {
        return totalNum;
    }
}
