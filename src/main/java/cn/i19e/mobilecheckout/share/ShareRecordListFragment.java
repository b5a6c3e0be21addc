/*
 * Gives BaseListFragment the adapter for shared-registration rows: real name, phone, registration
 * time and status in share_record_item.
 */
package cn.i19e.mobilecheckout.share;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

/**
 * Merchants registered with this merchant as sharer.
 */
public class ShareRecordListFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {
        // Keys and view ids pair by position, so "phone" fills R.id.phone as the second entry of
        // each array.
        return new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.share_record_item,
                new String[]{"real_name", "phone", "register_time", "status"},
                new int[]{R.id.real_name, R.id.phone, R.id.register_time, R.id.status},
                getListView());
    }
}
