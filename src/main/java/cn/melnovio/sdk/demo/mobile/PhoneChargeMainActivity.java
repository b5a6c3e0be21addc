/*
 * Collects an area code and phone number plus a seller and charge type, validates them, asks the
 * remote service for matching charge products and opens the product selection screen with the
 * result. The seller and charge-type codes live in ispId and chargeType. changeIspIdAndChargeType
 * turns those codes into ispName, chargeTypeName and the on-screen labels, and PhoneChargeList
 * returns a new choice as a display name through onActivityResult. The next button validates the
 * input, then queryGoods() sends the request. Its success callback passes the reply to
 * queryGoods(String), which parses it with getPhoneChargeProductBeanFromResult and closes the
 * progress dialog opened before the request.
 */
package cn.melnovio.sdk.demo.mobile;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.R;
import cn.brivavex.sdk.api.openapi.ServiceFactory;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChargeMainActivity extends AbstractChargeActivity implements OnClickListener{
	private String TAG = "ljx";
	private boolean openLog = false;
	
	private EditText qhEditText;
	private EditText hmEditText;
	private Button nextButton;

	private LinearLayout mainlinearLayout;

	private TextView phoneChargeSellerLabel;
	private TextView phoneChargeSeller;
	private TextView phoneChargeSellerArrow;

	private TextView phoneChargeChargeTypeLabel;
	private TextView phoneChargeChargeType;
	private TextView phoneChargeChargeTypeArrow;

	/**
	 * Request codes for the two PhoneChargeList launches; onActivityResult does not compare
	 * against them and decides by the returned name alone.
	 */
	private static final int phone_charge_main_select_seller =1239;
	private static final int phone_charge_main_select_chargetype =1240;

	/**
	 * Display name passed to PhoneChargeList in both directions: sent as the current selection and
	 * read back as the new one.
	 */
	private String chargeTypeAndTrader;

	/**
	 * These codes are sent as request parameters and mapped to display names in
	 * changeIspIdAndChargeType().
	 */
	private String ispId =SELLER_LIANTONG;//代理商：电信：2；联通：0
	private String  chargeType=CHARGETYPE_PHONE;//充值类型：固话：1，小灵通：2

	/**
	 * Area code and number captured at validation time; queryGoods() and the next screen read
	 * these fields, not the live EditText contents.
	 */
	private String quhString;
	private String haomString;
	
	/**
	 * Display names derived from the codes; each is also sent as the current entry when
	 * PhoneChargeList opens and is forwarded to the next screen.
	 */
	private String chargeTypeName;
	private String ispName;
	
	@Override
	public int getAppsLayoutId() {
		return R.layout.phone_charge_main;
	}

	@Override
	protected void onStart() {
		super.onStart();
		initAppsViewShow();
	}

	
	@Override
	public void initAppsView(View view) {
		if (view!=null) {
			try{
				// The layout and selector views are looked up on the activity, while the two
				// EditTexts are looked up inside the passed view; an exception is printed and
				// leaves the fields after it unassigned.
				mainlinearLayout = (LinearLayout) findViewById(R.id.phone_charge_main_linearlayout);
				
				phoneChargeSellerLabel = (TextView) findViewById(R.id.phone_charge_main_select_seller_label);
				phoneChargeSeller = (TextView) findViewById(R.id.phone_charge_main_select_seller);
				phoneChargeSellerArrow = (TextView) findViewById(R.id.phone_charge_main_select_seller_arrow);
				
				phoneChargeChargeTypeLabel = (TextView) findViewById(R.id.phone_charge_main_select_chargetype_label);
				phoneChargeChargeType = (TextView) findViewById(R.id.phone_charge_main_select_chargetype);
				phoneChargeChargeTypeArrow = (TextView) findViewById(R.id.phone_charge_main_select_chargetype_arrow);
				
				qhEditText = (EditText) view.findViewById(R.id.phone_charge_main_qh_editext);
				hmEditText = (EditText) view.findViewById(R.id.phone_charge_main_hm_editext);
				nextButton = (Button)findViewById(R.id.phone_charge_main_next_button);
				
				// Listeners are attached only after every view is bound, because addListeners
				// dereferences all of them.
				addListeners();
				initAppsViewShow();
				
			}catch(Exception e ){
				e.printStackTrace();
			}
		}
	}
	
	private void initAppsViewShow() {
		changeIspIdAndChargeType();
	}

	private void changeIspIdAndChargeType() {
		// A code that matches neither known value leaves ispName and its label as they were; the
		// same holds for chargeType below.
		if(ispId!=null&&SELLER_DIANXIN.equals(ispId)) {
			ispName = "电信";
			phoneChargeSeller.setText(ispName);
		}else if(ispId!=null&&SELLER_LIANTONG.equals(ispId)) {
			ispName = "联通";
			phoneChargeSeller.setText(ispName);
		}
		if(chargeType!=null&&CHARGETYPE_PHONE.equals(chargeType)) {
			chargeTypeName = "固话";
			phoneChargeChargeType.setText(chargeTypeName);
		}else if(chargeType!=null&&CHARGETYPE_XIAOLT.equals(chargeType)) {
			chargeTypeName = "小灵通";
			phoneChargeChargeType.setText(chargeTypeName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Because seller names and charge-type names are distinct strings, the returned name alone
		// picks the field to change: a returned "小灵通" leaves ispId alone and only sets chargeType
		// to CHARGETYPE_XIAOLT.
		if (data != null) {
			chargeTypeAndTrader = data.getStringExtra("chargeTypeAndTrader");
			if(!TextUtils.isEmpty(chargeTypeAndTrader)) {
				if(chargeTypeAndTrader!=null
						&&"电信".equals(chargeTypeAndTrader)) {
					ispId = SELLER_DIANXIN;
				}
				if(chargeTypeAndTrader!=null
					&&"联通".equals(chargeTypeAndTrader)) {
					ispId = SELLER_LIANTONG;
				}
				if(chargeTypeAndTrader!=null
						&&"固话".equals(chargeTypeAndTrader)) {
					chargeType = CHARGETYPE_PHONE;
				}
				if(chargeTypeAndTrader!=null
					&&"小灵通".equals(chargeTypeAndTrader)) {
					chargeType = CHARGETYPE_XIAOLT;
				}
			}
		}
		// Runs even when no data came back, so the labels are re-synced with the unchanged codes.
		changeIspIdAndChargeType();
	}

	private void addListeners() {
		try{
			mainlinearLayout.setOnClickListener(this);
			
			phoneChargeSellerLabel.setOnClickListener(this);
			phoneChargeChargeTypeLabel.setOnClickListener(this);
			
			phoneChargeChargeType.setOnClickListener(this);
			phoneChargeChargeTypeArrow.setOnClickListener(this);
			
			phoneChargeSeller.setOnClickListener(this);
			phoneChargeSellerArrow.setOnClickListener(this);
			
			nextButton.setOnClickListener(this);
			
			// Both watchers apply one rule: the next button is disabled only when both fields are
			// empty, so text in either field enables it; each watcher tests its own new text s and
			// reads the other field directly.
			qhEditText.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (TextUtils.isEmpty(s)
						&& TextUtils.isEmpty(
							hmEditText.getText().toString())
					 ){
						nextButton.setEnabled(false);
					}  else  {
						nextButton.setEnabled(true);
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				public void afterTextChanged(Editable arg0){}
			});
			
			// Same rule as the area-code watcher, with the two fields swapped.
			hmEditText.addTextChangedListener(new TextWatcher(){
			public void onTextChanged(CharSequence s, int start, int before,int count){
				if (TextUtils.isEmpty(s)
					&& TextUtils.isEmpty(
							qhEditText.getText().toString())){
					nextButton.setEnabled(false);
				} else {
					nextButton.setEnabled(true);
				}
			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void afterTextChanged(Editable arg0){}
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	
	@Override
	public int getLeftImageId() {
		return 0;
	}

	@Override
	public String getTitleString() {
		return getString(R.string.phone_charge_main_title_textview_center);
	}

	@Override
	public OnClickListener getLeftOnClickListener() {
		return null;
	}

	@Override
	public OnClickListener getTitleOnClickListener() {
		// Tapping the title closes this screen.
		return new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		};
	}


	@Override
	public void onClick(View v) {
		try{
			int i = v.getId();
			if (i == R.id.phone_charge_main_next_button) {

				onNextButtonClick();

			} else if (i == R.id.phone_charge_main_select_seller_label
					|| i == R.id.phone_charge_main_select_seller
					|| i == R.id.phone_charge_main_select_seller_arrow) {
				// whichOne "1" opens the seller list, and "2" below opens the charge-type list;
				// the current display name goes along as chargeTypeAndTrader, and the pick returns
				// through onActivityResult.
				Intent intent = new Intent(PhoneChargeMainActivity.this, PhoneChargeList.class);
				intent.putExtra("whichOne", "1");
				chargeTypeAndTrader = ispName;
				intent.putExtra("chargeTypeAndTrader", chargeTypeAndTrader);
				startActivityForResult(intent, phone_charge_main_select_seller);
			} else if (i == R.id.phone_charge_main_select_chargetype_label
					|| i == R.id.phone_charge_main_select_chargetype_arrow
					|| i == R.id.phone_charge_main_select_chargetype) {
				Intent intent = new Intent(PhoneChargeMainActivity.this, PhoneChargeList.class);
				intent.putExtra("whichOne", "2");
				chargeTypeAndTrader = chargeTypeName;
				intent.putExtra("chargeTypeAndTrader", chargeTypeAndTrader);
				startActivityForResult(intent, phone_charge_main_select_chargetype);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void onNextButtonClick() {
		String showString = null;
		try {
			// The area code is only trimmed, while every space is stripped from the number, so
			// "123 4567" becomes "1234567".
			quhString = qhEditText.getText().toString().trim();
			haomString = hmEditText.getText().toString().replaceAll(" ", "");
			// The checks run in order and the first failure supplies the toast; the number must
			// have at least six characters after spaces are removed, so "12 345" (five characters)
			// is rejected.
			if ("-1".equals(ispId)) {
				showString = "请选择代理商";
			} else if ("-1".equals(chargeType)) {
				showString = "请选择充值类型";
			}

			else if (quhString == null || "".equals(quhString)) {
				showString = "区号不能为空，请填写区号";
			} else if (TextUtils.isEmpty(haomString)) {
				showString = "请填写电话号码";
			} else if (haomString.length() < 6) {
				showString = "请填写正确的电话号码";
			} 

			if (showString == null) {
				// The dialog opened here is closed by queryGoods(String) when the reply arrives.
				showSpecialProgressDialog(R.string.seach_sending);
				queryGoods();
			
			} else {
				showToast(showString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Builds the bean from the JSON reply. It returns null on any JSONException, and it fills the
	 * product list only when resultCode is "00000", leaving the list null otherwise.
	 */
	private PhoneChargeProductBean getPhoneChargeProductBeanFromResult(String result) {
		PhoneChargeProductBean phoneChargeProductBean;
		try {
			phoneChargeProductBean = new PhoneChargeProductBean();
			JSONObject jsonObject = new JSONObject(result);
			phoneChargeProductBean.setResultCode(jsonObject.getString("resultCode"));
			phoneChargeProductBean.setResultDesc(jsonObject.getString("resultDesc"));
			if ("00000".equals(phoneChargeProductBean.getResultCode())) {
				// dataList is read as a string and parsed again, which works whether the reply
				// holds it as an embedded array or as a string of array text.
				String jsonArrayString = jsonObject.getString("dataList");

				JSONArray jsonArray = new JSONArray(jsonArrayString);
				int length = jsonArray.length();
				ArrayList<MobileChargeProductBean> phoneChargeProductList = new ArrayList<MobileChargeProductBean>();
				for (int i = 0; i < length; i++) {
					jsonObject = jsonArray.getJSONObject(i);
					String chargeMonye = jsonObject.getString("chargeMonye");
					// Only the listed denominations are kept; for example, amounts "10", "25" and
					// "50" yield two products, 10 and 50.
					int money = Integer.valueOf(chargeMonye);
					switch (money) {
					case 10:
					case 20:
					case 30:
					case 50:
					case 100:
					case 200:
					case 300:
					case 500:
						MobileChargeProductBean mobileChargeProductBean = new MobileChargeProductBean();
						mobileChargeProductBean.setChargeMoney(jsonObject.getString("chargeMonye"));
						mobileChargeProductBean.setIspId(jsonObject.getString("ispId"));
						mobileChargeProductBean.setProductName(jsonObject.getString("productName"));
						mobileChargeProductBean.setProvinceId(jsonObject.getString("provinceId"));
						mobileChargeProductBean.setShelfId(jsonObject.getString("shelfId"));
						// The product type comes from this screen's current chargeType, not from
						// the reply.
						mobileChargeProductBean.setProductType(chargeType);
						phoneChargeProductList.add(mobileChargeProductBean);
						break;
					default:
						break;
					}
				}
				phoneChargeProductBean.setPhoneChargeProductList(phoneChargeProductList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			phoneChargeProductBean = null;
		}
		return phoneChargeProductBean;
	}
	//##########################手机快充################################
	/**
	 * @param resultMessage
	 *            服务器返回的查询商品列表的信息
	 */
	public void queryGoods(String resultMessage) {
		// The dialog is hidden first, so every outcome below, including an empty reply, clears it.
		hiddenSpecialProgressDialog();
		if (TextUtils.isEmpty(resultMessage) == false) {
			try {
				// If this encoding is not supported, the raw message is parsed as it is.
				resultMessage = URLDecoder.decode(resultMessage, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			PhoneChargeProductBean phoneChargeProductBean = getPhoneChargeProductBeanFromResult(resultMessage);
			if (phoneChargeProductBean != null) {
				if ("00000".equals(phoneChargeProductBean.getResultCode())) {
					// On success the parsed bean travels as a Parcelable, together with the
					// validated number, both display names, and the biz_id and partner_id extras
					// copied from the intent that started this screen.
					Intent intent = new Intent(PhoneChargeMainActivity.this, PhoneChargeSelectActivity.class);
					intent.putExtra("phoneChargeProductBean", phoneChargeProductBean);
					intent.putExtra("appid","1004");
					intent.putExtra("quhString", quhString);
					intent.putExtra("haomString", haomString);
					intent.putExtra("chargeTypeName", chargeTypeName);
					intent.putExtra("ispName", ispName);
					intent.putExtra("biz_id",this.getIntent().getStringExtra("biz_id"));
					intent.putExtra("partner_id",this.getIntent().getStringExtra("partner_id"));
					startActivity(intent);   
				} else {
					// A missing or blank resultDesc falls back to a generic failure message.
					if (phoneChargeProductBean.getResultDesc() == null || "".equals(phoneChargeProductBean.getResultDesc().trim())) {
						showToast("服务器异常，查询商品失败！");
					} else {
						showToast(phoneChargeProductBean.getResultDesc());
					}
				}
			} else {
				showToast("服务器异常，查询商品失败");
				if (openLog) {
				}
			}
		} else {
			showToast("查询商品信息失败");
		}
	}

	public void queryGoods() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantId", BaseApplication.aid);
		// The charge number is the area code and the number joined directly, so "010" and
		// "1234567" give "0101234567"; the area code is also sent alone as cityCode.
		params.put("chargeNumber", quhString + haomString);
		params.put("chargeType", chargeType);
		params.put("fillType", "0");
		params.put("ispId", ispId);
		params.put("cityCode", quhString);
		try {
			ServiceFactory.createPhonePayServiceAPI().getAsyncGoodsInfo(getApplicationContext(), params,
					new ServiceFactory.RequestCallBackListener() {
						@Override
						public void success(String resultMessage) {
							// Hands the raw reply to queryGoods(String) for decoding, parsing and
							// navigation.
							queryGoods(resultMessage);
							Log.i("data", "手机快充查询商品列表--------" + resultMessage);
						}

						@Override
						public void fail(String resultMessage) {
						}
					});
		} catch (VolleyError e) {
			e.printStackTrace();
		}
	}
}
