/*
 * Shares a web page to WeChat. It creates and registers an IWXAPI for R.string.wx_app_id, stops
 * with a toast when WeChat is not installed, and otherwise wraps the url, title and description in
 * a WXMediaMessage request. The timeline flag chooses moments or a chat.
 */
package cn.i19e.mobilecheckout.share.thirdparty;

import android.app.Activity;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page through the WeChat OpenSDK, to a chat or to the moments timeline.
 */
public class WXShareUtil {

    public static void sendUrl(String url, String title, String desc, Activity activity, boolean timeline) {
        String appId = activity.getString(R.string.wx_app_id);
        // The third argument asks the SDK to check the app signature. registerApp then registers
        // the app id before any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        // Without WeChat installed the user sees a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.wx_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "webpage" followed by the current millisecond count gives each request its own
        // transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // true posts to the moments timeline, false sends to a chat.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
