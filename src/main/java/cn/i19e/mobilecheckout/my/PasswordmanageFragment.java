/*
 * Shows a menu of two password options and opens the matching reset screen. onCreateView inflates
 * the layout, and onViewCreated finds the two rows and makes this fragment their click listener.
 * onClick then starts CommonActivity with a title, the chosen fragment class, MyModel as its
 * model, and null as the last argument. displayData is empty because this screen sends no actions.
 */
package cn.i19e.mobilecheckout.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;

public class PasswordmanageFragment extends BaseUpdatableView<MyResEntity> implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		return inflater.inflate(R.layout.password_manage, container, false);
	}
	
	 @Override
	 public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		 super.onViewCreated(view, savedInstanceState);
		 loginpassword = (RelativeLayout) view.findViewById(R.id.login_password_manage);
		 paypassword = (RelativeLayout) view.findViewById(R.id.pay_password_manage);
		 loginpassword.setOnClickListener(this);
		 paypassword.setOnClickListener(this);
	}

	@Override
	public void displayData(MyResEntity resEntity, UserActionEnum actionEnum) {
		
	}
	/**
	 * Both rows are assigned in onViewCreated and stay null before it runs.
	 */
	RelativeLayout loginpassword,paypassword;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_password_manage:
			CommonActivity.start(getActivity(), " 重设登录密码", ResetLoginPasswordFragment.class, MyModel.class, null);
			break;

		case R.id.pay_password_manage:
			CommonActivity.start(getActivity()," 重设支付密码", ResetPayPasswordFragment.class, MyModel.class, null);
			break;
		}
			
		
	}
}
