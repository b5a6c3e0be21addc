/*
 * Lists the gateways passed in under the "gateways" extra and returns the one the user taps.
 * onCreate reads the list into a field that the inner adapter uses for the count, the items and
 * the rows. Each row shows the card kind, the settle type and the rate as a percentage. A tap ends
 * the screen with result code 1, the Gateway under "gateway" and the row's shown text under
 * "showStr".
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Gateway;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 选择银联网关
 *
 */
public class GatewayActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView lv;
	private MyAdapter adapter;
	private ArrayList<Gateway> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewWithActionBar(R.layout.activity_gateway);
		setToolBarCenterTitle("选择网关");
		
		lv = (ListView) findViewById(R.id.lv);
		// The list must be present, because the adapter's getCount calls size() on it when the
		// list is drawn.
		list = getIntent().getParcelableArrayListExtra("gateways");
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}
	
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(GatewayActivity.this).inflate(R.layout.item_banklist, null);
			Gateway item = list.get(position);
			String showStr = "";
			// "##.##" keeps at most two decimals and drops trailing zeros. A sale_rate of "0.005"
			// becomes 0.5 and shows as "0.5%". A sale_rate that is not a number makes
			// Double.parseDouble throw.
			DecimalFormat df = new DecimalFormat("##.##");
			// Only "credit_card" gets the credit card label; any other card_type, including null,
			// gets the debit card label.
			if ("credit_card".equals(item.card_type)) {
				showStr = "信用卡  "+item.settle_type+"  "+df.format(Double.parseDouble(item.sale_rate)*100)+"%";
			} else {
				showStr = "储蓄卡  "+item.settle_type+"  "+df.format(Double.parseDouble(item.sale_rate)*100)+"%";
			}
			TextView banknameTv = (TextView) view.findViewById(R.id.banknameTv);
			banknameTv.setText(showStr);
			return view;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the adapter's getItem, so this is the Gateway from the
		// list at that position.
		Gateway gateway = (Gateway) parent.getItemAtPosition(position);
		// The displayed row text is returned as well, so the caller can show the choice without
		// rebuilding the string.
		setResult(1,new Intent().putExtra("gateway", (Parcelable) gateway)
							.putExtra("showStr", ((TextView)view.findViewById(R.id.banknameTv)).getText()));
		finish();
	}
	
}
