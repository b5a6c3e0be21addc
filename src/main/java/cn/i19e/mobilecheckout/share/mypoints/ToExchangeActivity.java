/*
 * Hosts the exchange submission fragment. It gives the launching intent's extras, including the
 * selected product, to ToExchangeModel and passes no initial action.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class ToExchangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.to_exchange_act);
        setToolBarCenterTitle("积分兑换");

        addPresenterFragment(
                R.id.toexchagne_submit_frag,
                new ToExchangeModel(getIntent().getExtras()),
                null
        );

    }
}
