/*
 * Lets the user withdraw cash balance to a bound settlement card. On start it looks up its views,
 * wires the submit button and asks the model for the agent card binding info. displayData fills
 * the balance, card name and card number from init data when the action is null, overwrites the
 * card fields from the binding reply, and handles the withdrawal result. The submit click checks
 * that a card number is shown, then the amount, then the password, and sends the three values as a
 * CASHOUTACTION request. The settlement-card number view also serves as the "card is bound" check
 * for submit.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.Utils;

import java.util.Map;

/**
 * 余额提现
 */
public class BalanceWithdrawFragment extends BaseUpdatableView<MyResEntity> {
    private Button submit_btn;
    private RelativeLayout clearing_card_manage;
    private TextView myPointCountTv;
    private TextView settleCardNumberTv;
    private TextView settleCardTv;
    private TextView poundageTv;
    private EditText myPointCountEt;
    private EditText payPasswordEt;

    /**
     * Rebuilt on each submit that passes all checks; holds the withdrawal parameters handed to the
     * model.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.balance_withdraw_frag, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run before addListener, because addListener calls setOnClickListener on
        // submit_btn, which stays null until initView finds it.
        initView();
        addListener();

         // Requests card binding info; the reply arrives in displayData as GET_AGENTCARDBINDINFO
         // and sets the card name and number when a BindInfo comes back.
         sendUserAction(MyModel.MyUserActionEnum.GET_AGENTCARDBINDINFO, null);
    }

    private void initView() {
        clearing_card_manage = (RelativeLayout) getView().findViewById(R.id.clearing_card_manage);

        submit_btn = (Button) getView().findViewById(R.id.submit_btn);
        myPointCountTv = (TextView) getView().findViewById(R.id.myPointCountTv);
        settleCardTv = (TextView) getView().findViewById(R.id.settleCardTv);
        settleCardNumberTv = (TextView) getView().findViewById(R.id.settleCardNumberTv);
        poundageTv = (TextView) getView().findViewById(R.id.poundageTv);
        myPointCountEt = (EditText) getView().findViewById(R.id.myPointCountEt);
        payPasswordEt = (EditText) getView().findViewById(R.id.payPasswordEt);

        Utils.setPricePoint(myPointCountEt);
    }

    private void addListener() {
        submit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty card number means neither init data nor the binding reply filled it in,
                // so the user is told to bind a card before the amount or password is checked.
                if (TextUtils.isEmpty(settleCardNumberTv.getText().toString())) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("请先绑定结算卡")
                            .setPositiveButton("关闭", null).show();
                } else {
                    if (TextUtils.isEmpty(myPointCountEt.getText().toString())) {
                        Toast.makeText(getActivity(), "请输入提现金额", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(payPasswordEt.getText().toString())) {
                        Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                    } else {
                        bundle = new Bundle();

                        bundle.putString("cashout_amount", myPointCountEt.getText().toString());
                        // The fee is taken verbatim from the poundage view's current text rather
                        // than computed here.
                        bundle.putString("cashout_fee", poundageTv.getText().toString());
                        bundle.putString("tradepassword", payPasswordEt.getText().toString());

                        sendUserAction(MyModel.MyUserActionEnum.CASHOUTACTION, bundle);
                    }
                }

            }
        });
    }

    @Override
    public void displayData(MyResEntity resEntity, UserActionEnum actionEnum) {
        // A null action is handled as the initial data load from getInitData; any other action is
        // a reply to an earlier sendUserAction.
        if (actionEnum == null) {
            Bundle initData = resEntity.getInitData();
            if (initData != null) {
                // initData.get returns an Object, so cash_balance is concatenated whatever its
                // stored type; for example, a stored 12.5 shows as "12.5 元" and feeds the same
                // number into the hint.
                this.myPointCountTv.setText(initData.get("cash_balance") + " 元");
                this.settleCardTv.setText(initData.getString("bank_name"));
                this.settleCardNumberTv.setText(initData.getString("card_no"));
                myPointCountEt.setHint("您可以提现: " + initData.get("cash_balance") + " 元");
            }

        } else {
            switch ((MyModel.MyUserActionEnum) actionEnum) {
                case CASHOUTACTION:
                    Map<String, String> cashOutResult = resEntity.getCashOutResult();

                    // Only the string "0" in resultcode counts as success, which closes the
                    // hosting activity; any other code shows resultdesc in a toast and keeps the
                    // form open.
                    if ("0".equals(cashOutResult.get("resultcode"))) {
                        Toast.makeText(getActivity(), "提现成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), cashOutResult.get("resultdesc"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_AGENTCARDBINDINFO:
                    BindInfo cardBindInfo = resEntity.getCardBindInfo();
                    // A null BindInfo leaves the card fields as init data set them, so the submit
                    // check still depends on those values.
                    if (cardBindInfo != null) {
                        this.settleCardTv.setText(cardBindInfo.normal_bank_name);
                        this.settleCardNumberTv.setText(cardBindInfo.normal_card_num);
                    }
                    break;
            }
        }
    }
}
