/*
 * Shares a title, summary and target link to QQ. Each call creates a Tencent instance for the app
 * id in R.string.qq_app_id, builds the default share Bundle with the app name as source, and hands
 * it to the SDK with a listener that only reports errors.
 */
package cn.i19e.mobilecheckout.share.thirdparty;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a link to a QQ friend through the QQ share SDK.
 */
public class QQShareUtil {

    public static void shareToQQ(final Activity activity, String title, String summary, String url) {
        // The instance is built on every call from the app id string and the application context.
        Tencent tencent = Tencent.createInstance(activity.getString(R.string.qq_app_id), activity.getApplicationContext());
        Bundle params = new Bundle();
        // The default share type sends the title, summary and link set below.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onError(UiError error) {
                // Only failures reach the user, as a toast of the SDK's message; completion and
                // cancel pass silently.
                Toast.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
