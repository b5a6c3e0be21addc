/*
 * Shows the static about screen by inflating the about layout inside the action-bar frame and
 * setting the centred title 关于.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.about_act);
        setToolBarCenterTitle("关于");
    }
}
