/*
 * Holds the zip password that EncryptUtils applies and the server addresses; CURRENT_URL picks
 * OFF_LINE_URL.
 */
package cn.brivavex.sdk.api.util;

public class Constants {

    // 加密压缩包的密码
    public static final String encrypt = "ZIP_PASSWORD_PLACEHOLDER";

    public static final String OFF_LINE_URL = "";  //测试服务器地址
    public static final String ON_LINE_URL = ""; //正式服务器地址
    public static final String CURRENT_URL = OFF_LINE_URL;//选择服务器

}
