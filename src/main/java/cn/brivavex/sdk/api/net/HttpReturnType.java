package cn.brivavex.sdk.api.net;

/**
 * 输出方式
 */
public enum HttpReturnType {

    /**
     * 登录
     */
    login
}
