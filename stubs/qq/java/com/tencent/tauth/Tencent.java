/*
 * Stand-in for the QQ share SDK's Tencent class (the SDK is served by no registry). With no QQ app
 * to talk to, shareToQQ hands the link to Android's share sheet.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

public class Tencent {

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent();
  }

  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    String title = params.getString(QQShare.SHARE_TO_QQ_TITLE);
    String text = params.getString(QQShare.SHARE_TO_QQ_SUMMARY) + " "
        + params.getString(QQShare.SHARE_TO_QQ_TARGET_URL);
    Intent send = new Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, text);
    try {
      activity.startActivity(Intent.createChooser(send, title));
      listener.onComplete(null);
    } catch (ActivityNotFoundException e) {
      listener.onError(new UiError(String.valueOf(e.getMessage())));
    }
  }
}
