/*
 * One repayment record for list display, keyed by create_time; getStatus labels its status code.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 还款记录
 * RepayMentRecord
 */
public class RepayMentRecord  extends BaseBean implements ShowInListable {

    public String arriveTime;
    public String card_num;
    public String create_time;
    public String orderAmount;
    public String bank_name;
    public String business_type_name;
    public String status;




    @Override
    public String getIndex() {
        return create_time == null ? "" : create_time;
    }

    /**
     * Here 0 means success, 1 failure and 2 processing, unlike Order, where 5 is success. Other
     * codes return unchanged. A null status throws NullPointerException in the switch.
     */
    public String getStatus(){

        String txt = status;
        switch (status) {
            case "0":
                txt = "成功";
                break;
            case "1":
                txt = "失败";
                break;
            case "2":
                txt = "处理中";
                break;

            default:
                break;
        }

        return txt;

    }

}
