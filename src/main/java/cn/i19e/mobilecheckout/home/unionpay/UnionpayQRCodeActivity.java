/*
 * Hosts the QR code payment screen. It sets the layout and a centred title, adds a presenter
 * fragment for a new UnionpayQRCodeModel into qrcode_frag, and forwards each click it receives to
 * the UnionpayQRCodeFragment in that container.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.os.Bundle;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 银联支付二维码
 */
public class UnionpayQRCodeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.unionpay_qrcode_act);
        setToolBarCenterTitle("银联充值");
        addPresenterFragment(R.id.qrcode_frag, new UnionpayQRCodeModel(), null);

    }

    @Override
    public void onClick(View view) {
        ((UnionpayQRCodeFragment)getSupportFragmentManager().findFragmentById(R.id.qrcode_frag)).onClick(view);
    }
}
