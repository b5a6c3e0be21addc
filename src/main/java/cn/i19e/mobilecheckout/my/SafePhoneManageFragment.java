/*
 * Collects a new phone number and the payment password, and sends them as a MODIFY_PHONENUMBER
 * user action once both are non-empty. Any reply that reaches displayData with a non-null action
 * counts as success: it shows a toast and finishes the host activity.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ResEntity;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;

public class SafePhoneManageFragment extends BaseUpdatableView<ResEntity> implements View.OnClickListener {


    EditText newPhoneNumET;
    EditText tradePasswordET;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.safe_phone_manage_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newPhoneNumET = (EditText) view.findViewById(R.id.new_phonenum);
        tradePasswordET = (EditText) view.findViewById(R.id.trade_password);

        view.findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void displayData(ResEntity resEntity, UserActionEnum actionEnum) {
        // A null action is the initial display, which this screen ignores; the only request this
        // fragment sends is MODIFY_PHONENUMBER, so any non-null action is its reply.
        if (actionEnum != null) {
            Toast.makeText(getActivity(), "修改成功！", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            String newPhoneNum = newPhoneNumET.getText().toString();
            String tradePassword = tradePasswordET.getText().toString();
            // Empty fields stop here with a toast; the number and password get no other check
            // before sending.
            if (TextUtils.isEmpty(newPhoneNum) || TextUtils.isEmpty(tradePassword)) {
                Toast.makeText(getActivity(), "新手机号或支付密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The action carries these two values under the keys tradepassword and newphonenum.
            Bundle bundle = new Bundle();
            bundle.putString("tradepassword", tradePassword);
            bundle.putString("newphonenum", newPhoneNum);
            sendUserAction(MyModel.MyUserActionEnum.MODIFY_PHONENUMBER, bundle);
        }
    }
}
