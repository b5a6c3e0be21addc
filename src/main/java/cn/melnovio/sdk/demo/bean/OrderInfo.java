/*
 * Parcelable recharge order record whose values are all strings. Two setters do more than store:
 * setPayUrl parses the pay URL's query with parsePayUrl to derive orderId and realPrice, and the
 * two-argument setPrice also builds denomination. writeToParcel and CREATOR.createFromParcel move
 * 21 fields in one fixed order, which must stay identical on both sides. toString dumps fields to
 * standard output.
 */
package cn.melnovio.sdk.demo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.melnovio.sdk.demo.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 每单的充值信息订单
 */
public class OrderInfo implements Parcelable {

	private String price;
	private String orderId;
	private String productName;
	private String buyNum;
	private String account;
	private String totalPrice;
	private String realPrice;
	private String numberHome;
	private String payUrl;
	private String orderState;
	private String backState;
	private String chargeType;
	private String denomination;//面额
	private String rechargingClass;
	private String  dealResultSuccessClass;
	private String  dealResultFailClass;
	private String gameId;
	
	private String  orderPayCode;
	private String jxorderid;
	private String dealTime;
	private String couponno;//充值券
	private String ordercouponprice;
	/**
	 * Neither marketpuid nor couponno is written to the parcel, so both are null after a round
	 * trip. payUrlMap is not parcelled either; it is rebuilt from payUrl.
	 */
	private String marketpuid;

	public String getCouponno() {
		return couponno;
	}

	public void setCouponno(String couponno) {
		this.couponno = couponno;
	}

	public String getMarketpuid() {
		return marketpuid;
	}

	public void setMarketpuid(String marketpuid) {
		this.marketpuid = marketpuid;
	}

	public String getOrdercouponprice() {
		return ordercouponprice;
	}

	public void setOrdercouponprice(String ordercouponprice) {
		this.ordercouponprice = ordercouponprice;
	}

	public String getDealTiem() {
		return dealTime;
	}

	public void setDealTiem(String dealTime) {
		this.dealTime = dealTime;
	}

	
	public String getRecharingClass() {
		return rechargingClass;
	}

	public void setRecharingClass(String rechargingClass) {
		this.rechargingClass = rechargingClass;
	}

	public String getDealResultSuccessClass() {
		return dealResultSuccessClass;
	}

	public void setDealResultSuccessClass(String dealResultSuccessClass) {
		this.dealResultSuccessClass = dealResultSuccessClass;
	}

	public String getDealResultFailClass() {
		return dealResultFailClass;
	}

	public void setDealResultFailClass(String dealResultFailClass) {
		this.dealResultFailClass = dealResultFailClass;
	}

	public String getOrderPayCode() {
		return orderPayCode;
	}

