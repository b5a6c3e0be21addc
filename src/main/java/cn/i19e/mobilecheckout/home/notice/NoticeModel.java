/*
 * Loads notices from the server for both the list and detail screens and holds the parsed results
 * for the presenter. fetch posts querynoticelist with a page size and last index, parses the
 * "orderlist" array into Notice beans, then notifies the listener. fetchDetail posts
 * querynoticedetail for one notice id and keeps both a key-value map and a Notice bean from the
 * response. Getters return whatever the latest success callback stored.
 */
package cn.i19e.mobilecheckout.home.notice;

import android.os.Bundle;
import android.util.Log;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.entity.Notice;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;
import cn.i19e.mobilecheckout.framework.util.Utils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeModel extends BaseListModel implements NoticeResEntity{
    private String pagecount;
    private ArrayList list;
    private String create_time;
    private Map<String,String> map;
    private Notice notice;

    /**
     * Keeps the bundle as initExtras for the base class. pagecount and create_time are copied from
     * it and stay null when absent, as with the list screen's bundle.
     */
    public NoticeModel(Bundle extras) {
        this.initExtras=extras;
        this.pagecount=extras.getString("pagecount");
        this.create_time=extras.getString("create_time");
    }
    /**
     * Replaces the list on every call rather than appending, so it holds one response's entries.
     * Each entry's createTime is passed through Utils.getDateStrByMills and overwritten with the
     * result.
     */
    private void formatJSONToList(String data) throws JSONException {
        list=new ArrayList<Notice>();
        JSONObject jsonObject=new JSONObject(data);
        JSONArray jsonArray=jsonObject.getJSONArray("orderlist");
        for(int i=0;i<jsonArray.length();i++){
            JSONObject childobj=jsonArray.getJSONObject(i);
            String json=childobj.toString();
            Log.e("DEBUG",json);
            Notice notice= JsonUtil.jsonToBean(json,Notice.class);
            notice.createTime=Utils.getDateStrByMills(notice.createTime);
            list.add(notice);
        }
    }
    @Override
    protected void fetch(Bundle params, final UserActionEnum event) {
        String uri=getResString(R.string.requestUri)+"?interfacecode=querynoticelist&returntype=2";
        Map<String,String> requestMap=new LinkedHashMap<String,String>();
        requestMap.put("interfacecode","querynoticelist");
        // The page size travels as a string, so 15 from the list screen becomes "15" under
        // pagecount, and the lastIndex value is sent as create_time.
        requestMap.put("pagecount",params.getInt("pageSize")+"");
        requestMap.put("create_time",params.getString("lastIndex").toString());
        StringReq eopResult=new StringReq(uri, requestMap, new ResponseSuccess() {
            @Override
            public void onResp(String result) {
                if(listener!=null){// 回调应该注意，如果结果返回太慢，视图可能会被销毁
                    try {
                        // A parse failure is only printed. The list then holds whatever entries
                        // were parsed before the error, possibly none, and success is still
                        // reported with the raw text.
                        formatJSONToList(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.success(result, event);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if(listener!=null){// 回调应该注意，如果结果返回太慢，视图可能会被销毁
                    listener.fail(error, event);
                }
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    protected void fetchDetail(Bundle params, final ListUserActionEnum event) {
        String uri=getResString(R.string.requestUri)+"?interfacecode=querynoticedetail&returntype=2";
        Map<String,String> requestMap=new LinkedHashMap<String,String>();
        requestMap.put("interfacecode","querynoticedetail");
        Notice notice= (Notice) params.getSerializable("notice");
        requestMap.put("id",notice.noticeId);
        StringReq eopResult=new StringReq(uri, requestMap, new ResponseSuccess() {
            @Override
            public void onResp(String result) {
                if(listener!=null){// 回调应该注意，如果结果返回太慢，视图可能会被销毁
                    // The same response is parsed twice: into a map that backs the resultcode and
                    // resultdesc getters, and into a Notice bean for the detail itself.
                    map= (Map<String, String>) JsonUtil.jsonToMap(result);
                    NoticeModel.this.notice= JsonUtil.jsonToBean(result,Notice.class);
                    listener.success(result, event);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if(listener!=null){// 回调应该注意，如果结果返回太慢，视图可能会被销毁
                    listener.fail(error, event);
                }
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    public List<BaseBean> getList() {
        // Null until a list response has been parsed.
        return list;
    }

    @Override
    public int getTotalNum() {
        return list.size();
    }

    @Override
    public Notice getNotice(){
        return notice;
    }

    @Override
    public String getResultCode() {
        // map is set only on fetchDetail's success path, so these two getters serve detail
        // responses.
        return map.get("resultcode");
    }

    @Override
    public String getResultDesc() {
        return map.get("resultdesc");
    }
}
