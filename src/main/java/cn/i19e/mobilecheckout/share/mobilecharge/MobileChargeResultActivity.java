/*
 * Shows the top-up order result page with an action bar and hosts the result fragment. Its model
 * is created without extras because the fragment reads its data from this activity's intent.
 */
package cn.i19e.mobilecheckout.share.mobilecharge;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 提交订单结果页面
 */
public class MobileChargeResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.mobile_charge_result_activity);
        setToolBarCenterTitle("话费充值");

        MobileChargeConfirmModel model = new MobileChargeConfirmModel();
        addPresenterFragment(R.id.mobile_charge_result_frag, model, null);
    }
}
