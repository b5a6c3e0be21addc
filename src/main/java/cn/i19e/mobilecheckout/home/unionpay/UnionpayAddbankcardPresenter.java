/*
 * Binds the add-card model, fragment and action enum as the presenter's type parameters and relays
 * model callbacks unchanged.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;

import com.android.volley.VolleyError;

public class UnionpayAddbankcardPresenter extends BasePresenterImpl<UnionpayAddbankcardModel,UnionpayAddbankcardFragment, UnionpayAddbankcardModel .UnionpayAddbankcardUserActionEnum> {
	@Override
	public void success(String response, UserActionEnum action) {
		// Both overrides only call super, so all handling of results happens in BasePresenterImpl.
		super.success(response, action);
	}

	@Override
	public void fail(VolleyError volleyError, UserActionEnum action) {
		super.fail(volleyError, action);
	}
}
