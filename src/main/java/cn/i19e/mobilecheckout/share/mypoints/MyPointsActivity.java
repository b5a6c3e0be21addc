/*
 * Shows the point balance passed in by the caller and lists exchangeable products in a fragment
 * backed by MyPointsModel. It also links to the point rules web page, the point detail screen and
 * the exchange record screen.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.WebActivity;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class MyPointsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.my_points_act);

        setToolBarCenterTitle("积分兑换");

        initView();

        // These are the same first-page arguments the other point lists use: 15 rows and an empty
        // lastIndex.
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        bundle.putInt("pageSize", 15);
        bundle.putString("lastIndex", "");
        addPresenterFragment(
                R.id.my_points_frag,
                new MyPointsModel(bundle),
                BaseListModel.ListUserActionEnum.FETCH
        );

    }

    private void initView() {
        // The balance arrives as the string extra pointCount; if the caller did not set it, the
        // text view receives null.
        String pointCount = getIntent().getStringExtra("pointCount");
        ((TextView) findViewById(R.id.my_points)).setText(pointCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mypoints, menu);
        // Returning true makes the items inflated from menu_mypoints visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_point_rule:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "积分规则");
                // The page is described by the title and url extras, and the url is built by
                // appending the page name to the baseUri resource.
                intent.putExtra("url", getString(R.string.baseUri) + "poinRule.html");
                startActivity(intent);
                break;
            default:
                break;
        }

        // The super call still runs after the rules page is launched, so its result is what this
        // method returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches on the clicked view's id; any id other than the two buttons does nothing.
     */
    public void pointBtnOnClick(View view) {
        switch (view.getId()) {
            case R.id.point_detail:
                startActivity(new Intent(this, PointDetailActivity.class));
                break;
            case R.id.exchange_record:
                startActivity(new Intent(this, ExchangeRecordActivity.class));
                break;
        }
    }
}
