/*
 * Final step of a credit-card repayment. A displayData call with a null action loads the order
 * summary from the model's init bundle, whose keys match those the entry screen puts into its
 * params. The pay button checks the payment password and sends ORDER_PAY with the order id and pay
 * price from that bundle. The reply opens the repayment record list on success or the pay result
 * screen with the server's description on failure. The summary load must come first, since paying
 * reads initData.
 */
package cn.i19e.mobilecheckout.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import cn.i19e.mobilecheckout.home.PayResultActivity;
import cn.i19e.mobilecheckout.my.MyModel;
import cn.i19e.mobilecheckout.my.PasswordmanageFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardRepaymentPayFragment extends BaseUpdatableView<RepaymentResEntity> implements View.OnClickListener {
    /**
     * Holds the order summary from the first displayData call. The pay button reads order_id and
     * payPrice from it.
     */
    Bundle initData;
    EditText payPasswordET;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_card_repayment_pay_frag, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        payPasswordET = (EditText) view.findViewById(R.id.pay_password);
        view.findViewById(R.id.forgetPassword).setOnClickListener(this);
    }

    @Override
    public void displayData(RepaymentResEntity resEntity, UserActionEnum actionEnum) {
        if(actionEnum == null){
            // Fills each summary field from the bundle's string values, including the fee and pay
            // price the server returned at submit.
            initData = resEntity.getInitData();
            ((TextView) getView().findViewById(R.id.card_no)).setText(initData.getString("targBankAccount"));
            ((TextView) getView().findViewById(R.id.bank_name)).setText(initData.getString("bankName"));
            ((TextView) getView().findViewById(R.id.person_name)).setText(initData.getString("remitterName"));
            ((TextView) getView().findViewById(R.id.repayment_amount)).setText(initData.getString("orderAmount"));
            ((TextView) getView().findViewById(R.id.procedure_fee)).setText(initData.getString("fee"));
            ((TextView) getView().findViewById(R.id.pay_type)).setText(initData.getString("payTypeName"));
            ((TextView) getView().findViewById(R.id.pay_amount)).setText(initData.getString("payPrice"));
        }else if(actionEnum == CreditCardRepaymentModel.CreditCardRepaymentUserActionEnum.ORDER_PAY){
            JSONObject orderPayRes = resEntity.getOrderPayRes();
            Bundle bundle = new Bundle();
            try {
                bundle.putString("resultcode", orderPayRes.getString("resultcode"));
                bundle.putString("resultdesc", orderPayRes.getString("resultdesc"));
                // resultcode "0" means the payment went through and leads to the record list. Any
                // other code goes to the result screen with resultdesc.
                if("0".equals(orderPayRes.getString("resultcode"))){
                    startActivity(new Intent(getActivity(), RepayMentRecordActivity.class).putExtra("payresult", true));
                }else{
                    startActivity(new Intent(getActivity(), PayResultActivity.class).putExtra("payresult", false).putExtra("desc", orderPayRes.getString("resultdesc")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forgetPassword:
                // Opens password management so the payment password can be changed.
                CommonActivity.start(getActivity(), "密码管理", PasswordmanageFragment.class, MyModel.class, null);
                break;
            case R.id.btn_pay:// 验证支付密码，提交支付
                String pwd = payPasswordET.getText().toString();
                // InputCheck.paypwdCheck returns the message to show, and an empty one lets the
                // payment go ahead.
                String tip = InputCheck.paypwdCheck(pwd);
                if(!TextUtils.isEmpty(tip)){
                    Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                    return;
                }

                Bundle params = new Bundle();
                // Pays by order id with the price the server returned, not with the amount typed
                // on the entry screen.
                params.putString("order_id", initData.getString("order_id"));
                params.putString("pay_price", initData.getString("payPrice"));
                params.putString("trade_password", pwd);
                sendUserAction(CreditCardRepaymentModel.CreditCardRepaymentUserActionEnum.ORDER_PAY, params);
                break;
        }
    }
}
