/*
 * Gives BaseListFragment the adapter for point exchange rows: product, count, points, exchange
 * order id, creation time and status in exchange_record_item.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * Point exchange orders of the merchant.
 */
public class ExchangeRecordListFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // The camel-case keys pair by position with snake-case ids: "exchangeOrderId" fills
        // R.id.exchange_order_id.
        return new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.exchange_record_item,
                new String[]{"productName", "number", "pointAmount", "exchangeOrderId", "createTime", "status"},
                new int[]{R.id.product_name, R.id.number, R.id.point_amount, R.id.exchange_order_id, R.id.create_time, R.id.status},
                getListView());
    }
}
