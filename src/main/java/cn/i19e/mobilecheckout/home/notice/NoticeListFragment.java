/*
 * Lists notices page by page through BaseListFragment. An adapter binds title, createTime and
 * status into each row. displayData records whether the last fetched page was full, and
 * loadNextPage fetches from lastIndex only then. Tapping a row opens the detail screen with
 * request code 1. A result of 2 brings back the read notice, whose status is copied into every row
 * with the same noticeId.
 */
package cn.i19e.mobilecheckout.home.notice;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.common.BaseListModel;
import cn.i19e.mobilecheckout.entity.Notice;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * 消息列表：NoticeModel 按 create_time 分页，点击一行打开消息详情，读过的行标为已读
 */
public class NoticeListFragment extends BaseListFragment {

    /**
     * NoticeModel 的 getTotalNum 是刚取到的一页的条数：取满一页说明后面可能还有
     */
    private boolean hasMore;

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // The adapter starts empty, and status is bound as plain text into R.id.status.
        return new SimpleArrayAdapter<BaseBean>(getActivity(), null, R.layout.item_notice,
                new String[]{"title", "createTime", "status"},
                new int[]{R.id.title, R.id.createTime, R.id.status}, getListView());
    }

    @Override
    public void displayData(BaseListModel model, UserActionEnum actionEnum) {
        super.displayData(model, actionEnum);
        // Only FETCH results update hasMore. For example, with pageSize 10, a page of 10 sets it
        // true and a page of 7 sets it false.
        if (actionEnum != null && actionEnum.getId() == BaseListModel.ListUserActionEnum.FETCH.getId()) {
            hasMore = model.getTotalNum() >= pageSize;
        }
    }

    @Override
    public void loadNextPage() {
        // An empty list never loads a next page, even if hasMore is true.
        if (hasMore && adapter.getCount() > 0) {
            // Cleared before fetching so repeated scroll calls cannot request the same page twice.
            // The next FETCH result sets it again.
            hasMore = false;
            fetch(lastIndex);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Notice notice = (Notice) adapter.getItem(position);
        // Request code 1 is what onActivityResult checks for when the detail screen returns.
        startActivityForResult(new Intent(getActivity(), NoticeDetailActivity.class).putExtra("notice", notice), 1);
    }

    /**
     * NoticeDetailFragment 读取成功后以 2 返回已读的 notice
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2 && data != null) {
            Notice read = (Notice) data.getSerializableExtra("notice");
            for (int i = 0; i < adapter.getCount(); i++) {
                Notice notice = (Notice) adapter.getItem(i);
                // Rows with a null noticeId are skipped. Every row that matches, not just the
                // first, takes the new status.
                if (notice.noticeId != null && notice.noticeId.equals(read.noticeId)) {
                    notice.status = read.status;
                }
            }
            // Redraws the rows so the changed status shows.
            adapter.notifyDataSetChanged();
        }
    }
}
