/*
 * Hosts the pay-confirmation screen. It attaches the presenter fragment at unionpay_commit_frag
 * with a new UnionpayCommitModel, forwards clicks to that fragment, and offers a menu entry that
 * opens the add-card screen.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 银联快捷服务
 * 确认支付页
 */
public class UnionpayCommitActivity
        extends BaseActivity
        implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.unionpay_commit_act);
        setToolBarCenterTitle(getString(R.string.unionpay_frag));
        addPresenterFragment(R.id.unionpay_commit_frag, new UnionpayCommitModel(), null);
    }

    @Override
    public void onClick(View v) {
        ((UnionpayCommitFragment) getSupportFragmentManager().findFragmentById(R.id.unionpay_commit_frag)).onClick(v);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unionpay_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_bankcard:
                // The incoming intent is reused so its extras reach the add-card screen. This
                // screen is not finished, so back returns here.
                Intent intent = getIntent();
                intent.setClass(this, UnionpayAddbankcardActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
