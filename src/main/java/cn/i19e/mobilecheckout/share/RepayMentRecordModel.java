/*
 * Loads one page of credit-card repayment records for a list screen. fetch posts the
 * creditqueryorderlist request with the page size and the lastIndex value as create_time. On
 * resultcode "0" it stores totalnum and the orderlist parsed into RepayMentRecord beans, which
 * getList and getTotalNum return to the list framework. Any other resultcode becomes a VolleyError
 * carrying resultdesc passed to listener.fail, and network errors are passed on as they come. The
 * request is tagged with this model.
 */
package cn.i19e.mobilecheckout.share;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.RepayMentRecord;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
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

public class RepayMentRecordModel extends BaseListModel {
    /**
     * Keeps the raw orderlist JSON from the last reply that had records.
     */
    String orderlistString=null;
    private int totalNum;
    /**
     * Starts empty and is replaced only when a reply reports records, so getList never returns
     * null.
     */
    private List<BaseBean> beanList = new ArrayList<>();

    public RepayMentRecordModel(Bundle bundle) {
        this.initExtras = bundle;
    }

    @Override
    public void fetch(final Bundle args, final UserActionEnum action) {
        String url = getResString(R.string.requestUri)+"?interfacecode=creditqueryorderlist&returntype=2";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("interfacecode","creditqueryorderlist");
        // pageSize is stored with putInt, so get yields an Integer. For example, 15 is sent as
        // "15".
        params.put("pagecount",args.get("pageSize").toString());
        params.put("create_time",args.getString("lastIndex"));
        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String response) {
                if (listener!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultCode = jsonObject.getString("resultcode");
                        String resultDesc = jsonObject.getString("resultdesc");
                        if("0".equals(resultCode)){
                            totalNum=Integer.parseInt(jsonObject.getString("totalnum"));
                            // When totalnum is 0 the orderlist is skipped and the previous
                            // beanList stays. Success is reported either way.
                            if (totalNum>0){
                            orderlistString= jsonObject.get("orderlist").toString();
                            Type type = new TypeToken<ArrayList<RepayMentRecord>>() {}.getType();
                            beanList = (List<BaseBean>) JsonUtil.jsonToList(orderlistString, type);
                            }
                            // Only the raw response goes to the listener. The parsed records are
                            // read back through getList.
                            listener.success(response, action);
                        }else{
                            VolleyError volleyError = new VolleyError(resultDesc);
                            listener.fail(volleyError, action);
                        }
                    } catch (JSONException e) {
                        // A reply that fails to parse or lacks a key is only printed, and neither
                        // listener callback runs for it.
                        e.printStackTrace();
                    }
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if(listener!=null)listener.fail(error, action);
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);

    }

    @Override
    public List<BaseBean> getList() {
        return this.beanList;
    }

    @Override
    public int getTotalNum() {
        return this.totalNum;
    }
}
