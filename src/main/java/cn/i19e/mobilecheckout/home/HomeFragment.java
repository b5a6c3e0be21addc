/*
 * Drives the home screen's amount keypad and payment entry. Keypad views with id number_tv edit
 * the raw string inputCount, and countTV shows it as a yuan amount with two decimals. The UnionPay
 * and WeChat buttons check the amount and send UNIONPAY or WEIXINPAY, and onResume sends QUREY.
 * The model's answers return in displayData, keyed by action id. There they open the pay or bind
 * screens with inputCount as "money", update toolbar items, show toasts or open dialogs. The
 * status dialog's confirm button requests bind info, and that answer opens the bind-card screen.
 */
package cn.i19e.mobilecheckout.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuView.ItemView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.home.HomeModel.HomeActionEnum;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayBindCardActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayChoiceActivity;
import cn.i19e.mobilecheckout.home.wechat.WechatASCActivity;

import java.text.DecimalFormat;
import java.util.Map;

public class HomeFragment extends BaseUpdatableView<HomeResEntity> implements View.OnClickListener {

	private View view;

	private ImageView unionpayIv;

	private ImageView wechatIv;

	/**
	 * Built once by showBindBankCardDialog and reused on later calls.
	 */
	private Dialog dialog;

	private TextView countTV;

	/**
	 * Raw keypad input without the currency sign, e.g. "12.5"; countTV then shows "￥12.50".
	 */
	private String inputCount = "";

