/*
 * Supplies the order-URL, payment and market-info calls that screens built on the shared title-bar
 * layout use, and a broadcast for closing screens. getOrderUrl starts an asynchronous lookup and
 * passes the result to the stored OnRequestOrderUrlListener. The same response also fills
 * parentAgentId, so the method's return value is only a status. pay builds a fixed set of request
 * fields, signs them over the alphabetically sorted key list and posts them, returning the
 * response text. closeAll and close broadcast ACTION with an int extra under the key "flage",
 * which ActivityCloseReceiver listens for once registered.
 */
package cn.melnovio.sdk.demo.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melnovio.sdk.demo.MainActivity;
import cn.melnovio.sdk.demo.bean.ResponseBean;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.brivavex.sdk.api.net.HttpNetUtil;
import cn.brivavex.sdk.api.net.StringReq;
import cn.brivavex.sdk.api.openapi.ServiceFactory;
import cn.i19e.mobilecheckout.util.MakeHfRequestUrlUtil;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAppsLayoutActivity extends
        AbstractLayoutActivity {
    // 注册的广播接收器
    private ActivityCloseReceiver activityCloseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getOrderUrl(OnRequestOrderUrlListener listener) {
        // Overwrites any listener set earlier through addOnRequestOrderUrlListener, since both
        // write the same field.
        requestOrderUrlListener = listener;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userlogin", MainActivity.userName);
        // getStringExtra gives null when the launching intent lacks "biz_id" or "partner_id", so
        // those request values may be null.
        params.put("biz_id", getIntent().getStringExtra("biz_id"));
        params.put("partner_id", getIntent().getStringExtra("partner_id"));
        try {
            // The request is asynchronous, so the answer arrives in success after this method has
            // already returned.
            ServiceFactory.createLoginAndOrderUrlAPI().getAsyncOrderUrl(
                    getApplicationContext(), params,
                    new ServiceFactory.RequestCallBackListener() {

                        @Override
                        public void success(String result) {
                            try {
                                ResponseBean bean = JsonUtil
                                        .jsonToBean(result, ResponseBean.class);
                                // The field is read when the response arrives, so the listener
                                // stored last at that moment is the one notified.
                                if (requestOrderUrlListener != null) {
                                    // The listener runs before parentAgentId is updated, so inside
                                    // success it still sees the value from an earlier response.
                                    // parentAgentId is set only when a listener is present.
                                    requestOrderUrlListener.success(bean
                                            .getDataMap().get("EOPResult"));
                                    parentAgentId = bean.getDataMap().get(
                                            "parent_agent_id");
                                }

                            } catch (Exception e) {
                                // An exception while parsing or reading the data map is printed
                                // and dropped, and no listener is called.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(String error) {
                        }
                    });
        } catch (VolleyError e) {
            e.printStackTrace();
        }
        // "-1" is returned whether or not the request started; the URL reaches the caller only
        // through the listener.
        return "-1";

    }

    /**
     * mParams must hold partner_id, eop_order_id, agent_id, pay_money and ip_address; a missing
     * key puts null into the request.
     */
    public String pay(Map<String, String> mParams) {
        String result = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        // yyyyMMddHHmmss gives a 14-digit timestamp, from the year down to the seconds, in the
        // device's time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = sf.format(Calendar.getInstance().getTime());
        params.put("timestamp", time);
        params.put("sign_type", "MD5");
        params.put("data_type", "JSON");
        params.put("input_charset", "UTF-8");
        params.put("version", "1.0");
        params.put("service", "send_by_sdk");
        params.put("partner_id", mParams.get("partner_id"));
        params.put("eop_order_id", mParams.get("eop_order_id"));
        params.put("agent_id", mParams.get("agent_id"));
        params.put("pay_money", mParams.get("pay_money"));
        params.put("pay_point", "0");
        params.put("pay_type", "1");
        params.put("pay_channel", "4");
        params.put("ip_address", mParams.get("ip_address"));
        params.put("terminal_type", "sdk");


        // Keys are sorted before "sign" is added, so the signature covers the fifteen fields above
        // but not itself. Sorting by string order puts agent_id first and version last, with
        // partner_id ahead of pay_channel.
        List<String> list = new ArrayList<String>(params.keySet());
        Collections.sort(list);// 按a~z排序
        String sign = MakeHfRequestUrlUtil.getMd5WithBareKey("SIGN_KEY_PLACEHOLDER",
                params, list);

        params.put("sign", sign);

        StringReq req = new StringReq(
                "http://openapi.brivavex.example/csInforms.do?service=send_by_sdk&data_type=JSON", params);
        req.setParamsType(StringReq.ParamsType.json);
        req.addHeader("Accept-Encoding", "");
        req.addHeader("Content-Type", "");// 设置请求的包头信息
        try {
            // If a VolleyError is thrown, result stays null, and that is what the caller receives.
            result = HttpNetUtil.performRequestForString(this, req);
        } catch (VolleyError e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getMarketInfo(OnRequestMarketInfoListener listener,
                                String partnerAgentID) {

        // Only records the listener. The return is "-1" when partnerAgentID is null or empty and
        // "0" otherwise.
        requestMarketInfoListener = listener;

        if (TextUtils.isEmpty(partnerAgentID)) {
            return "-1";
        }

        return "0";
    }

    private OnRequestOrderUrlListener requestOrderUrlListener;

    private OnRequestMarketInfoListener requestMarketInfoListener;

    public interface OnRequestMarketInfoListener {
        public void success(String proportion);

        public void fail();
    }

    // 查询订单Url
    public interface OnRequestOrderUrlListener {
        public void success(String orderUrl);

        public void fail();
    }

    public void addOnRequestOrderUrlListener(
            OnRequestOrderUrlListener onRequestOrderUrlListener) {
        this.requestOrderUrlListener = onRequestOrderUrlListener;
    }

    public void addOnRequestMarketInfoListener(
            OnRequestMarketInfoListener onRequestMarketInfoListener) {
        this.requestMarketInfoListener = onRequestMarketInfoListener;
    }

    // 关闭页面的广播
    public static final String ACTION = "ActivityCloseReceiverClose";

    /**
     * 关闭所有页面
     */
    public void closeAll() {
        Intent localIntent = new Intent();
        localIntent.setAction(AbstractAppsLayoutActivity.ACTION);
        // closeAll sends 0, the same value getIntExtra in onReceive falls back to when the extra
        // is absent.
        localIntent.putExtra("flage", 0);
        this.sendBroadcast(localIntent);
    }

    /**
     * 关闭指定页面
     *
     * @param flag
     */
    public void close(int flag) {
        Intent localIntent = new Intent();
        localIntent.setAction(AbstractAppsLayoutActivity.ACTION);
        localIntent.putExtra("flage", flag);
        this.sendBroadcast(localIntent);

    }

    class ActivityCloseReceiver extends BroadcastReceiver {
        private AbstractAppsLayoutActivity activity;

        public ActivityCloseReceiver(AbstractAppsLayoutActivity activity) {
            this.activity = activity;
        }

        public void registerAction() {
            IntentFilter action = new IntentFilter();
            action.addAction(ACTION);
            try {
                // If registering throws, the receiver is unregistered and registered once more; an
                // exception from the second attempt propagates.
                this.activity.registerReceiver(this, action);
            } catch (Exception e) {
                this.unRegister();
                this.activity.registerReceiver(this, action);
            }
        }

        public void unRegister() {
            activity.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION is matched, which is the single action the filter in registerAction
            // admits.
            if (ACTION.equals(action)) {
                intent.getIntExtra("flage", 0);
            }
        }

    }

    /**
     * Filled from the "parent_agent_id" entry of the last order-URL response that reached a
     * listener, and null until then.
     */
    public String parentAgentId;

}
