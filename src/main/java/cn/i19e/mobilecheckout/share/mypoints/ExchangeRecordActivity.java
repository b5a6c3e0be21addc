/*
 * Opens the exchange-record screen. It sets the layout and title, then attaches a list presenter
 * fragment backed by ExchangeRecordModel and asks it to fetch on start.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class ExchangeRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.exchagne_record_act);
        setToolBarCenterTitle("兑换记录");

        // First-page arguments are 15 rows per page and an empty lastIndex, which the model sends
        // as starttime.
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        bundle.putInt("pageSize", 15);
        bundle.putString("lastIndex", "");
        addPresenterFragment(
                R.id.exchange_record_list_frag,
                new ExchangeRecordModel(bundle),
                BaseListModel.ListUserActionEnum.FETCH
        );
    }
}
