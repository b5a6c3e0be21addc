/*
 * Places WeChat orders on the server through two actions. ADDORDERNATIVEVX returns a url that the
 * native screen draws as a QR code, and ADDORDERMICROPAYVX also sends a customer-supplied
 * auth_code. requestModelUpdate routes each action to its request method, which builds a form from
 * the args bundle and sends it asynchronously. Its success callback parses the JSON into a map of
 * its own before notifying the inherited listener. Because the two replies live in separate
 * fields, one action's reply never overwrites the other's, and getAscResult and getNascResult read
 * them.
 */
package cn.i19e.mobilecheckout.home.wechat;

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

public class WechatModel extends BaseModel<WechatModel.WechatUserActionEnum> implements WechatResEntity {
    /**
     * Parsed reply of addordermicropayvx, returned by getAscResult. It is null until that request
     * succeeds while a listener is set.
     */
    private Map<String, String> ascResultMap;
    /**
     * Parsed reply of addordernativevx, returned by getNascResult.
     */
    private Map<String, String> nascResultMap;
    public WechatModel(Bundle bundle) {
        // Stores the bundle in the inherited initExtras. WechatNASCActivity passes the order
        // fields here, while WechatASCActivity passes null.
        this.initExtras = bundle;

    }

    @Override
    public boolean requestModelUpdate(WechatUserActionEnum action, @Nullable Bundle args) {
        // Each action starts one request whose result comes later through the listener, and false
        // is returned either way.
        switch (action) {
            case ADDORDERNATIVEVX://微信动态二维码－native
                addordernativevx(args, action);
                break;
            case ADDORDERMICROPAYVX://微信付款码－微信用户提供
                addordermicropayvx(args, action);
                break;
        }
        return false;
    }

    private void addordermicropayvx(final Bundle args, final WechatUserActionEnum action) {
        String url = getResString(R.string.requestUri) + "?interfacecode=addordermicropayvx&returntype=2";
        //请求参数
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Needs auth_code and spbill_create_ip in args besides pay_gateway_id and order_amout.
        // order_from is fixed at "2" here and in addordernativevx.
        params.put("interfacecode", "addordermicropayvx");
        params.put("pay_gateway_id", args.getString("pay_gateway_id"));
        params.put("order_amout", args.getString("order_amout"));
        params.put("order_from", "2");
        params.put("auth_code", args.getString("auth_code"));
        params.put("spbill_create_ip", args.getString("spbill_create_ip"));
        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String s) {
                if (listener != null) {
                    // Only replies received while a listener is set are parsed and stored.
                    ascResultMap = (Map<String, String>) JsonUtil.jsonToMap(s);
                    listener.success(s, action);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if (listener != null) {
                    listener.fail(error, action);
                }
            }
        });
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    private void addordernativevx(Bundle args, final WechatUserActionEnum action) {
        String url = getResString(R.string.requestUri) + "?interfacecode=addordernativevx&returntype=2";
        //请求参数
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Sends the same form as addordermicropayvx minus auth_code. WechatNASCActivity fills
        // order_amout, pay_gateway_id and spbill_create_ip under exactly these keys.
        params.put("interfacecode", "addordernativevx");
        params.put("pay_gateway_id", args.getString("pay_gateway_id"));
        params.put("order_amout", args.getString("order_amout"));
        params.put("order_from", "2");
        params.put("spbill_create_ip", args.getString("spbill_create_ip"));
        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String s) {
                if (listener != null) {
                    // This goes into nascResultMap and not ascResultMap, so WechatNASCFragment
                    // reads it through getNascResult.
                    nascResultMap = (Map<String, String>) JsonUtil.jsonToMap(s);
                    listener.success(s, action);
                }
            }
        }, new ResponseError() {
            @Override
            public void onErrorResp(VolleyError error) {
                if (listener != null) {
                    listener.fail(error, action);
                }
            }
        });
        // The model itself is passed as the request tag, as in addordermicropayvx.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    public UserActionEnum[] getValidActions() {
        return WechatUserActionEnum.values();
    }

    @Override
    public Map<String, String>getAscResult() {
        return ascResultMap;
    }

    @Override
    public Map<String, String> getNascResult() {
        return nascResultMap;
    }

    public enum WechatUserActionEnum implements UserActionEnum {
        /**
         * Ids are 1 and 2, and both actions flag a progress bar as needed. isAssociated returns
         * true for any object, whereas the UnionPay enum returns false.
         */
        ADDORDERNATIVEVX(1, true),
        ADDORDERMICROPAYVX(2, true);
        private int id;
        private boolean isNeedShowProgressBar = false;

        WechatUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object object) {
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
