/*
 * Carries a parsed product query result between screens as a Parcelable: a status code, a
 * description, several descriptive strings and the list of MobileChargeProductBean offers.
 * writeToParcel and CREATOR must stay in lockstep, writing and reading eight strings in one fixed
 * order and then the list. Adding or reordering a field therefore needs the same change in both
 * places.
 */
package cn.melnovio.sdk.demo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhoneChargeProductBean implements Parcelable {

	private String resultCode;
	private String resultDesc;// 返回文字说明
	private String cityName;// 地市名称
	private String ispName;// 代理商名称
	private String indexMoney;
	private String provinceName;// 省份名称
	private String rqRm;
	private String anyMoney;// 任意充值金额
	/**
	 * The activity fills this only for a successful reply and keeps only the fixed denominations.
	 */
	private ArrayList<MobileChargeProductBean> phoneChargeProductList;

	
	public String getAnyMoney() {
		return anyMoney;
	}

	public void setAnyMoney(String anyMoney) {
		this.anyMoney = anyMoney;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getIspName() {
		return ispName;
	}

	public void setIspName(String ispName) {
		this.ispName = ispName;
	}

	public String getIndexMoney() {
		return indexMoney;
	}

	public void setIndexMoney(String indexMoney) {
		this.indexMoney = indexMoney;
	}

	

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getRqRm() {
		return rqRm;
	}

	public void setRqRm(String rqRm) {
		this.rqRm = rqRm;
	}

	public ArrayList<MobileChargeProductBean> getPhoneChargeProductList() {
		return phoneChargeProductList;
	}

	public void setPhoneChargeProductList(ArrayList<MobileChargeProductBean> phoneChargeProductList) {
		this.phoneChargeProductList = phoneChargeProductList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds the bean by reading the eight strings in the order writeToParcel wrote them.
	 */
	public static final Creator<PhoneChargeProductBean> CREATOR = new Creator<PhoneChargeProductBean>() {

		@Override
		public PhoneChargeProductBean createFromParcel(Parcel source) {
			PhoneChargeProductBean phoneChargeProductBean = new PhoneChargeProductBean();
			phoneChargeProductBean.setResultCode(source.readString());
			phoneChargeProductBean.setResultDesc(source.readString());
			phoneChargeProductBean.setCityName(source.readString());
			phoneChargeProductBean.setIspName(source.readString());
			phoneChargeProductBean.setIndexMoney(source.readString());
			phoneChargeProductBean.setProvinceName(source.readString());
			phoneChargeProductBean.setRqRm(source.readString());
			phoneChargeProductBean.setAnyMoney(source.readString());
			ArrayList<MobileChargeProductBean> tempArrayList = new ArrayList<MobileChargeProductBean>();
			// The class loader of this Creator class is used so that the list's
			// MobileChargeProductBean elements can be re-created; a list written as null arrives
			// as an empty list.
			source.readList(tempArrayList, getClass().getClassLoader());
			phoneChargeProductBean.setPhoneChargeProductList(tempArrayList);
			return phoneChargeProductBean;
		}

		@Override
		public PhoneChargeProductBean[] newArray(int size) {
			return new PhoneChargeProductBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resultCode);
		dest.writeString(resultDesc);
		dest.writeString(cityName);
		dest.writeString(ispName);
		dest.writeString(indexMoney);
		dest.writeString(provinceName);
		dest.writeString(rqRm);
		dest.writeString(anyMoney);
		// The list goes last, matching readList at the end of createFromParcel; writeList writes
		// each element with writeValue, so every element must be a type Parcel supports.
		dest.writeList(phoneChargeProductList);
	}

}
