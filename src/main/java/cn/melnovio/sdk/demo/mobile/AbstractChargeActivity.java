/*
 * Base for the charge screens: the back and title clicks finish the activity, and the shared
 * helpers build Params for the phone-pay service. The three queryProducts overloads all go through
 * setRequestDatasParams and getGoodsInfo, and makeOrder sends a separate order request through
 * getDealInfo. Each call returns the raw response text, or null after printing a VolleyError.
 * isMobileNO checks a number's format before it is used.
 */
package cn.melnovio.sdk.demo.mobile;

import android.view.View;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.bean.ResponseBean;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.melnovio.sdk.demo.web.AbstractAppsLayoutActivity;
import cn.brivavex.sdk.api.bean.Params;
import cn.brivavex.sdk.api.openapi.ServiceFactory;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractChargeActivity extends AbstractAppsLayoutActivity {
	
	/**
	 * Codes sent as "chargeType"; setRequestDatasParams adds ispId and cityCode only for codes
	 * "1", "2" and "3".
	 */
	public static final String CHARGETYPE_MOBIL = "0";
	public static final String CHARGETYPE_PHONE = "1";
	public static final String CHARGETYPE_XIAOLT = "2";
	public static final String CHARGETYPE_KUAND = "3";
	public static final String SELLER_LIANTONG = "0";
	public static final String SELLER_DIANXIN = "2";
	
	@Override
	public int getLeftImageId() {
		return 0;
	}
	
	@Override
	public View.OnClickListener getLeftOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
	}
	
	@Override
	public View.OnClickListener getTitleOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
	}
	
	/**
	 * Passes empty strings for the city code and ISP id, so the number is sent without a prefix.
	 */
	public String queryProducts (String phoneNumber,
			String chargeType) {
		return queryProducts("", phoneNumber, chargeType, "");
	}
	
	/**
	 * Same as the two-argument form, with a "chargeMoney" param added after the shared params are
	 * built.
	 */
	public String queryProducts (String phoneNumber,
			String chargeType, String chargeMoney) {
		Params params = setRequestDatasParams("", phoneNumber, chargeType, "");
		params.setParams("chargeMoney", chargeMoney);
		String responseData = null;
		try {
			
			responseData = ServiceFactory.createPhonePayServiceAPI().getGoodsInfo(getApplicationContext(),params.getParams());
		} catch (VolleyError e) {
			e.printStackTrace();
		}
		return responseData;
	}
	
	
	/*
	 * 查询充值产品
	 */
	public String queryProducts (String cityCode, String phoneNumber,
			String chargeType, String ispId) {
		Params params = setRequestDatasParams(cityCode, phoneNumber, chargeType, ispId);
		String responseData = null;
		try {
			responseData = ServiceFactory.createPhonePayServiceAPI().getGoodsInfo(getApplicationContext(),params.getParams());
		} catch (VolleyError e) {
			e.printStackTrace();
		}
		return responseData;
	}
	
	private Params setRequestDatasParams(String cityCode, String phoneNumber,
			String productType, String ispId) {
		// The merchant id comes from the "agentinfo" entry of BaseApplication.baseInfo, or from
		// BaseApplication.aid, which the login sets from that entry, when baseInfo does not parse.
		Params params = new Params();
		ResponseBean response = null;
		try {
			response = JsonUtil.jsonToBean(BaseApplication.baseInfo, ResponseBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setParams("merchantId", response != null ? response.getLoginAgentInfo().aid : BaseApplication.aid);
		// The city code is prepended to the number, so city code "010" with number "12345678" is
		// sent as "01012345678".
		params.setParams("chargeNumber", cityCode + phoneNumber);
		params.setParams("chargeType", productType);
		params.setParams("fillType", "0");
		//固话、小灵通、宽带充值需要运营商和区号
		if (CHARGETYPE_PHONE.equals(productType) || CHARGETYPE_XIAOLT.equals(productType) || CHARGETYPE_KUAND.equals(productType)) {
			params.setParams("ispId", ispId);
			params.setParams("cityCode", cityCode);
		}
		return params;
	}
	
	/**
	 * Takes the ISP, province, amount, shelf and product type from the chosen product bean. Unlike
	 * the queries, the merchant id always comes from BaseApplication.aid.
	 */
	public String makeOrder(MobileChargeProductBean mobileChargeProductQuery, String phoneNumber) {
		Params params = new Params();
		params.setParams("ispId", mobileChargeProductQuery.getIspId());
		params.setParams("provinceId", mobileChargeProductQuery.getProvinceId());
		params.setParams("chargeNumber", phoneNumber);
		params.setParams("chargeMoney", mobileChargeProductQuery.getChargeMoney());
		params.setParams("shelfId", mobileChargeProductQuery.getShelfId());
		params.setParams("fillType", "0");
		params.setParams("chargeType", mobileChargeProductQuery.getProductType());
		params.setParams("merchantId", BaseApplication.aid);
		params.setParams("terminal", "sdk");
		//商户订单号：固定前缀加当前时间
		SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHHmmss" );
		// Concatenation starts with a String, so 30 and 115 are appended as decimal text, followed
		// by a 14-digit timestamp to the second.
		params.setParams("merchantOrderId", "ESA" + "OD" + "0205" + 30 + 115 + format.format(new Date()));
		String responseData = null;
		try {
			responseData = ServiceFactory.createPhonePayServiceAPI().getDealInfo(getApplicationContext(),params.getParams());
		} catch (VolleyError e) {
			e.printStackTrace();
		}
		
		return responseData;
	}
	
	public interface OnRequestListener {
		public void requestSuccess(String result);
		public void requestFail(String s);
	}
	
	/**
	 * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then 9 more digits. "13800000000"
	 * matches, while "12800000000" and any number with a leading + or spaces do not.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^1(3[\\d]|4[\\d]|5[\\d]|6[\\d]|7[\\d]|8[\\d]|9[\\d])\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
}
