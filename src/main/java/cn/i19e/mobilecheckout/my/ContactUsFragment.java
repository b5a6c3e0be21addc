package cn.i19e.mobilecheckout.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;

/**
 * 联系客服: the service phone (a tap dials it) and hours, from the strings.
 */
public class ContactUsFragment extends BaseUpdatableView<MyResEntity> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_us_frag, container, false);
    }

    /**
     * Left empty: this page shows no model data.
     */
    @Override
    public void displayData(MyResEntity resEntity, UserActionEnum actionEnum) {
    }
}
