/*
 * Opens the point detail screen and attaches a list presenter fragment backed by
 * PointsDetailModel, which fetches on start.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class PointDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.point_detail_act);
        setToolBarCenterTitle("积分明细");

        // The first page asks for 15 rows from an empty lastIndex; pageSize is stored as an int
        // and the model converts it to text.
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        bundle.putInt("pageSize", 15);
        bundle.putString("lastIndex", "");

        addPresenterFragment(R.id.point_detail_frag, new PointsDetailModel(bundle),
                BaseListModel.ListUserActionEnum.FETCH);
    }
}
