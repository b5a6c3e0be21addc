/*
 * Lets the user pick one bank from a list handed over by the caller. The Intent's "banks"
 * parcelable list backs a ListView adapter. Tapping a row returns that Bank under result code 1
 * with extra "bank" and closes the screen.
 */
package cn.i19e.mobilecheckout.home.banklist;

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
import cn.i19e.mobilecheckout.entity.Bank;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

import java.util.ArrayList;

public class BanklistActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private BankListAdapter adapter;
    private ArrayList<Bank> list;
    private ListView banklistLv;
    private String choicebankid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.banklist_act);
        setToolBarCenterTitle("选择银行");
        banklistLv= (ListView) findViewById(R.id.banklistLv);
        // The adapter reads this field directly. getCount calls size() on it, so the screen needs
        // the "banks" extra to be present.
        list=getIntent().getParcelableArrayListExtra("banks");
        adapter=new BankListAdapter();
        banklistLv.setAdapter(adapter);
        banklistLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition delegates to the adapter's getItem, so this is the same Bank object
        // held in the list at that index.
        Bank bank= (Bank) parent.getItemAtPosition(position);
        // The cast picks the Parcelable overload of putExtra, so the Bank travels as a parcel
        // under key "bank".
        setResult(1, new Intent().putExtra("bank", (Parcelable) bank));
        finish();
    }

    class BankListAdapter extends BaseAdapter{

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
            // Row ids are simply the positions, 0 to count-1.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row layout and fills only the bank name text from the
            // Bank at that position.
            convertView = LayoutInflater.from(BanklistActivity.this).inflate(R.layout.item_banklist, null);
            Bank bank=list.get(position);
            TextView banknameTv= (TextView) convertView.findViewById(R.id.banknameTv);
            banknameTv.setText(bank.bank_name);
            return convertView;
        }
    }
}
