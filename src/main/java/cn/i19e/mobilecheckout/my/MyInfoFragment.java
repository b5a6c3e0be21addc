/*
 * Shows the profile screen opened from the main page's user_logo click by binding the passed
 * personInfo map into a data-binding layout. The map arrives in the init data Bundle under
 * "personInfo" and is applied when displayData is called with a null action. The status code
 * becomes a label the same way as on the main page, without the coloured background.
 */
package cn.i19e.mobilecheckout.my;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.databinding.MyInfoFragBinding;
import cn.i19e.mobilecheckout.framework.ResEntity;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;

import java.util.HashMap;

public class MyInfoFragment extends BaseUpdatableView<ResEntity> {
    /**
     * Created in onCreateView; displayData uses it, so it must already be inflated.
     */
    MyInfoFragBinding myInfoFragBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myInfoFragBinding = DataBindingUtil.inflate(inflater, R.layout.my_info_frag, container, false);
        return myInfoFragBinding.getRoot();
    }

    @Override
    public void displayData(ResEntity resEntity, UserActionEnum actionEnum) {
        // Only the call with a null action reads the start Bundle; calls with any other action
        // change nothing.
        if(actionEnum==null){
            HashMap<String, String> personInfo = (HashMap<String, String>) resEntity.getInitData().getSerializable("personInfo");
            myInfoFragBinding.setMap(personInfo);
            //显示账户状态 0：已注册 1：已实名 2：禁用 4：待审核 5:审核拒绝
            String status=personInfo.get("status");
            String statusTxt="";
            // Uses the same code table as MyFragment, so an unlisted code leaves the status label
            // empty.
            switch (status){
                case "0": statusTxt="已注册"; break;
                case "1": statusTxt="已实名"; break;
                case "2": statusTxt="禁用"; break;
                case "4": statusTxt="待审核"; break;
                case "5": statusTxt="审核拒绝"; break;
            }
            myInfoFragBinding.userStatus.setText(statusTxt);
        }
    }
}
