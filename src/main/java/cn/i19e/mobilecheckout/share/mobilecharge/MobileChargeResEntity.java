/*
 * Exposes the parsed order reply as a JSON object to the views that display it.
 */
package cn.i19e.mobilecheckout.share.mobilecharge;

import cn.i19e.mobilecheckout.framework.ResEntity;

import org.json.JSONObject;

public interface MobileChargeResEntity extends ResEntity {
    JSONObject getOrderPayRes();
}
