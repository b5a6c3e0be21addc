/*
 * One recharge order record for list display. Three getters translate the order, refund and
 * delivery status codes into Chinese labels, each returning an unmapped code unchanged. getIndex
 * keys the record by success time. Each translated field must be non-null before its getter is
 * called, since a switch on a null String throws NullPointerException.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 充值记录
 * Recharge
 */
public class Recharge extends BaseBean implements ShowInListable {
    public String product_desc;
    public String pay_amount;
    public String order_status;
    public String deliver_status;
    public String refund_status;
    public String refund_amount;
    public String refund_endtime;
    public String success_time;
    public String merchant_id;
    public String charge_money;
    public String business_type_name;
    public String business_type_id;
    public String business_order_id;
    public String create_time;
    public String account_number;
    public String payment_begintime;
    public String payment_endtime;
    public String deliver_begintime;
    public String deliver_endtime;

    /**
     * Maps codes 1 to 6 and 9: 2 gives 支付成功 (paid), while 7 or 8 come back unchanged.
     */
    public String getOrder_status(){
        String txt = order_status;
        switch (order_status) {
            case "1":
                txt = "下单成功";
                break;
            case "2":
                txt = "支付成功";
                break;
            case "3":
                txt = "发货中";
                break;
            case "4":
                txt = "发货失败 ";
                break;
            case "5":
                txt = "发货成功";
                break;
            case "6":
                txt = "支付中";
                break;
            case "9":
                txt = "退款中";
                break;

            default:
                break;
        }
        return txt;
    }

    /**
     * Only 0, 2 and 3 are mapped, so code 1 is returned unchanged.
     */
    public String getRefund_status(){
        String txt = refund_status;
        switch (refund_status) {
            case "0":
                txt = "未退款";
                break;
            case "2":
                txt = "退款中";
                break;
            case "3":
                txt = "退款成功";
                break;

            default:
                break;
        }
        return txt;
    }

    /**
     * Codes 2 and 3 both give 发货部分成功 (partly delivered); 1 and 4 give all delivered and all
     * failed.
     */
    public String getDeliver_status(){
        String txt = deliver_status;
        switch (deliver_status) {
            case "0":
                txt = "未发货";
                break;
            case "1":
                txt = "发货全部成功";
                break;
            case "2":
                txt = "发货部分成功";
                break;
            case "3":
                txt = "发货部分成功";
                break;
            case "4":
                txt = "发货全部失败";
                break;

            default:
                break;
        }
        return txt;
    }


    /**
     * A null success_time gives an empty index rather than null.
     */
    @Override
    public String getIndex() {
        return success_time == null ? "" : success_time;
    }
}
