/*
 * Serializable bag of public String fields describing an app and its version, such as id, name,
 * icon, type, size and status. It has no methods, so every value, including sizes and flags, stays
 * a string.
 */
package cn.melnovio.sdk.demo.bean;

import java.io.Serializable;

public class BusinessBean implements Serializable {
	public String appId;//应用的编号
    public String appName;//应用的名称
	public String icon;//应用的图标
	public String oldicon;
	public String tid;
	public String type;//应用的类型
	public String zip;
	public String os_version_name;
	public String app_type_name;
	public String app_ver_id;
	public String version;
	public String aid;
	public String app_force_up;
	public String app_size;
	public String appVerStatus;
	public String t_type;
	public String t_ver;
	public String newcreate;
	public String os_version;
	public String del_flg;
	public String sugest;
	public String createDate;
	public String status;
	public String provinceid;
	public String vertitle;
	public String desc;
	public String funDesc;
	public String aids;
	public String sellwell;
}
