/*
 * Lets the user reset the login password with an SMS verification code. On first display (null
 * action), it fills the phone field from init data or, failing that, asks MyModel for merchant
 * info. The get-code tap sends GET_CODE with the typed phone, and submit validates the form before
 * sending MODTFY_LOGINPASSWORD. Model replies come back through displayData keyed by action: a
 * sent code starts a countdown, and a password change closes the activity.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.InputCheck;
import cn.i19e.mobilecheckout.my.MyModel.MyUserActionEnum;

import java.util.Map;

public class ResetLoginPasswordFragment extends BaseUpdatableView<MyResEntity> implements View.OnClickListener {
	/**
	 * Login name taken from init data or merchant info and sent as login_name on submit,
	 * independent of what is typed in phoneTV.
	 */
	String phone = null;
	TextView getCodeTv;
	/**
	 * Number of codes successfully sent during this fragment's life; it selects the countdown tier
	 * in showTimeDown.
	 */
	int sendSmsCount = 0;
	private String xiugaimima;
	EditText resetnewpassword,resetnewpassword2,phoneTV;
	EditText codeET;
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		return inflater.inflate(R.layout.password_login, container, false);
	}
	
	 @Override
	 public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		 super.onViewCreated(view, savedInstanceState);
			phoneTV = (EditText) view.findViewById(R.id.phone);
			getCodeTv = (TextView) view.findViewById(R.id.getCodeTv);
			codeET = (EditText) view.findViewById(R.id.codeEt);
			 resetnewpassword = (EditText) getView().findViewById(R.id.new_login_password);
			resetnewpassword2 = (EditText) getView().findViewById(R.id.new_login_password2);
			getCodeTv.setOnClickListener(this);
			getView().findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	public void displayData(MyResEntity resEntity, UserActionEnum actionEnum) {
		// A null action means initial display rather than a model reply.
		if (actionEnum == null) {
			Bundle bundle = resEntity.getInitData();
			if (bundle!=null) {
				String safe_phone = bundle.getString("safe_phone");
				phone = bundle.getString("login_name");
				String xiugaimima = bundle.getString("modifylogincode");
				// When the extras hold modifylogincode with that same value, the phone field is
				// left blank and no merchant info is fetched; phone still takes login_name from
				// the bundle.
				if ("modifylogincode".equals(xiugaimima)) {
					phoneTV.setText("");
				}else {
					// Both safe_phone and login_name must be present to skip the network call.
					// Otherwise merchant info is fetched, and the GETMERCHANTINFO case below fills
					// them in.
					if (!TextUtils.isEmpty(safe_phone)&&!TextUtils.isEmpty(phone)) {
						phoneTV.setText(safe_phone);
					}else {
						sendUserAction(MyUserActionEnum.GETMERCHANTINFO, null);
					}
				}
			}else {
				sendUserAction(MyUserActionEnum.GETMERCHANTINFO, null);
			}
		} else {
			// Actions without a case here are ignored.
			switch ((MyUserActionEnum) actionEnum) {
			case GET_CODE:
				Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
				sendSmsCount++;
				showTimeDown(getCodeTv, sendSmsCount);
				break;
			case MODTFY_LOGINPASSWORD:
				Toast.makeText(getActivity(), "密码修改成功！", Toast.LENGTH_SHORT).show();
				getActivity().finish();
				break;
			case GETMERCHANTINFO:
				// infoResult is non-null here, because MyModel stores it before reporting
				// GETMERCHANTINFO success.
				Map<String, String> infoResult = resEntity
						.getInfoResult();
				String safe_phone = infoResult.get("safe_phone");
				phone = infoResult.get("login_name");
				phoneTV.setText(safe_phone);
				break;
			}

		}
	}
	// Disables the button and counts down; the wait grows with the number of codes sent
	private void showTimeDown(final TextView tv, int sendSmsCount) {
		// Wait tiers by count: 1 to 5 gives 50 s, 6 to 10 gives 300 s, and any other count gives
		// 600 s. For example, the seventh code sent waits 300 s.
		int timeAmount;
		if (sendSmsCount >= 1&&sendSmsCount<=5) {
			timeAmount = 50;
		 } else if(sendSmsCount >= 6&&sendSmsCount<=10){
			 timeAmount = 300;
		 }else{
			 timeAmount = 600;
		 }
		tv.setEnabled(false);
		// The remaining seconds live in the view's tag, so each tick reads and rewrites the tag
		// instead of capturing a variable.
		tv.setTag(timeAmount);
		tv.postDelayed(new Runnable() {
			@Override
			public void run() {
				int timeAmount = (Integer) tv.getTag();
				timeAmount--;
				// Trace for 50: the first tick, after 1 s, shows 49s, and the fiftieth shows 0s.
				// The tick at 51 s takes the value to -1, restores the label and re-enables the
				// view.
				if (timeAmount >= 0) {
					tv.setText(timeAmount + "s");
					tv.setTag(timeAmount);
					tv.postDelayed(this, 1000);
				} else if (timeAmount >= -1) {
					tv.setText("获取验证码");
					tv.setEnabled(true);
				} else {
					tv.setText("获取验证码");
				}
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getCodeTv:
			Bundle bundle = new Bundle();
			// The code is requested for the text typed in phoneTV, not for the stored phone field
			// sent on submit.
			bundle.putString("phone", phoneTV.getText().toString());
			bundle.putString("businesstype", "chgloginpwd");
			bundle.putString("noNeedLogin", "");
			sendUserAction(MyUserActionEnum.GET_CODE, bundle);
			break;
		case R.id.submit_btn:
			String code = codeET.getText().toString();
			String loginpassword = resetnewpassword.getText().toString();
			String loginpassword2 = resetnewpassword2.getText().toString();
			String tip = "";
			// Checks run in order and stop at the first message: empty fields first, then
			// InputCheck.paypwdCheck on the new password (a non-empty return is the error), then a
			// mismatch between the two entries.
			if (TextUtils.isEmpty(code)||TextUtils.isEmpty(loginpassword)||TextUtils.isEmpty(loginpassword2)) {
				tip="请输入新的密码！";
			}
			if (TextUtils.isEmpty(tip)) {
				tip = InputCheck.paypwdCheck(loginpassword);
			}
			if (TextUtils.isEmpty(tip)&&!loginpassword.equals(loginpassword2)) {
				tip="两次输入的密码不一致！";
			}
			if (!TextUtils.isEmpty(tip)){
				Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle params = new Bundle();
			params.putString("newloginpwd", loginpassword);
			params.putString("verifycode", code);
			// phone may be null if neither init data nor merchant info supplied it; MyModel sends
			// this value under the key phone.
			params.putString("login_name", phone);
			params.putString("noNeedLogin", "");
			sendUserAction(MyUserActionEnum.MODTFY_LOGINPASSWORD, params);
			
			
			break;
		}
	}
}
