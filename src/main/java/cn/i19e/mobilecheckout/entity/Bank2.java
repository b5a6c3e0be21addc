/*
 * Holds one card-issuing bank from a bank list, with its pay types and two lists of fee maps.
 * getShowText returns bankName, so the bank can be shown wherever a Selectable is listed.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.Selectable;
import cn.i19e.mobilecheckout.framework.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新的银行卡
 * Bank2
 */

public class Bank2 extends BaseBean implements Selectable {
    /* 发卡行ID */
    public String bankId;

    /* 发卡行名称 */
    public String bankName;

    /* 发卡行图标 */
    public String picUrl;

    /* 发卡行排序 */
    public String sort;

    /* 是否热门[是：1 否：0] */
    public String hotBank;

    /**
     * Pay types offered by this bank; each PayType supplies its own payTypeName through
     * getShowText.
     */
    public ArrayList<PayType> payTypeInfoList;

    public ArrayList<HashMap<String, String>> quasiRealtimePayTypeFeeList;
    public ArrayList<HashMap<String, String>> fastPayTypeFeeList;

    @Override
    public String getShowText() {
        return bankName;
    }
}
