/*
 * Hosts the add-card screen. onCreate sets the layout and title, then attaches the fragment at
 * unionpay_addcard_frag with a new UnionpayAddbankcardModel. Clicks that reach this activity are
 * passed on to that fragment.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.os.Bundle;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 
 *添加银行卡页面
 */
public class UnionpayAddbankcardActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewWithActionBar(R.layout.unionpay_addbankcard_act);
		setToolBarCenterTitle("银联充值");
		
		addPresenterFragment(R.id.unionpay_addcard_frag, new UnionpayAddbankcardModel(), null);//添加一个UnionpayAddbankcardFragment视图，使用UnionpayAddbankcardModel作为数据模型
		
	}

	/**
	 * The fragment never registers itself on commitBtn, so the submit click reaches the fragment's
	 * switch only through this method.
	 */
	@Override
	public void onClick(View v) {
		// 点击事件转交给添加银行卡的Fragment处理
		UnionpayAddbankcardFragment frag = (UnionpayAddbankcardFragment) getSupportFragmentManager()
		.findFragmentById(R.id.unionpay_addcard_frag);
		
		// If no fragment is attached at that id, findFragmentById returns null and this call
		// throws.
		frag.onClick(v);
	}

}
