package cn.i19e.mobilecheckout.share.mypoints;

import cn.i19e.mobilecheckout.framework.ResEntity;

import org.json.JSONObject;

/**
 * Exchange results: the order id of the submitted exchange, the password check's reply and the
 * merchant's point sum after the last reply.
 */
public interface ToExchangeResEntity extends ResEntity {
    String getExchangeOrderId();

    JSONObject getExchangePayRes();

    String getPointsum();
}
