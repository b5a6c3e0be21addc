/*
 * Performs the two registration network calls, getverifycode and register. Each call builds a URL
 * from the requestUri string resource, copies fields from the Bundle into an ordered parameter
 * map, and sends a StringReq asynchronously. On success the JSON body is parsed into a map and
 * stored before the listener's success is called, so a listener that reads the map sees the new
 * response. Failures forward the VolleyError unchanged. Because the model also implements
 * RegistResEntity, it serves as the result entity that exposes the last parsed maps.
 */
package cn.i19e.mobilecheckout.login.regist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.ResponseError;
import cn.i19e.mobilecheckout.common.ResponseSuccess;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.StringReq;

import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistModel extends BaseModel<RegistModel.RegistUserActionEnum>
implements RegistResEntity {

    public RegistModel(Bundle extras) {
        super(extras);
    }

    /**
     * Holds the last parsed register response. It stays null until a response arrives while a
     * listener is set, and each later response replaces it.
     */
    private Map<String, String> register;
    private Map<String, String> getverifycode; 

    /** 请求参数*/
    private static final String PHONE = "phone"; 
    private static final String CODE = "code"; 
    private static final String TRADEPWD = "tradepwd";
    private static final String SHARE_PHONE = "share_phone";
    private static final String REAL_NAME = "real_name";
    private static final String LOGINPWD = "loginpwd";
    private static final String BUSINESSTYPE = "businesstype"; //业务类型，注册：register

    public enum RegistUserActionEnum implements UserActionEnum {
        /**
         * Ids 1 and 2 are the values RegistFragment.displayData switches on. Both actions ask for
         * a progress bar.
         */
        REGIST(1,true), GETCODE(2,true);

        private int id;
        private boolean isNeedShowProgressBar = false;
        RegistUserActionEnum(int id, boolean isNeedShow) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShow;
        }

        @Override
        public boolean isAssociated(Object obj) {
            // Returns true for any object.
            return true;
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public boolean isNeedShowProgressBar() {
            return this.isNeedShowProgressBar;
        }
    }

    /**
     * 注册
     */
    private void regist(Bundle args, final cn.i19e.mobilecheckout.framework.UserActionEnum action){
        // The interface code goes both in the query string and in the parameter map below.
        String url = getResString(R.string.requestUri)+"?interfacecode=register&returntype=2";
        // A LinkedHashMap keeps parameters in insertion order when the request is built.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("interfacecode", "register");
        // Bundle.getString returns null for an absent key, so a missing field goes into the map as
        // a null value.
        map.put(PHONE, args.getString(PHONE));
        map.put(CODE, args.getString(CODE));
        map.put(TRADEPWD, args.getString(TRADEPWD));
        map.put(SHARE_PHONE, args.getString(SHARE_PHONE));
        map.put(REAL_NAME, args.getString(REAL_NAME));
        map.put(LOGINPWD, args.getString(LOGINPWD));
        map.put("remove_merchant_id", "");
        map.put("remove_session_id", "");
        StringReq eopResult = new StringReq(url, map, new ResponseSuccess() {
            @Override
            public void onResp(String s) {
                if (RegistModel.this.listener != null) {
                    // The response is parsed and stored before success is called, so the entity
                    // getters already return this response when the listener runs.
                    register = (Map<String, String>) JsonUtil.jsonToMap(s);
                    RegistModel.this.listener.success(s, action);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError volleyError) {
                if (RegistModel.this.listener != null) {
                    RegistModel.this.listener.fail(volleyError, action);
                }
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    /**
     * 获取验证码
     */
    private void getCode(Bundle args, final cn.i19e.mobilecheckout.framework.UserActionEnum action){
        // Same request pattern as regist, but it sends only the phone number and the business
        // type.
        String url = getResString(R.string.requestUri)+"?interfacecode=getverifycode&returntype=2";
        Map<String,String> map = new LinkedHashMap<>();
        map.put("interfacecode", "getverifycode");
        map.put(PHONE, args.getString(PHONE));
        map.put(BUSINESSTYPE, args.getString(BUSINESSTYPE));
        map.put("remove_merchant_id", "");
        map.put("remove_session_id", "");
        StringReq eopResult = new StringReq(url, map, new ResponseSuccess() {
            @Override
            public void onResp(String s) {
                if (RegistModel.this.listener != null) {
                    getverifycode = (Map<String, String>) JsonUtil.jsonToMap(s);
                    RegistModel.this.listener.success(s, action);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError volleyError) {
                if (RegistModel.this.listener != null) {
                    RegistModel.this.listener.fail(volleyError, action);
                }
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    public boolean requestModelUpdate(RegistUserActionEnum mAction, @Nullable Bundle mapParams) {
        // Sends each action to its request builder. The result arrives later through the listener,
        // and the method returns false for both actions.
        switch (mAction) {
            case REGIST:
                regist(mapParams, mAction);
                break;

            case GETCODE:
                getCode(mapParams, mAction);
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public UserActionEnum[] getValidActions() {
        return RegistUserActionEnum.values();
    }

    @Override
    public Map<String, String> getRegisterResult() {
        return register;
    }

    @Override
    public Map<String, String> getverifycodeResult() {
        return getverifycode;
    }

}
