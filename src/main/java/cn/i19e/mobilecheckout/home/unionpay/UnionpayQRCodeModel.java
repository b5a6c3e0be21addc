/*
 * Requests a UnionPay payment url from the server for the GETPAYMENTURL action and keeps the
 * parsed reply for the view. requestModelUpdate routes the action to getpaymenturl, which posts
 * the bundle's fields asynchronously. The success callback parses the JSON into map before
 * notifying the inherited listener. getResult therefore returns null until a reply has arrived
 * while a listener was set.
 */
package cn.i19e.mobilecheckout.home.unionpay;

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

public class UnionpayQRCodeModel extends BaseModel<UnionpayQRCodeModel.QRCodeUserActionEnum> implements UnionpayQRCodeResEntity {
    /**
     * Holds the latest parsed reply, which each successful response replaces and getResult
     * returns.
     */
    private Map<String, String> map;

    @Override
    public boolean requestModelUpdate(QRCodeUserActionEnum action, @Nullable Bundle args) {
        // Each action starts one request whose result arrives later through the listener, and
        // false is returned in every case.
        switch (action) {
            case GETPAYMENTURL:
                getpaymenturl(args, action);
                break;

        }
        return false;
    }

    /**
     * getpaymenturl  获取银联二维码url
     */
    private void getpaymenturl(Bundle args, final QRCodeUserActionEnum action) {
        // interfacecode is sent both in the query string and as a form parameter. LinkedHashMap
        // keeps the parameters in the order they are put.
        String url = getResString(R.string.requestUri) + "?interfacecode=getpaymenturl&returntype=2";
        //请求参数
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("interfacecode", "getpaymenturl");
        params.put("order_amout", args.getString("order_amout"));
        params.put("pay_gateway_id", args.getString("pay_gateway_id"));
        params.put("card_type", args.getString("card_type"));
        params.put("remark", args.getString("remark"));

        StringReq eopResult = new StringReq(url, params, new ResponseSuccess() {
            @Override
            public void onResp(String s) {
                // With no listener the reply is dropped and map keeps its previous value, because
                // the parsing happens only inside this check.
                if (listener != null) {
                    map = (Map<String, String>) JsonUtil.jsonToMap(s);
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
        // The model itself is passed as the request tag.
        HttpNetUtil.asynPerformRequestForStringWithTag(eopResult, this);
    }

    @Override
    public UserActionEnum[] getValidActions() {
        return QRCodeUserActionEnum.values();
    }

    @Override
    public Map<String, String> getResult() {
        return map;
    }


    public enum QRCodeUserActionEnum implements UserActionEnum {
        /**
         * The id is 1, and the action flags a progress bar as needed. isAssociated below returns
         * false for any object.
         */
        GETPAYMENTURL(1, true);
        private int id;
        private boolean isNeedShowProgressBar = false;

        QRCodeUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isNeedShowProgressBar() {
            return isNeedShowProgressBar;
        }

        @Override
        public boolean isAssociated(Object object) {
            return false;
        }
    }
}
