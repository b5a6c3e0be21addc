/*
 * Loads one page of point history entries for the detail list. fetch posts the interface code,
 * page size and start cursor to the configured request URI. When the reply arrives asynchronously,
 * the callback parses it, stores the total and the entries in fields, and then signals the
 * listener. getList and getTotalNum return those fields, which are meaningful only after success
 * has been signalled.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.Point;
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

public class PointsDetailModel extends BaseListModel {

    /**
     * Entry count parsed from total_num; 0 before any successful reply.
     */
    private int totalNum;
    /**
     * Initialized to an empty list so getList is non-null from the start; a page with entries
     * replaces it wholesale.
     */
    private List<BaseBean> beanList = new ArrayList<>();

    public PointsDetailModel(Bundle bundle) {
        initExtras = bundle;
    }

    @Override
    public void fetch(Bundle args, final UserActionEnum action) {
        final String url = getResString(R.string.requestUri) +
                "?interfacecode=queryPointOrderByMerchantid&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "queryPointOrderByMerchantid");
        // pageSize was put as an int, so get() plus toString() yields its text, for example "15".
        params.put("pagecount", args.get("pageSize").toString());
        params.put("starttime", args.getString("lastIndex"));

        StringReq eopResult = new StringReq(
                url,
                params,
                new ResponseSuccess() {
                    @Override
                    public void onResp(String response) {
                        Logs.d(response);
                        // If no listener is attached, the reply is logged and nothing else
                        // happens.
                        if (listener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultCode = jsonObject.getString("resultcode");
                                String resultDesc = jsonObject.getString("resultdesc");
                                // Success requires resultcode to equal "0"; other codes are
                                // reported with resultdesc as the error message.
                                if ("0".equals(resultCode)) {
                                    totalNum = Integer.parseInt(jsonObject.getString("total_num"));
                                    // When total_num is 0, datalist is not read and the earlier
                                    // beanList remains.
                                    if (totalNum > 0) {
                                        String orderlistString = jsonObject.get("datalist").toString();
                                        Type type = new TypeToken<ArrayList<Point>>() {
                                        }.getType();
                                        // The TypeToken gives Gson the element type Point; the
                                        // cast to List<BaseBean> is unchecked.
                                        beanList = (List<BaseBean>) JsonUtil.jsonToList(orderlistString, type);
                                    }
                                    listener.success(response, action);
                                } else {
                                    VolleyError volleyError = new VolleyError(resultDesc);
                                    listener.fail(volleyError, action);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON parse error is wrapped in a VolleyError so the listener
                                // sees it as an ordinary failure.
                                listener.fail(new VolleyError(e), action);
                            }
                        }
                    }
                },
                new ResponseError() {
                    @Override
                    public void onErrorResp(VolleyError error) {
                        if (listener != null) {
                            // Transport failures go straight to the listener with the originating
                            // action.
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
