/*
 * Registration screen that collects a phone number, SMS code, real name, payment and login
 * passwords and an optional referrer number, checks them, and passes them on as GETCODE or REGIST
 * user actions through sendUserAction with a Bundle of request fields. Results come back two ways:
 * the presenter calls updateSMSCode and registResult, and displayData reads the parsed response
 * maps from RegistResEntity by action id. Each successful code send raises sendSmsCount, which
 * sets how long the get-code view stays disabled. The countdown keeps its remaining seconds in
 * that view's tag, so each scheduled tick carries the state forward.
 */
package cn.i19e.mobilecheckout.login.regist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.InputCheck;
import cn.i19e.mobilecheckout.login.regist.RegistModel.RegistUserActionEnum;

import java.util.Map;

public class RegistFragment extends BaseUpdatableView<RegistResEntity>
        implements View.OnClickListener {

    private ImageView logoIv;
    private EditText numberEt;
    private EditText codeEt;
    private TextView getCodeTv;
    private EditText paypwdEt;
    private EditText loginwdEt;
    private EditText tjNumberEt;   //推荐人号码
    private EditText realnameEt;
    private Button registBtn;

    private View view;

    /**
     * Counts successful code sends for this fragment instance and is never reset. Callers
     * increment it before calling showTimeDown, so the countdown tier grows with repeated
     * requests.
     */
    int sendSmsCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because initViews looks up every child from it later, in
        // onActivityCreated.
        view = inflater.inflate(R.layout.regist_frag, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before listeners are attached, because initViewListeners
        // dereferences those fields.
        initViews();
        initViewListeners();
    }

    private void initViewListeners() {
        getCodeTv.setOnClickListener(this);
        // The code button starts disabled and only the phone watcher below turns it on.
        getCodeTv.setEnabled(false);
        registBtn.setOnClickListener(this);

        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Only the length is checked here, for example "13800000000" has 11 characters and
                // enables the button. Full validation happens on click through
                // InputCheck.phoneCheck.
                String phone = numberEt.getText().toString();
                if(!TextUtils.isEmpty(phone) && phone.length()==11){
                    getCodeTv.setEnabled(true);
                }else{
                    getCodeTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initViews() {
        logoIv = (ImageView)view.findViewById(R.id.logoIv);
        numberEt = (EditText) view.findViewById(R.id.numberEt);
        codeEt = (EditText) view.findViewById(R.id.codeEt);
        getCodeTv = (TextView) view.findViewById(R.id.getCodeTv);
        paypwdEt = (EditText) view.findViewById(R.id.paypwdEt);
        loginwdEt = (EditText) view.findViewById(R.id.loginwdEt);
        tjNumberEt = (EditText) view.findViewById(R.id.tjNumberEt);
        registBtn = (Button) view.findViewById(R.id.registBtn);
        realnameEt = (EditText)view.findViewById(R.id.realnameEt);
    }

    // 注册结果返回
    public void registResult(boolean result, String response) {
        if (result) {
            Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 发送短信结果返回
    public void updateSMSCode(boolean result) {
        if (result) {
            Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
            sendSmsCount++;
            // Starts the countdown at the tier for the new count, for example the first success
            // gives 50 seconds.
            showTimeDown(getCodeTv, sendSmsCount);
        } else {
            Toast.makeText(getActivity(), "验证码发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        String number = numberEt.getText().toString();
        // phoneCheck returns an error message for a bad number, and an empty or null result means
        // the number passed. This check runs before the switch, so a bad phone blocks both the
        // code request and registration.
        if(!TextUtils.isEmpty(InputCheck.phoneCheck(number))){
            Toast.makeText(getActivity(), InputCheck.phoneCheck(number), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            case R.id.getCodeTv:
                Bundle bundle = new Bundle();
                bundle.putString("phone", number);
                bundle.putString("businesstype", "register");
                bundle.putString("noNeedLogin", "");
                sendUserAction(RegistUserActionEnum.GETCODE, bundle);
                break;
            case R.id.registBtn:
                String code = codeEt.getText().toString();
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(realnameEt.getText().toString())){
                    Toast.makeText(getActivity(), "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // paypwdCheck follows the same rule: non-empty text is the message to show. The
                // login password and referrer number are not checked and are sent exactly as
                // typed.
                if(!TextUtils.isEmpty(InputCheck.paypwdCheck(paypwdEt.getText().toString()))){
                    Toast.makeText(getActivity(), InputCheck.paypwdCheck(paypwdEt.getText().toString()), Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                bundle.putString("phone", number);
                bundle.putString("code", code);
                bundle.putString("tradepwd", paypwdEt.getText().toString());
                bundle.putString("share_phone", tjNumberEt.getText().toString());
                bundle.putString("real_name", realnameEt.getText().toString());
                bundle.putString("loginpwd", loginwdEt.getText().toString());
                bundle.putString("noNeedLogin", "");
                sendUserAction(RegistUserActionEnum.REGIST, bundle);
                break;

            default:
                break;
        }
    }

    /**
     * Picks the lockout length from the send count: 1 to 5 gives 50 seconds, 6 to 10 gives 300,
     * and anything else, such as 11, gives 600.
     */
    private void showTimeDown(final TextView tv, int sendSmsCount) {
        int timeAmount;
        if(sendSmsCount>=1 && sendSmsCount <= 5){
            timeAmount = 50;
        }else if(sendSmsCount>=6 && sendSmsCount <= 10){
            timeAmount = 300;
        }else{
            timeAmount = 60 * 10;
        }

        tv.setEnabled(false);
        // The tag holds the remaining seconds that each tick reads and rewrites.
        tv.setTag(timeAmount);
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace for 50: after one second the view shows "49s", and ticks continue down to
                // "0s" with tag 0. The next tick computes -1, restores the label and enables the
                // view, so it stays disabled for about 51 seconds.
                int seconds = (Integer)tv.getTag();
                seconds--;
                if(seconds >= 0){
                    tv.setText(seconds+"s");
                    tv.setTag(seconds);
                    tv.postDelayed(this, 1000);
                }else if(seconds>=-1){
                    tv.setText("获取验证码");
                    tv.setEnabled(true);
                }else{
                    tv.setText("获取验证码");
                }
            }
        }, 1000);
    }

    @Override
    public void displayData(RegistResEntity resEntity, UserActionEnum actionEnum) {
        Map<String, String> result;
        if (actionEnum != null) {
            Log.e("YYQ ", actionEnum.getId() + "");
            // Ids 1 and 2 are the ids of RegistUserActionEnum.REGIST and GETCODE.
            switch (actionEnum.getId()) {
                case 1:
                    result = resEntity.getRegisterResult();
                    // A resultcode of "0" counts as success: registration closes the hosting
                    // activity and shows the server's resultdesc. Any other code shows only that
                    // message.
                    if ("0".equals(result.get("resultcode"))){
                        getActivity().finish();
                        Toast.makeText(getActivity(), result.get("resultdesc"),
                                Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(), result.get("resultdesc"),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    result = resEntity.getverifycodeResult();
                    // This success path mirrors updateSMSCode, raising sendSmsCount and starting
                    // the countdown. A failure shows the server's message instead of a fixed one.
                    if("0".equals(result.get("resultcode"))){
                        Toast.makeText(getActivity(), "验证码发送成功",
                                Toast.LENGTH_SHORT).show();
                        sendSmsCount++;
                        showTimeDown(getCodeTv, sendSmsCount);
                    }else{
                        Toast.makeText(getActivity(), result.get("resultdesc"),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
