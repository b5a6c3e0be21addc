/*
 * Wires the four bottom tabs of a tab screen: a tab is marked selected only when it is this
 * screen's own, and a tap on any other tab opens its screen by class name. Subclasses call
 * setSelfTabId once their layout holds all four tab views.
 */
package cn.i19e.mobilecheckout;

import android.content.Intent;
import android.view.View;

import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * A screen with the bottom tab bar (views home, order, share and my): a tap opens that tab's screen,
 * and setSelfTabId marks this screen's tab.
 */
public abstract class TabActivity extends BaseActivity {

    private static final int[] TABS = {R.id.home, R.id.order, R.id.share, R.id.my};
    /**
     * Matches TABS by position, so the two arrays must keep the same length and order.
     */
    private static final String[] SCREENS = {
            "cn.i19e.mobilecheckout.home.HomeActivity",
            "cn.i19e.mobilecheckout.order.OrderActivity",
            "cn.i19e.mobilecheckout.share.ShareActivity",
            "cn.i19e.mobilecheckout.my.MyActivity"};

    protected void setSelfTabId(final int selfTabId) {
        for (int i = 0; i < TABS.length; i++) {
            View tab = findViewById(TABS[i]);
            tab.setSelected(TABS[i] == selfTabId);
            final String screen = SCREENS[i];
            final boolean self = TABS[i] == selfTabId;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!self) {
                        // REORDER_TO_FRONT brings an already running tab screen forward instead of
                        // stacking a new one, and the zero transitions make the switch instant.
                        startActivity(new Intent().setClassName(TabActivity.this, screen)
                                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }
}
