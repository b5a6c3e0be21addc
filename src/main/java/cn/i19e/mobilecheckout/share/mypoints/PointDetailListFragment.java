/*
 * Gives BaseListFragment the adapter for point move rows: rule name, time and point amount in
 * point_detail_item.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * Point moves of the merchant.
 */
public class PointDetailListFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // Three keys pair by position with three view ids: "pointAmount" fills R.id.point_amount.
        return new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.point_detail_item,
                new String[]{"ruleName", "createTime", "pointAmount"},
                new int[]{R.id.rule_name, R.id.create_time, R.id.point_amount},
                getListView());
    }
}
