/*
 * A Volley StringRequest whose parameter constructors enrich the caller's map with session and
 * merchant ids, fixed public fields and a timestamp, replace known password fields with their MD5,
 * and add an MD5 signature computed over the key-sorted parameters. The body is either plain
 * key=value& text or a hand-built JSON object, chosen by ParamsType, with form as the default.
 * Headers come only from addHeader. Every instance gets a 15-second timeout and one retry.
 */
package cn.i19e.mobilecheckout.framework.util;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.util.MD5;
import cn.i19e.mobilecheckout.util.MakeHfRequestUrlUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StringReq extends StringRequest {

  /** Reasonable default timeout. */
  public static final int DEFAULT_TIMEOUT_MS = 15000;
  /** Default maximum number of retries. */
  public static final int DEFAULT_MAX_RETRIES = 1;
  /** Default backoff multiplier */
  public static final float DEFAULT_BACKOFF_MULT = 1f;
  /** POST请求参数是json还是form表单形式 */
  public enum ParamsType{json,form}
  /** post请求参数 */
  private Map<String,String> params = new HashMap<>();
  /** post请求头 */
  private Map<String,String> sendHeaders = new HashMap<>();
  /** post请求参数是json还是form表单形式 */
  private ParamsType paramsType = ParamsType.form;
  /**
   * 移除自动添加的session_id参数
   */
  public static final String REMOVE_SESSION_ID = "remove_session_id";
  /**
   * 移除自动添加的merchant_id参数
   */
  public static final String REMOVE_MERCHANT_ID = "remove_merchant_id";

    public StringReq(int method, String url,
        Response.Listener<String> listener,
        Response.ErrorListener errorListener) {
      super(method, url, listener, errorListener);
      // With Volley's DefaultRetryPolicy and multiplier 1, the retry's timeout grows to 15000 +
      // 15000 * 1 = 30000 ms.
      setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
          DEFAULT_MAX_RETRIES,
          DEFAULT_BACKOFF_MULT));
    }

  /** post请求参数是json还是form表单形式 */
  public StringReq setParamsType(ParamsType paramsType){
    // Returns this for chaining; it must be set before the body is built, since getBody reads it.
    this.paramsType = paramsType;
    return this;
  }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
      // Volley's older post-body path; postParams comes from getPostParams, which by default
      // returns getParams.
      Map<String,String> postParams = getPostParams();
      return postParams != null && postParams.size() > 0 ? encodeParametersUnescaped(postParams, getPostParamsEncoding()) : null;
    }

  /**
     * Joins <code>params</code> into a key=value&amp; string without URL encoding.
     */
    private byte[] encodeParametersUnescaped(Map<String, String> params, String paramsEncoding) {
      // Example: {a=1, b=2} becomes "a=1&b=2&", with the entries in the map's iteration order and
      // a trailing '&'.
      StringBuilder encodedParams = new StringBuilder();
      try {
        for (Map.Entry<String, String> entry : params.entrySet()) {
          encodedParams.append(entry.getKey());
          encodedParams.append('=');
          encodedParams.append(entry.getValue());
          encodedParams.append('&');
        }
        return encodedParams.toString().getBytes(paramsEncoding);
      } catch (UnsupportedEncodingException uee) {
        throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
      }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
      return sendHeaders;
    }

    public void addHeader(String key,String value){
      // A repeated key overwrites the earlier value.
      sendHeaders.put(key,value);
    }

  public StringReq(String URL,
        Map<String,String> params,
        Response.Listener<String> listener,
        Response.ErrorListener errorListener) {
      this(Method.POST, URL, listener, errorListener);
      if(params != null) {
      // addParamsAndSign changes the caller's map in place and returns it, so the caller's map
      // also gains the added and signed keys.
      this.params = addParamsAndSign(params);
      }
    }

    /**
     * 不需要回调时使用，方法内部自动添加session_id和merchant_id参数
     * @param params 请求参数
     */
    public StringReq(String URL,
        Map<String,String> params){
      // Both listeners are empty, so the response and any error are discarded.
      this(Method.POST,URL,new Response.Listener<String>() {
        @Override public void onResponse(String response) {

        }
      }, new Response.ErrorListener() {
        @Override public void onErrorResponse(VolleyError error) {

        }
      });
      if(params != null) {
        this.params = addParamsAndSign(params);
      }
    }

    /**
     * 请求参数会添加session_id、merchant_id、signtype、timestamp、returntype等基本参数，
     * 密码参数MD5后提交，最后添加签名
     *
     * @param params 请求参数
     */
    private Map<String,String> addParamsAndSign(Map<String, String> params){
      // The same timestamp is used for both timestamp and requestid.
      String timestamp = Utils.getTimestamp();
      // 添加session_id
      String sessionid = App.getString("Sessionid");
      // Adds the stored session id unless the marker is present, in which case only the marker is
      // removed.
      if (!params.containsKey(StringReq.REMOVE_SESSION_ID)){
        params.put("sessionid", sessionid);
      } else if (params.containsKey(StringReq.REMOVE_SESSION_ID)){
        params.remove(StringReq.REMOVE_SESSION_ID);
      }

      // 添加merchant_id
      String merchantid = App.getString("Merchantid");
      if (!params.containsKey(StringReq.REMOVE_MERCHANT_ID)){
        params.put("merchant_id", merchantid);
      } else if (params.containsKey(StringReq.REMOVE_MERCHANT_ID)){
        params.remove(StringReq.REMOVE_MERCHANT_ID);
      }
      // 密码加密
      processPassword(params);
      // 公共必填参数
      params.put("signtype", "MD5");
      params.put("timestamp",timestamp);
      params.put("returntype", "2");
      params.put("version", "1.0");
      params.put("systemid", "JY101");
      params.put("platformid", "JY");
      params.put("requestid", timestamp);
      // Keys are sorted in String natural order, and getMd5 uses that order with the DesKey
      // resource; "sign" is added afterwards, so it is not among the signed keys.
      List<String> list = new ArrayList<>(params.keySet());
      //按字典序排序
      Collections.sort(list);
      // 签名
      String sign = MakeHfRequestUrlUtil.getMd5(App.getResString(R.string.DesKey),params, list);
      params.put("sign",sign);
      // Only key names are logged, not values.
      Logs.d(params.keySet().toString());
      return params;
    }

  /**
   * 密码加密,密码一律MD5后提交
   *
   * @param params  请求参数
   */
    private void processPassword(Map<String,String> params){
      try {
        // Each listed field present in the map is replaced by its MD5; an exception stops the
        // loop, leaving the remaining fields as they were.
        String[] pws = {"password","trade_password","tradepassword","newtradepwd","tradepwd","newloginpwd","loginpwd"};
        for (int i = 0; i < pws.length; i++) {
          if (params.containsKey(pws[i])){
            params.put(pws[i], MD5.getMd5(params.get(pws[i])));
          }
        }
      } catch (Exception e){
        e.printStackTrace();
      }
    }

    @Override
    protected Map<String,String> getParams() throws AuthFailureError {
      return params;
    }

  @Override
  public byte[] getBody() throws AuthFailureError {

    byte[] body = null;

    // Both branches skip null or empty params, which leaves the body null.
    if(paramsType == ParamsType.form) {
      Map<String, String> params = getParams();
      if (params != null && params.size() > 0) {
        body = encodeParametersUnescaped(params, getParamsEncoding());
      }
    }else{//json
      Map<String, String> params = getParams();
      if (params != null && params.size() > 0) {
        body = encodeParametersJson(params, getParamsEncoding());
      }
    }
    return body;
  }

  private byte[] encodeParametersJson(Map<String, String> params, String paramsEncoding) {
    try {
      StringBuffer sbBuffer = new StringBuffer();
      sbBuffer.append("{");
      // i counts entries so a comma goes between entries but not after the last one.
      int i=0;
      Set<String> set = params.keySet();
      for (String key : set) {
        i++;
        // Keys are written as-is while values go through JSONObject.quote, so every value becomes
        // a JSON string: {amount=5} gives {"amount":"5"}, and a null value becomes "null".
        sbBuffer.append("\"" + key + "\":" + JSONObject.quote(String.valueOf(params.get(key))));
        if(i < params.size()){
          sbBuffer.append(",");
        }
      }
      sbBuffer.append("}");
      return sbBuffer.toString().getBytes(paramsEncoding);
    } catch (UnsupportedEncodingException uee) {
      throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
    }
  }
}
