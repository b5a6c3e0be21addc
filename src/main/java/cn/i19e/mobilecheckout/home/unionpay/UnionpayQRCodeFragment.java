/*
 * Shows a UnionPay payment QR code for an amount taken from the host activity's intent.
 * onActivityCreated binds the views and copies the money, pay_gateway_id, card_type and remark
 * extras into fields. onStart then packs those fields into a Bundle and sends the GETPAYMENTURL
 * action, so it relies on onActivityCreated having run first. displayData receives the reply and
 * either draws the returned url as a QR bitmap or shows the error text.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.Utils;

import java.util.Map;

public class UnionpayQRCodeFragment extends BaseUpdatableView<UnionpayQRCodeResEntity> implements View.OnClickListener {
    private TextView order_amout;
    private ImageView qrcodeIv;
    private String money, pay_gateway_id, card_type, remark;
    private String trade_order_id = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView later finds its views through getView, so it can only run after this method has
        // returned the inflated layout.
        return inflater.inflate(R.layout.unionpay_qrcode_frag, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        Intent intent = getActivity().getIntent();
        money = intent.getStringExtra("money");
        pay_gateway_id = intent.getStringExtra("pay_gateway_id");
        card_type = intent.getStringExtra("card_type");
        remark = intent.getStringExtra("remark");
        order_amout.setText(money);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the payment url is requested again each time the fragment
        // becomes visible. The amount goes under the key order_amout, the key UnionpayQRCodeModel
        // reads from its args.
        Bundle bundle = new Bundle();
        bundle.putString("order_amout", money);
        bundle.putString("pay_gateway_id", pay_gateway_id);
        bundle.putString("card_type", card_type);
        bundle.putString("remark", remark);
        sendUserAction(UnionpayQRCodeModel.QRCodeUserActionEnum.GETPAYMENTURL, bundle);
    }

    private void initView() {
        order_amout = (TextView) getView().findViewById(R.id.order_amout);
        qrcodeIv = (ImageView) getView().findViewById(R.id.qrcodeIv);
    }

    @Override
    public void displayData(UnionpayQRCodeResEntity resEntity, UserActionEnum actionEnum) {


        // A null action skips all rendering. Only a resultcode of exactly "0" draws the url as a
        // 300 by 300 QR image. Any other code, or a missing one, shows resultdesc in a toast.
        if (actionEnum != null) {
            Map<String, String> map = resEntity.getResult();
            if ("0".equals(map.get("resultcode"))) {
                qrcodeIv.setImageBitmap(Utils.createQRImage(map.get("url"), 300, 300));
            } else {
                Toast.makeText(getActivity(), map.get("resultdesc"), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

}
