/*
 * Shows the logged-in user's "my" page, with personal details, balances and account status, and
 * links to the card, password, withdrawal, rebate and logout actions. onActivityCreated binds the
 * view fields first. Each onResume then sends two requests, one for personal info and one for
 * account info. Their replies come back through displayData, which stores the maps in personInfo
 * and accountInfo and fills the views. onClick reads the same maps to pass values to the next
 * screen; if a map has not arrived yet, it sends the request again instead of navigating.
 */
package cn.i19e.mobilecheckout.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的主页
 */

public class MyFragment extends BaseUpdatableView<MyResEntity> implements View.OnClickListener {
    private ImageView user_logo;
    private TextView user_name;
    private TextView balance;
    private TextView discount;
    private TextView processing_amount;
    private TextView user_status;
    /**
     * Set from the id-445 reply and passed to the settlement card screen as the "bindInfo" extra.
     */
    private BindInfo cardBindInfo;

    /**
     * Personal info map from the id-1 reply; it stays null until the first reply arrives, and
     * onClick checks for that before opening the profile or password screens. Being a HashMap lets
     * it go into a Bundle through putSerializable.
     */
    HashMap<String, String> personInfo;
    /**
     * Account map from the id-2 reply, read for resultcode, cash_balance, rebate_balance and
     * processing_amount; it is null until the first reply.
     */
    Map<String,String> accountInfo;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_frag, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Placeholder balance of 0 shown until account data arrives; the id-2 branch of
        // displayData rewrites the same view with the real cash_balance using the same markup.
        TextView balanceTv = (TextView) getView().findViewById(R.id.balance);
        balanceTv.setText(Html.fromHtml("账户余额 <br>" +
                "<font color='#ff6600'> 0 </font>"));
        initView();
        initListener();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from another screen reloads the
        // figures shown here.
        sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTINFO, null);//获取第一版块信息
        sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTACCOUNT, null);//获取第二版块信息
    }

    private void initView() {
        user_logo = (ImageView) getView().findViewById(R.id.user_logo);

        user_name = (TextView) getView().findViewById(R.id.user_name);
        balance = (TextView) getView().findViewById(R.id.balance);
        discount = (TextView) getView().findViewById(R.id.discount);
        processing_amount = (TextView) getView().findViewById(R.id.processing_amount);
        user_status = (TextView) getView().findViewById(R.id.user_status);
    }


    /**
     * One listener, this fragment, serves all six views, and onClick tells them apart by view id.
     */
    private void initListener() {
        getView().findViewById(R.id.clearing_card_manage).setOnClickListener(this);
        getView().findViewById(R.id.new_password_manage).setOnClickListener(this);
        getView().findViewById(R.id.discount).setOnClickListener(this);
        getView().findViewById(R.id.balance).setOnClickListener(this);
        getView().findViewById(R.id.user_logo).setOnClickListener(this);
        getView().findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void displayData(MyResEntity resEntity, UserActionEnum actionEnum) {
        // A null action carries no reply to dispatch, so no view is touched.
        if(actionEnum==null){
            return;
        }

        switch (actionEnum.getId()){
            // The settlement card screen opens only from this reply, so a tap on
            // clearing_card_manage reaches it through a request round trip rather than directly.
            case 445 ://代理商查询结算卡绑卡信息
                cardBindInfo = resEntity.getCardBindInfo();
                startActivity(new Intent(getActivity(),SettleCardManageActivity.class).putExtra("bindInfo",cardBindInfo));
                break;
            case 1://获取第一版块信息
                // The reply map is cast to HashMap so it can later be put into a Bundle with
                // putSerializable.
                personInfo = (HashMap<String, String>) resEntity.getInfoResult();
                Log.e("tag", "personInfo"+personInfo.toString());
                // A resultcode of "0" means success; any other value shows resultdesc as a toast
                // and leaves the views as they were.
                String resultcode = personInfo.get("resultcode");

                //如果成功获取数据 更新页面
                if ("0".equals(resultcode)) {
                    user_name.setText(personInfo.get("real_name"));
                    if (!TextUtils.isEmpty(personInfo.get("image"))){
                    }
                    TextView safe_phone = (TextView) getView().findViewById(R.id.safe_phone);
                    safe_phone.setText(personInfo.get("safe_phone"));

                    //显示账户状态 0：已注册 1：已实名 2：禁用 4：待审核 5：审核拒绝
                    String status=personInfo.get("status");
                    String statusTxt="";
                    // Codes 0 and 1 get the done background and codes 2, 4 and 5 the undone one;
                    // an unlisted code such as "3" leaves the label empty and the background
                    // unchanged.
                    switch (status){
                        case "0": statusTxt="已注册";user_status.setBackgroundResource(R.drawable.status_done); break;
                        case "1": statusTxt="已实名";user_status.setBackgroundResource(R.drawable.status_done); break;
                        case "2": statusTxt="禁用";user_status.setBackgroundResource(R.drawable.status_undone); break;
                        case "4": statusTxt="待审核";user_status.setBackgroundResource(R.drawable.status_undone); break;
                        case "5": statusTxt="审核拒绝";user_status.setBackgroundResource(R.drawable.status_undone); break;
                    }
                    user_status.setText(statusTxt);

                } else{
                    Toast.makeText(getActivity(), personInfo.get("resultdesc"), Toast.LENGTH_SHORT).show();
                }

                break;
            case 2://获取第二版块信息

                accountInfo = resEntity.getAccountResult();

                String resultcodeAccount = accountInfo.get("resultcode");
                if ("0".equals(resultcodeAccount)) {
                    // For example, a cash_balance of "12.50" shows the label, a line break, then
                    // 12.50 in orange, replacing the placeholder 0 set in onActivityCreated.
                    balance.setText(Html.fromHtml("账户余额 <br>" +
                            "<font color='#ff6600'> "+accountInfo.get("cash_balance")+" </font>"));
                    // The newline puts the label above the amount, matching the two-line balance
                    // view.
                    discount.setText("返佣\n"+accountInfo.get("rebate_balance"));
                    processing_amount.setText("在途资金\n"+accountInfo.get("processing_amount"));
                } else{
                    Toast.makeText(getActivity(), accountInfo.get("resultdesc"), Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made on each click, and only the branches that open a screen fill it.
        Bundle bundle = new Bundle();

        switch (v.getId()){
            case R.id.clearing_card_manage://结算卡管理
                sendUserAction(MyModel.MyUserActionEnum.GET_AGENTCARDBINDINFO,null);//查询结算卡绑卡信息
                break;
            case R.id.user_logo://个人信息
                // With no personal info loaded there is nothing to pass, so the click re-requests
                // it; the id-1 reply only updates the views, so the user has to tap again to open
                // the profile.
                if(personInfo==null){
                    sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTINFO, null);
                    break;
                }

                bundle.putSerializable("personInfo",personInfo);
                CommonActivity.start(getActivity(), "个人资料", MyInfoFragment.class, MyModel.class,bundle);
                break;
            case R.id.balance://余额提现
                if(accountInfo==null){
                    sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTACCOUNT, null);
                    break;
                }
                // The withdrawal screen receives the balance as the raw string from the map,
                // without parsing it.
                bundle.putString("cash_balance",accountInfo.get("cash_balance"));
                CommonActivity.start(getActivity(), "余额提现", BalanceWithdrawFragment.class, MyModel.class,bundle);
                break;
            case R.id.discount://返佣账户
                if(accountInfo==null){
                    sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTACCOUNT, null);
                    break;
                }
                bundle.putString("rebate_balance",accountInfo.get("rebate_balance"));
                CommonActivity.start(getActivity(), "返佣账户", DiscountFragment.class, MyModel.class,bundle);
                break;
            case R.id.new_password_manage://密码管理
                if(personInfo==null){
                    sendUserAction(MyModel.MyUserActionEnum.GETMERCHANTINFO, null);
                    break;
                }
                bundle.putString("safe_phone",personInfo.get("safe_phone"));
                bundle.putString("login_name",personInfo.get("login_name"));
                CommonActivity.start(getActivity(), " 密码管理", PasswordmanageFragment.class, MyModel.class,bundle);
                break;
            case R.id.logout://退出登录
                // The cancel button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("确定退出当前账号吗？")
                        .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Stores "false" under SessionidIsValid through App before
                                        // the login screen is started.
                                        App.putString("SessionidIsValid", "false");
                                        startActivity(new Intent(getActivity(),LoginActivity.class));
                                    }
                                })
                                .create().show();


                break;
        }
    }
}
