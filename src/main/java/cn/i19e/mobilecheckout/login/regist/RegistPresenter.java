/*
 * Routes model callbacks to the registration fragment. After the base class handles a response,
 * GETCODE results go to updateSMSCode and REGIST results go to registResult. A successful
 * registration passes along the raw response text, and failures pass false and, for registration,
 * a null response. User actions go to the base implementation unchanged.
 */
package cn.i19e.mobilecheckout.login.regist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;
import cn.i19e.mobilecheckout.login.regist.RegistModel.RegistUserActionEnum;

import com.android.volley.VolleyError;

public class RegistPresenter extends BasePresenterImpl<RegistModel, RegistFragment, RegistUserActionEnum> {

    @Override
    public void success(String response, UserActionEnum action) {
        super.success(response, action);
        Log.e("YQY", "response = " + response);
        if (action == RegistUserActionEnum.GETCODE) {
            mUpdatableView.updateSMSCode(true);
        }else if(action == RegistUserActionEnum.REGIST){
            mUpdatableView.registResult(true, response);
        }
    }

    @Override
    public void fail(VolleyError volleyError, UserActionEnum action) {
        super.fail(volleyError, action);
        if (action == RegistUserActionEnum.GETCODE) {
            mUpdatableView.updateSMSCode(false);
        }else if(action == RegistUserActionEnum.REGIST){
            mUpdatableView.registResult(false, null);
        }
    }
    
    @Override
    public void onUserAction(RegistUserActionEnum action, @Nullable Bundle mapParams) {
        super.onUserAction(action, mapParams);
    }

}
