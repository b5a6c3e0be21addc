/*
 * Opens the phone top-up screen and hands a RechargeModel to a presenter fragment with a FETCH
 * action. The start bundle gives a page size of 10 and the lastIndex key, which the model's fetch
 * sends as pagecount and create_time.
 */
package cn.i19e.mobilecheckout.share;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class RechargeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.layout_recharge);
        setToolBarCenterTitle("话费充值");
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        bundle.putInt("pageSize", 10);
        bundle.putString("lastIndex", "");
        addPresenterFragment(R.id.recharge_fragment, new RechargeModel(bundle), BaseListModel.ListUserActionEnum.FETCH);
    }
}
