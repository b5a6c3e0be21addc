/*
 * One referred merchant for list display, keyed by register_time. getStatus labels the account
 * status code, and create builds a sample record.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 分享记录
 * ShareRecord
 */
public class ShareRecord extends BaseBean implements ShowInListable {
    public String merchant_id;
    public String real_name;
    public String register_time;
    public String phone;
    public String status;
    @Override
    public String getIndex() {
        return register_time == null ? "" : register_time;
    }
    
    /**
     * Maps 0, 1, 2, 4 and 5 to registered, real-name verified, disabled, pending review and review
     * refused; 3 and other values return unchanged. Case 5 falls only into default, which just
     * breaks, so its label stands.
     */
    public String getStatus() {
        String txt = status;
        switch (status) {
            case "0":
                txt = "已注册";
                break;
            case "1":
                txt = "已实名";
                break;
            case "2":
                txt = "禁用";
                break;
            case "4":
                txt = "待审核";
                break;
            case "5":
                txt = "审核拒绝";
            default:
                break;
        }
        return txt;
    }

    /**
     * status is set to display text rather than a code, so getStatus returns it unchanged.
     */
    public static ShareRecord create(){
        ShareRecord record = new ShareRecord();
        record.merchant_id="1212123323";
        record.real_name="王五";
        record.phone="13800000000";
        record.register_time="2016-05-09";
        record.status="已分享";
        return record;
    }
}
