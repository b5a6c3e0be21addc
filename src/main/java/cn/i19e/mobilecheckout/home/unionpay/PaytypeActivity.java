/*
 * Lets the user pick a recharge type by tapping one of two text views. Each tap ends the screen
 * with result code 2 and a "paytype" extra of "putong" or "weixin".
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 选择支付方式（普通充值、微信充值）
 */
public class PaytypeActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_paytype);
		this.setContentViewWithActionBar(R.layout.activity_paytype);
		setToolBarCenterTitle("选择充值类型");
		TextView putongTv = (TextView) findViewById(R.id.putongTv);
		putongTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both buttons use result code 2 and differ only in the "paytype" value, so that
				// extra is the only way to tell them apart.
				PaytypeActivity.this.setResult(2, new Intent().putExtra("paytype", "putong"));
				PaytypeActivity.this.finish();
			}
		});
		
		final TextView weixinTv = (TextView) findViewById(R.id.weixinTv);
		weixinTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PaytypeActivity.this.setResult(2, new Intent().putExtra("paytype", "weixin"));
				PaytypeActivity.this.finish();
			}
		});
	}
}
