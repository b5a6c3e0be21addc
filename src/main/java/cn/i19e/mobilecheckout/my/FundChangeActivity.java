/*
 * Hosts the fund change record list by setting the layout and title, then attaching a
 * FundChangeModel with first-page extras to the list fragment under the FETCH action.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class FundChangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.fund_change_record_act);
        setToolBarCenterTitle("资金变动");

        // Empty type and lastIndex values start from the first page, and pageSize 10 becomes the
        // model's pagecount parameter.
        Bundle extras = new Bundle();
        extras.putString("type", "");
        extras.putInt("pageSize", 10);
        extras.putString("lastIndex", ""); // 用于分页参数
        addPresenterFragment(R.id.fund_change_record_list_frag, new FundChangeModel(extras),
                BaseListModel.ListUserActionEnum.FETCH);
    }
}
