package cn.i19e.mobilecheckout.common;

import com.android.volley.Response;

/** A Volley success listener whose subclasses handle the reply text in onResp. */
public abstract class ResponseSuccess implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        onResp(response);
    }

    public abstract void onResp(String response);
}
