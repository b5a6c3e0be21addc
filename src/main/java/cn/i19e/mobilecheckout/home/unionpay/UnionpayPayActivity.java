/*
 * Hosts the second step of card payment. It sets the layout and a centred title, adds a presenter
 * fragment for a new UnionpayPayModel into pay_frag, and forwards each click it receives to the
 * UnionpayPayFragment in that container.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.os.Bundle;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 银联支付通道
 */
public class UnionpayPayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.unionpay_pay_act);
        setToolBarCenterTitle("银联充值");
        addPresenterFragment(R.id.pay_frag, new UnionpayPayModel(), null);
    }

    @Override
    public void onClick(View view) {
        ((UnionpayPayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_frag)).onClick(view);
    }
}
