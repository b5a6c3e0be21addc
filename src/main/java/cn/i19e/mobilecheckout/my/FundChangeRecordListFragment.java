/*
 * Gives BaseListFragment the adapter for fund change rows, putting each row's trade type, amount,
 * accounting time and balance into the matching views of fund_change_record_item.
 */
package cn.i19e.mobilecheckout.my;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * 资金变动: the pages of FundChangeModel, one balance move a row.
 */
public class FundChangeRecordListFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // The key and id arrays pair by position, so both must keep the same length and order:
        // "amount" fills R.id.amount.
        return new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.fund_change_record_item,
                new String[]{"trade_type", "amount", "accounting_time", "balance"},
                new int[]{R.id.trade_type, R.id.amount, R.id.accounting_time, R.id.balance},
                getListView());
    }
}
