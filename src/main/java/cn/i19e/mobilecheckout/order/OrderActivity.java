/*
 * Shows the order-history tab. It hosts a list fragment backed by an OrderModel and switches the
 * list's status filter when the radio group changes. The model is seeded with an empty type, ten
 * rows per page and an empty lastIndex. OrderModel.fetch reads these keys and sends them as
 * status, pagecount and create_time.
 */
package cn.i19e.mobilecheckout.order;

import android.os.Bundle;
import android.widget.RadioGroup;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.TabActivity;
import cn.i19e.mobilecheckout.common.BaseListModel;

/**
 * 历史订单
 */
public class OrderActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.order_act);
        setSelfTabId(R.id.order);
        setToolBarCenterTitle(getString(R.string.navOrder));

        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        bundle.putInt("pageSize", 10);
        bundle.putString("lastIndex", "");

        addPresenterFragment(R.id.order_frag, new OrderModel(bundle), BaseListModel.ListUserActionEnum.FETCH);

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unrecognised checked id keeps the empty type, which matches the type the
                // initial bundle starts with. The success button maps to "0" and the fail button
                // maps to "1".
                String type = "";
                switch (checkedId) {
                    case R.id.success_order:
                        type = "0";
                        break;
                    case R.id.fail_order:
                        type = "1";
                        break;
                }
                // The cast assumes the fragment added at order_frag is an OrderFragment, and
                // switchType receives the new status string.
                OrderFragment orderFragment = (OrderFragment)(getSupportFragmentManager().findFragmentById(R.id.order_frag));
                orderFragment.switchType(type);
            }
        });
    }
}
