/*
 * Declares, on top of ResEntity, access to a list of Gateway entries and to a string map of
 * gateway results.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.entity.Gateway;
import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.ArrayList;
import java.util.Map;

public interface UnionpayResEntity extends ResEntity{
    /**
     * 获取网关列表
     */
    public ArrayList<Gateway> getGatewayList();

    /**
     * 获取网关结果数据
     */
    public Map<String, String> getGatewayResult();
}
