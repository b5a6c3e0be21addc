/*
 * Exposes the parsed UnionPay QR code reply as a string map, and UnionpayQRCodeModel implements
 * it.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.Map;

public interface UnionpayQRCodeResEntity extends ResEntity {
    /**
     * 获取银联二维码数据
     */
    public Map<String, String> getResult();
}
