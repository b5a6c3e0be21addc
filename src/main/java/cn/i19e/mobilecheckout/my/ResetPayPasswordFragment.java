/*
 * Drives the screen for resetting the payment password with an SMS code. Once the views are bound,
 * displayData shows the phone number from the initial bundle or, when it is missing, requests
 * merchant info and shows the phone from that reply. Taps on the code label and the submit button
 * become GET_CODE and MODIFY_TRADEPWD user actions. Their replies come back through displayData,
 * which either starts a resend countdown that grows with each send or finishes the activity.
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

public class ResetPayPasswordFragment extends BaseUpdatableView<MyResEntity> implements View.OnClickListener {


    TextView phoneTV;
    EditText codeET;
    TextView getCodeTv;
    EditText newpasswordET;
    EditText newpasswordET2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.password_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneTV = (TextView) view.findViewById(R.id.phone);
        getCodeTv = (TextView) view.findViewById(R.id.getCodeTv);

        codeET = (EditText) view.findViewById(R.id.codeEt);

        newpasswordET = (EditText) getView().findViewById(R.id.new_password);
        newpasswordET2 = (EditText) getView().findViewById(R.id.new_password2);

        getCodeTv.setOnClickListener(this);

        getView().findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void displayData(MyResEntity resEntity, UserActionEnum actionEnum) {
        // A null action marks the initial display; non-null actions are replies to requests this
        // fragment sent, handled by the switch below.
        if (actionEnum == null) {
            Bundle data = resEntity.getInitData();
            if (data != null) {
                String safe_phone = data.getString("safe_phone");
                // A missing bundle and an empty safe_phone both fall back to fetching merchant
                // info, whose reply is handled in the GETMERCHANTINFO case.
                if (TextUtils.isEmpty(safe_phone)) {
                    sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTINFO, null);
                } else {
                    phoneTV.setText(safe_phone);
                }
            } else {
                sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTINFO, null);
            }
        } else {
            switch ((MyModel.MyUserActionEnum) actionEnum) {
                case GET_CODE:
                    Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // The count rises only after a confirmed send, so the cooldown grows with each
                    // successful request, e.g. the sixth success gets 300 seconds.
                    sendSmsCount++;
                    showTimeDown(getCodeTv, sendSmsCount);
                    break;
                case MODIFY_TRADEPWD:
                    Toast.makeText(getActivity(), "密码修改成功！", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                case GETMERCHANTINFO:
                    String safe_phone = resEntity.getInfoResult().get("safe_phone");
                    phoneTV.setText(safe_phone);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts successful SMS sends since this fragment was created; it starts at zero, is never
     * reset here, and selects the cooldown tier in showTimeDown.
     */
    int sendSmsCount = 0;

    /**
     * 倒计时
     */
    private void showTimeDown(final TextView tv, int sendSmsCount) {
        // Counts 1 to 5 give 50, counts 6 to 10 give 300, and anything else, including 0 or above
        // 10, gives 600.
        int timeAmount;
        if (sendSmsCount >= 1 && sendSmsCount <= 5) {//1到5次
            timeAmount = 50;
        } else if (sendSmsCount >= 6 && sendSmsCount <= 10) {//6到10次
            timeAmount = 300;
        } else {//其余情况
            timeAmount = 600;
        }

        // The tag holds the seconds left; each run decrements it, shows it with an s suffix and
        // reposts itself. From 50 the label shows 49s first and 0s after 50 ticks; the 51st tick
        // reaches -1, resets the text and re-enables the label.
        tv.setEnabled(false);
        tv.setTag(timeAmount);
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                int remainTime = (Integer) tv.getTag();
                remainTime--;
                if (remainTime >= 0) {
                    tv.setText(remainTime + "s");
                    tv.setTag(remainTime);
                    tv.postDelayed(this, 1000);
                } else if (remainTime >= -1) {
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
                Bundle data = new Bundle();
                // The phone sent is whatever phoneTV currently shows, so it is only filled once
                // displayData has set it.
                data.putString("phone", phoneTV.getText().toString());
                data.putString("businesstype", "chgtradepwd");
                data.putString("noNeedLogin", "");
                sendUserAction(MyModel.MyUserActionEnum.GET_CODE, data);
                break;
            case R.id.submit_btn:
                String code = codeET.getText().toString();
                String password = newpasswordET.getText().toString();
                String password2 = newpasswordET2.getText().toString();
                String toast = "";

                // Each later check runs only while toast is still empty, so only the first failure
                // is shown: empty fields, then InputCheck.paypwdCheck, whose non-empty result is
                // used as the error text, then whether both entries match.
                if (TextUtils.isEmpty(code)
                        || TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(password2)
                        ) {
                    toast = "验证码或支付密码或确认密码不能为空！";
                }

                if (TextUtils.isEmpty(toast)) {
                    toast = InputCheck.paypwdCheck(password);
                }

                if (TextUtils.isEmpty(toast) && !password.equals(password2)) {
                    toast = "两次输入的密码不一致！";
                }

                if (!TextUtils.isEmpty(toast)) {
                    Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("newtradepwd", password);
                    bundle.putString("verifycode", code);
                    sendUserAction(MyModel.MyUserActionEnum.MODIFY_TRADEPWD, bundle);
                }
                break;

            default:
                break;
        }
    }
}
