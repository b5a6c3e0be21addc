/*
 * WeChat pay by the payer's code. The amount and gateway id come from the activity's intent, and
 * the amount is shown. On commit, a non-empty code is sent as ADDORDERMICROPAYVX together with the
 * amount, the gateway id and the device IP. displayData reads the ASC result map, opens
 * PayResultActivity with success, or with failure and its description, and closes this screen. The
 * change button switches to WechatNASCActivity with the same amount and gateway id and closes this
 * one.
 */
package cn.i19e.mobilecheckout.home.wechat;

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

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.Utils;
import cn.i19e.mobilecheckout.home.PayResultActivity;

import java.util.Map;

/**
 * 微信付款码支付：输入付款人的付款码，提交 addordermicropayvx，结果进入支付结果页
 */
public class WechatASCFragment extends BaseUpdatableView<WechatResEntity> implements View.OnClickListener {
    private TextView order_amout;
    private EditText authCodeEt;
    private String money, pay_gateway_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wechat_asc_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here, so onClick relies on onActivityCreated having already run.
        order_amout = (TextView) getView().findViewById(R.id.order_amout);
        authCodeEt = (EditText) getView().findViewById(R.id.authCodeEt);
        Intent intent = getActivity().getIntent();
        money = intent.getStringExtra("money");
        // Either extra can be null if the launching intent lacks it, and it is passed on as null.
        pay_gateway_id = intent.getStringExtra("pay_gateway_id");
        order_amout.setText(money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commitBtn:
                // An empty code shows a toast and sends no request.
                if (TextUtils.isEmpty(authCodeEt.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入付款码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("order_amout", money);
                bundle.putString("pay_gateway_id", pay_gateway_id);
                bundle.putString("auth_code", authCodeEt.getText().toString());
                bundle.putString("spbill_create_ip", Utils.getMobileIp(getActivity()));
                sendUserAction(WechatModel.WechatUserActionEnum.ADDORDERMICROPAYVX, bundle);
                break;
            case R.id.changeBtn:
                getActivity().startActivity(new Intent(getActivity(), WechatNASCActivity.class)
                        .putExtra("money", money).putExtra("pay_gateway_id", pay_gateway_id));
                // Finishing means back does not return to this payment mode.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void displayData(WechatResEntity resEntity, UserActionEnum actionEnum) {
        // A null action is the initial display with no request behind it, so it does not open the
        // result page.
        if (actionEnum != null) {
            Map<String, String> map = resEntity.getAscResult();
            Intent intent = new Intent(getActivity(), PayResultActivity.class);
            // Only resultcode "0" counts as paid. Any other value, or a missing one, is a failure
            // carrying resultdesc.
            if ("0".equals(map.get("resultcode"))) {
                intent.putExtra("payresult", true);
            } else {
                intent.putExtra("payresult", false);
                intent.putExtra("desc", map.get("resultdesc"));
            }
            startActivity(intent);
            // This screen closes once the result page is shown, so back leads past it.
            getActivity().finish();
        }
    }
}
