/*
 * Shows the confirmation screen for a charge order and submits its payment. initAppsView looks up
 * the views, and then initDatas reads the order details from the launching Intent. initDatas picks
 * the product bean and the number layout by appid, fills the amount and type rows, and only at its
 * end attaches the pay-button listener. Tapping the pay button disables it, shows a progress
 * dialog and runs toPay, which calls pay on a worker thread and posts the returned string to
 * handler. handler hides the dialog, re-enables the button and toasts the result_desc field of the
 * JSON reply.
 */
package cn.melnovio.sdk.demo.mobile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.web.AbstractAppsLayoutActivity;
import cn.brivavex.sdk.api.util.ModelUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即支付
 */

public class MobileChargeConfirmActivity  extends AbstractAppsLayoutActivity implements View.OnClickListener {
    
    
    private TextView phoneTextView;//手机或者固话号码
    private ImageView chargeIcon;//手机的充值类型
    private TextView  chargeTypeTextView;//充值类型
    private TextView chargeCountTextView;//充值金额控件
    /**
     * Static, so it is shared through the class and keeps the value from the last initDatas run
     * even after this screen closes.
     */
    public static  String chargeMoney; //充值金额
    private TextView ispTextView;//运营商名称：电信、联通等
    private TextView chargeTypeView;//充值类型
    TableRow tableRowIsp,tableRowChargeTypeRow;//运营商行、充值类型行
    public static  String orderId; //订单号
    /**
     * Static like chargeMoney, and overwritten from the phoneNumber extra on every initDatas run.
     */
    public static  String phoneNumber;//手机号码 
    private TextView payMoneyTextView;//支付金额控件
    private TextView haomaTextView;//固定号码
    private String chargeTypeName;//充值类型名称
    private String ispName;//运营商名称：电信、联通等
    private String quhString;//区号
    
    private String haomString;//固定电话的号码
    /**
     * Sent as eop_order_id by toPay.
     */
    private String eopOrderId;//订单号
    /**
     * Shown with a 元 suffix in the pay row and sent as pay_money by toPay.
     */
    private String payMoney;//支付金额
    private String payUrl;//支付地址
    private String productName;//商品名称
    private String orderData;
    /**
     * Read in initDatas from one of two extras, chosen by appid. Both getTitleString and the type
     * row branch on its productType.
     */
    private MobileChargeProductBean mobileChargeProductBean;
    
    @Override
    public int getAppsLayoutId() {
        return R.layout.mobile_charge_confirm;
    } 
    @Override
    public int getLeftImageId() {
        return 0;
    }	  

    /**
     * Maps productType to the title: "0", "1" and "2" each have their own string, and any other
     * value, including a null type, falls to the last branch. It reads mobileChargeProductBean, so
     * it depends on initDatas having set it.
     */
    @Override
    public String getTitleString() {
        String titleString = "";
        if ("0".equals(mobileChargeProductBean.getProductType())) {
            //手机充值
            titleString = getString(R.string.mobile_charge_main_title_type_center);
        } else if ("1".equals(mobileChargeProductBean.getProductType())) {
            //固定电话主动接口
            titleString = getString(R.string.phone_charge_main_title_textview_center);
        } else if ("2".equals(mobileChargeProductBean.getProductType())) {
            //小灵通充值
            titleString = getString(R.string.phone_charge_main_content_select_xlt_charge);
        } else {
            //宽带展业
            titleString = getString(R.string.phone_charge_main_content_select_kd_charge);
        }
        
        return titleString;
    }

