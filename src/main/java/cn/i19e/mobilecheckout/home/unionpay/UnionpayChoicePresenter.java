/*
 * Presenter linking UnionpayChoiceModel to UnionpayChoiceFragment; its success and fail overrides
 * only pass the reply and action on to BasePresenterImpl, so it behaves as the base presenter.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;

import com.android.volley.VolleyError;

/**
 * 充值方式Presenter类
 */
public class UnionpayChoicePresenter
        extends BasePresenterImpl<UnionpayChoiceModel, UnionpayChoiceFragment, UnionpayChoiceModel.UnionpayChoiceUserActionEnum> {

    @Override
    public void success(String responseStr, UserActionEnum action) {
        super.success(responseStr, action);
    }

    @Override
    public void fail(VolleyError error, UserActionEnum action) {
        super.fail(error, action);
    }
}
