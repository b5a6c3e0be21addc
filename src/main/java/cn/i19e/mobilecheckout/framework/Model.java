/*
 * Contract for a data source that runs a user action as a request and reports the response string
 * or the Volley error, tagged with that action, to a listener.
 */
package cn.i19e.mobilecheckout.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;

public interface Model<A extends UserActionEnum> extends ResEntity {
    boolean requestModelUpdate(A userAction, @Nullable Bundle extras);

    void setInitExtras(Bundle extras);

    void releaseResource();

    public UserActionEnum[] getValidActions();

    void setListener(ResponseListener listener);

    interface ResponseListener {
        void success(String response, UserActionEnum actionEnum);

        void fail(VolleyError volleyError, UserActionEnum actionEnum);
    }
}
