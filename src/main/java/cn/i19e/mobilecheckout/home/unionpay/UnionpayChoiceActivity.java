/*
 * Shows the type-choice screen. It sets the layout and title, then adds a fragment wired to its
 * presenter and model. Clicks handled by the activity are passed to the fragment in choice_frag,
 * which must be a UnionpayChoiceFragment for the cast to succeed.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.os.Bundle;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * @项目名称: MobileCheckout
 * @包名: cn.i19e.mobilecheckout.home.unionpay
 * @描述: 选择类型
 */
public class UnionpayChoiceActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.unionpay_choice_act);
        setToolBarCenterTitle(getString(R.string.unionpay_frag));
        addPresenterFragment(new UnionpayChoicePresenter(), R.id.choice_frag, new UnionpayChoiceModel(), null);
    }


    @Override
    public void onClick(View v) {
        ((UnionpayChoiceFragment) getSupportFragmentManager().findFragmentById(R.id.choice_frag)).onClick(v);
    }
}
