/*
 * Opens the notice list by building the first-page query and having a presenter fragment in
 * notice_list_frag run NoticeModel's FETCH action with it.
 */
package cn.i19e.mobilecheckout.home.notice;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class NoticeListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.notice_list_act);
        setToolBarCenterTitle("消息列表");
        Bundle bundle=new Bundle();
        bundle.putString("type","");
        bundle.putInt("pageSize",15);
        // The empty lastIndex is sent as an empty create_time, which asks for the first page.
        bundle.putString("lastIndex","");
        addPresenterFragment(R.id.notice_list_frag, new NoticeModel(bundle), BaseListModel.ListUserActionEnum.FETCH);
    }
}
