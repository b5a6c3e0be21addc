package cn.i19e.mobilecheckout.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A Volley error listener whose subclasses handle the error in onErrorResp. */
public abstract class ResponseError implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        onErrorResp(error);
    }

    public abstract void onErrorResp(VolleyError error);
}
