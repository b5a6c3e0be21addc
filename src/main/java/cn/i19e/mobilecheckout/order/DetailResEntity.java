/*
 * Exposes the order that a detail screen reads from its model.
 */
package cn.i19e.mobilecheckout.order;

import cn.i19e.mobilecheckout.entity.Order;
import cn.i19e.mobilecheckout.framework.ResEntity;

public interface DetailResEntity extends ResEntity {
    Order getOrder();

}
