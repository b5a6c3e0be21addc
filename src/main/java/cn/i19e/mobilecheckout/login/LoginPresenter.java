/*
 * Routes the model's outcomes to LoginFragment by action. GETCODE goes to updateSMSCode and LOGIN
 * to loginResult, and failures pass false.
 */
package cn.i19e.mobilecheckout.login;

import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;

import com.android.volley.VolleyError;

public class LoginPresenter extends BasePresenterImpl<LoginModel, LoginFragment, LoginModel.LoginUserActionEnum> {

    @Override
    public void success(String response, UserActionEnum action) {
        if (action == LoginModel.LoginUserActionEnum.GETCODE) {
            mUpdatableView.updateSMSCode(true);
        }else if (action == LoginModel.LoginUserActionEnum.LOGIN){
            mUpdatableView.loginResult(true, response);
        }
    }

    @Override
    public void fail(VolleyError error, UserActionEnum action) {
        if (action == LoginModel.LoginUserActionEnum.GETCODE) {
            mUpdatableView.updateSMSCode(false);
        }else if (action == LoginModel.LoginUserActionEnum.LOGIN){
            // A null response makes loginResult show the failure toast.
            mUpdatableView.loginResult(false, null);
        }
    }
}
