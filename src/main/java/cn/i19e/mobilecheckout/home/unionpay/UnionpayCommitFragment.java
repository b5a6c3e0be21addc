/*
 * Shows the amount to pay and the user's bank cards for the chosen gateway, and submits the
 * payment with the card the user picks. Gateway, money and remark come from the activity's intent
 * in onActivityCreated. Each onResume asks the model for the cards matching the gateway's
 * card_type. That reply either sends the user to add a card when there are none, or is parsed into
 * cardlist and drawn as selectable rows. A successful commit reply opens the SMS-code payment
 * screen with the ids the server returned.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Gateway;
import cn.i19e.mobilecheckout.entity.MyBankCard;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.JsonUtil;
import cn.i19e.mobilecheckout.framework.util.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结算页
 */
public class UnionpayCommitFragment extends BaseUpdatableView<UnionpayCommitResEntity> implements View.OnClickListener {

    private LinearLayout cardlistLl;
    private TextView order_amout;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until a row is tapped, and commit is refused while it is null.
     */
    private MyBankCard myBankCard;//选中的银行卡
    private Gateway gateway;//充值类型
    private String money;//选中的金额
    private String remark;//充值说明
    private ArrayList<MyBankCard> cardlist;
    private View view;
    private String sms_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.unionpay_commit_frag, container);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before order_amout.setText, which uses the looked-up view.
        initView();
        layoutInflater = getActivity().getLayoutInflater();
        // gateway must be present in the intent, since onResume reads its card_type.
        gateway = getActivity().getIntent().getParcelableExtra("gateway");
        money = getActivity().getIntent().getStringExtra("money");
        order_amout.setText(money);
        remark = getActivity().getIntent().getStringExtra("remark");

    }

    private void initView() {
        cardlistLl = (LinearLayout) view.findViewById(R.id.cardlistLl);
        order_amout = (TextView) view.findViewById(R.id.order_amout);
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询支付卡列表
        Bundle bundle = new Bundle();
        // Runs on every resume, so the card list is reloaded when the user comes back, for example
        // from the add-card screen opened through the menu.
        bundle.putString("card_type", gateway.card_type);//支付卡类型
        sendUserAction(UnionpayCommitModel.UnionpayCommitUserActionEnum.QUERYPAYCARDLIST, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commitBtn:


                if (myBankCard == null) {
                    Toast.makeText(getActivity(), "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("pay_gateway_id", gateway.pay_gateway_id);//充值通道id
                bundle.putString("order_amout", money);//支付金额
                bundle.putParcelable("mybankcard", myBankCard);//银行卡
                bundle.putString("spbill_create_ip", Utils.getMobileIp(getActivity()));//手机的ip地址
                bundle.putString("remark", remark);//充值说明
                sendUserAction(UnionpayCommitModel.UnionpayCommitUserActionEnum.COMMIT, bundle);

                break;
        }
    }

    @Override
    public void displayData(UnionpayCommitResEntity resEntity, UserActionEnum actionEnum) {
        if (actionEnum != null) {
            switch (actionEnum.getId()) {
                // Id 1 is handled as the commit reply and id 2 as the card-list reply.
                case 1: //确认支付
                    Map<String, String> commitResult = resEntity.getResult();
                    // On resultcode "0" the server message is shown. The payment screen then gets
                    // sms_id and trade_order_id from the reply plus the selected card and amount,
                    // and this screen finishes. Any other code only shows resultdesc.
                    if ("0".equals(commitResult.get("resultcode"))) {
                        Toast.makeText(getActivity(), "" + commitResult.get("resultdesc"), Toast.LENGTH_SHORT).show();
                        //跳转到支付验证码页面UnionpayPayActivity
                        Intent intent = new Intent(getActivity(), UnionpayPayActivity.class);
                        intent.putExtra("sms_id", commitResult.get("sms_id"));
                        intent.putExtra("trade_order_id", commitResult.get("trade_order_id"));
                        intent.putExtra("myBankCard", (Parcelable) myBankCard);
                        intent.putExtra("order_amout", money);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "" + commitResult.get("resultdesc"), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2: //查询支付卡列表getMyBankCardListMap
                    Map<String, Object> myBankCardList = resEntity.getMyBankCardListMap();
                    if ("0".equals(myBankCardList.get("resultcode"))) {
                        Double totalnum = (Double) myBankCardList.get("totalnum");
                        // totalnum is held as a Double. For example, 0.0 sends the user to add a
                        // card using this activity's intent and finishes this screen, while 2.0
                        // parses and draws the list.
                        if (totalnum == 0.0) {
                            //跳转到添加银行卡页面
                            Intent intent = getActivity().getIntent();
                            intent.setClass(getActivity(), UnionpayAddbankcardActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            // The raw reply text is kept under response and parsed again here for
                            // its orderlist array.
                            String response = (String) myBankCardList.get("response");
                            try {
                                jsonToBankListBean(response);
                                addBankListLayout();


                            } catch (JSONException e) {
                                // A parse failure skips addBankListLayout, so the rows drawn
                                // earlier stay on screen.
                                e.printStackTrace();
                            }
                        }

                    } else {
                        Toast.makeText(getActivity(), "" + myBankCardList.get("resultdesc"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    }

    private void addBankListLayout() {
        // The whole list is rebuilt on each call, so the selection mark follows myBankCard.
        cardlistLl.removeAllViews();

        for (int i = 0; i < cardlist.size(); i++) {
            final MyBankCard card = cardlist.get(i);
            View itemView = layoutInflater.inflate(R.layout.item_mybindcard, null);
            ((TextView) itemView.findViewById(R.id.bank_name)).setText(card.bank_name);
            ((TextView) itemView.findViewById(R.id.desc)).setText(card.card_num + "   " + card.card_owner);
            // Cards match by card_num, so a selection survives a reload that returns new card
            // objects, as happens on each onResume.
            if (myBankCard != null && card.card_num.equals(myBankCard.card_num)) {
                itemView.findViewById(R.id.selectIv).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.selectIv).setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row, for example the second of two, selects that card and redraws,
                    // so selectIv shows only on that row.
                    myBankCard = card;
                    addBankListLayout();
                }
            });
            cardlistLl.addView(itemView);
        }
    }

    private void jsonToBankListBean(String responseData) throws JSONException {
        // cardlist is replaced on each parse, and each item is mapped to a MyBankCard through its
        // own JSON text.
        cardlist = new ArrayList<MyBankCard>();
        JSONObject responseObject = new JSONObject(responseData);
        JSONArray jsonArray = responseObject.getJSONArray("orderlist");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String itemJson = jsonObject.toString();
            MyBankCard bean = JsonUtil.jsonToBean(itemJson, MyBankCard.class);
            cardlist.add(bean);
        }
    }


}
