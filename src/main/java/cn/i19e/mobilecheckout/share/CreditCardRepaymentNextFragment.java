/*
 * Collects a credit-card repayment order: the user picks a bank, then one of that bank's arrival
 * methods, enters card number, holder name, amount and phone, and sees a fee worked out live from
 * the bank's fee sections. Both picks open SelectListActivity and come back through
 * onActivityResult, with request code 1 for the bank and 2 for the method, and each pick reruns
 * refreshFee. The next button checks the input, builds the params bundle and sends ORDER_SUBMIT.
 * The model's answer arrives in displayData, which adds the order fields to that same bundle and
 * opens the pay screen with it. The bank list is fetched through the model the same way before its
 * picker opens.
 */
package cn.i19e.mobilecheckout.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.SelectListActivity;
import cn.i19e.mobilecheckout.entity.Bank2;
import cn.i19e.mobilecheckout.entity.PayType;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.InputCheck;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardRepaymentNextFragment extends BaseUpdatableView<RepaymentResEntity> implements View.OnClickListener {
    /**
     * Set by the bank pick (request code 1). Its payTypeInfoList feeds the method picker, and its
     * fast and quasi-realtime fee lists feed refreshFee.
     */
    Bank2 bank2;
    /**
     * Set by the method pick (request code 2) and reset to null whenever a new bank is picked.
     * While it is null no fee is shown and the next button stops with a prompt.
     */
    PayType payType;
    TextView bankNameTV;
    EditText amountET, cardNoET, nameET, phoneET;
    TextView procedureFeeTV;
    /**
     * Created by the next button and completed in displayData for ORDER_SUBMIT, so that response
     * must follow a next press or this is still null there.
     */
    Bundle params;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_card_repayment_next_frag, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bankNameTV = (TextView) view.findViewById(R.id.bank_name);
        amountET = (EditText) view.findViewById(R.id.amount);
        procedureFeeTV = (TextView) view.findViewById(R.id.procedure_fee);

        cardNoET = (EditText) view.findViewById(R.id.card_no);
        nameET = (EditText) view.findViewById(R.id.name);
        phoneET = (EditText) view.findViewById(R.id.phone);

        view.findViewById(R.id.bank_ly).setOnClickListener(this);
        view.findViewById(R.id.pay_type_ly).setOnClickListener(this);

        // Recomputes the fee on every edit of the amount, so the fee field always matches the
        // current text.
        amountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Until a method is picked, each keystroke shows the prompt instead of a fee.
                if(payType == null){
                   Toast.makeText(getActivity(), "请选择到账方式", Toast.LENGTH_SHORT).show();
                }else {
                    String amountS = amountET.getText().toString();
                    refreshFee(amountS);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        view.findViewById(R.id.next_btn).setOnClickListener(this);
    }
    /**
     * Clears the fee field, then fills it only when an amount and a method are both present and
     * the amount falls inside the method's limits and inside one of the bank's fee sections. In
     * every other case the field stays empty; an amount outside the limits also shows a toast
     * naming the allowed range.
     */
    private void refreshFee(String amountS ){
        procedureFeeTV.setText("");
        // 未选择到账方式时无法计算手续费
        if (!TextUtils.isEmpty(amountS) && payType != null) {
            double amount = Double.parseDouble(amountET.getText().toString());
            // Both limits are inclusive. For example, with minLmt 100 and maxLmt 5000, both 100
            // and 5000 pass.
            if (amount >= payType.minLmt && amount <= payType.maxLmt) {// 金额范围正确
                ArrayList<HashMap<String, String>> payTypeFeeList = new ArrayList<>();
                
                // Id 1 uses the bank's fast fee list and id 2 its quasi-realtime list. Any other
                // id keeps the empty list, so no section matches and no fee is shown.
                if (payType.payTypeId == 1) {
                    payTypeFeeList = bank2.fastPayTypeFeeList;
                } else if (payType.payTypeId == 2) {
                    payTypeFeeList = bank2.quasiRealtimePayTypeFeeList;
                }
                // Sections are tried in list order, and the first one whose inclusive low and top
                // limits hold the amount decides the fee. If none matches, the field stays empty.
                loop: for (Map<String, String> map : payTypeFeeList) {
                    Integer paySectLowLmt = Integer.parseInt(map.get("paySectLowLmt").toString());
                    Integer paySectTopLmt = Integer.parseInt(map.get("paySectTopLmt").toString());
                    if (amount >= paySectLowLmt && amount <= paySectTopLmt) {
                        Integer feeType = Integer.parseInt(map.get("feeType").toString());
                        Integer payFee = Integer.parseInt(map.get("payFee").toString());
                        // Type 1 is a fixed fee, shown as the payFee number itself followed by the
                        // yuan sign.
                        if (feeType == 1) {
                            procedureFeeTV.setText(payFee + "元");
                        } else if (feeType == 2) {
                            // Type 2 treats payFee as parts per ten thousand of the amount. For
                            // example, amount 1000 with payFee 30 gives 1000 * 30 / 10000 = 3,
                            // shown as "3.00元".
                            double fee = amount * payFee / 10000.00;
                            DecimalFormat df = new DecimalFormat("0.00");
                            procedureFeeTV.setText(df.format(fee) + "元");
                        }
                        break loop;
                    }
                }
            } else {
                Toast.makeText(getActivity(), "还款金额应在" + payType.minLmt + "-" + payType.maxLmt + "之间", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void displayData(RepaymentResEntity resEntity, UserActionEnum actionEnum) {
        // A null action carries nothing this screen uses, so it is ignored.
        if (actionEnum == null) {

        } else {
            CreditCardRepaymentModel.CreditCardRepaymentUserActionEnum enumAction = (CreditCardRepaymentModel.CreditCardRepaymentUserActionEnum) actionEnum;
            switch (enumAction) {
                case FETCH_BANK_LIST:
                    // Request code 1 marks the result as a bank in onActivityResult.
                    startActivityForResult(new Intent(getActivity(), SelectListActivity.class)
                            .putExtra("list", resEntity.getBankList()), 1);
                    break;
                case ORDER_SUBMIT:
                    // Adds the server's order fields to the same params bundle built by the next
                    // button. The amounts are read as strings, cents kept, because the pay screen
                    // reads every value with getString.
                    JSONObject orderSubmitRes = resEntity.getOrderSubmitRes();
                    try {
                        params.putString("order_id", orderSubmitRes.getString("order_id"));
                        params.putString("orderAmount", orderSubmitRes.getString("orderAmount"));
                        params.putString("fee", orderSubmitRes.getString("fee"));
                        params.putString("payPrice", orderSubmitRes.getString("payPrice"));
                        params.putString("arriveTime",orderSubmitRes.getString("arriveTime"));
                        params.putString("payTypeName", payType.payTypeName);
                        CommonActivity.start(getActivity(), "信用卡还款", CreditCardRepaymentPayFragment.class, CreditCardRepaymentModel.class, params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker without choosing gives no data or no select_item, and then nothing
        // changes.
        if (data == null) return;
        Serializable object = data.getSerializableExtra("select_item");
        if (object == null) return;
        if (requestCode == 1) {// 选择银行
            bank2 = (Bank2) object;
            bankNameTV.setText(bank2.bankName);
            // The arrival methods and their limits belong to the bank, so a new bank needs its
            // method picked anew.
            payType = null;
            ((TextView) getView().findViewById(R.id.pay_type)).setText("");
            amountET.setHint("");
        } else if (requestCode == 2) {// 选择到账方式
            payType = (PayType) object;
            ((TextView) getView().findViewById(R.id.pay_type)).setText(payType.payTypeName);
            amountET.setHint(payType.minLmt + "-" + payType.maxLmt + "元整数");
        }
        // Runs after either pick, so a new bank (method now null) clears the fee, and a new method
        // reprices the amount already typed.
        refreshFee(amountET.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.bank_ly:
                sendUserAction(CreditCardRepaymentModel.CreditCardRepaymentUserActionEnum.FETCH_BANK_LIST, null);
                break;
            case R.id.pay_type_ly:
                if(bank2 == null){
                    Toast.makeText(getActivity(), "请先选择银行", Toast.LENGTH_SHORT).show();
                }else {
                    // Request code 2 marks the result as an arrival method in onActivityResult.
                    startActivityForResult(new Intent(getActivity(), SelectListActivity.class)
                            .putExtra("list", bank2.payTypeInfoList), 2);
                }
                break;
            case R.id.next_btn:// 验证输入，提交订单
                String tip="";
                String cardNo = cardNoET.getText().toString();
                String name = nameET.getText().toString();
                String amountS = amountET.getText().toString();
                String phone = phoneET.getText().toString();
                // Checks run in screen order and only the first failure is shown.
                if (bank2==null) {
                    tip="请选择开户银行";
                }else if(payType==null){
                    tip="请选择到账方式";
                }else if(TextUtils.isEmpty(cardNo)){
                    tip="请输入信用卡号";
                }else if(TextUtils.isEmpty(name)){
                    tip="请输入持卡人姓名";
                }else if(TextUtils.isEmpty(amountS)){
                    tip="请输入还款金额";
                }else if(TextUtils.isEmpty(tip)){
                    tip = InputCheck.phoneCheck(phone);
                }

                if(!TextUtils.isEmpty(tip)){
                    Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                    return;
                }

                // A fresh bundle on each press, so fields from an earlier order are not carried
                // into the next one.
                params = new Bundle();
                params.putString("targBankId", bank2.bankId);
                params.putString("bankName", bank2.bankName);
                params.putString("targBankAccount", cardNoET.getText().toString());
                params.putString("remitterName", nameET.getText().toString());
                params.putString("orderAmount", amountET.getText().toString());
                params.putString("payWay", payType.payTypeId+"");
                params.putString("phoneNumber", phoneET.getText().toString());
                // The model's reply comes back through displayData as ORDER_SUBMIT, which finishes
                // this bundle and opens the pay screen.
                sendUserAction(CreditCardRepaymentModel.CreditCardRepaymentUserActionEnum.ORDER_SUBMIT, params);
                break;
        }
    }

}
