/*
 * Read-side contract through which the pay fragment fetches the parsed pay and verification-code
 * replies after a request succeeds.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.Map;

/**
 * 银联支付的结果返回数据
 */
public interface UnionpayPayResEntity extends ResEntity{

    Map<String,Object> getCommitResult();//充值结果

    Map<String,String> getCodeResult(); //验证码获取结果
}
