/*
 * Confirms a mobile top-up order and submits it with the user's payment password. The order
 * details arrive as extras on the hosting activity's intent and are shown once the views are
 * bound. Pressing pay validates the password, packs the order into a bundle and sends the
 * MOBILE_CHARGE_ORDER action toward MobileChargeConfirmModel. When a reply reaches displayData,
 * result code "0" opens MobileChargeResultActivity with the order fields forwarded as extras and
 * closes this page; any other code shows the server's description in a toast.
 */
package cn.i19e.mobilecheckout.share.mobilecharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.InputCheck;
import cn.i19e.mobilecheckout.my.MyModel;
import cn.i19e.mobilecheckout.my.PasswordmanageFragment;
import cn.melnovio.sdk.demo.mobile.MobileChargeProductBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值确认订单页面
 */
public class MobileChargeConfirmFragment extends BaseUpdatableView<MobileChargeResEntity> implements View.OnClickListener {
    /**
     * Amount actually paid, read from the payMoney extra; it is shown, sent as pay_amount and
     * forwarded to the result page.
     */
    private String payMoney;
    private TextView phoneTextView;
    private TextView phoneHomeOwnTextView;
    private TextView chargeCountTextView;
    private TextView payMoneyTextView;
    private EditText payPassword;
    /**
     * Rebuilt on every pay press that passes the password check, and holds the request arguments
     * for the model.
     */
    private Bundle bundle;
    /**
     * Product picked on the previous screen. Its charge money fills the static chargeMoney, which,
     * like the static phoneNumber, is shared by every instance of this class, so a later confirm
     * page overwrites both.
     */
    private MobileChargeProductBean mobileChargeProductBean;
    //充值手机号码
    public static String phoneNumber;
    //充值面值
    public static String chargeMoney;
    //充值手机号码归属地
    private String mobileHomeOwn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mobile_charge_confirm_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneTextView = (TextView) view.findViewById(R.id.mobile_charge_confirm_phone_number);
        phoneHomeOwnTextView = (TextView) view.findViewById(R.id.mobile_charge_confirm_phone_hometown);
        chargeCountTextView = (TextView) view.findViewById(R.id.mobile_charge_confirm_charge_count);
        payMoneyTextView = (TextView) view.findViewById(R.id.mobile_charge_pay_money);
        payPassword = (EditText) view.findViewById(R.id.payPassword);
        view.findViewById(R.id.forgetPassword).setOnClickListener(this);
        view.findViewById(R.id.payBtn).setOnClickListener(this);

        // Runs only after every view reference above is set, because it writes into those text
        // views.
        initDatas();
    }

    private void initDatas() {
        Intent intent = getActivity().getIntent();
        // These keys must match the extras the launching screen puts; the home-location key is
        // spelled miblieHomeOwn and is reused unchanged when forwarding to the result page.
        phoneNumber = intent.getStringExtra("phoneNumber");
        payMoney = intent.getStringExtra("payMoney");
        mobileHomeOwn = intent.getStringExtra("miblieHomeOwn");
        Log.e("payMoney111", payMoney);
        mobileChargeProductBean = (MobileChargeProductBean) intent.getSerializableExtra("mobileChargeProductBean");
        // The face value comes from the serialized product bean rather than a plain extra, so the
        // mobileChargeProductBean extra has to be present.
        chargeMoney = mobileChargeProductBean.getChargeMoney();
        // The views are filled when at least one of the four values is non-empty; amounts get a 元
        // suffix, so a chargeMoney of "50" shows as "50元".
        if (!TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(mobileHomeOwn) || !TextUtils.isEmpty(chargeMoney) || !TextUtils.isEmpty(payMoney)) {
            phoneTextView.setText(phoneNumber);
            phoneHomeOwnTextView.setText(mobileHomeOwn);
            chargeCountTextView.setText(chargeMoney + "元");
            payMoneyTextView.setText(payMoney + "元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPassword:
                // Opens password management inside CommonActivity, passing PasswordmanageFragment
                // and MyModel as the fragment and model classes.
                CommonActivity.start(getActivity(), "密码管理", PasswordmanageFragment.class, MyModel.class, null);
                break;
            case R.id.payBtn:
                String password = payPassword.getText().toString();

                // A non-empty message from paypwdCheck is treated as a rejection: it is shown in a
                // toast and nothing is sent.
                String checkPaypwdMessage = InputCheck.paypwdCheck(password);
                if (!TextUtils.isEmpty(checkPaypwdMessage)) {

                    Toast.makeText(getActivity(),
                            checkPaypwdMessage, Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    bundle = new Bundle();
                    bundle.putString("business_type_id", "1000010");
                    // Product name and order id come straight from the activity intent's
                    // productName and eopOrderId extras, while the phone number is read back from
                    // the displayed text.
                    bundle.putString("product_desc", getActivity().getIntent().getStringExtra("productName"));
                    bundle.putString("sp_order_id", getActivity().getIntent().getStringExtra("eopOrderId"));
                    bundle.putString("account_number", phoneTextView.getText().toString());
                    bundle.putString("charge_money", chargeMoney);
                    bundle.putString("pay_amount", payMoney);
                    bundle.putString("tradepwd", payPassword.getText().toString());
                    // The keys set above are exactly the ones
                    // MobileChargeConfirmModel.mobileCharge copies into its request parameters, so
                    // renaming one on either side sends a null value.
                    sendUserAction(MobileChargeConfirmModel.MobileChargeConfirmUserActionEnum.MOBILE_CHARGE_ORDER, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void displayData(MobileChargeResEntity resEntity, UserActionEnum actionEnum) {
        if (actionEnum != null) {
            // The cast assumes actionEnum is one of this page's actions, and the switch then
            // narrows it to the order submission.
            MobileChargeConfirmModel.MobileChargeConfirmUserActionEnum eActionEnum = (MobileChargeConfirmModel.MobileChargeConfirmUserActionEnum) actionEnum;
            switch (eActionEnum) {
                case MOBILE_CHARGE_ORDER:
                    try {
                        // On MobileChargeConfirmModel, getOrderPayRes returns the JSON parsed from
                        // the latest order reply.
                        JSONObject orderPayRes = resEntity.getOrderPayRes();

                        if ("0".equals(orderPayRes.getString("resultcode"))) {
                            // These extra keys match the ones
                            // MobileChargeResultFragment.displayData reads from its activity's
                            // intent.
                            startActivity(new Intent(getActivity(), MobileChargeResultActivity.class)
                                    .putExtra("business_order_id", orderPayRes.optString("business_order_id"))
                                    .putExtra("product_desc", getActivity().getIntent().getStringExtra("productName"))
                                    .putExtra("account_number", phoneTextView.getText().toString())
                                    .putExtra("charge_money", chargeMoney)
                                    .putExtra("pay_amount",payMoney)
                                    .putExtra("miblieHomeOwn", mobileHomeOwn));
                            // Finishing removes the confirm page, so going back from the result
                            // page does not return to an already submitted order.
                            getActivity().finish();
                        } else {
                            // Any code other than "0" keeps the user on this page with the entered
                            // password intact, so they can correct it and press pay again.
                            Toast.makeText(getActivity(), orderPayRes.getString("resultdesc"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // The model has read resultcode and resultdesc before success, and a
                        // missing business_order_id leaves the result page's order id empty.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
