/*
 * Shows the mobile top-up order confirmation screen. It lays out the page with an action bar, then
 * hosts the confirm fragment in R.id.mobile_charge_confirm_frag, backed by a model seeded with
 * this activity's intent extras.
 */
package cn.i19e.mobilecheckout.share.mobilecharge;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 话费充值确认订单页面
 */
public class MobileChargeConfirmActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithActionBar(R.layout.mobile_charge_confirm_act);
        setToolBarCenterTitle("话费充值");

        MobileChargeConfirmModel model = new MobileChargeConfirmModel(getIntent().getExtras());
        addPresenterFragment(R.id.mobile_charge_confirm_frag, model, null);
    }
}
