/*
 * Shows the amount and a WeChat QR code for a native order, then waits for a pay-result broadcast.
 * onActivityCreated reads the amount and gateway from the activity intent and registers
 * MessageReceiver. displayData draws the url from getNascResult and remembers trade_order_id. The
 * receiver acts only on a broadcast naming that id, forwards it to PayResultActivity and stays
 * registered until onDestroy. changeBtn switches to WechatASCActivity with the same amount and
 * gateway.
 */
package cn.i19e.mobilecheckout.home.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.Utils;
import cn.i19e.mobilecheckout.home.PayResultActivity;

import java.util.Map;

public class WechatNASCFragment extends BaseUpdatableView<WechatResEntity> implements View.OnClickListener {
    private TextView order_amout;
    private ImageView qrcodeIv;
    private String money, pay_gateway_id;

    private Button changeBtn;

    private MessageReceiver mMessageReceiver;
    /**
     * This is the only action MessageReceiver reacts to. Senders must also hold the permission
     * given at registration.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "cn.i19e.mobilecheckout.home.wechat.WechatNASCFragment.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Id of the order whose QR code is shown, set by displayData. A broadcast leads to the result
     * screen only when its trade_order_id extra equals this value.
     */
    private String trade_order_id = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wechat_nasc_frag, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        Intent intent = getActivity().getIntent();
        money = intent.getStringExtra("money");
        pay_gateway_id = intent.getStringExtra("pay_gateway_id");
        order_amout.setText(money);
        // The receiver is registered here and unregistered in onDestroy, so it keeps listening for
        // the fragment's whole life.
        registerMessageReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        order_amout = (TextView) getView().findViewById(R.id.order_amout);
        qrcodeIv = (ImageView) getView().findViewById(R.id.qrcodeIv);
        changeBtn = (Button) getView().findViewById(R.id.changeBtn);
    }

    @Override
    public void displayData(WechatResEntity resEntity, UserActionEnum actionEnum) {
        // A null action skips rendering. A resultcode of "0" stores trade_order_id and draws url
        // as a 300 by 300 QR image. Any other code shows resultdesc in a toast and leaves
        // trade_order_id unchanged.
        if (actionEnum != null) {
            Map<String, String> map = resEntity.getNascResult();
            if ("0".equals(map.get("resultcode"))) {
                trade_order_id = map.get("trade_order_id");
                qrcodeIv.setImageBitmap(Utils.createQRImage(map.get("url"), 300, 300));
            } else {
                Toast.makeText(getActivity(), map.get("resultdesc"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeBtn:
                // money and pay_gateway_id are carried to the new screen, and then this activity
                // finishes, which removes it from the back stack.
                getActivity().startActivity(new Intent(getActivity(), WechatASCActivity.class)
                        .putExtra("money", money).putExtra("pay_gateway_id", pay_gateway_id));
                getActivity().finish();
                break;
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The high priority places this receiver early among ordered-broadcast receivers. The
        // permission argument means only broadcasters holding
        // cn.i19e.mobilecheckout.permission.PAY_RESULT are delivered here.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter, "cn.i19e.mobilecheckout.permission.PAY_RESULT", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onActivityCreated.
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                // A broadcast without trade_order_id yields null here and never matches. Clearing
                // the id after a match makes a repeated broadcast for the same order be ignored.
                if (trade_order_id.equals(intent.getStringExtra("trade_order_id"))) {
                    trade_order_id = "";
                    Log.e("YQY", "接收receive>>");
                    // A status of "5" sets payresult true. Any other status, or a missing one,
                    // sets it false and keeps desc.
                    if ("5".equals(intent.getStringExtra("status"))) {
                        intent.putExtra("payresult", true);
                    } else {
                        intent.putExtra("payresult", false);
                        intent.putExtra("desc", intent.getStringExtra("desc"));
                    }
                    // The received intent itself is redirected to PayResultActivity, so every
                    // extra it carried reaches that screen, and then this screen finishes.
                    intent.setClass(getActivity(), PayResultActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        }
    }
}
