/*
 * Shows a bound notice's title, creation time and content in three text views found once when the
 * binding is built. A new notice can arrive through setNotice or through setVariable with the
 * BR.notice id. Either way it is stored and PlainBinding.rebind binds it at once, so the views
 * change in the same call.
 */
package cn.i19e.mobilecheckout.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.i19e.mobilecheckout.BR;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Notice;

/** What the data-binding compiler would generate for notice_detail_frag: it shows the bound notice. */
public class NoticeDetailFragBinding extends PlainBinding {

    private final TextView title;
    private final TextView createTime;
    private final TextView content;
    private Notice mNotice;

    /**
     * The three ids must exist in the inflated root, or the text views are null and bind throws.
     */
    public NoticeDetailFragBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = (TextView) root.findViewById(R.id.notice_title);
        createTime = (TextView) root.findViewById(R.id.notice_time);
        content = (TextView) root.findViewById(R.id.notice_content);
    }

    public void setNotice(Notice notice) {
        mNotice = notice;
        rebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for any other variable id, so the caller knows the value was not for this
        // binding.
        if (variableId != BR.notice) {
            return false;
        }
        // A value that is not a Notice throws ClassCastException here.
        setNotice((Notice) value);
        return true;
    }

    @Override
    void bind() {
        Notice n = mNotice;
        // A null notice returns early, so the views keep whatever text they showed before.
        if (n == null) {
            return;
        }
        title.setText(n.title);
        createTime.setText(n.createTime);
        content.setText(n.content);
    }
}
