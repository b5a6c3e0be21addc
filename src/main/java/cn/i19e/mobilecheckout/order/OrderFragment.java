/*
 * Lists past orders through the BaseListFragment adapter. switchType changes the status filter
 * kept in args and restarts the list. A tapped row opens OrderDetailActivity with that row's
 * Order.
 */
package cn.i19e.mobilecheckout.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.entity.Order;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * 历史订单列表: the pages of OrderModel; a row opens the order's detail.
 */
public class OrderFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // Keys and view ids pair by position: "status" fills R.id.status, the fourth of each
        // array.
        return new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.order_list_item,
                new String[]{"pay_gateway_type", "trade_amount", "trade_time", "status"},
                new int[]{R.id.pay_gateway_type, R.id.trade_amount, R.id.trade_time, R.id.status},
                getListView());
    }

    /**
     * Restarts the list from its first page with the status filter: "" all, "0" success, "1" fail.
     */
    public void switchType(String type) {
        // The filter goes into args before reload(), so the restarted first page is fetched with
        // it.
        args.putString("type", type);
        reload();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row is cast to Order. putExtra accepts it only because Order is Serializable or
        // Parcelable.
        Order order = (Order) adapter.getItem(position);
        startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("order", order));
    }
}
