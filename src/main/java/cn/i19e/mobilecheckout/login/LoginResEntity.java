/*
 * Lets the view read the parsed key-value fields of a login-screen response.
 */
package cn.i19e.mobilecheckout.login;

import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.Map;

public interface LoginResEntity extends ResEntity {
    Map<String, String> getLoginResult();
}
