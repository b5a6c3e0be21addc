/*
 * Lets a user enter or pick a mobile number, fetches the top-up products offered for it, shows a
 * denomination picker and places an order before handing off to a confirmation screen. Typing
 * eleven characters or returning from the contact picker sets chargeNumber and starts queryGoods,
 * whose reply is parsed into arrayLists and queryChargeMoneys and then rendered by showWidgets.
 * Pressing next validates the number and the selection. makeOrder then either uses a matching
 * cached product or asks the server again for the typed amount, and getDealInfo submits the order.
 * Requests are asynchronous; nextButton is disabled while an order request runs and re-enabled
 * when a request fails or the server rejects it, and in onResume.
 */
package cn.melnovio.sdk.demo.mobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.mobile.SelectLayoutItem.ItemState;
import cn.brivavex.sdk.api.openapi.ServiceFactory;
import cn.brivavex.sdk.api.openapi.ServiceFactory.RequestCallBackListener;
import cn.brivavex.sdk.api.util.ModelUtils;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited hooks and helpers: getAppsLayoutId, initAppsView and getTitleString as
 * layout hooks, plus showToast, isMobileNO, the special progress dialog methods and
 * CHARGETYPE_MOBIL.
 */
public class MobileChargeMainActivity extends
		AbstractChargeActivity implements OnClickListener {
	private static final int mobile_charge_main_contact = 1213;
	// view component
	private Button nextButton;
	private ImageView contactImageView;
	private EditText numberEditText;
	private SelectLayout selectLayout;
	private TextView numberHomeTextView;
	private ProgressBar progressBar;
	private ImageView searchErrorImageView;
	private LinearLayout contentLinearLayout;
	private TextView choiceChargeTypeTextView;
	private ImageView emptyImageView;
	private LinearLayout dealPromptLinearLayout;
	private FrameLayout bottomFrameLayout;
	private TextView dealPromptTextView;
	private ImageView dealErrorImageView;
	private ProgressBar dealProgressBar;

//	params vars
	private String mobileHomeOwn;
	/**
	 * Only the exact value "yes" shows the free-amount input in showWidgets; any other value hides
	 * it.
	 */
	private String anyMoney;
	private int price;
	private int requestCode = mobile_charge_main_contact;
	private String chargeNumber;
	
	/**
	 * Products kept from the last goods reply, one bean per supported denomination; makeOrder
	 * searches it by its chargeMoney string.
	 */
	private ArrayList<MobileChargeProductBean> arrayLists;
	/**
	 * Holds boxed Integers, so the contains(10)-style checks in showWidgets autobox to Integer and
	 * match; stored as strings, every check would be false.
	 */
	private ArrayList<Object> queryChargeMoneys;

//	selected product
	private MobileChargeProductBean mobileChargeProductBean;

	/**
	 * Index passed to setDefaultSelect; it stays "0" unless the 50 denomination is offered, which
	 * sets it to "3", the slot showWidgets uses for 50.
	 */
	private String indexMoney = "0";

	private String province;

	/**
	 * Amount taken from selectLayout when next is pressed; queryGoodsChargeMoney sends it as
	 * chargeMoney.
	 */
	String  inputAmount;
	private RelativeLayout mobileChargeMainNextRl;

	private TextView topRight;

	public MobileChargeMainActivity() {
		super();
		// The free-amount input is shown by default until displayProductDetail reads the server
		// flag.
		anyMoney = "yes";
	}
	@Override
	public int getAppsLayoutId() {
		return R.layout.mobile_charge_main;
	}
	@Override
	public void initAppsView(View view) {
		// All lookups and the listener hookup share one try, so a failure part way leaves later
		// fields null and addListeners uncalled, with only a stack trace logged.
		try {
			nextButton = (Button) view.findViewById(R.id.mobile_charge_main_next);
			contactImageView = (ImageView) view.findViewById(R.id.mobile_charge_main_contact);
			numberEditText = (EditText) view.findViewById(R.id.mobile_charge_main_editext);
			selectLayout = (SelectLayout) view.findViewById(R.id.mobile_charge_main_money_select_wedgit);
			numberHomeTextView = (TextView) view.findViewById(R.id.mobile_charge_mian_home_textview);
			progressBar = (ProgressBar) view.findViewById(R.id.mobile_charge_main_money_show_progressBar);
			searchErrorImageView = (ImageView) view.findViewById(R.id.mobile_charge_main_money_search_imageview);
			contentLinearLayout = (LinearLayout) view.findViewById(R.id.mobile_charge_mian_content_linearlayout);
			choiceChargeTypeTextView = (TextView) view.findViewById(R.id.mobile_charge_main_charge_type_textview);
			emptyImageView = (ImageView) view.findViewById(R.id.mobile_charge_main_empty_imageview);
			dealPromptLinearLayout = (LinearLayout) view.findViewById(R.id.mobile_charge_mian_dealing_linearlayout);
			dealPromptTextView = (TextView) view.findViewById(R.id.mobile_charge_mian_dealing_prompt_textview);
			dealErrorImageView = (ImageView) view.findViewById(R.id.mobile_charge_main_deal_error_imageview);
			dealProgressBar = (ProgressBar) view.findViewById(R.id.mobile_charge_main_dealing_progress_bar);
			bottomFrameLayout = (FrameLayout) view.findViewById(R.id.moblie_charge_main_bottom_framelayout);
			mobileChargeMainNextRl = (RelativeLayout) view.findViewById(R.id.mobile_charge_main_nextRl);
			numberEditText.setTextSize(20);
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		// Re-enables next when the user comes back, for example from the confirmation screen,
		// because a successful order leaves the button disabled.
		nextButton.setEnabled(true);
		super.onResume();
	}
	@Override
	public OnClickListener getLeftOnClickListener() {
		return new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
	}

	// add all listeners
	private void addListeners() {
		// Opens a screen by class name, so that class must be declared in the app manifest or
		// startActivity throws.
		findViewById(R.id.rightTX).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(MobileChargeMainActivity.this, "cn.i19e.mobilecheckout.share.RechargeActivity");
				startActivity(intent);
			}
		});
		numberEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length test uses the raw text, spaces included, while chargeNumber keeps the
				// space-free form that the requests send.
				String valueString = numberEditText.getText().toString();
				chargeNumber = valueString.replaceAll(" ", "");
				// Reaching eleven characters hides the keyboard, then validates and queries at
				// once, with no button press.
				if (valueString.length() == 11 ) {
					hideSoftInput(numberEditText);
					lookUpTypedNumber();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		nextButton.setOnClickListener(this);
		contactImageView.setOnClickListener(this);
	}
	@Override
	public String getTitleString() {
		return getString(R.string.mobile_charge_main_title_type_center);
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R.id.mobile_charge_main_next) {
				checkNumber();
			} else if (id == R.id.mobile_charge_main_contact) {
				requestCode = mobile_charge_main_contact;
				Intent intent = new Intent(MobileChargeMainActivity.this,
						ContactActivity.class);
				// 1984 is the code onActivityResult checks; the picked number comes back in the
				// chargeNumber extra.
				startActivityForResult(intent, 1984);
			} else if (id == R.id.mobile_charge_mian_dealing_linearlayout) {//重试
				showLoadingAndQueryGoods();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data nothing changes; a returned number replaces chargeNumber and starts
        // a goods query right away.
        if(data!=null){
        	 if (requestCode == 1984) {
 	            String chargeNumber = data.getStringExtra("chargeNumber");
 	            this.chargeNumber = chargeNumber;		
 	            Log.e("chargeNumber", chargeNumber);
 	            showLoadingAndQueryGoods();
 	         }
    }
	}
	/**
	 * Checks run in order and stop at the first failure: empty, non-digits, rejected by
	 * isMobileNO, then no amount chosen, which shows a prompt inside selectLayout instead of a
	 * toast.
	 */
	private void checkNumber() {
		try {
			if (TextUtils.isEmpty(chargeNumber)) {
				showToast(R.string.mobile_charge_main_content_not_empty);
			} else if (!TextUtils.isDigitsOnly(chargeNumber)) {
				showToast(R.string.mobile_charge_main_content_only_number);
			} else if (!isMobileNO(chargeNumber)) {
				showToast(R.string.mobile_charge_main_content_not_validate);
			} else if (TextUtils.isEmpty(selectLayout.getValue())) {
				selectLayout.setPromptMessage(R.string.mobile_charge_main_input_money);
			} else {
				selectLayout.setPromptMessage("");
				makeOrder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Matches the selection against cached products by string: choosing 50 finds a bean whose
	 * chargeMoney is "50" and orders at once, while a typed 45 finds none and starts
	 * queryGoodsChargeMoney, whose reply goes through queryProductAgain to getDealInfo.
	 */
	private void makeOrder() {
		try {
			inputAmount = selectLayout.getValue();
			mobileChargeProductBean = null;
			for (MobileChargeProductBean bean : arrayLists) {
				if (inputAmount.equals(bean.getChargeMoney())) {
					mobileChargeProductBean = bean;
					break;
				} else {
					mobileChargeProductBean = null;
				}
			}
			if (mobileChargeProductBean == null) {
				this.showSpecialProgressDialog(R.string.order_sending_waiting);
				nextButton.setEnabled(false);
				queryGoodsChargeMoney();
				return;
			}
			this.showSpecialProgressDialog(R.string.order_sending);
			nextButton.setEnabled(false);
			getDealInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Switches to the loading state, hiding the picker and the next row and showing the prompt
	 * with a spinner, then starts queryGoods; nothing happens while chargeNumber is empty.
	 */
	private void showLoadingAndQueryGoods() {
		try {
			if (!TextUtils.isEmpty(chargeNumber)) {
				numberEditText.setTextSize(20);
				// setText fires the TextWatcher again, which rewrites chargeNumber from the shown
				// text with its spaces removed.
				numberEditText.setText(ModelUtils.getNumber(chargeNumber));
				numberHomeTextView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.GONE);
				searchErrorImageView.setVisibility(View.GONE);
				contentLinearLayout.setVisibility(View.GONE);
				emptyImageView.setVisibility(View.GONE);
				bottomFrameLayout.setVisibility(View.GONE);
				dealPromptLinearLayout.setVisibility(View.VISIBLE);
				dealErrorImageView.setVisibility(View.GONE);
				dealPromptTextView.setVisibility(View.VISIBLE);
				dealPromptTextView.setText(getString(R.string.mobile_charge_main_content_progress_show));
				dealProgressBar.setVisibility(View.VISIBLE);
				mobileChargeMainNextRl.setVisibility(View.GONE);
				queryGoods();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@SuppressLint("ResourceAsColor") 
	private void showWidgets() {
		try {
			mobileChargeMainNextRl.setVisibility(View.VISIBLE);
			contentLinearLayout.setVisibility(View.VISIBLE);
			emptyImageView.setVisibility(View.GONE);
			bottomFrameLayout.setVisibility(View.GONE);
			dealPromptLinearLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			searchErrorImageView.setVisibility(View.GONE);
			// Shows the two productName prefixes saved by parseJsonString, separated by two tabs.
			numberHomeTextView.setText(mobileHomeOwn + "\t\t" + province);
			numberHomeTextView.setVisibility(View.VISIBLE);
			HashMap<String,ItemState> data = new HashMap<String,ItemState>();
			Map<String,Object> hashMap = new LinkedHashMap<String,Object>(); 
			hashMap.put("10", "10");
			hashMap.put("20", "20");
			hashMap.put("30", "30");
			hashMap.put("50", "50");
			hashMap.put("100", "100");
			hashMap.put("200", "200");
			hashMap.put("300", "300");
			hashMap.put("500", "500");
			ItemState itemState = null;
			// Keys are loop indexes turned into strings; each supported denomination gets a state
			// flag from whether the last reply offered it, and slot 9 always holds a fixed "0"
			// entry.
			for (int i = 0; i < 10; i++) {
				itemState = null;
				switch(i){
				case 0:
					if (queryChargeMoneys.contains(10)) {
						itemState = new ItemState(true, "10元", "10");
					}else{
						itemState = new ItemState(false,"10元","10");
					}
					break;
				case 1:
					if (queryChargeMoneys.contains(20)) {
						itemState = new ItemState(true,"20元","20");
					}else{
						itemState = new ItemState(false,"20元","20");
					}
					break;
				case 2:
					if (queryChargeMoneys.contains(30)) {
						itemState = new ItemState(true,"30元","30");
					}else{
						itemState = new ItemState(false,"30元","30");
					}
					break;
				case 3:
					if (queryChargeMoneys.contains(50)) {
						itemState = new ItemState(true,"50元","50");
						indexMoney = "3";
					}else{
						itemState = new ItemState(false,"50元","50");
					}
					break;
				case 4:
					if (queryChargeMoneys.contains(100)) {
						itemState = new ItemState(true,"100元","100");
					}else{
						itemState = new ItemState(false,"100元","100");
				}
					break;
				case 6:
					if (queryChargeMoneys.contains(200)) {
						itemState = new ItemState(true,"200元","200");
					}else{
						itemState = new ItemState(false,"200元","200");
					}
					break;
				case 7:
					if (queryChargeMoneys.contains(300)) {
						itemState = new ItemState(true,"300元","300");
					}else{
						itemState = new ItemState(false,"300元","300");
					}
					break;
				case 8:
					if (queryChargeMoneys.contains(500)) {
						itemState = new ItemState(true,"500元","500");
					}else{
						itemState = new ItemState(false,"500元","500");
					}
					break;
				case 9:
					itemState = new ItemState(true,"0元","0");
					break;
				}
				data.put(i + "", itemState);
			}
			selectLayout.setData(data);
			selectLayout.setDefaultSelect(Integer.parseInt(indexMoney));
			selectLayout.setVisibility(View.VISIBLE);
			// Caps any amount at 500, the largest denomination, and shows the given message when
			// it is exceeded.
			selectLayout.setHighLimit(500,"充值金额必须小于等于500元");
			if ("yes".equals(anyMoney)) {
				selectLayout.setEditVisible(true);
				selectLayout.setHint(R.string.mobile_charge_main_input_promp);
				selectLayout.setSelectLabel(getString(R.string.qq_select_num_lable));
			}else{
				selectLayout.setEditVisible(false);
			}
			nextButton.setVisibility(View.VISIBLE);
			choiceChargeTypeTextView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Rebuilds both lists from the dataList array and keeps only items whose chargeMonye is one of
	 * the eight supported amounts; each kept item adds its amount to queryChargeMoneys and a bean
	 * to arrayLists. Each item overwrites mobileHomeOwn and province with the first four and first
	 * two characters of its productName, so the last item wins.
	 */
	private void parseJsonString(String jsonString) {
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			int length = jsonArray.length();
			arrayLists = new ArrayList<MobileChargeProductBean>();
			queryChargeMoneys = new ArrayList<Object>();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				mobileHomeOwn = jsonObject.getString("productName").substring(0, 4);
				province = jsonObject.getString("productName").substring(0, 2);
				// A non-numeric amount throws here, and the outer catch ends the loop but keeps
				// the items already added.
				price = Integer.valueOf(jsonObject.getString("chargeMonye"));
				switch(price){
				case 10:
				case 20:
				case 30:
				case 50:
				case 100:
				case 200:
				case 300:
				case 500:
					queryChargeMoneys.add(price);
					arrayLists.add(parseJsonString(jsonObject));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a bean from the first array element only, and returns null if the array is empty or
	 * cannot be parsed.
	 */
	private MobileChargeProductBean parseJsonString(String jsonString, String type) {
		MobileChargeProductBean bean = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			JSONObject jsonObject = jsonArray.getJSONObject(0);			
			bean = parseJsonString(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Returns null if any of the five keys is missing; the product type is always set to the
	 * mobile charge type, not read from the JSON.
	 */
	private MobileChargeProductBean parseJsonString(JSONObject jsonObject) {
		MobileChargeProductBean bean = null;
		try {
			bean = new MobileChargeProductBean();
			bean.setChargeMoney(jsonObject.getString("chargeMonye"));
			bean.setIspId(jsonObject.getString("ispId"));
			bean.setProductName(jsonObject.getString("productName"));
			bean.setProvinceId(jsonObject.getString("provinceId"));
			bean.setShelfId(jsonObject.getString("shelfId"));
			bean.setProductType(CHARGETYPE_MOBIL);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	/**
	 * Validates the space-free text before querying and shows a toast for empty or invalid input.
	 */
	private void lookUpTypedNumber() {
		String numberString = numberEditText.getText().toString().replaceAll(" ", "");
		if (TextUtils.isEmpty(numberString)) {
			showToast(R.string.mobile_charge_main_content_not_empty);
		} else if (!isMobileNO(numberString)) {
			showToast(R.string.mobile_charge_main_content_not_validate);
		} else {
			showLoadingAndQueryGoods();
		}
	}
	/**
	 *手机快充按面额再次查询商品
	 *
	 * @param data
	 */
	private void queryProductAgain(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			if ("00000".equals(jsonObject.getString("resultCode"))) {
				String jsonArrayString = jsonObject.getString("dataList");
				mobileChargeProductBean = parseJsonString(jsonArrayString, "");
				if (mobileChargeProductBean == null) {
					nextButton.setEnabled(true);
					showToast(getString(R.string.order_send_fail));
					return;
				}
				// The success callback has already hidden the dialog, so it is shown again for the
				// order request.
				this.showSpecialProgressDialog(R.string.order_sending);
				nextButton.setEnabled(false);
				getDealInfo();
			}else {
				nextButton.setEnabled(true);
				showToast(getString(R.string.order_send_fail));
				contentLinearLayout.setVisibility(View.VISIBLE);
				emptyImageView.setVisibility(View.GONE);
				bottomFrameLayout.setVisibility(View.GONE);
				dealPromptLinearLayout.setVisibility(View.GONE);
				showToast(jsonObject.getString("resultDesc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 显示商品详情
	 *
	 * @param data
	 */
	private void displayProductDetail(String data) {
		this.dealProgressBar.setVisibility(View.GONE);
		if (TextUtils.isEmpty(data)) {
			dealErrorImageView.setVisibility(View.VISIBLE);
			this.mobileChargeMainNextRl.setVisibility(View.GONE);
			dealPromptTextView.setText(getString(R.string.mobile_charge_main_product_select_error));
			dealPromptLinearLayout.setVisibility(View.VISIBLE);
			dealPromptLinearLayout.setOnClickListener(this);
			contentLinearLayout.setVisibility(View.GONE);
			showToast("请求结果为null");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(data);
				if ("00000".equals(jsonObject.getString("resultCode"))) {
					// getString throws when anyMoney is absent. Absent or empty both mean "no",
					// which hides the free-amount input in showWidgets.
					try {
						anyMoney = jsonObject.getString("anyMoney");
						if (anyMoney == null || TextUtils.isEmpty(anyMoney)) {
							anyMoney = "no";
						}
					} catch (Exception e) {
						anyMoney = "no";
					}
					String jsonArrayString = jsonObject.getString("dataList");
					parseJsonString(jsonArrayString);
					showWidgets();
				} else {
					this.mobileChargeMainNextRl.setVisibility(View.GONE);
					dealErrorImageView.setVisibility(View.VISIBLE);
					dealPromptTextView.setText(getString(R.string.mobile_charge_main_product_select_error));
					dealPromptLinearLayout.setVisibility(View.VISIBLE);
					dealPromptLinearLayout.setOnClickListener(this);
					contentLinearLayout.setVisibility(View.GONE);
					dealProgressBar.setVisibility(View.GONE);
				}
			    showToast(jsonObject.getString("resultDesc"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	
	/**
	 * Expects a non-empty chargeNumber, which showLoadingAndQueryGoods checks before calling.
	 */
	public void queryGoods() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantId", BaseApplication.aid);
		params.put("chargeNumber", chargeNumber.trim());
		params.put("chargeType", CHARGETYPE_MOBIL);
		params.put("fillType", "0");
		try {
			ServiceFactory.createPhonePayServiceAPI().getAsyncGoodsInfo(
					getApplicationContext(), params,
					new RequestCallBackListener() {
						@Override
						public void success(String data) {
							hiddenSpecialProgressDialog();
							try {
								// If decoding fails, the raw reply is used unchanged.
								data = URLDecoder.decode(data, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							displayProductDetail(data);
							Log.i("data", "手机快充查询商品列表--------" + data);
						}

						@Override
						public void fail(String error) {
							// On failure the loading prompt is hidden while the picker stays
							// hidden, until another number starts a query.
							dealPromptLinearLayout.setVisibility(View.GONE);
							showToast("联网失败，请检查网络...");
							hiddenSpecialProgressDialog();
						}
					});
		} catch (VolleyError e) {
			e.printStackTrace();
		}
	}
	/**
	 * 手机快充按面额查询商品
	 */
	public void queryGoodsChargeMoney() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantId", BaseApplication.aid);
		params.put("chargeNumber", chargeNumber.trim());
		params.put("chargeType", CHARGETYPE_MOBIL);
		params.put("fillType", "0");
		params.put("chargeMoney", inputAmount);
		try {
			ServiceFactory.createPhonePayServiceAPI().getAsyncGoodsInfo(
					getApplicationContext(), params,
					new RequestCallBackListener() {
						@Override
						public void success(String data) {
							hiddenSpecialProgressDialog();
							try {
								data = URLDecoder.decode(data, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							queryProductAgain(data);
							Log.i("data", "手机快充按面额查询商品11" + data);
						}

						@Override
						public void fail(String error) {
							hiddenSpecialProgressDialog();
							// Re-enabled here because makeOrder disabled next before this call.
							nextButton.setEnabled(true);
							showToast("请求失败");
						}
					});
		} catch (VolleyError e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取下单数据
	 */
	public void getDealInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ispId", mobileChargeProductBean.getIspId());
		params.put("provinceId", mobileChargeProductBean.getProvinceId());
		params.put("chargeNumber", chargeNumber.trim());
		params.put("chargeMoney", mobileChargeProductBean.getChargeMoney());
		params.put("shelfId", mobileChargeProductBean.getShelfId());
		params.put("fillType", "0");
		params.put("chargeType", mobileChargeProductBean.getProductType());
		params.put("merchantId", BaseApplication.aid);
		params.put("terminal", "sdk");
		// The merchant order id is a fixed prefix plus the current time to the second, written as
		// 14 digits.
		params.put("merchantOrderId",
				"19eMT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		try {
			ServiceFactory.createPhonePayServiceAPI().getAsyncDealInfo(
					getApplicationContext(), params,
					new RequestCallBackListener() {
						@Override
						public void success(String data) {
							hiddenSpecialProgressDialog();
							try {
								data = URLDecoder.decode(data, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							Log.i("data", "手机快充下单结果22" + data);
							if (!TextUtils.isEmpty(data)) {
								try {
									JSONObject jsonObject = new JSONObject(
											data);
									// On success the confirmation screen receives the product, the
									// server's order ids, the pay money and the decoded reply;
									// next stays disabled until onResume.
									if ("00000".equals(jsonObject
											.get("resultCode"))) {// 返回码
										Intent intent = new Intent();
										intent.setClassName(MobileChargeMainActivity.this, "cn.i19e.mobilecheckout.share.mobilecharge.MobileChargeConfirmActivity");
										// EXTRA_PARAMS
										intent.putExtra("appid", getIntent().getSerializableExtra("appid"));
										intent.putExtra("phoneNumber", chargeNumber);
										intent.putExtra("mobileChargeProductBean", mobileChargeProductBean);
										intent.putExtra("eopOrderId", jsonObject.getString("eopId"));// 中间订单号
										intent.putExtra("hfOrderId", jsonObject.getString("ehfOrderId"));
										intent.putExtra("payMoney", jsonObject.getString("payMoney"));
										intent.putExtra("productName", mobileChargeProductBean.getProductName());
										intent.putExtra("miblieHomeOwn", mobileHomeOwn);
										intent.putExtra("data", data);
										startActivity(intent);
									} else if (!TextUtils.isEmpty((CharSequence) jsonObject.get("resultDesc"))) {// 返回码详细信息
										nextButton.setEnabled(true);
										showToast(jsonObject.get("resultDesc"));
									} else {
										nextButton.setEnabled(true);
										showToast("下单失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								nextButton.setEnabled(true);
								showToast("下单失败");
							}
						}

						@Override
						public void fail(String error) {
							// A network failure is handled like a rejection: the dialog is hidden
							// and next is re-enabled.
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
