package cn.i19e.mobilecheckout;

import android.support.annotation.StringRes;

import cn.i19e.mobilecheckout.framework.util.ComUtils;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;
import cn.jpush.android.api.JPushInterface;
import cn.melnovio.sdk.demo.BaseApplication;

/**
 * The application: keeps the merchant's session values in the "sp" preferences of BaseApplication
 * and sets up the network layer and the push client.
 */
public class App extends BaseApplication {

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        HttpNetUtil.init(this);
        JPushInterface.init(this);
    }

    /** The stored value, or "" when none is stored. */
    public static String getString(String key) {
        return app.getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        app.getSp().edit().putString(key, value).apply();
    }

    public static String getResString(@StringRes int id) {
        return app.getString(id);
    }

    public static boolean isHaveInternet() {
        return ComUtils.IsHaveInternet(app);
    }
}
