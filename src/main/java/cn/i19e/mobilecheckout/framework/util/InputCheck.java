/*
 * Validates a phone number and a payment password, returning an empty string when valid or a
 * Chinese error message otherwise.
 */
package cn.i19e.mobilecheckout.framework.util;

import android.text.TextUtils;

public class InputCheck {

  public static String phoneCheck(String phone){
    String msg = "";
    if(TextUtils.isEmpty(phone)){
      msg = "手机号不能为空";
    }else if(phone.length() != 11){
      msg = "请填写正确的手机号";
    }
    return msg;
  }

  public static String paypwdCheck(String paypwd){
    String msg = "";
    if(TextUtils.isEmpty(paypwd)){
      msg = "支付密码不能为空";
    }else if(paypwd.length() > 20){
      msg = "支付密码最长为20";
    }else if(paypwd.length() < 6){
      msg = "支付密码最短为6";
    }
    return msg;
  }
}
