/*
 * Hosts the share tab. It lays out the screen with an action bar, marks this tab as selected and
 * attaches a share fragment backed by a new ShareModel. Button clicks go to the share rule page,
 * the share record list, card repayment or mobile top-up.
 */
package cn.i19e.mobilecheckout.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.TabActivity;
import cn.i19e.mobilecheckout.WebActivity;
import cn.melnovio.sdk.demo.MainActivity;

public class ShareActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.share_act);
		setSelfTabId(R.id.share);
		setToolBarCenterTitle(getString(R.string.navShare));
		// No initial action is given; the fragment sends its own requests once its activity
		// exists.
		addPresenterFragment(R.id.share_frag, new ShareModel(), null);
	}
	
	public void shareBtnOnClick(View v) {
		switch (v.getId()) {
		case R.id.share_rule:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "分享规则");
			// The page address is the base URI resource with shareRule.html appended, and
			// WebActivity gets both the title and url extras.
			intent.putExtra("url",getString(R.string.baseUri) +"shareRule.html");
			startActivity(intent);
			break;
		case R.id.share_record:
			startActivity(new Intent(this, ShareRecordActivity.class));
			break;
		case R.id.repayment:
			startActivity(new Intent(this, CreditCardRepaymentActivity.class));
			break;
		case R.id.mobileCharge:
			Intent chargeIntent = new Intent(this, MainActivity.class);
			chargeIntent.putExtra("mobilenumber", App.getString("service_eop_agentid"));
			Log.i("mobilenumber222-----", App.getString("service_eop_agentid"));
			chargeIntent.putExtra("params","mobilecharge");
			startActivity(chargeIntent);
			break;

		default:
			break;
		}
	}

}
