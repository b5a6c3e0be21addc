/*
 * Collects card details for a UnionPay recharge and runs a chain of requests through the model.
 * The card kind comes from the Gateway extra and the bank from a picker screen. Submitting checks
 * the fields first and then sends ADDPAYCARD. When that reply has resultcode "0", displayData
 * sends COMMIT with the same fields plus the amount, gateway id, IP and remark. A "0" from COMMIT
 * opens UnionpayPayActivity with the card and closes this screen. Tapping the bank field sends
 * QRYBANKS, and the returned list opens the bank picker.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Bank;
import cn.i19e.mobilecheckout.entity.Gateway;
import cn.i19e.mobilecheckout.entity.MyBankCard;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.Utils;
import cn.i19e.mobilecheckout.home.banklist.BanklistActivity;
import cn.i19e.mobilecheckout.util.widget.Switch;

import java.util.ArrayList;
import java.util.Map;

/**
 * 银联充值添加卡页面
 */
public class UnionpayAddbankcardFragment extends BaseUpdatableView<UnionpayAddbankcardModel> implements View.OnClickListener, Switch.SwitchChangeListener {

	private View view;
	private TextView chuxukaTv, xinyongkaTv;
	private TextView bankTv;
	private LinearLayout xinyongkaLl;
	private TextView order_amout;
	/**
	 * Set only from the bank picker's result. checkValue stops a submit while it is null, and both
	 * success steps read its id and name.
	 */
	private Bank bank;
	private EditText card_num;
	private EditText card_owner;
	private EditText identity_num;
	private EditText phone;
	private EditText validdate;
	private EditText cvv2;
	private Gateway gateway;//根据gateway的卡类型决定添加储蓄卡还是信用卡
	private Switch mSwitch;
	private String cardType = "1";// 1为储蓄卡，2为信用卡,默认是储蓄卡
	private String save_card = "0";//0保存卡，1不保存
	/**
	 * Read from the launching intent and passed unchanged into the COMMIT request.
	 */
	private String remark;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.unionpay_addbankcard_frag, container);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before initListener and before the intent values are applied, because
		// both use the views it looks up.
		initView();
		initListener();
		
		// The "gateway" extra must be present, because its card_type is read right below.
		gateway = getActivity().getIntent().getParcelableExtra("gateway");
		order_amout.setText(getActivity().getIntent().getStringExtra("money"));
		remark = getActivity().getIntent().getStringExtra("remark");
		
		//根据网关的卡类型判断新建什么卡
		if ("credit_card".equals(gateway.card_type)) {//假如gateway含有的卡类型是信用卡，则添加的是信用卡
			// For a credit gateway the debit option is hidden and the xinyongkaLl section is shown
			// from the start.
			chuxukaTv.setVisibility(View.GONE);
			xinyongkaLl.setVisibility(View.VISIBLE);
			
			cardType = "2";//设置卡类型是信用卡
		} else {//否则是储蓄卡
			xinyongkaTv.setVisibility(View.GONE);
		}
	}
	
	private void initListener() {
		chuxukaTv.setOnClickListener(this);
		xinyongkaTv.setOnClickListener(this);
		bankTv.setOnClickListener(this);
		mSwitch.setSwitchChangeListener(this);
		
		// The switch starts on, which matches the default save_card of "0" that stateChange sets
		// for the on state.
		mSwitch.setAutoChange();
		mSwitch.setOn(true);
	}
	
	private void initView() {
		chuxukaTv = (TextView) view.findViewById(R.id.chuxukaTv);
		xinyongkaTv = (TextView) view.findViewById(R.id.xinyongkaTv);
		xinyongkaLl = (LinearLayout) view.findViewById(R.id.xinyongkaLl);
		order_amout = (TextView) view.findViewById(R.id.order_amout);
		bankTv = (TextView) view.findViewById(R.id.bankTv);
		card_num = (EditText) view.findViewById(R.id.card_num);
		card_owner = (EditText) view.findViewById(R.id.card_owner);
		phone = (EditText) view.findViewById(R.id.phone);
		identity_num = (EditText) view.findViewById(R.id.identity_num);
		validdate = (EditText) view.findViewById(R.id.validdate);
		cvv2 = (EditText) view.findViewById(R.id.cvv2);
		mSwitch = (Switch) this.getView().findViewById(R.id.quickpaySwitch);
	}

	@Override
	public void displayData(UnionpayAddbankcardModel resEntity,
			UserActionEnum actionEnum) {
		if (actionEnum==null) {
			return;
		}
		
		Map<String, String> map;
		
		// These ids follow the model's enum: 1 is COMMIT, 2 is QRYBANKS and 3 is ADDPAYCARD.
		switch (actionEnum.getId()) {
		case 1://commit
			// The model parses this map from the reply. A resultcode of "0" is treated as success;
			// any other value shows the "resultdesc" text.
			map = resEntity.getCommitResult();
			
			if ("0".equals(map.get("resultcode"))) {
				Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
				//传参到UnionpayPayActivity进行支付
				MyBankCard myBankCard = new MyBankCard();
				// The card is built from the current field values, so it carries whatever the
				// fields held when the reply arrived.
				myBankCard.card_num = card_num.getText().toString();
				myBankCard.card_type = gateway.card_type;
				myBankCard.card_owner = card_owner.getText().toString();
				myBankCard.bank_id = bank.bank_id;
				myBankCard.bank_name = bank.bank_name;
				myBankCard.identity_num = identity_num.getText().toString();
				myBankCard.cvv2 = cvv2.getText().toString();
				myBankCard.phone = phone.getText().toString();
				myBankCard.validdate = validdate.getText().toString();
				
				//直接跳转到支付界面
				Intent intent = new Intent(getActivity(), UnionpayPayActivity.class);
				intent.putExtra("sms_id", map.get("sms_id"));
				intent.putExtra("trade_order_id", map.get("trade_order_id"));
				intent.putExtra("myBankCard", (Parcelable) myBankCard);
				intent.putExtra("order_amout", order_amout.getText().toString());
				startActivity(intent);
				// Closing this screen means that going back from the payment screen skips the
				// form.
				getActivity().finish();
			}else {
				Toast.makeText(getActivity(), map.get("resultdesc").toString(), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case 2://qrybanks
			ArrayList<Bank> list = resEntity.getBanks();
			Intent intent = new Intent(getActivity(), BanklistActivity.class);
			intent.putParcelableArrayListExtra("banks", list);
			// Request code 1 pairs with onActivityResult, which accepts the bank only when both
			// the request code and the result code are 1.
			startActivityForResult(intent, 1);
			break;
			
		case 3://addpaycard
			map = resEntity.getAddpaycardResult();
			
			// COMMIT is sent only after ADDPAYCARD returns "0". It resends the same field values,
			// so both requests describe the same card.
			if ("0".equals(map.get("resultcode"))) {
				Bundle bundle = new Bundle();
				bundle.putString("pay_gateway_id", gateway.pay_gateway_id);
				bundle.putString("order_amout", order_amout.getText().toString());
				bundle.putString("card_num", card_num.getText().toString());
				bundle.putString("bank_id", bank.bank_id);
				bundle.putString("card_owner", card_owner.getText().toString());
				bundle.putString("phone", phone.getText().toString());
				bundle.putString("identity_num", identity_num.getText().toString());
				bundle.putString("validdate", validdate.getText().toString());
				bundle.putString("cvv2", cvv2.getText().toString());
				bundle.putString("spbill_create_ip",Utils.getMobileIp(getActivity()));
				bundle.putString("remark", remark);
				bundle.putString("card_type", gateway.card_type);
				sendUserAction(UnionpayAddbankcardModel.UnionpayAddbankcardUserActionEnum.COMMIT, bundle);
			} else {
				Toast.makeText(getActivity(), map.get("resultdesc").toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chuxukaTv:
			xinyongkaLl.setVisibility(View.GONE);
			// Choosing debit hides the credit section and turns off the validity date and CVV2
			// checks in checkValue.
			cardType = "1";//设置卡类型是储蓄卡
			break;
		case R.id.xinyongkaTv:
			xinyongkaLl.setVisibility(View.VISIBLE);
			cardType = "2";//设置卡类型是信用卡
			break;
		case R.id.bankTv:
			//qrybanks
			sendUserAction(UnionpayAddbankcardModel.UnionpayAddbankcardUserActionEnum.QRYBANKS, null);
			break;
		case R.id.commitBtn:
			String tip = checkValue();
			// An empty tip from checkValue means every required field was filled.
			if (TextUtils.isEmpty(tip)) {
				//addpaycard
				Bundle bundle = new Bundle();
				bundle.putString("card_num", card_num.getText().toString());
				bundle.putString("bank_id", bank.bank_id);
				bundle.putString("bank_name", bank.bank_name);
				bundle.putString("card_owner", card_owner.getText().toString());
				bundle.putString("phone", phone.getText().toString());
				bundle.putString("identity_num", identity_num.getText().toString());
				bundle.putString("validdate", validdate.getText().toString());
				bundle.putString("cvv2", cvv2.getText().toString());
				bundle.putString("save_card", save_card);
				// The card_type sent is the gateway's, not cardType. So the model's choice of
				// credit-only fields follows the gateway, and cardType affects only checkValue.
				bundle.putString("card_type", gateway.card_type);
				sendUserAction(UnionpayAddbankcardModel.UnionpayAddbankcardUserActionEnum.ADDPAYCARD, bundle);
			} else {
				Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1&&resultCode==1) {
			// If the picker returns no "bank" extra, bank becomes null and the label keeps its old
			// text.
			bank = data.getParcelableExtra("bank");
			if (bank!=null) {
				bankTv.setText(bank.bank_name);
			}
		}
	}
	
	/**
	 * Returns an empty string when every required field is filled; otherwise it returns a message
	 * naming a missing field. The validity date and CVV2 are required only when cardType is "2".
	 */
	private String checkValue() {
		String tip = "";
		if (bank==null) {
			tip = "请选择开户银行";
		} else if(TextUtils.isEmpty(card_num.getText().toString())) {
			tip = "银行卡号不能为空";
		} else if(TextUtils.isEmpty(card_owner.getText().toString())) {
			tip = "持卡人姓名不能为空";
		} else if(TextUtils.isEmpty(identity_num.getText().toString())) {
			tip = "证件号码不能为空";
		} else if(TextUtils.isEmpty(phone.getText().toString())) {
			tip = "银行预留手机号码不能为空";
		}
		
		if ("2".equals(cardType)) {//信用卡
			if (TextUtils.isEmpty(validdate.getText().toString())) {
				tip = "有效期不能为空";
			} else if (TextUtils.isEmpty(cvv2.getText().toString())) {
				tip = "cvv2不能为空";
			}
		}
		return tip;
	}

	@Override
	public void stateChange(int viewId, boolean isOn) {
		// On gives "0" and off gives "1". This value is sent as save_card in the ADDPAYCARD
		// request.
		if (isOn) {
			save_card = "0";
		} else {
			save_card = "1";
		}
	}

}
