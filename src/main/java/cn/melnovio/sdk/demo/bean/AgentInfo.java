/*
 * Serializable profile record of an agent or user, kept entirely as public String fields with no
 * methods, so callers set and read values directly. Numbers, dates, flags and coordinates are all
 * strings, so any arithmetic or comparison needs parsing first.
 */
package cn.melnovio.sdk.demo.bean;

import java.io.Serializable;

public class AgentInfo implements Serializable{
	public String aid;//销售人员的渠道ID
	public String uid;
	public String type;
	public String name;
	public String birthday;
	public String accentStatus;
	public String sex;
	public String companyname;
	public String companydesc;
	public String faxes;
	public String call;
	public String licence;
	public String postcode;
	//地址信息
	public String industryid;
	public String provinceid;
	public String cityid;
	public String districtid;
	public String cityname;//用于记录登录用户所在城市
	public String provincename;//用于记录登录用户所在省份
	public String nickname;
	public String department;
	public String job;
	public String contact_name;
	public String phone;
	public String mobile;
	public String telephone;
	public String email;
	public String qq;
	public String msn;
	public String tid;
	public String quality;
	public String pid;
	public String certcode;
	public String certaddr;
	public String expand;
	public String sellmoney;
	public String remitid;
	public String cashid;
	public String exchangedate;
	public String createdate;
	public String updatedate;
	public String agreeid;
	public String begintime;
	public String endtime;
	public String status;
	public String rank;
	public String ispaypass;
	public String bakperson;
	public String bakcontactmode;
	public String memo;
	public String maingoods;
	public String picture;
	public String star;
	public String userattr;//用于区别用户是否为code登录的标识、0=code;1=帐号注册
	public String entitytype;
	public String issellmoney;
	public String isfirst;
	public String mainwork;
	/**
	 * Kept as text; parse before using these as coordinates.
	 */
	public String lat;
	public String lon;
	public String address;
}
