/*
 * Declares an empty class with no fields or methods.
 */
package cn.i19e.mobilecheckout.home.wechat;

public class WechatASCPresenter{
}
