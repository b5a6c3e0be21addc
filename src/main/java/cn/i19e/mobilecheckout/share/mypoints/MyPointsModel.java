/*
 * Loads one page of products that can be bought with points. fetch posts the interface code, page
 * size and start cursor to the configured request URI. The asynchronous callback parses the JSON
 * reply, stores the total and the product list in fields, and then reports success or failure to
 * the listener. getList and getTotalNum hand back those fields, so they are current only once
 * success has been reported.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.Product;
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

public class MyPointsModel extends BaseListModel {

    /**
     * Product count from total_num; it stays 0 until a successful reply.
     */
    private int totalNum;
    /**
     * Starts empty so getList never returns null; each page with products replaces the list
     * instead of extending it.
     */
    private List<BaseBean> beanList = new ArrayList<>();

    public MyPointsModel(Bundle bundle) {
        initExtras = bundle;
    }

    @Override
    public void fetch(Bundle args, final UserActionEnum action) {
        final String url = getResString(R.string.requestUri) +
                "?interfacecode=queryPointProductList&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "queryPointProductList");
        // The int page size set by the activity is turned into text here, so 15 is sent as "15".
        params.put("pagecount", args.get("pageSize").toString());
        params.put("starttime", args.getString("lastIndex"));

        StringReq eopResult = new StringReq(
                url,
                params,
                new ResponseSuccess() {
                    @Override
                    public void onResp(String response) {
                        Logs.d(response);
                        // With no listener attached, the reply is logged and then dropped.
                        if (listener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultCode = jsonObject.getString("resultcode");
                                String resultDesc = jsonObject.getString("resultdesc");
                                // Any resultcode other than "0" is reported as a VolleyError whose
                                // message is resultdesc.
                                if ("0".equals(resultCode)) {
                                    totalNum = Integer.parseInt(jsonObject.getString("total_num"));
                                    // A total of 0 skips datalist, so the previous beanList is
                                    // kept.
                                    if (totalNum > 0) {
                                        String orderlistString = jsonObject.get("datalist").toString();
                                        Type type = new TypeToken<ArrayList<Product>>() {
                                        }.getType();
                                        // The TypeToken makes the JSON array deserialize as
                                        // Product objects; the cast to List<BaseBean> is
                                        // unchecked.
                                        beanList = (List<BaseBean>) JsonUtil.jsonToList(orderlistString, type);
                                    }
                                    listener.success(response, action);
                                } else {
                                    VolleyError volleyError = new VolleyError(resultDesc);
                                    listener.fail(volleyError, action);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed reply or a missing key is reported through the same
                                // fail path as a server error.
                                listener.fail(new VolleyError(e), action);
                            }
                        }
                    }
                },
                new ResponseError() {
                    @Override
                    public void onErrorResp(VolleyError error) {
                        if (listener != null) {
                            // Network errors are passed on unchanged, together with the action
                            // that started the fetch.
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
