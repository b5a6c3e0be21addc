/*
 * Read-only access to the last parsed register and verify-code responses, as string maps.
 */
package cn.i19e.mobilecheckout.login.regist;

import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.Map;

public interface RegistResEntity extends ResEntity{

    public Map<String, String> getRegisterResult();
    public Map<String, String> getverifycodeResult();

}
