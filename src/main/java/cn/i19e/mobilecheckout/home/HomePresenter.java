/*
 * Binds HomeModel, HomeFragment and HomeActionEnum in the shared presenter base; both overrides
 * only delegate, so all response handling happens in the base class.
 */
package cn.i19e.mobilecheckout.home;

import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;

import com.android.volley.VolleyError;

public class HomePresenter extends BasePresenterImpl<HomeModel, HomeFragment, HomeModel.HomeActionEnum> {

	@Override
	public void success(String response, UserActionEnum action) {
		super.success(response, action);
	}

	@Override
	public void fail(VolleyError error, UserActionEnum action) {
		super.fail(error, action);
	}
}
