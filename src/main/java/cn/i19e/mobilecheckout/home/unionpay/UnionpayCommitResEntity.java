package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.entity.MyBankCard;
import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 银联在线支付提交给第三方的获取码，返回结果
 */
public interface UnionpayCommitResEntity extends ResEntity {
    //获取的绑卡列表
    ArrayList<MyBankCard> getMyBankCardList();
    //支付结果
    Map<String, String> getResult();
    //获取的绑卡列表map
    Map<String, Object> getMyBankCardListMap();
}
