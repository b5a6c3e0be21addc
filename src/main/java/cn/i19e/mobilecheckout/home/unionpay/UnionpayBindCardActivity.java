/*
 * Hosts the bank-card binding form. It sets the layout and centered title, and reads the
 * serialized "bindInfo" extra to lock the real-name field when its status is "12". It then
 * attaches the bind-card fragment with a model built from the same intent extras.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * @项目名称: MobileCheckout
 * @包名: cn.i19e.mobilecheckout.home.unionpay
 * @描述: 银联绑卡
 */
public class UnionpayBindCardActivity extends BaseActivity {

    private EditText mrealnameEt;
    BindInfo bindInfo;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.unionpay_bind_card_act);
        setToolBarCenterTitle(getString(R.string.unionpay_bind_card));
        mrealnameEt = (EditText) findViewById(R.id.realnameEt);
        // The extra may be missing, for example on a first binding, so the null check below guards
        // the status test.
        bindInfo = (BindInfo) getIntent().getSerializableExtra("bindInfo");
        if (bindInfo != null) {
        if ("12".equals(bindInfo.status)) {
            mrealnameEt.setEnabled(false);
        }
        }
        // The model keeps the whole extras bundle, so the fragment can later read the same
        // "bindInfo" from its initial data.
        addPresenterFragment(R.id.unionpaybindcardfrag, new UnionpayBindCardModel(getIntent().getExtras()), null);

    }

}
