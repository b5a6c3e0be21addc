/*
 * Fetches the paged trade-order list and single-order details over HTTP, and keeps the parsed
 * results for the views. fetch and fetchDetail each build form parameters, send a StringReq tagged
 * with this model, and read resultcode and resultdesc from the reply. They then store the data in
 * fields and call listener.success or listener.fail with the original action. getList, getTotalNum
 * and getOrder read those fields afterwards. A reply that arrives while listener is null is
 * dropped without any parsing.
 */
package cn.i19e.mobilecheckout.order;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.entity.Order;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.Logs;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModel extends BaseListModel implements DetailResEntity {
    private int totalNum;
    /**
     * Both requests overwrite these two fields, so they hold the codes from whichever reply
     * arrived last.
     */
    private String resultCode = "";
    private String resultDesc = "";
    /**
     * A successful page replaces this list rather than appending to it. When total_num is 0, the
     * previous list stays in place.
     */
    private List<BaseBean> orderlist = new ArrayList<>();
    /**
     * Stays an empty Order until a detail reply with resultcode "0" arrives.
     */
    private Order order = new Order();

    public OrderModel(Bundle initData) {
        this.initExtras = initData;
    }

    @Override
    public void fetch(final Bundle args, final UserActionEnum action) {

        // The interface code travels both in the query string and as a form parameter.
        String url = getResString(R.string.requestUri) + "?interfacecode=qrytradeorderlist&returntype=2";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "qrytradeorderlist");
        // pageSize must be present because get(...).toString() is called on it. For example, the
        // int 10 is sent as "10". A missing type or lastIndex key puts null into the map.
        params.put("status", args.getString("type"));
        params.put("pagecount", args.get("pageSize").toString());
        params.put("create_time", args.getString("lastIndex"));

        StringReq eopResult = new StringReq(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logs.d(response);

                if (listener != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        resultCode = jsonObject.getString("resultcode");
                        resultDesc = jsonObject.getString("resultdesc");

                        if ("0".equals(resultCode)) {

                            // total_num arrives as a string, so a reply carrying "25" sets
                            // totalNum to 25.
                            totalNum = Integer.parseInt(jsonObject.getString("total_num"));

                            if (totalNum > 0) {
                                // The orderlist JSON is turned back into text so that Gson can map
                                // it, through the TypeToken, into a list of Order objects.
                                String orderlistString = jsonObject.get("orderlist").toString();

                                Type type = new TypeToken<ArrayList<Order>>() {}.getType();
                                orderlist = (List<BaseBean>) JsonUtil.jsonToList(orderlistString, type);
                            }

                            listener.success(response, action);

                        } else if ("PSG03008".equals(resultCode)){
                            // 该返回码按空列表处理
                            orderlist = new ArrayList<>();

                            listener.success(response, action);
                        }else {

                            // For any other code, the server's resultdesc becomes the failure
                            // message passed to the listener.
                            VolleyError volleyError = new VolleyError(resultDesc);

                            listener.fail(volleyError, action);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON, or a reply missing resultcode or resultdesc, is reported
                        // as a failure that wraps the JSONException.
                        listener.fail(new VolleyError(e), action);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // Transport errors are forwarded unchanged with the same action.
                    listener.fail(error, action);
                }
            }
        });

        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);

    }

    @Override
    protected void fetchDetail(Bundle args, final ListUserActionEnum action) {

        String url = getResString(R.string.requestUri) + "?interfacecode=gettradeorderinfo&returntype=2";



        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode", "gettradeorderinfo");

        // args must hold a Serializable Order under "order". Only its trade_order_id is sent to
        // the server.
        Order resOrder = (Order) args.getSerializable("order");
        String trade_order_id = resOrder.trade_order_id;
        params.put("trade_order_id", trade_order_id);

        StringReq eopResult = new StringReq(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (listener != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        resultCode = jsonObject.getString("resultcode");
                        resultDesc = jsonObject.getString("resultdesc");

                        if ("0".equals(resultCode)) {
                            // The whole reply is mapped to an Order, so the order's fields are
                            // expected at the top level of the response.
                            order = JsonUtil.jsonToBean(response, Order.class);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.fail(error, action);
                }
            }
        });

        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    public List<BaseBean> getList() {
        // This may still be the list from an earlier page when the latest reply reported zero
        // orders.
        return orderlist;
    }

    @Override
    public int getTotalNum() {
        // Returns 0 until a list reply with resultcode "0" has been parsed.
        return totalNum;
    }

    @Override
    public Order getOrder() {
        return order;
    }
}
