/*
 * Loads one page of point-exchange records for a list screen. fetch posts the interface code, page
 * size and start cursor to the configured request URI. The asynchronous callback parses the JSON
 * reply, stores the total count and the record list in fields, and then tells the listener about
 * success or failure. getList and getTotalNum return those fields, so they reflect a page only
 * after success has been signalled.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.ExchangeRecord;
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

public class ExchangeRecordModel extends BaseListModel {

    /**
     * Record count parsed from total_num; it stays 0 until the first successful reply.
     */
    private int totalNum;
    /**
     * Starts empty rather than null, so getList has a list before any reply arrives; each page
     * that has records replaces it rather than appending to it.
     */
    private List<BaseBean> beanList = new ArrayList<>();

    public ExchangeRecordModel(Bundle bundle) {
        initExtras = bundle;
    }

    @Override
    public void fetch(Bundle args, final UserActionEnum action) {
        final String url = getResString(R.string.requestUri) +
                "?interfacecode=queryPointExchangeListByMerchantId&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "queryPointExchangeListByMerchantId");
        // Using get() and then toString() turns the int stored by the activity into text, so 15
        // becomes "15".
        params.put("pagecount", args.get("pageSize").toString());
        params.put("starttime", args.getString("lastIndex"));

        StringReq eopResult = new StringReq(
                url,
                params,
                new ResponseSuccess() {
                    @Override
                    public void onResp(String response) {
                        Logs.d(response);
                        // With no listener the reply is only logged, and no field is updated.
                        if (listener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultCode = jsonObject.getString("resultcode");
                                String resultDesc = jsonObject.getString("resultdesc");
                                // Only resultcode "0" counts as success; any other code becomes a
                                // VolleyError carrying resultdesc.
                                if ("0".equals(resultCode)) {
                                    totalNum = Integer.parseInt(jsonObject.getString("total_num"));
                                    // When total_num is 0, datalist is not read and beanList keeps
                                    // whatever it held before.
                                    if (totalNum > 0) {
                                        String orderlistString = jsonObject.get("datalist").toString();
                                        Type type = new TypeToken<ArrayList<ExchangeRecord>>() {
                                        }.getType();
                                        // The TypeToken captures ArrayList<ExchangeRecord>, so the
                                        // JSON items are built as ExchangeRecord objects; the cast
                                        // to List<BaseBean> is unchecked.
                                        beanList = (List<BaseBean>) JsonUtil.jsonToList(orderlistString, type);
                                    }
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
                },
                new ResponseError() {
                    @Override
                    public void onErrorResp(VolleyError error) {
                        if (listener != null) {
                            // Transport errors reach the same fail path as non-zero result codes,
                            // tagged with the action that started the fetch.
                            listener.fail(error, action);
                        }
                    }
                }
        );

        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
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
