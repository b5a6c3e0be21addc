/*
 * Builds the "我" tab screen: it shows the my layout as its own tab, attaches a fragment backed by
 * MyModel, and routes row clicks in lyClick. Rows open the common fragment host with a title,
 * fragment class and model class, the fund change list, or WebActivity with a title and a page
 * under baseUri.
 */
package cn.i19e.mobilecheckout.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.TabActivity;
import cn.i19e.mobilecheckout.WebActivity;
import cn.i19e.mobilecheckout.login.LoginActivity;

/**
 * 我
 */
public class MyActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.my_act);

        setSelfTabId(R.id.my);
        setToolBarCenterTitle(getString(R.string.navMy));

        // No initial action is passed, unlike FundChangeActivity, which starts its list with
        // FETCH.
        addPresenterFragment(R.id.my_frag, new MyModel(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.message:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
        // Every item still goes on to the superclass, including message after LoginActivity has
        // been started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * It is public with a single View parameter, the shape Android needs for a layout onClick
     * attribute, and the clicked view's id picks the destination.
     */
    public void lyClick(View view) {
        switch (view.getId()) {
            case R.id.safe_phone_manage:
                CommonActivity.start(this, "更换安全手机号", SafePhoneManageFragment.class, MyModel.class);
                break;
            case R.id.fund_change:
                startActivity(new Intent(this, FundChangeActivity.class));
                break;
            case R.id.user_protocol: {
                // Web pages are built as baseUri plus a file name, such as baseUri +
                // "policy.html", and the braces give each case its own intent variable.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", getString(R.string.baseUri) + "policy.html");
                startActivity(intent);
            }
            break;
            case R.id.rate_info: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "费率信息");
                intent.putExtra("url", getString(R.string.baseUri) + "feeRate.html");
                startActivity(intent);
            }
            break;
            case R.id.contact_us:
                // Unlike the safe_phone_manage row, this call passes an extra null as a fifth
                // argument.
                CommonActivity.start(this, "联系客服", ContactUsFragment.class, MyModel.class, null);
                break;
            case R.id.about: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "关于");
                intent.putExtra("url", getString(R.string.baseUri) + "about.html");
                startActivity(intent);
            }
            break;
        }
    }
}
