/*
 * Lets the user transfer out their rebate balance. Init data supplies rebate_balance for the
 * amount label and the input hint. Clicking submit requires both fields to be filled and the trade
 * password to pass InputCheck.paypwdCheck, then sends TRANSFERREBATE with the password and amount.
 * When the model reports that action back, a toast confirms it and the activity closes.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ResEntity;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.InputCheck;
import cn.i19e.mobilecheckout.framework.util.Utils;

/**
 * 账户折让
 */
public class DiscountFragment extends BaseUpdatableView<ResEntity> implements
        View.OnClickListener {

    EditText discountAmountET;
    EditText passwordET;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discount_frag, container, false);
    }

    @Override
    public void displayData(ResEntity resEntity, UserActionEnum actionEnum) {
        if (actionEnum == null) {
            // The same balance string feeds both the label and the hint; for example, "30" gives
            // "30元" and "您可以转出30元".
            String rebate_balance = resEntity.getInitData().getString("rebate_balance");
            ((TextView) getView().findViewById(R.id.amount)).setText(rebate_balance + "元");
            discountAmountET.setHint("您可以转出" + rebate_balance + "元");
        }
        // Reaching here with TRANSFERREBATE is treated as success: the toast shows and the
        // activity finishes without reading any result fields.
        if (actionEnum == MyModel.MyUserActionEnum.TRANSFERREBATE) {
            Toast.makeText(getActivity(), "转出成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onClick reads the two EditTexts only when tapped, and by then the next lines have
        // assigned them.
        getView().findViewById(R.id.submit_btn).setOnClickListener(this);
        discountAmountET = (EditText) getView().findViewById(R.id.discount_amount);
        passwordET = (EditText) getView().findViewById(R.id.trade_password);

        Utils.setPricePoint(discountAmountET);
    }

    @Override
    public void onClick(View v) {
        String amount = discountAmountET.getText().toString();
        String password = passwordET.getText().toString();
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), "转出金额或密码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            // A non-empty return is treated as the message to show, and nothing is sent; an empty
            // return lets the request go ahead.
            String paypwdCheck = InputCheck.paypwdCheck(password);
            if (!TextUtils.isEmpty(paypwdCheck)) {
                Toast.makeText(getActivity(), paypwdCheck, Toast.LENGTH_SHORT).show();
            } else {
                // Only submit_btn is registered with this listener, so the send happens for that
                // id alone, while the empty and password checks above run for any click.
                switch (v.getId()) {
                    case R.id.submit_btn:
                        Bundle bundle = new Bundle();
                        bundle.putString("trade_password", password);
                        bundle.putString("amount", amount);
                        sendUserAction(MyModel.MyUserActionEnum.TRANSFERREBATE, bundle);
                        break;
                }
            }
        }
    }
}
