/*
 * Exposes the two parsed WeChat replies: getAscResult for micropay orders and getNascResult for
 * native ones.
 */
package cn.i19e.mobilecheckout.home.wechat;

import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.Map;

public interface WechatResEntity extends ResEntity {
    public Map<String,String> getAscResult();
    public Map<String,String> getNascResult();
}
