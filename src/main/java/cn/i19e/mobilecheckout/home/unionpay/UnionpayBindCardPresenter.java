/*
 * Links the bind-card model to its fragment. After the base class handles each result, bank-list
 * outcomes are forwarded to the fragment's qrybanksResult, with the raw reply on success or a
 * fixed message on failure. Commit outcomes get only the base handling.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;

import com.android.volley.VolleyError;

public class UnionpayBindCardPresenter extends BasePresenterImpl<UnionpayBindCardModel, UnionpayBindCardFragment, UnionpayBindCardModel
        .UnionpayBindCardUserActionEnum> {

    @Override
    public void success(String response, UserActionEnum action) {
        super.success(response, action);
        if (action == UnionpayBindCardModel.UnionpayBindCardUserActionEnum.QRYBANKS) {
            mUpdatableView.qrybanksResult(true, response);
        } else if (action == UnionpayBindCardModel.UnionpayBindCardUserActionEnum.COMMIT) {

        }
    }

    @Override
    public void fail(VolleyError error, UserActionEnum action) {
        super.fail(error, action);
        if (action == UnionpayBindCardModel.UnionpayBindCardUserActionEnum.QRYBANKS) {
            mUpdatableView.qrybanksResult(false,"获取失败");
        } else if (action == UnionpayBindCardModel.UnionpayBindCardUserActionEnum.COMMIT) {

        }
    }
}