    @Override
    public View.OnClickListener getLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        };
    }

    @Override
    public View.OnClickListener getTitleOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the pay button is handled here; clicks from any other view do nothing.
        if (id == R.id.payBtn) {
            // Disabling first stops a second tap from starting another payment while one is
            // running. handler re-enables it once the reply arrives.
            findViewById(R.id.payBtn).setEnabled(false);
            showSpecialProgressDialog(R.string.str_pay);
            toPay();
        }
        
    }
    

    @Override
    public void initAppsView(View view) {
        // Some views are found under the given view and others through the activity. Any failed lookup or
        // cast is only logged, and initDatas is then skipped.
        try {
            phoneTextView = (TextView)view.findViewById(R.id.mobile_charge_confirm_phone_number);
            chargeTypeTextView = (TextView)view.findViewById(R.id.mobile_charge_confirm_charge_type);
            chargeCountTextView = (TextView)view.findViewById(R.id.mobile_charge_confirm_charge_count);
            payMoneyTextView = (TextView)findViewById(R.id.mobile_charge_pay_money);
            chargeIcon = (ImageView)view.findViewById(R.id.mobile_charge_confirm_charge_icon);  
            haomaTextView =  (TextView)findViewById(R.id.mobile_charge_confirm_phone_haoma);
            tableRowIsp = (TableRow)findViewById(R.id.mobile_charge_confirm_isp_tablerow);
            tableRowChargeTypeRow = (TableRow)findViewById(R.id.mobile_charge_confirm_chargetype_tablerow);
            ispTextView = (TextView)findViewById(R.id.mobile_charge_confirm_ispname);
            chargeTypeView = (TextView)findViewById(R.id.mobile_charge_confirm_chargetype);
            initDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads every order field from the launching Intent and fills the views. Any exception is
     * logged and the rest is skipped, including addListeners, so the pay button then has no click
     * listener. A null haomString when appid is "1004" is one such case.
     */
    private  void initDatas(){
        try {
            Intent actIntent = getIntent();
            appid = actIntent.getStringExtra("appid");
            phoneNumber = actIntent.getStringExtra("phoneNumber");
            chargeTypeName = actIntent.getStringExtra("chargeTypeName");
            
            ispName = actIntent.getStringExtra("ispName");
            
            quhString = actIntent.getStringExtra("quhString");
            haomString =  actIntent.getStringExtra("haomString");
            eopOrderId = actIntent.getStringExtra("eopOrderId");
            payMoney  = actIntent.getStringExtra("payMoney");
            payUrl  = actIntent.getStringExtra("payUrl");
            productName  = actIntent.getStringExtra("productName");
            orderData = actIntent.getStringExtra("data");
            appid = actIntent.getStringExtra("appid");
            // For appid "1004", the bean comes from the phoneChargeProductListBean extra, and the
            // number is shown as the area code in parentheses plus the separate number view.
            // Otherwise the bean comes from the mobileChargeProductBean extra, and phoneNumber is
            // formatted by ModelUtils.getNumber.
            if ("1004".equals(appid)) { 
                mobileChargeProductBean = (MobileChargeProductBean) actIntent
                    .getSerializableExtra("phoneChargeProductListBean"); // 固话充值产品Bean
                phoneTextView.setText("("+quhString+")");
                int length = haomString.length();
                // 号码较长时在末四位前加空格
                if(length>4){
                    haomaTextView.setText(haomString.subSequence(0, length-4)+" "+haomString.subSequence(length-4, length));
                    haomaTextView.setVisibility(View.VISIBLE);
                }else{
                    haomaTextView.setText(haomString);
                    haomaTextView.setVisibility(View.VISIBLE); 
                }
                chargeIcon.setImageResource(R.drawable.guhua_image);
              } else {
                mobileChargeProductBean = (MobileChargeProductBean) actIntent
                     .getSerializableExtra("mobileChargeProductBean"); // 手机充值产品Bean
                phoneTextView.setText(ModelUtils.getNumber(phoneNumber));
              }
            // When no bean arrived, the type, amount and pay texts stay unset, but the pay
            // listener is still added below.
            if (null != mobileChargeProductBean) {
                if ("0".equals(mobileChargeProductBean.getProductType())) {
                    //手机充值
                    chargeTypeTextView.setText(getString(R.string.mobile_charge_main_title_textview_center));
                } else if ("1".equals(mobileChargeProductBean.getProductType())) {
                    //固定电话主动接口
                    chargeTypeTextView.setText(getString(R.string.phone_charge_main_title_textview_center));
                } else if ("2".equals(mobileChargeProductBean.getProductType())) {
                    //小灵通充值
                    chargeTypeTextView.setText(getString(R.string.phone_charge_main_content_select_xlt_charge));
                } else {
                    //宽带展业
                    chargeTypeTextView.setText(getString(R.string.phone_charge_main_content_select_kd_charge));
                }
                // Also stored in the static chargeMoney. A value of "50" is shown as 50 followed
                // by the yuan string.
                chargeMoney = mobileChargeProductBean.getChargeMoney();

                chargeCountTextView.setText(chargeMoney+getString(R.string.phone_charge_main_content_select_yuan));
                payMoneyTextView.setText(payMoney+"元");    
                // The carrier and charge-type rows are made visible only for appid "1004". For any
                // other appid they keep the visibility set in the layout.
                if("1004".equals(appid)){
                    tableRowIsp.setVisibility(View.VISIBLE);
                    tableRowChargeTypeRow.setVisibility(View.VISIBLE);   
                    ispTextView.setText(ispName);
                    chargeTypeView.setText(chargeTypeName);
                }
            }
              addListeners();
          
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private void addListeners() {
        findViewById(R.id.payBtn).setOnClickListener(this);
    }
    
    
    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity,
     * which is the main thread. Messages sent from the worker thread in toPay are therefore
     * handled here, where views may be touched.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 隐藏进度条
            hiddenSpecialProgressDialog();
            // Re-enabled before parsing, so the button comes back even when the reply is not valid
            // JSON or has no result_desc.
            findViewById(R.id.payBtn).setEnabled(true);
            try {
                // String.valueOf turns a null reply into the text "null", which fails to parse as
                // an object and is only logged.
                JSONObject obj = new JSONObject(String.valueOf(msg.obj));
                showToast(obj.get("result_desc"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    
    });
    
    /**
     * Builds the request from the order id and pay amount read in initDatas, and from
     * BaseApplication.aid, which it uses for both agent_id and partner_id. It then calls pay off
     * the main thread and hands the string result to handler. If initDatas has not run, the order
     * fields are null.
     */
    public void toPay(){
        final Map<String, String> params = new HashMap<String, String>();
        params.put("eop_order_id", eopOrderId);
        params.put("agent_id", BaseApplication.aid);
        params.put("pay_money", payMoney);
        params.put("ip_address", "192.168.31.157");
        params.put("partner_id", BaseApplication.aid);
        new Thread(new Runnable() {
          @Override
          public void run() {
              String str = pay(params);
              Message msg = new Message();
              msg.obj = str;
              handler.sendMessage(msg);
          }
      }).start();
}

}