	public void setOrderPayCode(String orderPayCode) {
		this.orderPayCode = orderPayCode;
	}
	public String getDenomination() {
		return denomination;
	}

	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}


	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * Stores price and builds denomination by formatting it. For example, format "%s units" with
	 * price "50" gives "50 units". A null price is formatted as the text "null", and a format
	 * whose conversion does not accept a string, such as "%d", throws from String.format.
	 */
	public void setPrice(String price,String denominationFormat) {
		this.price = price;
		 String denomination=String.format(denominationFormat, price+"");
		setDenomination(denomination);
	}
	/**
	 * Cache of the last parsed pay URL query; set only by setPayUrl and never parcelled.
	 */
	private Map<String, String> payUrlMap;
	
	/**
	 * 支付信息
	 */
	public String getPayUrl() {
		return payUrl;
	}

	/**
	 * A pay URL with a query overwrites orderId and realPrice. orderId takes eoporderid, or
	 * batchId when Utils.isEmpty reports eoporderid empty; realPrice takes orderPrice, or null
	 * when that is absent. For example, "...?eoporderid=7&orderPrice=30" gives orderId "7" and
	 * realPrice "30". With no "?" or a parse failure the map is null and both fields keep their
	 * values. When Utils.isEmpty rejects the URL, only payUrl is stored.
	 */
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
		if(!Utils.isEmpty(payUrl)){
			payUrlMap=parsePayUrl(payUrl);
			if(payUrlMap!=null){
				if(Utils.isEmpty(payUrlMap.get("eoporderid"))){
					setOrderId(payUrlMap.get("batchId"));
				}else {
					setOrderId(payUrlMap.get("eoporderid"));
				}
				setRealPrice(payUrlMap.get("orderPrice"));
			}
		}
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getBackState() {
		return backState;
	}

	public void setBackState(String backState) {
		this.backState = backState;
	}

	public String getJxorderid() {
		return jxorderid;
	}

	public void setJxorderid(String jxorderid) {
		this.jxorderid = jxorderid;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public String getNumberHome() {
		return numberHome;
	}

	public void setNumberHome(String numberHome) {
		this.numberHome = numberHome;
	}
	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {

		@Override
		public OrderInfo[] newArray(int size) {
			return null;
		}

		// Reads the 21 strings in writeToParcel's order. setPayUrl runs after orderId and
		// realPrice were read, so a pay URL with a query overwrites those two with values parsed
		// from it. The one-argument setPrice leaves denomination to its own read.
		@Override
		public OrderInfo createFromParcel(Parcel source) {
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setOrderId(source.readString());
			orderInfo.setProductName(source.readString());
			orderInfo.setBuyNum(source.readString());
			orderInfo.setAccount(source.readString());
			orderInfo.setTotalPrice(source.readString());
			orderInfo.setRealPrice(source.readString());
			orderInfo.setJxorderid(source.readString());
			orderInfo.setPrice(source.readString());
			orderInfo.setPayUrl(source.readString());
			orderInfo.setDenomination(source.readString());
			orderInfo.setGameId(source.readString());
			orderInfo.setOrderPayCode(source.readString());
			orderInfo.setRecharingClass(source.readString());
			orderInfo.setDealResultSuccessClass(source.readString());
			orderInfo.setDealResultFailClass(source.readString());
			orderInfo.setDealTiem(source.readString());
			orderInfo.setOrderState(source.readString());
			orderInfo.setBackState(source.readString());
			orderInfo.setNumberHome(source.readString());
			orderInfo.setChargeType(source.readString());
			orderInfo.setOrdercouponprice(source.readString());

			return orderInfo;
		}
	};


	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * The write order here is the read order in createFromParcel; adding, removing or reordering a
	 * field on one side only shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(orderId);
		dest.writeString(productName);
		dest.writeString(buyNum);
		dest.writeString(account);
		dest.writeString(totalPrice);
		dest.writeString(realPrice);
		dest.writeString(jxorderid);
		dest.writeString(price);
		dest.writeString(payUrl);
		dest.writeString(denomination);
		dest.writeString(gameId);
		dest.writeString(orderPayCode);
		dest.writeString(rechargingClass);
		dest.writeString(dealResultSuccessClass);
		dest.writeString(dealResultFailClass);
		dest.writeString(dealTime);
		dest.writeString(orderState);
		dest.writeString(backState);
		dest.writeString(numberHome);
		dest.writeString(chargeType);
		dest.writeString(ordercouponprice);
	}

	/**
	 * Splits the part after the first "?" on "&" and keeps each pair that contains "=". It maps
	 * the text before the first "=" to the text between the first and second, so "a=1&b&c=2=3"
	 * gives {a=1, c=2}, and a repeated key keeps its last value. Returns null when the URL has no
	 * "?". Also returns null for any exception, including a null URL or a pair such as "k=" with
	 * an empty value, since split drops the trailing empty string.
	 */
	public static HashMap<String,String> parsePayUrl(String url){
		try {
		HashMap<String,String> map=null;
		if(url.contains("?")) {
			 map=new HashMap<String, String>();
		String[] strs=url.substring(url.indexOf("?")+1, url.length()).split("&");
		for(int i=0;i<strs.length;i++){
			String str=strs[i];
			if(str.contains("=")){
				map.put(str.split("=")[0], str.split("=")[1]);
			}
			
		}}
		return map;
		} catch (Exception e) {
		return null;
	}
}

	/**
	 * Prints most fields to standard output on every call, and returns Object's default
	 * class-name-and-hash string, not the printed text.
	 */
	@Override
	public String toString() {
		System.out.println("===============================OrderInfo===============================");
		System.out.println("orderId="+orderId);
		System.out.println("productName="+productName);
		System.out.println("buyNum="+buyNum);
		System.out.println("totalPrice="+totalPrice);
		System.out.println("realPrice="+realPrice);
		System.out.println("jxorderid="+jxorderid);
		System.out.println("price="+price);
		System.out.println("payUrl="+payUrl);
		System.out.println("denomination="+denomination);
		System.out.println("gameId="+gameId);
		System.out.println("orderPayCode="+orderPayCode);
		System.out.println("rechargingClass="+rechargingClass);
		System.out.println("dealResultSuccessClass="+dealResultSuccessClass);
		System.out.println("dealResultFailClass="+dealResultFailClass);
		System.out.println("dealTime="+dealTime);
		System.out.println("orderState="+orderState);
		System.out.println("backState="+backState);
		System.out.println("===============================OrderInfo===============================");
		return super.toString();
	}
}