	/**
	 * Forces at least one integer digit and exactly two decimals, e.g. 0.5 becomes "0.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_frag, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initViewListeners();
	}

	private void initView() {
		unionpayIv = (ImageView) view.findViewById(R.id.unionpayIv);
		wechatIv = (ImageView) view.findViewById(R.id.wechatIv);
		countTV = (TextView) view.findViewById(R.id.count);
		countTV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (arg0.toString().equals("￥0.00")) {
				}
			}
		});
	}

	private void initViewListeners() {
		unionpayIv.setOnClickListener(this);
		wechatIv.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-queried on every resume, so the notice icon and merchant info stay current after
		// returning from other screens.
		sendUserAction(HomeActionEnum.QUREY, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.number_tv:
			String ns = ((TextView) v).getText().toString();
			String inputS = countTV.getText().toString();
			// Once the displayed text reaches 11 characters, e.g. "￥1234567.00", only backspace is
			// accepted, which limits input to seven integer digits.
			if (TextUtils.isEmpty(inputS) || inputS.length() < 11 || "←".equals(ns)) {
				// A decimal point is added only after at least one digit and only once; "." on
				// empty input is ignored.
				if (".".equals(ns)) {
					if (!TextUtils.isEmpty(inputCount) && !inputCount.contains(".")) {
						inputCount += ".";
					}
				} else if ("0".equals(ns)) {
					if (!TextUtils.isEmpty(inputCount)) {
						// A zero is appended only while fewer than two decimals exist; splitting
						// "12." yields one part, so "12." still accepts it.
						if (!inputCount.contains(".") || (inputCount.contains(".") && inputCount.split("\\.").length < 2)
								|| (inputCount.split("\\.").length >= 2 && inputCount.split("\\.")[1].length() < 2)) {
							// This blocks only the case where inputCount is exactly "0",
							// preventing "00" while allowing "10" or "0.0".
							if ((inputCount.length() == 1 && !"0".equals(inputCount)) || inputCount.length() != 1) {
								inputCount += "0";
							}
						}
					} else {
						inputCount = "0";
					}
				} else if ("←".equals(ns)) {
					if (!TextUtils.isEmpty(inputCount)) {
						// Removes the last raw character, e.g. "12.5" becomes "12.".
						inputCount = inputCount.substring(0, inputCount.length() - 1);
					}
				} else {
					// "0.00" is reachable via 0 . 0 0; a digit then replaces the last zero, e.g. 5
					// gives "0.05", where the two-decimal rule would otherwise reject it.
					if ("0.00".equals(inputCount)) {
						inputCount = "0.0" + ns;
					} else {
						if (!inputCount.contains(".") || (inputCount.contains(".") && inputCount.split("\\.").length < 2)
								|| (inputCount.split("\\.").length >= 2 && inputCount.split("\\.")[1].length() < 2)) {
							inputCount += ns;
						}
					}
				}
				// Empty input makes Double.valueOf throw, so the display falls back to "￥0.00";
				// "12." parses as 12.0 and shows "￥12.00".
				try {
					Double inputD = Double.valueOf(inputCount);
					if (inputD > 0) {
						countTV.setText("￥" + decimalFormat.format(inputD));
					} else {
						countTV.setText("￥0.00");
					}
				} catch (Exception e) {
					countTV.setText("￥0.00");
				}
			}
			break;
		case R.id.unionpayIv:
			// inputCount can only be empty or start with a digit here, so the parse succeeds;
			// "0.0" parses to zero and gets the empty-amount toast.
			if (!TextUtils.isEmpty(inputCount) && Double.valueOf(inputCount) > 0) {
				sendUserAction(HomeActionEnum.UNIONPAY, null);
			} else {
				Toast.makeText(getActivity(), "金额不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.wechatIv:
			if (!TextUtils.isEmpty(inputCount) && Double.valueOf(inputCount) > 0) {
				// WeChat also requires at least 1, e.g. "0.5" is rejected while UnionPay would
				// accept it.
				if (Double.valueOf(inputCount)<1) {
					Toast.makeText(getActivity(), "充值金额不能小于1", Toast.LENGTH_SHORT).show();
					return;
				}
				sendUserAction(HomeActionEnum.WEIXINPAY, null);
			} else {
				Toast.makeText(getActivity(), "金额不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.menu_check_in:
			// HomeModel.checkin does not read its args, so these entries do not reach the request.
			Bundle bundle = new Bundle();
			bundle.putString("merchant_id", "merchant_id");
			bundle.putString("sessionid", "sessionid");
			sendUserAction(HomeActionEnum.CHECKIN, bundle);
			break;
		}
	}

	// 没有绑卡时弹出绑卡Dialog
	private void showBindBankCardDialog() {
		// The dialog is built lazily on first use; later calls only show the existing instance.
		if (dialog == null) {
			dialog = new Dialog(getActivity(), R.style.dialog);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common, null);
			dialog.setContentView(view);
			view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the bind screen without a bindInfo extra, unlike the action-6 path in
					// displayData.
					startActivity(new Intent(getActivity(), UnionpayBindCardActivity.class));
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	@Override
	public void displayData(final HomeResEntity resEntity, UserActionEnum act) {
		// Responses with no action cannot be matched to a case and are dropped.
		if (act == null) {
			return;
		}
		Map<String, Object> map = null;
		switch (act.getId()) {
		// Action 2 is check-in; on resultcode "0" the toast shows the earned points and the menu
		// item is disabled.
		case 2:
			map = resEntity.getPoint();
			if ("0".equals(map.get("resultcode"))) {
				Toast.makeText(getActivity(), "签到成功 + " + resEntity.getPoint().get("point") + "积分", Toast.LENGTH_SHORT).show();
				getActivity().findViewById(R.id.menu_check_in).setEnabled(false);
				((ItemView)((BaseActivity)getActivity()).getActionBarToolbar().findViewById(R.id.menu_check_in)).setTitle("已签到");
			} else {
				Toast.makeText(getActivity(), map.get("resultdesc") + "", Toast.LENGTH_SHORT).show();
				((ItemView)((BaseActivity)getActivity()).getActionBarToolbar().findViewById(R.id.menu_check_in)).setTitle("已签到");
			}
			break;
		case 3:
		case 4:
			// UNIONPAY and WEIXINPAY both read info, which HomeModel fills from the same
			// merchant-info request. Status 0 opens the bind dialog, 1 navigates to payment, 2, 4
			// and 5 prepare a tip, and 3 does nothing.
			map = resEntity.getInfo();
			if (map != null) {
				String tip = "";
				if ("0".equals(map.get("resultcode"))) {
					if ("0".equals(map.get("status"))) {
						// 未绑卡
						showBindBankCardDialog();
					} else if ("1".equals(map.get("status"))) {
						// 已有银行卡
						if (act.getId() == 3) {
							// Id 3 is UNIONPAY; any other id reaching this branch is 4, WEIXINPAY.
							startActivity(new Intent(getActivity(), UnionpayChoiceActivity.class).putExtra("money", inputCount));
						} else {
							Intent intent = new Intent(getActivity(), WechatASCActivity.class);
							intent.putExtra("money", inputCount);
							getActivity().startActivity(intent);
						}
					} else if ("2".equals(map.get("status"))) {
						// 已禁用
						tip="结算卡已禁用";
					} else if ("3".equals(map.get("status"))) {
						// 状态3不做提示
					} else if ("4".equals(map.get("status"))) {
						tip="绑定结算卡待审核，\n是否前去查看详情?";
					} else if ("5".equals(map.get("status"))) {
						tip="绑定结算卡审核未通过，\n是否前去查看原因?";
					}
					// The tip stays empty for status 0, 1, 3 or unknown values, so no status
					// dialog appears then.
					if (!TextUtils.isEmpty(tip)) {
						showStatusDialog(tip);
					}
				} else {
					Toast.makeText(getActivity(), "" + map.get("resultdesc"), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 5:
			map = resEntity.getInfo();
			if (map != null) {
				if ("0".equals(map.get("resultcode"))) {
					// Action 5 is QUREY; "1" swaps the message menu icon to the unread variant,
					// and anything else restores the plain icon.
					if ("1".equals(map.get("has_unread_notice"))) {
						((ItemView)((BaseActivity)getActivity()).getActionBarToolbar().findViewById(R.id.message)).setIcon(getResources().getDrawable(R.drawable.icon_64_newsunread));
					} else {
						((ItemView)((BaseActivity)getActivity()).getActionBarToolbar().findViewById(R.id.message)).setIcon(getResources().getDrawable(R.drawable.icon_message));
					}
				} else {
					Toast.makeText(getActivity(), "" + map.get("resultdesc"), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 6:
			map = resEntity.getBindInfo();
			if ("0".equals(map.get("resultcode"))) {
				// HomeModel stores the raw JSON body under "response", so it can be parsed into a
				// BindInfo here.
				String response = (String) map.get("response");
				BindInfo bindInfo = JsonUtil.jsonToBean(response, BindInfo.class);
				startActivity(new Intent(getActivity(), UnionpayBindCardActivity.class).putExtra("bindInfo", bindInfo));
			} else {
				Toast.makeText(getActivity(), "" + map.get("resultdesc"), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	private void showStatusDialog(String message) {
		// Unlike the bind dialog, a new dialog is built on every call.
		final Dialog statusDialog = new Dialog(getActivity(), R.style.dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common, null);
		statusDialog.setContentView(view);
		((TextView) view.findViewById(R.id.tipTv)).setText(message);
		((Button) view.findViewById(R.id.confirmBtn)).setText("前去查看");
		view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				statusDialog.dismiss();
			}
		});
		view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				statusDialog.dismiss();
			}
		});
		view.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The answer comes back through displayData as action 6, which opens the bind-card
				// screen with the parsed BindInfo.
				sendUserAction(HomeActionEnum.GETAGENTCARDBINDINFO, null);
				statusDialog.dismiss();
			}
		});
		statusDialog.show();
	}
}
