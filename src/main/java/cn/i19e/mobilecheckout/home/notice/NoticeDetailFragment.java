/*
 * Renders a notice detail response through data binding. On result code "0" it sets the notice's
 * status to "1", returns it to the activity's caller with result code 2 and binds it to the
 * layout. Any other code shows the response description in a toast and closes the activity.
 */
package cn.i19e.mobilecheckout.home.notice;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.databinding.NoticeDetailFragBinding;
import cn.i19e.mobilecheckout.entity.Notice;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;

public class NoticeDetailFragment extends BaseUpdatableView<NoticeResEntity>{
    NoticeDetailFragBinding noticeDetailFragBinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        noticeDetailFragBinding= DataBindingUtil.inflate(inflater,R.layout.notice_detail_frag,container,false);
        return noticeDetailFragBinding.getRoot();
    }

    @Override
    public void displayData(NoticeResEntity data, UserActionEnum event) {
        // Calls with a null event are ignored, so only responses tied to a user action update the
        // view.
        if(event!=null){
            Notice notice = data.getNotice();
            if("0".equals(data.getResultCode())){
                // The status is changed only on this client-side object; nothing here sends it to
                // the server.
                notice.status="1";
                getActivity().setResult(2,new Intent().putExtra("notice",notice));
                noticeDetailFragBinding.setNotice(notice);
            }else{
                Toast.makeText(getActivity(),data.getResultDesc(),Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

}
