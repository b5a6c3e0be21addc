/*
 * Presenter joining UnionpayCommitModel to UnionpayCommitFragment for the commit actions. Its
 * success and fail overrides only call the BasePresenterImpl versions, so behaviour is that of the
 * base class.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;

import com.android.volley.VolleyError;

/**
 * 银联在线支付：支付给第三方
 */
public class UnionpayCommitPresenter
        extends BasePresenterImpl<UnionpayCommitModel, UnionpayCommitFragment, UnionpayCommitModel.UnionpayCommitUserActionEnum> {
    @Override
    public void success(String response, UserActionEnum modelAction) {
        super.success(response, modelAction);

    }

    @Override
    public void fail(VolleyError error, UserActionEnum modelAction) {
        super.fail(error, modelAction);

    }
}
