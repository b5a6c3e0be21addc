/*
 * Extends Volley's StringRequest so a POST can carry its parameters either as a URL-encoded form
 * or as a flat JSON object, with caller-supplied headers and a fixed retry policy. The constructor
 * fixes the parameters, addHeader adds headers, and setParamsType picks the body format. Volley
 * reads these through getHeaders, getParams, getBodyContentType and getBody when it sends the
 * request, so all setup must happen before the request is sent.
 */
package cn.brivavex.sdk.api.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StringReq extends StringRequest {
	
	/**
	 * Each attempt waits up to 15000 ms; with one retry the request is tried at most twice before
	 * the error listener runs.
	 */
	public static final int DEFAULT_TIMEOUT_MS = 15 * 1000;
	public static final int DEFAULT_MAX_RETRIES = 1; // 1次
	public static final float DEFAULT_BACKOFF_MULT = 1f;

	
	
	/**
	 * Returned as is from getHeaders, so it starts empty and holds only what addHeader put in.
	 */
	private Map<String, String> sendHeaders = new HashMap<>();
	private Map<String, String> params = new HashMap<>();
	/**
	 * form is the default, so JSON bodies need an explicit setParamsType(ParamsType.json) call,
	 * which returns this for chaining.
	 */
	private ParamsType paramsType = ParamsType.form;
	
	
	public enum ParamsType{
		json,
		form
	}
	
	
	public StringReq setParamsType(ParamsType paramsType) {
		this.paramsType = paramsType;
		return this;
	}
	
	public StringReq(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(
		        DEFAULT_TIMEOUT_MS,
		        DEFAULT_MAX_RETRIES,
		        DEFAULT_BACKOFF_MULT));
		
	}

	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		
		return sendHeaders;
	}
	
	public void addHeader(String name,String value){
		sendHeaders.put(name, value);
	}
	
	/**
	 * POST请求
	 * @param url
	 * @param params 无参数时可传null
	 * @param listener
	 * @param errorListener
	 */
	public StringReq(String url, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, listener, errorListener);

		// A null params keeps the initial empty map, so getParams never returns null.
		if (params != null) {
			this.params = params;
		}
	}
	
	/**
	 * POST请求
	 * @param url
	 * @param params 无参数时可传null
	 */
	public StringReq(String url, Map<String, String> params) {
		// Both listeners do nothing, so the response and any error are discarded.
		this(Method.POST, url, new Response.Listener<String>(){
					@Override
					public void onResponse(String response) {}
				}, new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error) {}});

		if (params != null) {
			this.params = params;
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
	
	
	@Override
	public String getBodyContentType() {
		// With Volley's default UTF-8 parameter encoding, the json branch gives "application/json;
		// charset=UTF-8".
		return paramsType == ParamsType.form ? super.getBodyContentType() : "application/json; charset=" + getParamsEncoding();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		
		if(paramsType == ParamsType.form){
			return super.getBody();
		}else{

			Map<String, String> params = getParams();
			byte[] paramsBody = null;
			// With no parameters the JSON branch sends no body at all (null), not "{}".
			if (params != null && params.size() > 0) {
				paramsBody = encodeParametersJson(params, getParamsEncoding());
			}
			return paramsBody;
		}
	}
	

	/**
	 * Builds a one-level JSON object by hand, quoting every key and value as a JSON string, in the
	 * map's key-set iteration order. For example {a=1, b=2} becomes {"a":"1","b":"2"}, because the
	 * counter adds a comma after every entry but the last; a null value becomes the string "null".
	 */
	private byte[] encodeParametersJson(Map<String, String> params,
			String paramsEncoding) {

		
		try {
			StringBuffer sbBuffer = new StringBuffer();
			sbBuffer.append("{");
			Set<String> set = params.keySet();
			int i = 0;
			for (String key : set) {
				++i;
				sbBuffer.append(JSONObject.quote(String.valueOf(key)) + ":" + JSONObject.quote(String.valueOf(params.get(key))));
				if (i  < params.size()) {
					sbBuffer.append(",");
				}
			}
			sbBuffer.append("}");
			return sbBuffer.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			// Rethrown unchecked because getBody may only throw AuthFailureError.
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	
	}


}
