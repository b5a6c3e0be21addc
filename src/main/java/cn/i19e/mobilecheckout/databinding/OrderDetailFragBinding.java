/*
 * Shows a bound order's ids, amount, gateway type, status, time and remark in seven text views
 * looked up once in the constructor. setOrder, or setVariable with BR.order, stores the order and
 * rebinds at once through PlainBinding. That way each setter call shows up in the views before it
 * returns. With no order set, bind leaves the views as they are.
 */
package cn.i19e.mobilecheckout.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.i19e.mobilecheckout.BR;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Order;

/** What the data-binding compiler would generate for order_detail_frag: it shows the bound order. */
public class OrderDetailFragBinding extends PlainBinding {

    private final TextView tradeOrderId;
    private final TextView requestId;
    private final TextView tradeAmount;
    private final TextView payGatewayType;
    private final TextView status;
    private final TextView tradeTime;
    private final TextView remark;
    private Order mOrder;

    /**
     * Each id must be present in the root view, otherwise the matching field is null and bind
     * throws.
     */
    public OrderDetailFragBinding(DataBindingComponent component, View root) {
        super(component, root);
        tradeOrderId = (TextView) root.findViewById(R.id.trade_order_id);
        requestId = (TextView) root.findViewById(R.id.request_id);
        tradeAmount = (TextView) root.findViewById(R.id.trade_amount);
        payGatewayType = (TextView) root.findViewById(R.id.pay_gateway_type);
        status = (TextView) root.findViewById(R.id.status);
        tradeTime = (TextView) root.findViewById(R.id.trade_time);
        remark = (TextView) root.findViewById(R.id.remark);
    }

    public void setOrder(Order order) {
        mOrder = order;
        rebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only BR.order is accepted, and any other id returns false without touching the order.
        if (variableId != BR.order) {
            return false;
        }
        // The value must be an Order, or the cast throws ClassCastException.
        setOrder((Order) value);
        return true;
    }

    @Override
    void bind() {
        Order o = mOrder;
        // A null order skips binding, and the views keep their earlier text rather than being
        // cleared.
        if (o == null) {
            return;
        }
        tradeOrderId.setText(o.trade_order_id);
        requestId.setText(o.request_id);
        tradeAmount.setText(o.trade_amount);
        // The getter runs only when the raw field is non-null. With a null field the view gets
        // null text and the getter is never called.
        payGatewayType.setText(o.pay_gateway_type == null ? null : o.getPay_gateway_type());
        // Status follows the same rule: the getter runs only for a non-null status.
        status.setText(o.status == null ? null : o.getStatus());
        tradeTime.setText(o.trade_time);
        remark.setText(o.remark);
    }
}
