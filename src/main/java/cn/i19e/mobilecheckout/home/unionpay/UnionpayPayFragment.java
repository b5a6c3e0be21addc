/*
 * Shows the card and amount taken from the launching Intent, lets the user ask for SMS codes under
 * a countdown that grows with each send, and submits the entered code to pay. Clicks become
 * GETCODE or PAYORDERBANKUNION actions sent through sendUserAction, and replies come back to
 * displayData keyed by action id. An accepted pay request only opens a waiting dialog. The final
 * outcome arrives as a permission-guarded broadcast matched on trade_order_id, which opens
 * PayResultActivity and finishes the host. Closing the dialog, including by its 60 s timeout, also
 * finishes the activity.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.MyBankCard;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.home.PayResultActivity;

import java.util.Map;

/**
 * 银联支付的第二步支付
 */
public class UnionpayPayFragment extends BaseUpdatableView<UnionpayPayResEntity>
        implements View.OnClickListener {
    /**
     * Action string the result broadcast must carry; registerMessageReceiver filters on it and
     * onReceive checks it again.
     */
    public static String MESSAGE_RECEIVED_ACTION = "cn.i19e.mobilecheckout.home.unionpay.UnionpayPayFragment";
    private MessageReceiver mMessageReceiver;

    private TextView order_amout, bankName, cardOwner, valiDate, cvv2, identityNum, phone;
    private EditText codeEt;
    private Button commitBtn;
    private MyBankCard myBankCard;
    private TextView getCodeTv;
    private LinearLayout xinyongkaLl, xykLl;
    /**
     * trade_order_id is sent with the pay request and matched against the result broadcast; it is
     * blanked once a matching broadcast has been handled.
     */
    private String trade_order_id, sms_id;
    private String money;
    ProgressDialog dialog;
    /**
     * Number of codes sent so far, which picks the countdown length in showTimeDown.
     */
    int sendSmsCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.unionpay_pay_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        Intent intent = getActivity().getIntent();
        // The launching Intent must carry "myBankCard", since its card_type is read below without
        // a null check.
        myBankCard = intent.getParcelableExtra("myBankCard");
        sms_id = intent.getStringExtra("sms_id"); //交易流水号
        trade_order_id = intent.getStringExtra("trade_order_id"); //商户订单号
        money = intent.getStringExtra("order_amout"); //金额

        // Only a card_type of "credit_card" shows the two credit-card rows; any other value,
        // including null, hides them.
        if ("credit_card".equals(myBankCard.card_type)) {
            xinyongkaLl.setVisibility(View.VISIBLE);
            xykLl.setVisibility(View.VISIBLE);
        } else {
            xykLl.setVisibility(View.GONE);
            xinyongkaLl.setVisibility(View.GONE);
        }
        order_amout.setText(money);

        initData();

        // The receiver is registered here, before the user can click pay, so a result broadcast
        // cannot arrive before it exists.
        registerMessageReceiver();

        // Opening the screen counts as the first send: the toast reports success and the counter
        // goes to 1, which gives a 50 s countdown.
        Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
        sendSmsCount++;//开启倒计时
        showTimeDown(getCodeTv, sendSmsCount);
    }

    private void initData() {
        if (myBankCard != null) {
            // The bank name and the card number share one line, separated by three spaces.
            bankName.setText(myBankCard.bank_name + "   " + myBankCard.card_num);
            cardOwner.setText(myBankCard.card_owner);
            valiDate.setText(myBankCard.validdate);
            cvv2.setText(myBankCard.cvv2);
            identityNum.setText(myBankCard.identity_num);
            phone.setText(myBankCard.phone);
        }
    }

    private void initView() {
        order_amout = (TextView) getView().findViewById(R.id.order_amout);
        bankName = (TextView) getView().findViewById(R.id.bankName);
        cardOwner = (TextView) getView().findViewById(R.id.cardOwner);
        valiDate = (TextView) getView().findViewById(R.id.valiDate);
        cvv2 = (TextView) getView().findViewById(R.id.cvv2);
        identityNum = (TextView) getView().findViewById(R.id.identityNum);
        phone = (TextView) getView().findViewById(R.id.phone);
        commitBtn = (Button) getView().findViewById(R.id.commitBtn);
        xinyongkaLl = (LinearLayout) getView().findViewById(R.id.xinyongkaLl);
        xykLl = (LinearLayout) getView().findViewById(R.id.xykLl);
        codeEt = (EditText) getView().findViewById(R.id.codeEt);
        getCodeTv = (TextView) getView().findViewById(R.id.getCodeTv);
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.getCodeTv:
                // A resend uses the card's phone and the sms_id from the Intent; the countdown
                // restarts only when displayData sees resultcode "0".
                args.putString("phone", myBankCard.phone);
                args.putString("sms_id", sms_id);
                sendUserAction(UnionpayPayModel.UnionpayPayUserActionEnum.GETCODE, args);
                break;
            case R.id.commitBtn:
                // An empty code stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                args.putString("trade_order_id", trade_order_id); //交易流水号
                args.putString("sms_code", codeEt.getText().toString()); //验证码
                sendUserAction(UnionpayPayModel.UnionpayPayUserActionEnum.PAYORDERBANKUNION, args);

                break;
            default:
                break;
        }
    }

    @Override
    public void displayData(UnionpayPayResEntity resEntity, UserActionEnum modelAction) {
        if (modelAction != null) {
            Map<String, Object> resultMap;
            Map<String, String> codeMap;
            // The ids match the enum: 1 is PAYORDERBANKUNION and 2 is GETCODE.
            switch (modelAction.getId()) {

                case 1: //充值
                    resultMap = resEntity.getCommitResult();
                    // resultcode "0" means the order was accepted, not that it was paid; the
                    // outcome comes later by broadcast, so only the waiting dialog opens.
                    if ("0".equals(resultMap.get("resultcode"))) { //充值成功，等待结果广播

                        showProgressDialog();
                    } else {
                        // Any other code shows the server's resultdesc text.
                        Toast.makeText(getActivity(), resultMap.get("resultdesc").toString(), Toast.LENGTH_SHORT).show();

                    }
                    break;

                case 2: //获取验证码
                    codeMap = resEntity.getCodeResult();
                    if ("0".equals(codeMap.get("resultcode"))) {
                        Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                        sendSmsCount++;//开启倒计时
                        showTimeDown(getCodeTv, sendSmsCount);
                    } else if ("1".equals(codeMap.get("resultcode"))) {
                        Toast.makeText(getActivity(), "验证码输入有误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), codeMap.get("resultdesc").toString(), Toast.LENGTH_SHORT).show();

                    }

                    break;
                default:
                    break;
            }
        }


    }


    //倒计时时长随发送次数递增
    private void showTimeDown(final TextView tv, int sendSmsCount) {

        int timeAmount;

        // Sends 1 to 5 wait 50 s, sends 6 to 10 wait 300 s, and 11 or more wait 600 s; for
        // example, the sixth send gives 300.
        if (sendSmsCount >= 1 && sendSmsCount <= 5) {
            timeAmount = 50;
        } else if (sendSmsCount >= 6 && sendSmsCount <= 10) {
            timeAmount = 300;
        } else {
            timeAmount = 600;
        }

        // The view is disabled, and the remaining seconds are kept in its tag, so each tick reads
        // and updates its state on the view itself.
        tv.setEnabled(false);
        tv.setTag(timeAmount);
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ticks once per second. Starting from 50, the text shows 49s, 48s and so on down
                // to 0s; on the next tick count is -1, so the label resets and the view is enabled
                // again after about 51 s.
                int count = (int) tv.getTag();
                count--;
                if (count >= 0) {
                    tv.setText(count + "s");
                    tv.setTag(count);
                    tv.postDelayed(this, 1000);
                } else if (count >= -1) {
                    tv.setText("获取验证码");
                    tv.setEnabled(true);
                } else {
                    tv.setText("获取验证码");
                    return;
                }
            }
        }, 1000);
    }

    /**
     * 注册广播接收器  接收订单状态
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The high priority places this receiver early when the broadcast is sent as an ordered
        // broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Only senders holding the PAY_RESULT permission can deliver to this receiver.
        getActivity().registerReceiver(mMessageReceiver, filter, "cn.i19e.mobilecheckout.permission.PAY_RESULT", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending timeout is removed before the receiver is unregistered, so it cannot dismiss
        // the dialog after the fragment is gone.
        handler.removeCallbacks(runnable);
        //注销掉订单信息接收广播
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    /**
     * 充值中- - -
     */

    private void showProgressDialog() {
        // The dialog is built once and reused. Its dismiss listener finishes the activity however
        // the dialog is closed: by the user, by the timeout, or otherwise.
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(true);
            dialog.setMessage("充值中...");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) { //关闭时将其都关闭
                    getActivity().finish();
                }
            });
        }
        dialog.show();
        // Each show arms a 60 s timeout that dismisses the dialog, which in turn finishes the
        // activity.
        handler.postDelayed(runnable, 60000);
    }

    Handler handler = new Handler();

    Runnable runnable = new Runnable() { //超时关闭对话框

        public void run() {

            dialog.dismiss();
            // removeCallbacks drops every queued copy of the runnable, including extra ones left
            // if the dialog was shown more than once.
            handler.removeCallbacks(runnable);
        }

    };


    //接收结果的广播
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                // Only a broadcast for this screen's order is handled; blanking the id makes a
                // repeat broadcast for the same order fall through.
                if (trade_order_id.equals(intent.getStringExtra("trade_order_id"))) {
                    trade_order_id = "";
                    Log.e("YQY", "接收receive>>");
                    // A status of "5" counts as success; any other status, or none, is treated as
                    // failure.
                    if ("5".equals(intent.getStringExtra("status"))) { //支付成功
                        intent.putExtra("payresult", true);
                    } else {
                        intent.putExtra("payresult", false);
                        intent.putExtra("desc", intent.getStringExtra("desc"));
                    }
                    // The received intent is reused and sent on to PayResultActivity, so its
                    // extras, such as trade_order_id and status, travel with it.
                    intent.setClass(getActivity(), PayResultActivity.class);
                    startActivity(intent);

                    // The host activity closes once the result screen has started.
                    getActivity().finish();
                }
            }
        }
    }

}
