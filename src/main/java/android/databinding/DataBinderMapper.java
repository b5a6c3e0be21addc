/*
 * Turns a layout id into its binding object: the single-root lookup builds the binding of
 * whichever of three layouts matches and gives null for any other id, while the multi-root and tag
 * lookups answer null and 0 for every input.
 */
package android.databinding;

import android.view.View;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.databinding.MyInfoFragBinding;
import cn.i19e.mobilecheckout.databinding.NoticeDetailFragBinding;
import cn.i19e.mobilecheckout.databinding.OrderDetailFragBinding;

/**
 * What the data-binding compiler would generate for this app, written plainly: it maps the three
 * data-bound layouts to their binding classes for DataBindingUtil.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.my_info_frag) {
            return new MyInfoFragBinding(component, view);
        } else if (layoutId == R.layout.order_detail_frag) {
            return new OrderDetailFragBinding(component, view);
        } else if (layoutId == R.layout.notice_detail_frag) {
            return new NoticeDetailFragBinding(component, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        // An id outside 0 to NAMES.length - 1 gives null instead of throwing; with four names, 3
        // gives "order" and 4 gives null.
        return id >= 0 && id < cn.i19e.mobilecheckout.BR.NAMES.length ? cn.i19e.mobilecheckout.BR.NAMES[id] : null;
    }
}
