/*
 * Base for server replies; every subclass carries a result code and a result description.
 */
package cn.i19e.mobilecheckout.entity;

import java.io.Serializable;

/**
 * 返回结果封装
 * BaseResponse
 */
public abstract class BaseResponse implements Serializable {

    public String resultcode;
    public String resultdesc;
}
