/*
 * Hosts the native WeChat QR screen. It adds the order fields to the launch extras under the keys
 * WechatModel reads, then adds the presenter fragment with ADDORDERNATIVEVX. Clicks are forwarded
 * to the WechatNASCFragment in wechat_nasc_frag.
 */
package cn.i19e.mobilecheckout.home.wechat;

import android.os.Bundle;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;
import cn.i19e.mobilecheckout.framework.util.Utils;

public class WechatNASCActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.wechat_nasc_act);
        setToolBarCenterTitle("微信支付");
        final Bundle bundle = getIntent().getExtras();
        // The money extra is copied under order_amout, the key addordernativevx reads, and the
        // device IP from Utils.getMobileIp fills spbill_create_ip.
        bundle.putString("order_amout", getIntent().getStringExtra("money"));
        bundle.putString("pay_gateway_id", getIntent().getStringExtra("pay_gateway_id"));
        bundle.putString("spbill_create_ip", Utils.getMobileIp(this));
        addPresenterFragment(R.id.wechat_nasc_frag, new WechatModel(bundle), WechatModel.WechatUserActionEnum.ADDORDERNATIVEVX);
    }

    @Override
    public void onClick(View v) {
        WechatNASCFragment fragment = (WechatNASCFragment) getSupportFragmentManager().findFragmentById(R.id.wechat_nasc_frag);
        fragment.onClick(v);
    }
}
