/*
 * Lets the user pick a recharge gateway and a recharge method, then hands off to the next screen.
 * A click on the gateway row asks the model for the gateway list. The reply reaches displayData,
 * which opens a picker with request code 1. A click on the method row opens a picker with request
 * code 2. Both picker results return through onActivityResult into gateway and paytype, which
 * checkValue and the next-button branch read to choose the commit screen or the QR-code screen.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Gateway;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;

import java.util.ArrayList;

/**银联快捷服务
 * 选择充值类型、充值方式Fragment
 */
public class UnionpayChoiceFragment extends BaseUpdatableView<UnionpayResEntity> implements View.OnClickListener {

    private TextView pay_gateway_name;
    private TextView pay_type;//支持支付方式
    private TextView remark;
    private Button nextBtn;
    /**
     * Set only from the gateway picker's result and null until a gateway is chosen.
     */
    private Gateway gateway;
    /**
     * Holds the raw method code from the method picker, "putong" or "weixin", and is null until
     * one is chosen.
     */
    private String paytype;
    private ArrayList<Gateway> gatewaylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.unionpay_choice_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads views through getView(), which is set only after onCreateView returns,
        // and initListener needs those views, so initView must run first.
        initView();
        initListener();
    }

    private void initView() {
        pay_gateway_name = (TextView) getView().findViewById(R.id.pay_gateway_name);
        pay_type = (TextView) getView().findViewById(R.id.pay_type);
        remark = (TextView) getView().findViewById(R.id.remark);
        nextBtn = (Button) getView().findViewById(R.id.nextBtn);

    }

    private void initListener() {
        pay_gateway_name.setOnClickListener(this);
        pay_type.setOnClickListener(this);
    }


    /**
     * 检查输入
     *
     * @return 提示信息，输入完整时为空字符串
     */
    private String checkValue() {
        String returnStr = "";
        // Gateway is checked first, so with nothing chosen only the gateway message comes back.
        // For example, gateway set and paytype null gives the method message, and an empty string
        // means both are set.
        if (gateway == null) {
            returnStr = "请选择充值类型";
        } else if (TextUtils.isEmpty(paytype)) {
            returnStr = "请选择充值方式";
        }

        return returnStr;
    }

    @Override
    public void onClick(View v) {
        // Every click, the pickers included, is refused while the remark field is empty, so the
        // remark must be filled in before anything can be chosen.
        if (TextUtils.isEmpty(remark.getText().toString())) {
            Toast.makeText(getActivity(), "充值说明不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.pay_type://充值方式
                startActivityForResult(new Intent(getActivity(), PaytypeActivity.class), 2);
                break;
            case R.id.pay_gateway_name://充值类型
                // The picker is not opened here; it opens only when displayData later receives the
                // GATEWAY reply.
                sendUserAction(UnionpayChoiceModel.UnionpayChoiceUserActionEnum.GATEWAY, null);
                break;
            case R.id.nextBtn:

                String checkStr = checkValue();
                if (TextUtils.isEmpty(checkStr)) {
                    // Any other non-empty paytype passes checkValue but starts no screen.
                    if ("putong".equals(paytype)) {
                        //跳转到确认支付页面
                        Intent intent = getActivity().getIntent();
                        // Reusing the activity's own intent carries its existing extras on to the
                        // next screen, and finishing afterwards removes this screen from the back
                        // stack.
                        intent.setClass(getActivity(), UnionpayCommitActivity.class);
                        intent.putExtra("gateway", (Parcelable) gateway);
                        intent.putExtra("remark", remark.getText().toString());
                        startActivity(intent);
                        getActivity().finish();
                    } else if ("weixin".equals(paytype)) {
                        Intent intent = getActivity().getIntent();
                        intent.setClass(getActivity(), UnionpayQRCodeActivity.class);
                        intent.putExtra("pay_gateway_id", gateway.pay_gateway_id);//充值类型
                        intent.putExtra("card_type", gateway.card_type);//充值渠道
                        intent.putExtra("remark", remark.getText().toString());//充值说明
                        startActivity(intent);
                        getActivity().finish();
                    }

                } else {
                    Toast.makeText(getActivity(), checkStr, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void displayData(UnionpayResEntity resEntity, UserActionEnum actionEnum) {
        // Only id 2, GATEWAY, is handled, so a NEXT reply (id 1) changes nothing on screen.
        if (actionEnum != null) {
            switch (actionEnum.getId()) {
                case 2:
                    gatewaylist = resEntity.getGatewayList();
                    // The model fills the list only from a reply with resultcode "0"; until then
                    // it is null, and a toast is shown instead of the picker.
                    if (gatewaylist != null) {
                        startActivityForResult(new Intent(getActivity(), GatewayActivity.class)
                                .putParcelableArrayListExtra("gateways", gatewaylist), 1);
                    } else {
                        Toast.makeText(getActivity(), "获取异常", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when both codes match, for example request 1 with result 1, so a
        // picker that returns another result code leaves the earlier choice as it was.
        if (requestCode == 1 && resultCode == 1) {
            //充值类型
            gateway = data.getParcelableExtra("gateway");
            // The label shows the picker's own showStr and changes only when a gateway actually
            // came back.
            if (gateway != null) {
                pay_gateway_name.setText(data.getStringExtra("showStr"));//充值类型
            }
        } else if (requestCode == 2 && resultCode == 2) {
            //充值方式 [ putong–普通充值weixin–二维码充值]
            paytype = data.getStringExtra("paytype");
            // Only the two known codes update the label, but any value is still stored in paytype.
            if (paytype.equals("putong")) {
                pay_type.setText("普通充值");
            } else if (paytype.equals("weixin")) {
                pay_type.setText("二维码充值");
            }
        }
    }
}
