/*
 * Builds a vertical LinearLayout with the inflated toolbar at the top and the caller's layout
 * below it. The caller's layout gets all the remaining height. The caller uses getContentView as
 * its content and getToolBar to set up the bar.
 */
package cn.i19e.mobilecheckout.framework;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.i19e.mobilecheckout.R;

/** Puts the Toolbar above the given layout, so that the content stays below the bar. */
public class ToolBarHelper {

    private final LinearLayout contentView;
    private final Toolbar toolBar;

    public ToolBarHelper(Context context, int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Inflating with the parent but without attaching gives the toolbar LinearLayout params
        // from its XML. It is then added explicitly so it comes first.
        toolBar = (Toolbar) inflater.inflate(R.layout.toolbar, contentView, false);
        contentView.addView(toolBar);
        View userView = inflater.inflate(layoutResID, contentView, false);
        // Height 0 with weight 1 makes the user layout fill whatever height the toolbar leaves.
        contentView.addView(userView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public View getContentView() {
        return contentView;
    }

    public Toolbar getToolBar() {
        return toolBar;
    }
}
