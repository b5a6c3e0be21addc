/*
 * Bridges a page in a WebView to the native screen that hosts it. Page scripts call the
 * @JavascriptInterface methods, and native results go back to the page by loading "javascript:"
 * URLs on the UI thread. The host activity, WebView, head view, app id and two HTMLPlugin
 * listeners are injected through setters. Most bridge methods dereference mContext or mWebView, so
 * those setters must run before the page calls in. Order URL and marketing requests go to the
 * activity with listener fields, and these push the result, or '-1', back to the page; base user
 * and device info is built into a JSON string, and session values round-trip through the
 * application's shared preferences.
 */
package cn.melnovio.sdk.demo.web;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.bean.AgentInfo;
import cn.melnovio.sdk.demo.bean.ResponseBean;
import cn.melnovio.sdk.demo.util.AndroidInfoUtils;
import cn.melnovio.sdk.demo.util.AppsManager;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.util.MD5;
import cn.brivavex.sdk.api.util.ModelUtils;

import java.util.Map;

import org.json.JSONObject;

/**以下为js中可以使用的方法
 */
public class WebViewPlugins {

    /**
     * Target of every page callback; every loadUrl on it is posted to the UI thread, because
     * bridge calls arrive on a WebView background thread.
     */
    private WebView mWebView;
    /**
     * Host activity, used for runOnUiThread, starting activities, title views, setResult/finish
     * and shared preferences.
     */
    private AbstractLayoutActivity mContext;
    /**
     * Receives only the continue-button title; the button and back-key calls go to
     * htmlPluginListener instead.
     */
    private HTMLPlugin mPlugin;
    /**
     * Only its height is used, and it is subtracted from the screen height to give window_height:
     * 1920 - 144 = 1776. If it is unset, the subtraction throws inside a try and window_height
     * stays 0.
     */
    private View headView;
    /**
     * Used by buyAginst; callPayFunction reads "appid" from the activity's own intent instead of
     * this field.
     */
    private String appid;
    private HTMLPlugin htmlPluginListener;
    /**
     * Set by setPanelFuncName and returned by closePanel as the "funcName" extra, so the caller
     * can tell which panel closed; it is null if never set.
     */
    private String panelFuncName;//用于关闭面板关闭回调函数的标示
    /**
     * Handed to the activity by getEOPUrl, so the order URL reaches the page through this listener
     * rather than as a return value.
     */
    private AbstractAppsLayoutActivity.OnRequestOrderUrlListener onRequestOrderUrlListener = new AbstractAppsLayoutActivity.OnRequestOrderUrlListener() {

        @Override
        public void success(final String url) {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The URL becomes a single-quoted string argument to eop.order.callbackEOP.
                    mWebView.loadUrl("javascript:eop.order.callbackEOP('" + url + "')");
                }
            });

        }

        @Override
        public void fail() {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Failure uses the same page function, with the string '-1' as its argument.
                    mWebView.loadUrl("javascript:eop.order.callbackEOP('-1')");
                }
            });

        }

    };

    /**
     * Handed to the activity by getMarket. On success, info is inserted without quotes, so the
     * page evaluates it as a JavaScript expression, such as a JSON object literal; on failure the
     * page gets the string '-1'.
     */
    private AbstractAppsLayoutActivity.OnRequestMarketInfoListener onRequestMarketListener = new AbstractAppsLayoutActivity.OnRequestMarketInfoListener() {

        @Override
        public void success(final String info) {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mWebView.loadUrl("javascript:EOPMobile.callbackMarketInfo(" + info + ");");
                }
            });

        }

        @Override
        public void fail() {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mWebView.loadUrl("javascript:EOPMobile.callbackMarketInfo('-1')");
                }
            });

        }

    };
    private AppsManager appsManager = AppsManager.getInstance();

    /**
     * 设置关闭面板后的回调函数id用于标记是哪个详情面板
     * @param panelName
     */
    @JavascriptInterface
    public void setPanelFuncName(String panelName){
        panelFuncName = panelName;
    }

    @JavascriptInterface
    public void setHeadView(View head) {
        headView = head;
    }

    @JavascriptInterface
    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Stores the host activity; nearly every other bridge method dereferences it.
     */
    @JavascriptInterface
    public void setContent(AbstractLayoutActivity context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void setWebView(WebView webview) {
        mWebView = webview;
    }

    @JavascriptInterface
    public void setPlugin(HTMLPlugin plugin) {
        mPlugin = plugin;
    }

    @JavascriptInterface
    public void openOrderView() {

    }

    @JavascriptInterface
    public void setContinueBtnTitle(String title) {
        // Without a plugin, the title is dropped silently.
        if (mPlugin != null) {
            mPlugin.setContinueTitle(title);
        }
    }

    /**
     * 开始购买 <br>
     * @param url
     */
    @JavascriptInterface
    public void callPayFunction(String url) {
        try {
            // A URL that ModelUtils.hasLength rejects shows the "下单失败" toast instead of opening
            // the pay screen. The pay screen gets the current intent's appid and the URL as
            // "payUrl". Any exception here is swallowed.
            if (ModelUtils.hasLength(url)) {
                Intent intent = new Intent(mContext, WebViewFramePayActivity.class);
                intent.putExtra("appid", mContext.getIntent().getStringExtra("appid"));
                intent.putExtra("payUrl", url);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "下单失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 获取订单地址 <br/>
     */
    @JavascriptInterface
    public void getEOPUrl() {
        // Returns immediately; the page learns the result later via eop.order.callbackEOP.
        mContext.getOrderUrl(onRequestOrderUrlListener);
    }

    /**
     * 获取营销信息 <br/>
     * @param order 订单号
     */
    @JavascriptInterface
    public void getMarket(String order) {
        // Returns immediately; the page learns the result later via EOPMobile.callbackMarketInfo.
        mContext.getMarketInfo(onRequestMarketListener, order);
    }

    /**
     * 获取设备信息 <br/>
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        // The page always receives an empty JSON object.
        return "{}";
    }

    /**
     * 设置头部标题
     */
    @JavascriptInterface
    public void setHeadTitle(final String title) {
        // The title view may only be touched on the UI thread, so the change is posted there.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mContext.getLeftTitle().setText(title);
            }
        });
    }

    /**
     * 无效会话 <br>
     */
    @JavascriptInterface
    public void showInvalidSession() {
    }

    /**
     * 关闭面板 <br>
     */
    @JavascriptInterface
    public void closePanel(String param){
        // Result code 200 carries the page's param and the panel id. finish then hands both to
        // whichever screen started this activity for a result.
        Intent data = new Intent().putExtra("param", param);
        data.putExtra("funcName",panelFuncName);
        mContext.setResult(200, data);
        mContext.finish();
    }

    @JavascriptInterface
    public void callWin(String winName, String url, String screenRatio){
    }
    /**
     * 页面加载完毕
     * 开放此接口可用于加载完毕后 调用页面的js方法
     */
    @JavascriptInterface
    public void viewLoad(){
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Invokes the page's own viewDiDLoad function, so the page can run setup code once
                // native side is ready.
                mWebView.loadUrl("javascript:viewDiDLoad();");
            }
        });
    }
    /**
     * 是否已经设置域名
     */
    @JavascriptInterface
    public String isHasEopAddress(){
        // The page always receives the string "-1".
        return "-1";
    }

    /**
     * APP基本信息<br>
     * 结果同时通过 EOPMobile.callbackAppInfoSuccess 回调给页面
     */
    @JavascriptInterface
    public String callBaseInfoFunction() {
        // Built on the calling bridge thread, so the same string serves both as the synchronous
        // return value and as the argument of the posted callback. The argument is inserted
        // unquoted, and becomes a JSON object or {} on failure.
        final String info = getEopInfoFromAgentInfo();
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl("javascript:EOPMobile.callbackAppInfoSuccess(" + info + ");");
            }
        });
        return info;
    }

    /**
     * 获得订单信息<br>
     */
    @JavascriptInterface
    public void getOrderInfo() {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String info = "";
                // With info empty, the page's callbackOrderInfo runs with no argument.
                mWebView.loadUrl("javascript:EOPMobile.callbackOrderInfo(" + info + ");");
            }
        });
    }

    /**
     * 返回上一页，无法返回时关闭页面
     */
    @JavascriptInterface
    public void goBack() {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Steps back through the WebView history first; only when none remains is the
                // activity closed.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mContext.finish();
                }
            }

        });
    }

    /**
     * 清除右侧按钮状态<br>
     */
    @JavascriptInterface
    public void cleanRightButtonStatus() {
        // Ignored until addHTMLPluginListener has supplied a listener.
        if (htmlPluginListener != null) {
            htmlPluginListener.cleanButtonStatus();
        }
    }

    /**
     * 自定义页面右侧按钮<br>
     */
    @JavascriptInterface
    public void initRightButton(String imgType, String title, String type) {
        if (htmlPluginListener != null) {
            // The page's imgType, title and type map, in that order, to the interface's name,
            // event and params.
            htmlPluginListener.initButton(imgType, title, type);
        }
    }

    /**
     * 当某些数据为null时 来掩饰为""
     * @param s
     * @return
     */
    private String formatNull(String s) {
        // Keeps the literal text null out of the JSON built below, so missing values become empty
        // strings.
        if (s == null)
            return "";
        return s;
    }

    /**
     * 参考apk平台用户信息定义<br>
     * @return
     */
    @SuppressWarnings("unused")
    private String getEopInfo() {
        // Parses BaseApplication.baseInfo into a ResponseBean and reads user fields by key from
        // its data map. Values are written between literal quote marks without JSONObject.quote.
        try {
            ResponseBean bean = JsonUtil.jsonToBean(BaseApplication.baseInfo, ResponseBean.class);
            Map<String, String> userInfoMap = bean.getDataMap();
            String aid = formatNull(userInfoMap.get("aid"));
            String provinceId = formatNull(userInfoMap.get("provinceid_lastest"));
            String username = formatNull(userInfoMap.get("name"));
            String nickname = formatNull(userInfoMap.get("nickname"));
            String cityId = formatNull(userInfoMap.get("cityid_lastest"));
            String districtId = formatNull(userInfoMap.get("districtid"));
            String level = formatNull(userInfoMap.get("rank"));
            String address = formatNull(userInfoMap.get("address"));
            String userLogin = formatNull(userInfoMap.get("userName"));
            String phone = formatNull(userInfoMap.get("phone"));
            String usertype = formatNull(userInfoMap.get("usertype"));

            StringBuffer sbBuffer = new StringBuffer();
            int heightContent = 0;
            try {
                // 1920 - 144 gives 1776. A null headView throws here, and the empty catch leaves
                // the height at 0.
                heightContent = BaseApplication.heightPixel - headView.getHeight();
            } catch (Exception e) {
            }

            String timestamp = ModelUtils.getCurrentDateYMDByFormat("yyyyMMddHHmmss");

            // The signature is the MD5 of the 14-digit yyyyMMddHHmmss timestamp followed by aid.
            // If hashing throws, sign keeps the unhashed concatenation.
            String sign = timestamp + aid;
            try {
                sign = MD5.getMd5(sign);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sbBuffer.append("{");
            sbBuffer.append("\"appInfo_agentId\":\"" + aid + "\",");
            sbBuffer.append("\"appInfo_username\":\"" + username + "\",");
            sbBuffer.append("\"appInfo_nickname\":\"" + nickname + "\",");
            sbBuffer.append("\"appInfo_provinceId\":\"" + provinceId + "\",");
            sbBuffer.append("\"appInfo_cityId\":\"" + cityId + "\",");
            sbBuffer.append("\"appInfo_districtId\":\"" + districtId + "\",");
            sbBuffer.append("\"appInfo_level\":\"" + level + "\",");
            sbBuffer.append("\"user_login\":\"" + userLogin + "\",");
            sbBuffer.append("\"game_key\":\"" + "YOUR_GAME_KEY" + "\",");
            sbBuffer.append("\"appInfo_address\":\"" + address + "\",");
            sbBuffer.append("\"device_width\":\"" + BaseApplication.widthPixel + "\",");
            sbBuffer.append("\"device_height\":\"" + BaseApplication.heightPixel + "\",");
            sbBuffer.append("\"device_densityDpi\":\"" + BaseApplication.densityDpi + "\",");
            sbBuffer.append("\"device_density\":\"" + BaseApplication.density + "\",");
            sbBuffer.append("\"device_appVersion\":\"" + "V1.0" + "\",");
            sbBuffer.append("\"device_deviceOS\":\"" + "android-" + AndroidInfoUtils.getOs() + "\",");
            sbBuffer.append("\"app_name\":\"" + mContext.getString(R.string.app_name) + "\",");
            sbBuffer.append("\"window_width\":\"" + BaseApplication.widthPixel + "\",");
            sbBuffer.append("\"window_height\":\"" + heightContent + "\",");
            sbBuffer.append("\"timestamp\":\"" + timestamp + "\",");
            sbBuffer.append("\"sign\":\"" + sign + "\",");
            sbBuffer.append("\"window_title\":\"" + mContext.getTitleString() + "\",");
            sbBuffer.append("\"usertype\":\"" + usertype + "\",");
            sbBuffer.append("\"safe_phone\":\"" + phone + "\"");
            sbBuffer.append("}");

            return sbBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when parsing or any field read throws, for example a null data map, so the
        // caller still gets a parseable empty object.
        return "{}";
    }

    /**
     * 参考apk平台用户信息定义<br>
     * @return
     */
    private String getEopInfoFromAgentInfo() {
        try {
            // Parses the same base info as getEopInfo, but takes the user fields from the login
            // AgentInfo. Both user_login and safe_phone come from agentInfo.phone.
            ResponseBean bean = JsonUtil.jsonToBean(BaseApplication.baseInfo, ResponseBean.class);
            bean.getDataMap();
            AgentInfo agentInfo = bean.getLoginAgentInfo();
            String aid = formatNull(agentInfo.aid);
            String provinceId = formatNull(agentInfo.provinceid);
            String username = formatNull(agentInfo.name);
            String nickname = formatNull(agentInfo.nickname);
            String cityId = formatNull(agentInfo.cityid);
            String districtId = formatNull(agentInfo.districtid);
            String level = formatNull(agentInfo.rank);
            String address = formatNull(agentInfo.address);
            String userLogin = formatNull(agentInfo.phone);
            String phone = formatNull(agentInfo.phone);
            String usertype = formatNull(agentInfo.type);

            StringBuffer sbBuffer = new StringBuffer();
            int heightContent = 0;
            try {
                // As in getEopInfo, a missing head view leaves window_height at 0.
                heightContent = BaseApplication.heightPixel - headView.getHeight();
            } catch (Exception e) {
            }

            String timestamp = ModelUtils.getCurrentDateYMDByFormat("yyyyMMddHHmmss");

            // MD5 of timestamp plus aid; the unhashed text is kept if hashing fails.
            String sign = timestamp + aid;
            try {
                sign = MD5.getMd5(sign);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sbBuffer.append("{");
            // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and
            // control characters. A nickname such as a"b therefore stays inside its JSON string.
            // The device, timestamp, sign, app_name and window_title fields are instead placed
            // between literal quotes.
            sbBuffer.append("\"appInfo_agentId\":" + JSONObject.quote(aid) + ",");
            sbBuffer.append("\"appInfo_username\":" + JSONObject.quote(username) + ",");
            sbBuffer.append("\"appInfo_nickname\":" + JSONObject.quote(nickname) + ",");
            sbBuffer.append("\"appInfo_provinceId\":" + JSONObject.quote(provinceId) + ",");
            sbBuffer.append("\"appInfo_cityId\":" + JSONObject.quote(cityId) + ",");
            sbBuffer.append("\"appInfo_districtId\":" + JSONObject.quote(districtId) + ",");
            sbBuffer.append("\"appInfo_level\":" + JSONObject.quote(level) + ",");
            sbBuffer.append("\"user_login\":" + JSONObject.quote(userLogin) + ",");
            sbBuffer.append("\"game_key\":\"" + "YOUR_GAME_KEY" + "\",");
            sbBuffer.append("\"appInfo_address\":" + JSONObject.quote(address) + ",");
            sbBuffer.append("\"device_width\":\"" + BaseApplication.widthPixel + "\",");
            sbBuffer.append("\"device_height\":\"" + BaseApplication.heightPixel + "\",");
            sbBuffer.append("\"device_densityDpi\":\"" + BaseApplication.densityDpi + "\",");
            sbBuffer.append("\"device_density\":\"" + BaseApplication.density + "\",");
            sbBuffer.append("\"device_appVersion\":\"" + "V1.0" + "\",");
            sbBuffer.append("\"device_deviceOS\":\"" + "android-" + AndroidInfoUtils.getOs() + "\",");
            sbBuffer.append("\"app_name\":\"" + mContext.getString(R.string.app_name) + "\",");
            sbBuffer.append("\"window_width\":\"" + BaseApplication.widthPixel + "\",");
            sbBuffer.append("\"window_height\":\"" + heightContent + "\",");
            sbBuffer.append("\"timestamp\":\"" + timestamp + "\",");
            sbBuffer.append("\"sign\":\"" + sign + "\",");
            sbBuffer.append("\"window_title\":\"" + mContext.getTitleString() + "\",");
            sbBuffer.append("\"usertype\":" + JSONObject.quote(usertype) + ",");
            sbBuffer.append("\"safe_phone\":" + JSONObject.quote(phone));
            sbBuffer.append("}");

            // Also spliced unquoted into a javascript: URL by callBaseInfoFunction, so it must
            // remain a valid object literal.
            return sbBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }

    @JavascriptInterface
    public void putLocalStorage(String key, String value) {
    }

    @JavascriptInterface
    public void getLocalStorage(String key, String isEncode) {
    }

    @JavascriptInterface
    public void setSessionStorge(String key, String value) {
        // Logs the value, then commit writes the preference synchronously on the bridge thread.
        Log.d("tag", value);
        ((BaseApplication) mContext.getApplication()).getSp().edit().putString(key, value).commit();
    }

    @JavascriptInterface
    public void getSessionStorage(final String key, String callback) {
        // A missing key reads as "", so the page receives an empty string rather than null.
        String value = ((BaseApplication) mContext.getApplication()).getSp().getString(key, "");
        // Both strings pass through escapeJs, because they sit inside single-quoted JavaScript
        // literals. The URL is built here and only the load is posted to the UI thread.
        final String urlString = "javascript: eop.cache.session.callbackFunc('" + escapeJs(key) + "','" + escapeJs(value) + "')";
        mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mWebView.loadUrl(urlString);
			}
		});

    }

    /**
     * 转义后放入js单引号字符串中
     */
    private String escapeJs(String s) {
        // String.valueOf turns null into "null". Backslashes are doubled first so the escapes
        // added afterwards are not doubled again: it's becomes it\'s and a\b becomes a\\b. If the
        // quote were escaped first, the backslash pass would turn \' into \\' and end the literal
        // early.
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @JavascriptInterface
    public void addReigestBackListener(String reigestBack) {
        // Only the exact string "true" registers; any other text removes the registration, and a
        // null argument throws NullPointerException.
        if (reigestBack.equals("true")) {
            if (htmlPluginListener != null) {
                htmlPluginListener.addRegisterBack();
            }
        } else {
            if (htmlPluginListener != null) {
                htmlPluginListener.removeRegisterBack();
            }
        }

    }

    @JavascriptInterface
    public void registeBack() {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Hands the back action to the page's own onBackPressed function.
                mWebView.loadUrl("javascript:onBackPressed();");
            }
        });
    }

    @JavascriptInterface
    public void removeReigestBackListener() {
        if (htmlPluginListener != null) {
            htmlPluginListener.removeRegisterBack();
        }
    }

    @JavascriptInterface
    public void backEnable(String backEnable) {
        if (htmlPluginListener != null) {
            // Passes the page's raw string through; its interpretation is left to the listener.
            htmlPluginListener.backKeyEnable(backEnable);
        }
    }

    @JavascriptInterface
    public void addHTMLPluginListener(HTMLPlugin nativePluginListener) {
        // Supplies the listener for the right-button and back-key calls; it is separate from
        // mPlugin, which setPlugin supplies.
        htmlPluginListener = nativePluginListener;
    }

    @JavascriptInterface
    public void toast(final String message, final int duration) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // duration goes straight to Toast.makeText, so the page should pass
                // Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
                Toast.makeText(mContext, message, duration).show();
            }
        });
    }

    @JavascriptInterface
    public void goTo(final String url) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Loads the string exactly as given, so it may be a page address or a javascript:
                // URL.
                mWebView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void shareUrlToWX(String url, String title, String des, String imgurl) {
        Log.e("xx", "shareUrlToWX------");
    }

    @JavascriptInterface
    public void buyAginst(String simpleName, String params) {
        Intent intent = new Intent(mContext, WebViewFrameHomeActivity.class);
        intent.putExtra("appid", appid);
        intent.putExtra("key", simpleName);
        intent.putExtra("datas", params);
    }

    /**
     * 显示右按钮，点击时调用页面的 funcName 函数
     * @param title
     */
    @JavascriptInterface
    public void showRightBtnWithTitle(final String title, final String funcName) {
        // Each call sets the text, shows the right view and replaces its click listener, so only
        // the most recent funcName is kept. A click runs javascript:funcName() with no arguments.
        // Because clicks already arrive on the UI thread, the inner runOnUiThread runs
        // immediately.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.getRightTV().setText(title);
                mContext.getRightTV().setVisibility(View.VISIBLE);
                mContext.getRightTV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:"+funcName+"()");
                            }
                        });
                    }
                });
            }
        });
    }


    @JavascriptInterface
    public void toActivate() {
        // Shows the "去激活" toast directly from the calling thread.
        Toast.makeText(mContext, "去激活", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void toLogin(String source) {
        // Shows the same "去激活" toast as toActivate.
        Toast.makeText(mContext, "去激活", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public String getUserType() {
        // The page always receives an empty string.
        return "";
    }

    @JavascriptInterface
    public void playAudio(String url){

    }
    /**
     * Implemented by the hosting screen. The instance given to setPlugin receives the continue
     * title; the one given to addHTMLPluginListener receives the button, back-key and
     * back-registration calls.
     */
    public interface HTMLPlugin {

        /**
         * 设置继续按钮标题
         */
        void setContinueTitle(String title);
        /**
         * 清除自定义按钮
         */
        void cleanButtonStatus();

        /**
         * Receives the page's string unchanged from backEnable.
         */
        void backKeyEnable(String backKeyEnable);

        /**
         * 初始化自定义按钮
         * @param name
         * @param event
         * @param params
         */
        void initButton(String name, String event, String params);

        /**
         * 注册返回监听
         */
        void addRegisterBack();

        /**
         * 解除返回状态
         */
        void removeRegisterBack();

        void isGoto();
    }


}
