/*
 * Handles JPush custom messages. It copies the message text, the raw extras JSON and each
 * top-level extras key as a string extra into one intent. It broadcasts that intent twice, once
 * with the Unionpay pay screen's action and once with the WeChat screen's action, so either screen
 * that is listening gets the order result.
 */
package cn.i19e.mobilecheckout.framework.util.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayPayFragment;
import cn.i19e.mobilecheckout.home.wechat.WechatNASCFragment;
import cn.jpush.android.api.JPushInterface;

import java.util.Map;

/**
 * JPush 自定义消息接收：订单结果（附加字段 trade_order_id、status、desc）转发给等待结果的支付页面
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other JPush action is ignored.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
			String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
			Intent msgIntent = new Intent();
			msgIntent.putExtra(WechatNASCFragment.KEY_MESSAGE, message);
			if (!TextUtils.isEmpty(extras)) {
				msgIntent.putExtra(WechatNASCFragment.KEY_EXTRAS, extras);
				Map<String, ?> map = JsonUtil.jsonToMap(extras);
				// Each value is turned into a string. Gson reads JSON numbers into an Object map
				// as doubles, so 1 arrives as "1.0".
				for (Map.Entry<String, ?> e : map.entrySet()) {
					msgIntent.putExtra(e.getKey(), String.valueOf(e.getValue()));
				}
			}
			// Each broadcast uses its own copy of the intent, so setting the second action does
			// not change the first.
			context.sendBroadcast(new Intent(msgIntent).setAction(UnionpayPayFragment.MESSAGE_RECEIVED_ACTION));
			context.sendBroadcast(new Intent(msgIntent).setAction(WechatNASCFragment.MESSAGE_RECEIVED_ACTION));
		}
	}
}
