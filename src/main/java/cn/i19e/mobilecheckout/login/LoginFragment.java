/*
 * Drives an SMS-code login screen. The phone field enables the get-code button once it holds 11
 * characters. Each click first checks the number with InputCheck.phoneCheck, then sends a GETCODE
 * or LOGIN action with a Bundle of request fields. Results come back through updateSMSCode and
 * loginResult, or through displayData, which switches on the action id. A successful login opens
 * HomeActivity and finishes the host activity. sendSmsCount and the get-code view's tag hold the
 * shared state that sets and runs the resend countdown.
 */
package cn.i19e.mobilecheckout.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.InputCheck;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.jpush.JPushSetTag;
import cn.i19e.mobilecheckout.home.HomeActivity;
import cn.i19e.mobilecheckout.my.MyModel;
import cn.i19e.mobilecheckout.my.ResetLoginPasswordFragment;

import java.util.Map;

/**
 * The type argument is the entity displayData receives; LoginModel implements it and backs it with
 * its last parsed response.
 */
public class LoginFragment extends BaseUpdatableView<LoginResEntity> implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initViews finds every child from it, so it must be set
     * before onActivityCreated runs.
     */
    private View view;
    /**
     * 用户手机号码
     */
    private EditText numberEt;
    /**
     * 验证码输入编辑框
     */
    private EditText codeEt;
    /**
     * 获取验证码按钮
     */
    private TextView getCodeTv;
    /**
     * 登录
     */
    private Button loginBtn;
    /**
     * 应用logo
     */
    private ImageView logoIv;
    /**
     * 重设登录密码
     */
    private TextView mforgetloginPassword;
    /**
     * 当前短信发送次数
     */
    int sendSmsCount = 0;

    /**
     * 用户输入的短信验证码
     */
    private String code;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_frag, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before initViewListeners, which dereferences the fields it fills.
        initViews();
        initViewListeners();
        // displayData stores "true" after a successful login, so on later launches this skips the
        // form and goes straight to HomeActivity.
        if ("true".equals(App.getString("SessionidIsValid"))) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        }
    }

    private void initViewListeners() {
        getCodeTv.setOnClickListener(this);
        // Starts disabled; only the watcher below enables it once the number has the right length.
        getCodeTv.setEnabled(false);
        loginBtn.setOnClickListener(this);
        mforgetloginPassword.setOnClickListener(this);
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, and checks only the length, so the full
                // number check still waits for onClick.
                String phone = numberEt.getText().toString();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    getCodeTv.setEnabled(true);
                } else {
                    getCodeTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        logoIv = (ImageView) view.findViewById(R.id.logoIv);
        numberEt = (EditText) view.findViewById(R.id.numberEt);
        codeEt = (EditText) view.findViewById(R.id.codeEt);
        getCodeTv = (TextView) view.findViewById(R.id.getCodeTv);
        loginBtn = (Button) view.findViewById(R.id.loginBtn);
        mforgetloginPassword = (TextView) view.findViewById(R.id.forgetloginPassword);
    }

    /**
     * A false flag does nothing, so the button keeps its current state. Each successful send
     * raises sendSmsCount, which lengthens later countdowns.
     */
    public void updateSMSCode(boolean flag) {
        if (flag) {
            Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
            sendSmsCount++;
            showTimeDown(getCodeTv, sendSmsCount);
        }
    }

    /**
     * flag is false when the request failed, and then response is null; that case and a non-zero
     * resultcode both show the failure toast.
     */
    public void loginResult(boolean flag, String response) {
        if (flag && isLoginSucceeded(response)) {
            Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        }else{
            Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean isLoginSucceeded(String response) {
        // The presenter passes null here when the request fails.
        if (response == null) {
            return false;
        }
        Map<String, String> result = (Map<String, String>) JsonUtil.jsonToMap(response);
        // Success only when the parsed resultcode is the string "0"; a null map from the parser
        // also counts as failure.
        return result != null && "0".equals(result.get("resultcode"));
    }

    @Override
    public void onClick(View v) {
        // An empty phoneCheck result means the number is valid. Otherwise every button,
        // forgot-password included, only toasts the message.
        String number = numberEt.getText().toString();
        if(!TextUtils.isEmpty(InputCheck.phoneCheck(number))){
            Toast.makeText(getActivity(), InputCheck.phoneCheck(number), Toast.LENGTH_SHORT).show();
        }else{
            switch (v.getId()) {
                case R.id.getCodeTv://短信验证码
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", number);
                    bundle.putString("businesstype", "login");
                    bundle.putString("noNeedLogin", "");//请求是否需要带有验证
                    // LoginModel.getCode copies phone and businesstype from this Bundle into the
                    // request.
                    sendUserAction(LoginModel.LoginUserActionEnum.GETCODE, bundle);
                    break;
                case R.id.forgetloginPassword:
                    Bundle extras = new Bundle();
                    extras.putString("modifylogincode", "modifylogincode");
                    // Opens ResetLoginPasswordFragment inside CommonActivity with MyModel as its
                    // model and the given title and extras.
                    CommonActivity.start(getActivity(), "重设登录密码", ResetLoginPasswordFragment.class, MyModel.class, extras);
                    break;
                case R.id.loginBtn://登录
                    // The SMS code travels under the loginpwd key, which LoginModel.login copies
                    // into the request.
                    code = codeEt.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putString("phone", number);
                        loginBundle.putString("loginpwd", code);
                        loginBundle.putString("noNeedLogin", "");//请求是否需要带有验证
                        sendUserAction(LoginModel.LoginUserActionEnum.LOGIN, loginBundle);
                    }
                    break;
            }
        }
    }

    /**
     * Worked example: sends 1 to 5 give 50 seconds, 6 to 10 give 300, and anything else, such as
     * the 11th send, gives 600. The button is disabled and the remaining seconds go into its tag,
     * which the posted Runnable decrements once per second.
     */
    private void showTimeDown(final TextView tv, int sendCount) {
        final int timeAmount;
        if (sendCount >= 1 && sendCount <=5) {
            timeAmount = 50;
        } else if (sendCount >= 6 && sendCount <= 10) {
            timeAmount = 300;
        } else {
            timeAmount = 600;//超过10次 间隔10分钟
        }
        tv.setEnabled(false);
        tv.setTag(timeAmount);
        tv.postDelayed(new Runnable() {//倒计时期间不可点击
            @Override
            public void run() {
                // The tag holds an Integer, unboxed here. Starting at 50, the first tick shows
                // 49s, and the tick that shows 0s stores 0. The next tick drops to -1 and takes
                // the re-enable branch, so the button stays off for about 51 seconds.
                int time = (int) tv.getTag();
                if (--time >= 0) {
                    tv.setText(time + "s");
                    tv.setTag(time);
                    // Reposts this same Runnable, so the countdown continues until the value goes
                    // below zero.
                    tv.postDelayed(this, 1000);
                } else if (time >= -1) {
                    tv.setText("获取验证码");
                    tv.setEnabled(true);
                }else{
                    tv.setText("获取验证码");
                }
            }
        }, 1000);
    }

    @Override
    public void displayData(LoginResEntity resEntity, UserActionEnum actionEnum) {
        // Without an action there is no id to dispatch on.
        if (actionEnum == null) {
            return;
        }
        // This is whatever map LoginModel parsed last, shared by both actions.
        Map<String, String> map = resEntity.getLoginResult();
        switch (actionEnum.getId()) {
            // 1 is LoginUserActionEnum.LOGIN's id and 2 is GETCODE's.
            case 1:
                if ("0".equals(map.get("resultcode"))) {
                    Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                    // session是否有效，有效true，无效false
                    App.putString("SessionidIsValid", "true");
                    // 极光推送更新标签和别名
                    JPushSetTag.getInstance().setTagAndAlias(App.getApp(),numberEt.getText().toString(),numberEt.getText().toString());
                    // The session flag stored above is what lets onActivityCreated bypass this
                    // screen next time; the phone number serves as both push tag and alias.
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                    getActivity().finish();
                } else {
                    // Shows the server's resultdesc as the failure message.
                    Toast.makeText(getActivity(),map.get("resultdesc"), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if ("0".equals(map.get("resultcode"))) {
                    Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // Same countdown step as updateSMSCode, but chosen by the server's resultcode
                    // rather than by the request succeeding.
                    sendSmsCount++;
                    showTimeDown(getCodeTv, sendSmsCount);
                }else{
                    Toast.makeText(getActivity(), map.get("resultdesc"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
