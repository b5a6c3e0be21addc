/*
 * Displays the outcome of a submitted mobile top-up order and offers to start another one. The
 * fields come from extras that the confirm fragment placed on this activity's intent, and
 * displayData ignores the entity and action it is given. The continue button reopens
 * MobileChargeMainActivity and closes this page.
 */
package cn.i19e.mobilecheckout.share.mobilecharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.melnovio.sdk.demo.mobile.MobileChargeMainActivity;

public class MobileChargeResultFragment extends BaseUpdatableView<MobileChargeResEntity> implements View.OnClickListener {

    private TextView orderId;
    private TextView productName;
    private TextView chargeNumber;
    private TextView numberHome;
    private TextView chargeMoney;
    private TextView payMoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mobile_charge_result_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderId = (TextView) view.findViewById(R.id.moblie_charge_submit_order_id_textview);
        productName = (TextView) view.findViewById(R.id.moblie_charge_result_product_name_textview);
        chargeNumber = (TextView) view.findViewById(R.id.moblie_charge_result_charge_number_textview);
        numberHome = (TextView) view.findViewById(R.id.moblie_charge_result_charge_number_home_textview);
        chargeMoney = (TextView) view.findViewById(R.id.moblie_charge_result_charge_money_textview);
        payMoney = (TextView) view.findViewById(R.id.moblie_charge_result_pay_real_money_textview);
        Button continueChargeBtn = (Button) view.findViewById(R.id.continueChargeBtn);
        // The continue button is the only view registered with this listener, so onClick does not
        // check the view id.
        continueChargeBtn.setOnClickListener(this);
    }

    @Override
    public void displayData(MobileChargeResEntity resEntity, UserActionEnum actionEnum) {
        // Each call refills every view from the same intent extras, so repeated calls show the
        // same values.
        Intent intent = getActivity().getIntent();
        orderId.setText(intent.getStringExtra("business_order_id"));
        productName.setText(intent.getStringExtra("product_desc"));
        chargeNumber.setText(intent.getStringExtra("account_number"));
        // The home-location key keeps the confirm page's spelling, miblieHomeOwn.
        numberHome.setText(intent.getStringExtra("miblieHomeOwn"));
        // Amounts get a 元 suffix, so a charge_money of "30" shows as "30元".
        chargeMoney.setText(intent.getStringExtra("charge_money") + "元");
        payMoney.setText(intent.getStringExtra("pay_amount") + "元");
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), MobileChargeMainActivity.class));
        // Finishing means that going back from the new top-up screen skips this result page.
        getActivity().finish();
    }
}
