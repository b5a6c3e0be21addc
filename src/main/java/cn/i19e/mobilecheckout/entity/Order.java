/*
 * One payment order for list display. Raw fields hold server codes. getPay_gateway_type and
 * getStatus translate them into Chinese labels and return unknown codes unchanged. getIndex keys
 * the order by trade time, and create builds a sample order.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 订单
 * Order
 */
public class Order extends BaseBean implements ShowInListable {

    public String request_id; // 商户订单号
    public String trade_order_id; // 平台订单号
    public String trade_amount;
    public String settle_type; //结算方式 1 D0到账 2 T1到账
    public String pay_gateway_type;
    public String status;
    public String trade_time;
    public String remark; //备注
    public String order_from; //订单类型 0 h5外收  1 app内收

    /**
     * Maps bankunion, weixin and alipay to display names. pay_gateway_type must be non-null, since
     * a switch on a null String throws NullPointerException.
     */
    public String getPay_gateway_type(){
        String txt = pay_gateway_type;
        switch (pay_gateway_type) {
            case "bankunion":
                txt = "银联";
                break;
            case "weixin":
                txt = "微信";
                break;
            case "alipay":
                txt = "支付宝";
                break;
            default:
                break;
        }
        return txt;
    }

    /**
     * Several codes share a label: 1, 3 and 7 all give 处理中 (processing), and 4 and 6 both give 失败
     * (failed). Codes such as 2 or 8 are not mapped and come back unchanged. status must be
     * non-null.
     */
    public String getStatus(){
        String txt = status;
        switch (status) {
            case "1":
                txt = "处理中";
                break;
            case "3":
                txt = "处理中";
                break;
            case "4":
                txt = "失败";
                break;
            case "5":
                txt = "成功";
                break;
            case "6":
                txt = "失败";
                break;
            case "7":
                txt = "处理中";
                break;
            case "9":
                txt = "退款中";
                break;
            case "10":
                txt = "退款成功";
                break;
            case "11":
                txt = "退款失败";
                break;
            case "12":
                txt = "已关闭";
                break;
            default:
                break;
        }
        return txt;
    }

    @Override
    public String getIndex() {
        return trade_time == null ? "" : trade_time;
    }

    /**
     * pay_gateway_type is set to 1, which getPay_gateway_type does not map, so the sample shows 1
     * as its gateway; status 1 shows as processing.
     */
    public static Order create(){
        Order order = new Order();
        order.pay_gateway_type = "1";
        order.trade_order_id="121";
        order.trade_time="2016-05-02 12:23:45";
        order.trade_amount="123";
        order.status="1";
        return order;
    }
}
