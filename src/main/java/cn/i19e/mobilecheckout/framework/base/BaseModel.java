/*
 * Shared base for models. It holds the listener that a presenter registers and the init Bundle,
 * which getInitData hands back and the presenters pass as the props of the initial action.
 */
package cn.i19e.mobilecheckout.framework.base;

import android.os.Bundle;
import android.support.annotation.StringRes;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.framework.Model;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.util.HttpNetUtil;

public abstract class BaseModel<A extends  UserActionEnum> implements Model<A> {
    protected Model.ResponseListener listener;
    protected Bundle initExtras;

    public BaseModel(Bundle extras) {
        initExtras = extras;
    }

    public BaseModel() {
    }

    @Override
    public void setInitExtras(Bundle extras) {
        initExtras = extras;
    }

    public Bundle getInitData() {
        return initExtras;
    }

    //当执行旋转屏幕等动作时应保证所有对Activity有引用的对象都得到释放,防止内存泄漏
    public void releaseResource() {
        HttpNetUtil.cancelRequest(this);
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void setListener(Model.ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Lets subclasses read string resources without holding a Context; the lookup goes through
     * App.
     */
    public String getResString(@StringRes int id) {
        return App.getResString(id);
    }

}
