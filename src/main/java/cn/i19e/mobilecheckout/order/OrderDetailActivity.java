/*
 * Hosts the order-detail screen. It passes the launching intent's extras directly to a new
 * OrderModel and asks for FETCH_DETAIL, whose fetchDetail expects a Serializable Order under
 * "order" in its args.
 */
package cn.i19e.mobilecheckout.order;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.order_detail_act);
        setToolBarCenterTitle("流水");

        Bundle bundle = getIntent().getExtras();

        addPresenterFragment(R.id.order_detail_frag, new OrderModel(bundle), BaseListModel.ListUserActionEnum.FETCH_DETAIL);
    }
}
