/*
 * Hosts the settlement card screen: it sets the layout and title, then attaches a presenter
 * fragment in the settle_card_manage_frag container, backed by a MyModel built from the intent's
 * extras.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class SettleCardManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.settle_card_manage_act);
        setToolBarCenterTitle("银行卡管理");
        addPresenterFragment(R.id.settle_card_manage_frag, new MyModel(getIntent().getExtras()), null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
