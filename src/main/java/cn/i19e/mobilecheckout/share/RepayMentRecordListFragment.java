/*
 * Gives BaseListFragment the adapter for repayment order rows: bank, card number, amount, business
 * type, creation and arrival times, and status in repayment_record_item.
 */
package cn.i19e.mobilecheckout.share;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * Credit card repayment orders.
 */
public class RepayMentRecordListFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // Keys keep their own spelling, camel or snake case, and need not match the id names:
        // "orderAmount" pairs with R.id.order_amount and "arriveTime" with R.id.arrive_time.
        return new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.repayment_record_item,
                new String[]{"bank_name", "card_num", "orderAmount", "business_type_name", "create_time", "arriveTime", "status"},
                new int[]{R.id.bank_name, R.id.card_num, R.id.order_amount, R.id.business_type_name, R.id.create_time, R.id.arrive_time, R.id.status},
                getListView());
    }
}
