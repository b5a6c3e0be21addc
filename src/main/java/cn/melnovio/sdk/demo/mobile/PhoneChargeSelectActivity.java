/*
 * Shows a fixed grid of charge amounts for one phone number and places a charge order for the
 * chosen amount. Only the amounts offered by the products in the starting intent are enabled.
 * initAppsView binds the views and calls initDatas, which reads the intent, fills the SelectLayout
 * and only then attaches the Next listener. A Next click picks the matching product bean, disables
 * the button and calls getDealInfo. Its asynchronous callback re-enables the button and, on result
 * code 00000, opens MobileChargeConfirmActivity with the order ids from the reply. quhString,
 * haomString and the chosen bean are shared fields read by both steps.
 */
package cn.melnovio.sdk.demo.mobile;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.R;
import cn.brivavex.sdk.api.openapi.ServiceFactory;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PhoneChargeSelectActivity extends AbstractChargeActivity implements
		View.OnClickListener {
	private Button nextButton;
	private TextView numberQuhaoTextView;
	private TextView numberTextView;
	private String quhString;
	private String haomString;
	private String chargeTypeName;
	private String orderUrl;

	private TextView productsNoneTextView;
	private String indexMoney;
	/**
	 * Slot index selected by default in the grid; computed in initDatas, and left at 0 when
	 * nothing sets it.
	 */
	private int indexShowMoney;
	/**
	 * Parcelable extra from the starting intent; it supplies the product list and indexMoney.
	 */
	private PhoneChargeProductBean phoneChargeProductBean;
	private ArrayList<MobileChargeProductBean> arrayLists;
	/**
	 * Product chosen on the last Next click; read by getDealInfo and by its callback.
	 */
	private MobileChargeProductBean phoneChargeProductListBean;
	private String productName;
	private SelectLayout selectLayout;

	private String TAG = "ljx";
	/**
	 * Gates the diagnostic Log.i calls; while false they are skipped.
	 */
	private boolean openLog = false ;

	@Override
	public int getAppsLayoutId() {
		return R.layout.mobile_charge_select;
	}

	@Override
	public void initAppsView(View view) {
		try {
			// The button is looked up on the passed view, the other widgets on the activity
			// itself.
			nextButton = ((Button) view
					.findViewById(R.id.mobile_charge_select_content_button_next));
			numberQuhaoTextView = (TextView) findViewById(R.id.mobile_charge_select_phone_number_quhao);
			numberTextView = (TextView) findViewById(R.id.mobile_charge_select_phone_number);
			productsNoneTextView = (TextView) findViewById(R.id.mobile_charge_select_content_product_none_textview);
			productsNoneTextView.setVisibility(View.GONE);
			selectLayout = (SelectLayout) findViewById(R.id.mobile_charge_select_content_money_select_wedgit);
			// initDatas needs every view above already bound; any exception here is only printed,
			// leaving the screen partly set up.
			initDatas();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits off the last four characters with a space, e.g. "12345678" becomes "1234 5678"; four
	 * or fewer characters pass through unchanged, and null or empty yields an empty string.
	 */
	private String formatHaomString(String haomString){
		String temp = "";
		if(haomString != null && !"".equals(haomString)){
			int length = haomString.length();
			if(length > 4){
				temp = haomString.substring(0,length-4) + " " +haomString.substring(length-4,length);
			}else{
				temp = haomString;
			}
		}
		return temp;
	}

	private void initDatas() {
		try {
			Intent intent = getIntent();
			phoneChargeProductBean = intent.getParcelableExtra("phoneChargeProductBean");
			appid = intent.getStringExtra("appid");
			quhString = intent.getStringExtra("quhString");
			haomString = intent.getStringExtra("haomString");
			chargeTypeName = intent.getStringExtra("chargeTypeName");
			// phoneChargeProductBean and its list must be present; a null here throws, and the
			// catch below skips the rest of setup.
			indexMoney = phoneChargeProductBean.getIndexMoney();
			arrayLists= phoneChargeProductBean.getPhoneChargeProductList() ;
			if(openLog){
				Log.i(TAG, "传递过来的总数是："+arrayLists.size()) ;
			}

			// A missing index amount falls back to "0".
			if (TextUtils.isEmpty(indexMoney)) {
				indexMoney = "0";
			}

			numberQuhaoTextView.setText(quhString);
			numberQuhaoTextView.getPaint().setFakeBoldText(true);
			numberTextView.setText(formatHaomString(haomString));
			numberTextView.getPaint().setFakeBoldText(true);
			// Grid cells keyed "0" to "8"; a null value leaves that cell empty.
			HashMap<String, SelectLayoutItem.ItemState> data = new HashMap<String, SelectLayoutItem.ItemState>();
			Map<String,Object> maps=new LinkedHashMap<String,Object>();
			/**
			  固定的只有7种面额 20 ,30, 50,100,200, 300, 500*/
			maps.put("20", "20");
			maps.put("30", "30");
			maps.put("50", "50");
			maps.put("100", "100");
			maps.put("200", "200");
			maps.put("300", "300");
			maps.put("500", "500");
			int size = arrayLists.size() ;
			 // Amounts the passed products offer, as strings; duplicates collapse to one key, and
			 // amounts outside the seven fixed ones get no cell.
			 Map<String,Object> offeredMoneys =new LinkedHashMap<String, Object>(); 
			 for(int i=0;i<size;i++){
				 MobileChargeProductBean phoneProductBean = arrayLists.get(i);
				 offeredMoneys.put(phoneProductBean.getChargeMoney(), phoneProductBean.getChargeMoney()) ;
				 if(openLog){
					 Log.i(TAG, "phoneChargeProductListBean.getRetail_price()="+phoneProductBean.getChargeMoney());
				 }
				 }
			  // Fixed amounts that no product offers; their cells are built with the flag false.
			  ArrayList<String> productKey = new ArrayList<String>() ;
				Set<String> keys = maps.keySet();
				for (String key : keys) {
					if(!offeredMoneys.containsKey(key)){
						productKey.add(key) ;
					}
				}
			// Nine cells: the seven amounts fill slots 0-4, 6 and 7, while slots 5 and 8 stay
			// null. An offered amount sets indexShowMoney to its slot unless it already holds 2,
			// and slot 2 (50) always takes it. So 50 wins whenever it is offered, and otherwise
			// the last offered slot does. Example: offers {20, 100} end at 3; offers {30, 50, 500}
			// end at 2; no offers leave 0.
			for (int i = 0; i < 9; i++) {
				SelectLayoutItem.ItemState temp = null;
				switch (i) {
				case 0:
					if(productKey.contains("20")){
						temp = new SelectLayoutItem.ItemState(false, "20元", "20");
					}else{
						temp = new SelectLayoutItem.ItemState(true, "20元", "20");
						if(indexShowMoney != 2){
							indexShowMoney = 0;
						}
					}
					break;
				case 1:
					if(productKey.contains("30")){
						temp = new SelectLayoutItem.ItemState(false, "30元", "30");
					}else{
						temp = new SelectLayoutItem.ItemState(true, "30元", "30");
						if(indexShowMoney != 2){
							indexShowMoney = 1;
						}
					}
					break;
				case 2:
					if(productKey.contains("50")){
						temp = new SelectLayoutItem.ItemState(false, "50元", "50");
					}else{
						temp = new SelectLayoutItem.ItemState(true, "50元", "50");
						indexShowMoney = 2;
					}
					break;
				case 3:
					if(productKey.contains("100")){
						temp = new SelectLayoutItem.ItemState(false, "100元", "100");
					}else{
						temp = new SelectLayoutItem.ItemState(true, "100元", "100");
						if(indexShowMoney != 2){
							indexShowMoney = 3;
						}
					}
					break;
				case 4:
					if(productKey.contains("200")){
						temp = new SelectLayoutItem.ItemState(false, "200元", "200");
					}else{
						temp = new SelectLayoutItem.ItemState(true, "200元", "200");
						if(indexShowMoney != 2){
							indexShowMoney = 4;
						}
					}
					break;
				case 5:
					temp = null;
					break ;
				case 6:
					if(productKey.contains("300")){
						temp = new SelectLayoutItem.ItemState(false, "300元", "300");
					}else{
						temp = new SelectLayoutItem.ItemState(true, "300元", "300");
						if(indexShowMoney != 2){
							indexShowMoney = 6;
						}
					}
					break;
				case 7:
					if(productKey.contains("500")){
						temp = new SelectLayoutItem.ItemState(false, "500元", "500");
					}else{
						temp = new SelectLayoutItem.ItemState(true, "500元", "500");
						if(indexShowMoney != 2){
							indexShowMoney = 7;
						}
					}
					break;
				case 8:
					temp = null;
					break ;
				}
				data.put(""+i, temp);
			}
			selectLayout.setData(data);
			selectLayout.setDefaultSelect(indexShowMoney);
			selectLayout.setEditVisible(false);
			// The listener is attached only after setup succeeds, so a failed setup leaves Next
			// without a handler.
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addListeners() {
		try {
			nextButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public int getLeftImageId() {
		return 0;
	}

	@Override
	public String getTitleString() {
		// Literal title used when chargeTypeName is empty; "固话" and any other name each map to a
		// string resource.
		String titleStr = "固话充值";
		if (!TextUtils.isEmpty(chargeTypeName)) {
			if (chargeTypeName.equals("固话")) {
				titleStr = getString(R.string.phone_charge_main_title_textview_center);
			} else {
				titleStr = getString(R.string.phone_charge_main_content_select_xlt_charge);
			}
		}
		return titleStr;
	}

	@Override
	public View.OnClickListener getLeftOnClickListener() {
		// Both the left control and the title close this screen.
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

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R.id.mobile_charge_select_content_button_next) {
				// Any dialog already showing is dismissed before the sending dialog opens.
				hiddenSpecialProgressDialog();
				showSpecialProgressDialog(R.string.order_sending);
				// There is no break, so the last bean whose amount equals the selected value wins;
				// with no match the field keeps its earlier value.
				for (MobileChargeProductBean bean : arrayLists) {
					if (bean.getChargeMoney().equals(selectLayout.getValue())) {
						phoneChargeProductListBean = bean;
					}
				}
				// The area code is stored on the bean, which is later forwarded to the confirm
				// screen.
				phoneChargeProductListBean.setProduct_citycode(quhString);
				// The button is disabled while the order request runs. Its reply turns it back on.
				nextButton.setEnabled(false);
				productName = phoneChargeProductListBean.getProductName();
				getDealInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 固话充值的逻辑
	 */
	public void getDealInfo() {
		  // chargeNumber joins area code and number with no separator, e.g. 010 plus 12345678
		  // gives 01012345678.
		  Map<String ,String> params = new HashMap<String,String>();
		  params.put("ispId", phoneChargeProductListBean.getIspId()) ;
		  params.put("provinceId", phoneChargeProductListBean.getProvinceId()) ;
		  params.put("chargeNumber", quhString+haomString) ;
          params.put("chargeMoney", phoneChargeProductListBean.getChargeMoney()) ;
          params.put("shelfId", phoneChargeProductListBean.getShelfId()) ;
          params.put("fillType", "0") ;
          params.put("chargeType", phoneChargeProductListBean.getProductType()) ;
	   	  params.put("merchantId",BaseApplication.aid) ;
		  params.put("terminal", "sdk") ;
		  // Order id is the fixed prefix plus the local time to the second in yyyyMMddHHmmss form,
		  // 14 digits.
		  params.put("merchantOrderId","19eMT"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) ;  

		try {
			ServiceFactory.createPhonePayServiceAPI().getAsyncDealInfo(
					getApplicationContext(), params,
					new ServiceFactory.RequestCallBackListener() {
						@Override
						public void success(String data) {
							Log.i("data", "固话充值下单结果-------"
									+ data);
							// The dialog is hidden on every success reply, before parsing.
							hiddenSpecialProgressDialog();
							try {
								if (!TextUtils.isEmpty(data)) {
									JSONObject jsonObject = new JSONObject(data);
									// Only resultCode "00000" counts as success; get throws if the
									// key is absent, which the catch below handles.
									if ("00000".equals(jsonObject.get("resultCode"))) {
										Intent intent = new Intent(
												PhoneChargeSelectActivity.this,
												MobileChargeConfirmActivity.class);
										
										intent.putExtra("phoneNumber",quhString + haomString);
										intent.putExtra("quhString",quhString);
										intent.putExtra("haomString",haomString);
										intent.putExtra("phoneChargeProductListBean",phoneChargeProductListBean);
										
										intent.putExtra("chargeTypeName",chargeTypeName);
										intent.putExtra("ispName",getIntent().getStringExtra("ispName"));
										// getString needs eopId, ehfOrderId and payMoney in the
										// reply; a missing one throws JSONException before the
										// activity starts.
										intent.putExtra("eopOrderId",jsonObject.getString("eopId"));
										intent.putExtra("hfOrderId", jsonObject.getString("ehfOrderId"));
										intent.putExtra("payMoney",jsonObject.getString("payMoney"));
										intent.putExtra("appid", appid);
										intent.putExtra("productName",productName);
										intent.putExtra("data",data);

										// partner_id and biz_id are forwarded unchanged from the
										// intent that started this screen.
										intent.putExtra("partner_id",
												getIntent().getStringExtra("partner_id"));
										intent.putExtra("biz_id",
												getIntent().getStringExtra("biz_id"));

										startActivity(intent);
										// Re-enabled after starting the next screen, so returning
										// here allows another order.
										nextButton.setEnabled(true);
									} else {
										nextButton.setEnabled(true);
										// A non-empty resultDesc is shown as the error; otherwise
										// a generic server-error message appears.
										if (!TextUtils
												.isEmpty((CharSequence) jsonObject
														.get("resultDesc"))) {
											showToast(jsonObject
													.get("resultDesc"));
										} else {
											showToast("服务器异常，下单失败！");
										}
									}
								} else {
									nextButton.setEnabled(true);
									showToast("服务器异常，下单失败！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void fail(String error) {
							// Transport failure: dismiss the dialog, re-enable Next and show a
							// generic message.
							hiddenSpecialProgressDialog();
							nextButton.setEnabled(true);
							showToast("请求失败");
						}
					});
		} catch (VolleyError e) {
			e.printStackTrace();
		}
	}
}
