/*
 * Binds one order to the order-detail layout through data binding. onCreateView inflates the
 * layout and keeps the binding. displayData fills the binding only when the action is null, and it
 * takes the order from the model's init bundle under "order" rather than from getOrder.
 */
package cn.i19e.mobilecheckout.order;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.databinding.OrderDetailFragBinding;
import cn.i19e.mobilecheckout.entity.Order;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;

public class OrderDetailFragment extends BaseUpdatableView<DetailResEntity> {
    /**
     * This field is assigned in onCreateView, so displayData can only work once the view has been
     * created.
     */
    OrderDetailFragBinding orderDetailFragBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orderDetailFragBinding = DataBindingUtil.inflate(inflater, R.layout.order_detail_frag, container, false);
        return orderDetailFragBinding.getRoot();
    }

    @Override
    public void displayData(DetailResEntity resEntity, UserActionEnum actionEnum) {
        // A non-null action, such as a FETCH_DETAIL result, leaves the bound order unchanged.
        if (actionEnum == null){
            Order order = (Order)resEntity.getInitData().getSerializable("order");
            orderDetailFragBinding.setOrder(order);
        }
    }
}
