/*
 * Gives BaseListFragment the adapter for top-up order rows, putting product description, account
 * number, paid amount, creation time and order status into recharge_item.
 */
package cn.i19e.mobilecheckout.share;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * Top-up orders.
 */
public class RechargeListFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // The five keys and five view ids pair by position, so adding a column means adding to
        // both arrays at the same index.
        return new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.recharge_item,
                new String[]{"product_desc", "account_number", "pay_amount", "create_time", "order_status"},
                new int[]{R.id.product_desc, R.id.account_number, R.id.pay_amount, R.id.create_time, R.id.order_status},
                getListView());
    }
}
