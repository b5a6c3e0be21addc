/*
 * One points-exchange record for list display. getIndex supplies the creation time as the list
 * key, and create builds a sample record with fixed values.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 兑换记录
 * ExchangeRecord
 */
public class ExchangeRecord extends BaseBean implements ShowInListable {

    public String id;

    /** 商品名称 */
    public String productName;

    /** 数量 */
    public String number;

    /** 积分 */
    public String pointAmount;

    /** 订单号 */
    public String exchangeOrderId;

    /** 兑换时间 */
    public String createTime;

    /** 状态 */
    public String status;

    /**
     * Returns an empty string instead of null, so list code never receives a null index.
     */
    @Override
    public String getIndex() {
        return createTime == null ? "" : createTime;
    }

    /**
     * Only name, points, order number and time are filled; id, number and status stay null.
     */
    public static ExchangeRecord create(){
        ExchangeRecord record = new ExchangeRecord();
        record.productName = "电费过";
        record.pointAmount = "1300";
        record.exchangeOrderId="232434234234234";
        record.createTime="2016-05-03 12:23:56";
        return record;
    }
}
