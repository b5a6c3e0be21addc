/*
 * Runs the exchange as a two-request chain with ToExchangeModel. When displayData gets a null
 * action, it shows the product taken from the model's init data. A click validates the form and
 * sends TO_EXCHAGNE_SUBMIT. The submit reply carries the new exchange order id, and displayData
 * then sends TO_EXCHAGNE_PAY with the password saved at click time. The pay reply updates the
 * point sum. The steps depend on each other in that order: product must be set before a click, and
 * password before the pay step.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Product;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.ImageLoader;
import cn.i19e.mobilecheckout.framework.util.InputCheck;

/**
 * Exchange form for the product in the "product" extra: sends the exchange, then the password
 * check of the new exchange order, and shows the point sum that is left.
 */
public class ToExchangeFragment extends BaseUpdatableView<ToExchangeResEntity> implements View.OnClickListener {
    /**
     * Set only by the null-action displayData; onClick reads its id, name and amount, so the init
     * display must come before any click.
     */
    private Product product;
    private EditText numberET, receiverET, phoneET, addressET, provinceET, passwordET;
    private TextView pointSumTV;
    /**
     * Taken from the password box at submit time and reused for the pay request, so edits typed in
     * between do not reach the pay step.
     */
    private String password;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_exchange_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        numberET = (EditText) view.findViewById(R.id.number);
        receiverET = (EditText) view.findViewById(R.id.receiver);
        phoneET = (EditText) view.findViewById(R.id.phone);
        addressET = (EditText) view.findViewById(R.id.address);
        provinceET = (EditText) view.findViewById(R.id.province_name);
        passwordET = (EditText) view.findViewById(R.id.password);
        pointSumTV = (TextView) view.findViewById(R.id.point_sum);
        view.findViewById(R.id.exchange_btn).setOnClickListener(this);
    }

    @Override
    public void displayData(ToExchangeResEntity resEntity, UserActionEnum actionEnum) {
        // A null action marks the first display, which carries the model's init data rather than a
        // reply.
        if (actionEnum == null) {
            product = (Product) resEntity.getInitData().getSerializable("product");
            // product.amount is shown as text and later parsed as an integer, so it holds the unit
            // price in points as digits.
            new ImageLoader(getActivity()).loadImage(product.picurl, (ImageView) getView().findViewById(R.id.product_img));
            ((TextView) getView().findViewById(R.id.product_name)).setText(product.productName);
            ((TextView) getView().findViewById(R.id.product_amount)).setText(product.amount);
            ((TextView) getView().findViewById(R.id.product_remark)).setText(product.remark);
        } else if (actionEnum == ToExchangeModel.ToExchagneUserActionEnum.TO_EXCHAGNE_SUBMIT) {
            // The order exists now; the password check confirms it.
            Bundle params = new Bundle();
            params.putString("password", password);
            // The order id from the submit reply ties the password check to the order just
            // created.
            params.putString("exchangeorderid", resEntity.getExchangeOrderId());
            sendUserAction(ToExchangeModel.ToExchagneUserActionEnum.TO_EXCHAGNE_PAY, params);
        } else if (actionEnum == ToExchangeModel.ToExchagneUserActionEnum.TO_EXCHAGNE_PAY) {
            // The pay reply's point sum replaces the balance shown in point_sum.
            pointSumTV.setText(resEntity.getPointsum());
            Toast.makeText(getActivity(), R.string.exchange_done, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        String number = numberET.getText().toString();
        String tip = "";
        // Checks run in order and stop at the first failure: count, receiver, address, then phone
        // and pay password. A count of "0" fails here. The province field is not checked and may
        // be sent empty.
        if (TextUtils.isEmpty(number) || Integer.parseInt(number) < 1) {
            tip = getString(R.string.exchange_number_hint);
        } else if (TextUtils.isEmpty(receiverET.getText())) {
            tip = getString(R.string.exchange_receiver_hint);
        } else if (TextUtils.isEmpty(addressET.getText())) {
            tip = getString(R.string.exchange_address_hint);
        } else {
            // InputCheck returns the message to show, or an empty string when the input passes;
            // only then is the pay password checked.
            tip = InputCheck.phoneCheck(phoneET.getText().toString());
            if (TextUtils.isEmpty(tip)) {
                tip = InputCheck.paypwdCheck(passwordET.getText().toString());
            }
        }
        if (!TextUtils.isEmpty(tip)) {
            Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved here for the later pay step, which runs after the submit reply arrives.
        password = passwordET.getText().toString();
        Bundle params = new Bundle();
        params.putString("productid", product.productId);
        params.putString("productname", product.productName);
        // Points to spend are the unit price times the count: amount "500" and number "3" send
        // "1500".
        params.putString("pointamount", String.valueOf(Integer.parseInt(product.amount) * Integer.parseInt(number)));
        params.putString("number", number);
        params.putString("receiver", receiverET.getText().toString());
        params.putString("phone", phoneET.getText().toString());
        params.putString("address", addressET.getText().toString());
        params.putString("provinceName", provinceET.getText().toString());
        sendUserAction(ToExchangeModel.ToExchagneUserActionEnum.TO_EXCHAGNE_SUBMIT, params);
    }
}
