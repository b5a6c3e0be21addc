/*
 * One selectable payment method with integer limits minLmt and maxLmt; getShowText displays its
 * name.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.Selectable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 支付方式
 * PayType
 */
public class PayType extends BaseBean implements Selectable{
    public int payTypeId;
    public String payTypeName;
    public int minLmt;
    public int maxLmt;
    @Override
    public String getShowText() {
        return payTypeName;
    }
}
