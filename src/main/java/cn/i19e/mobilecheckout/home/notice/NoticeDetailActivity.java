/*
 * Opens the detail of one notice. The Intent extras go to a NoticeModel, and a presenter fragment
 * in notice_detail_frag loads it with FETCH_DETAIL.
 */
package cn.i19e.mobilecheckout.home.notice;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.entity.Notice;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class NoticeDetailActivity extends BaseActivity {
    private Notice notice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.notice_detail_act);
        setToolBarCenterTitle("信息详情");
        Bundle bundle = getIntent().getExtras();
        // The extras need a serializable "notice" entry, because fetchDetail reads its noticeId.
        addPresenterFragment(R.id.notice_detail_frag,new NoticeModel(bundle), BaseListModel.ListUserActionEnum.FETCH_DETAIL);

    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }
}
