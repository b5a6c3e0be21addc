/*
 * Opens the repayment record screen and hands a RepayMentRecordModel to a presenter fragment with
 * a FETCH action. The start bundle gives a page size of 15 and the lastIndex key, which the
 * model's fetch sends as pagecount and create_time. The pay screen opens this activity after a
 * successful payment.
 */
package cn.i19e.mobilecheckout.share;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class RepayMentRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.layout_creditcardpay);
        setToolBarCenterTitle("还款记录");
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        bundle.putInt("pageSize", 15);
        bundle.putString("lastIndex", "");
        addPresenterFragment(R.id.creditcardpay_fragment, new RepayMentRecordModel(bundle), BaseListModel.ListUserActionEnum.FETCH);
    }
}
