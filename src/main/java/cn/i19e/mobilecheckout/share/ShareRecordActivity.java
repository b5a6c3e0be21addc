/*
 * Opens the share record list with a ShareRecordModel that starts with a FETCH. The first fetch
 * has no type filter, ten items per page and an empty lastIndex, which the model sends as
 * register_time.
 */
package cn.i19e.mobilecheckout.share;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class ShareRecordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.share_record_act);
		setToolBarCenterTitle("分享记录");
		Bundle bundle = new Bundle();
		bundle.putString("type", "");//不需要筛选条件
		bundle.putInt("pageSize", 10);
		bundle.putString("lastIndex", "");
		addPresenterFragment(R.id.share_record_list_frag, new ShareRecordModel(bundle), BaseListModel.ListUserActionEnum.FETCH);
	}


}
