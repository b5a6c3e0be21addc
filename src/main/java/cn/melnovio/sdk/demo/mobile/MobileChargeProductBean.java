/*
 * Serializable holder for one charge product, passed between screens as an Intent extra and read
 * back with getSerializableExtra. Each field is a String with a plain getter and setter.
 */
package cn.melnovio.sdk.demo.mobile;

import java.io.Serializable;

public class MobileChargeProductBean implements Serializable {

	/**
	 * Shown on the confirm screen followed by the yuan string, and copied into the activity's
	 * static chargeMoney.
	 */
	private String chargeMoney; // 充值产品金额
	private String productName; // 产品名称
	private String ispId; // 运营商编码
	private String provinceId; // 省份编码
	/**
	 * The confirm screen compares this with "0", "1" and "2" to choose its title and type text.
	 * Any other value, or null, is treated as the remaining product kind.
	 */
	private String productType;
	private String shelfId;
	private String retail_price;
	private String product_citycode;//区号

	
	public String getProduct_citycode() {
        return product_citycode;
    }

    public void setProduct_citycode(String product_citycode) {
        this.product_citycode = product_citycode;
    }

    public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setChargeMoney(String chargeMoney) {
		this.chargeMoney = chargeMoney;
	}

	public String getChargeMoney() {
		return chargeMoney;
	}

	public String getIspId() {
		return ispId;
	}

	public void setIspId(String ispId) {
		this.ispId = ispId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getShelfId() {
		return shelfId;
	}

	public void setShelfId(String shelfId) {
		this.shelfId = shelfId;
	}

	public String getRetail_price() {
		return retail_price;
	}

	public void setRetail_price(String retail_price) {
		this.retail_price = retail_price;
	}

}
