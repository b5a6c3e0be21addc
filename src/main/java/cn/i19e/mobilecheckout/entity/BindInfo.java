/*
 * Plain holder for one bound bank card record: identity details, card and bank identifiers,
 * binding status and failure reason, photo references, allowed bind count and region codes. It has
 * no behaviour beyond its public fields.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 新增绑定银行卡信息
 * BindInfo
 */
public class BindInfo extends BaseBean{

    public String agent_card_bind_id; //绑卡ID
    public String id_number;
    public String person_name;
    public String bank_name;
    public String bank_id;
    public String normal_bank_name;
    public String normal_bank_id;
    public String card_no;
    public String card_account_type;
    public String fail_reason;
    public String status;
    public String from_type;
    public String bind_time; //绑卡时间
    public String card_type;
    public String normal_card_num; //银联卡号
    public String hand_hold_photo; //手持照
    public String front_photo; //身份证正面
    public String back_photo; //身份证背面
    public String city_id; //城市编码
    public String permit_bind_num;//卡可绑卡张数
    public String province_id;//省编码

}
