/*
 * Sends the login and get-verify-code requests and hands each outcome to the listener as a success
 * or failure tagged with its action. requestModelUpdate dispatches on the action enum to login or
 * getCode. Each of these builds a form map in insertion order and posts it to the requestUri
 * resource, with the interface code in the query string and this model as the request tag. Each
 * response is parsed into the shared map field, which getLoginResult exposes to the view. A login
 * response also saves its merchant, session and agent ids through App.
 */
package cn.i19e.mobilecheckout.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginModel extends BaseModel<LoginModel.LoginUserActionEnum> implements LoginResEntity {
    /**
     * Last parsed response; each request that reaches onResponse with a listener attached
     * overwrites it, and it stays null until one does.
     */
    private Map<String, String> map;


    /**
     * 存储Merchantid和Sessionid的值
     */
    private void saveValues(String response) {
        // Runs on every login response, whether or not resultcode is 0, so the stored ids are
        // replaced each time.
        map = (Map<String, String>) JsonUtil.jsonToMap(response);
        App.putString("Merchantid", map.get("Merchantid"));
        App.putString("Sessionid", map.get("Sessionid"));
        App.putString("service_eop_agentid", map.get("service_eop_agentid"));
        Log.e("YQY", "M:" + App.getString("Merchantid"));
    }


    /**
     * 登录
     *
     * @param params
     * @param action
     */
    public void login(Bundle params, final UserActionEnum action) {
        String url = getResString(R.string.requestUri) + "?interfacecode=login&returntype=2";
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, String> param = new LinkedHashMap<>();
        param.put("interfacecode", "login");
        param.put("phone", params.getString("phone"));
        param.put("loginpwd", params.getString("loginpwd"));
        param.put("remove_merchant_id", "");
        param.put("remove_session_id", "");
        StringReq eopResult = new StringReq(url, param, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // With no listener attached the response is dropped, including the save step.
                if (listener != null) {
                    // Values are saved before the listener runs, so its handlers can already read
                    // them from App.
                    saveValues(response);
                    listener.success(response, action);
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

    /**
     * 获取短信验证码
     *
     * @param params 请求参数
     * @param action 请求动作
     */
    public void getCode(Bundle params, final UserActionEnum action) {
        String url = getResString(R.string.requestUri) + "?interfacecode=getverifycode&returntype=2";
        Map<String, String> param = new LinkedHashMap<>();
        param.put("interfacecode", "getverifycode");
        param.put("phone", params.getString("phone"));
        param.put("businesstype", params.getString("businesstype"));
        // The fragment's GETCODE Bundle has no loginpwd key, so Bundle.getString gives null here.
        param.put("loginpwd", params.getString("loginpwd"));
        param.put("remove_merchant_id", "");
        param.put("remove_session_id", "");
        StringReq eopResult = new StringReq(url, param, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Parsed into the shared map, but unlike login nothing is saved to App.
                    map = (Map<String, String>) JsonUtil.jsonToMap(response);
                    listener.success(response, action);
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
    public boolean requestModelUpdate(LoginUserActionEnum actionEnum, @Nullable Bundle params) {
        switch (actionEnum) {
            case LOGIN:
                login(params, actionEnum);
                break;
            case GETCODE:
                getCode(params, actionEnum);
                break;
        }
        // Always false; the request runs asynchronously and reports through the listener instead.
        return false;
    }

    @Override
    public UserActionEnum[] getValidActions() {
        return LoginUserActionEnum.values();
    }

    @Override
    public Map<String, String> getLoginResult() {
        return map;
    }

    public enum LoginUserActionEnum implements UserActionEnum {
        /**
         * Ids 1 and 2 are the values LoginFragment.displayData switches on.
         */
        LOGIN(1, true),//登录
        GETCODE(2, true);//获取短信验证码
        /**
         * The false default is always replaced by the constructor argument, which is true for both
         * constants.
         */
        private boolean isNeedShowProgressBar = false;
        private int id;

        LoginUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object obj) {
            // Accepts any object.
            return true;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isNeedShowProgressBar() {
            return isNeedShowProgressBar;
        }
    }
}
