/*
 * Hosts the WeChat payment screen from wechat_asc_act, with a WechatModel built from a null bundle
 * and no starting action. Its click handler forwards every click to the WechatASCFragment held in
 * the wechat_asc_frag container.
 */
package cn.i19e.mobilecheckout.home.wechat;

import android.os.Bundle;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class WechatASCActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.wechat_asc_act);
        setToolBarCenterTitle("微信支付");
        getIntent().getExtras();
        addPresenterFragment(R.id.wechat_asc_frag, new WechatModel(null), null);
    }

    @Override
    public void onClick(View v) {
        WechatASCFragment fragment = (WechatASCFragment) getSupportFragmentManager().findFragmentById(R.id.wechat_asc_frag);
        fragment.onClick(v);
    }
}
