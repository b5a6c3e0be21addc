/*
 * Fragment presenter for a single view and a single model. A user action must pass the allowed-id
 * check, then App must report connectivity (otherwise a toast), then a session check that may open
 * LoginActivity instead. After that it shows a progress dialog if the action asks for one and
 * calls the model. The model's success or fail reaches the view, after the dialog is dismissed,
 * only while this fragment is resumed. The setters need to run before onActivityCreated, which
 * paints the view with the model and fires the initial action; onDetach releases the model.
 */
package cn.i19e.mobilecheckout.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.i19e.mobilecheckout.App;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.Model;
import cn.i19e.mobilecheckout.framework.Presenter;
import cn.i19e.mobilecheckout.framework.UpdatableView;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.login.LoginActivity;

import com.android.volley.VolleyError;

public class BasePresenterImpl<M extends Model, V extends UpdatableView, A extends UserActionEnum> extends Fragment
        implements Presenter<M, V>, UpdatableView.UserActionListener<A>, Model.ResponseListener {
    private static final String TAG = "PresenterFragmentImpl";
    protected M mModel;
    protected V mUpdatableView;
    private UserActionEnum[] mValidUserActions;
    private UserActionEnum mInitialActionsToLoad;

    @Override
    public void setModel(M model) {
        mModel = model;
        model.setListener(this);
    }

    @Override
    public void setUpdatableView(V updatableView) {
        // A second call replaces the stored view, but the earlier view still holds this presenter
        // as a listener.
        mUpdatableView = updatableView;

        updatableView.addListener(this);
    }

    public void setInitialQueriesToLoad(UserActionEnum initialActionsToLoad) {
        this.mInitialActionsToLoad = initialActionsToLoad;
    }

    public void setValidUserActions(UserActionEnum[] validUserActions) {
        this.mValidUserActions = validUserActions;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cleanUp();
    }

    public void cleanUp() {
        mUpdatableView = null;
        mModel.releaseResource();
        mModel = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Unlike the multi-view presenter, the view is painted here whether or not it is enabled.
        mUpdatableView.displayData(this.mModel, null);

        //TODO 下面的需要优化
        if (mValidUserActions != null && mValidUserActions.length > 0) {
            // The model's init Bundle becomes the props, so if it lacks the noNeedLogin key, the
            // session check below applies to the initial action.
            onUserAction((A) mInitialActionsToLoad, mModel.getInitData());
        }
    }

    public Context getContext() {
        // Once the view is detached (as when the screen closes) the presenter's own host is used.
        Context context = mUpdatableView.getContext();
        return context != null ? context : super.getContext();
    }

    @Override
    public void onUserAction(A userAction, @Nullable Bundle props) {
        boolean isValidUserAction = isValid(userAction);

        if (isValidUserAction) {
            if (App.isHaveInternet()) {
                //对于大部分的请求，如果当前状态为未登录成功状态，则需要跳转到登录页面
                if (props != null && !props.containsKey("noNeedLogin") && "false".equals(App.getString("SessionidIsValid"))) {
                    // The redirect happens only when props is non-null, lacks noNeedLogin, and the
                    // stored SessionidIsValid value is the string "false". Null props skip the
                    // check. A redirect sends no request and shows no dialog.
                    mUpdatableView.getContext().startActivity(new Intent(mUpdatableView.getContext(), LoginActivity.class)
                            .putExtra("SessionidIsValid","SessionidIsValid"));
                } else {
                    if (userAction.isNeedShowProgressBar()) {
                        // The dialog is shown before the request so that success or fail can
                        // dismiss it.
                        this.mUpdatableView.showProgressDialog(getString(R.string.progress_bar_message));
                    }
                    this.mModel.requestModelUpdate(userAction, props);
                }
            } else {
                // With no connectivity the action is dropped after the toast and is not queued for
                // later.
                Toast.makeText(mUpdatableView.getContext(), "网络不可用,请检查网络链接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same id-based match as the multi-view presenter: a null action or a null or empty allowed
     * set gives false.
     */
    private boolean isValid(A userAction) {
        boolean isValidUserAction = false;

        if ((this.mValidUserActions != null) && (this.mValidUserActions.length > 0) &&
                (userAction != null)) {
            for (int i = 0; i < mValidUserActions.length; i++) {
                if (mValidUserActions[i].getId() == userAction.getId()) {
                    isValidUserAction = true;
                }
            }
        }

        return isValidUserAction;
    }

    @Override
    public void success(String response, UserActionEnum actionEnum) {

        // When the fragment is not resumed, both dismissing the dialog and displaying the result
        // are skipped.
        if (isResumed()) {
            mUpdatableView.dismissProgressDialog();
            mUpdatableView.displayData(mModel, actionEnum);
        }
    }

    @Override
    public void fail(VolleyError volleyError, UserActionEnum actionEnum) {
        if (isResumed()) {
            mUpdatableView.dismissProgressDialog();
            mUpdatableView.displayErrorMessage(volleyError, actionEnum);
        }
    }


    public M getModel() {
        return mModel;
    }

    public V getUpdatableView() {
        return mUpdatableView;
    }

}
