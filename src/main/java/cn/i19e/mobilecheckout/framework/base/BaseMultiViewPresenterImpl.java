/*
 * Fragment presenter that links one model to several views. Each view's user actions arrive at
 * onUserAction, which checks the action id against the allowed set, may show a progress dialog on
 * the first enabled view, and asks the model to update. The model answers through success or fail,
 * and the result goes to whichever view is enabled at that moment, and only while this fragment is
 * resumed. The setters need to run before onActivityCreated, which reads what they stored, paints
 * every enabled view and fires the initial action. onDetach releases the model.
 */
package cn.i19e.mobilecheckout.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.Model;
import cn.i19e.mobilecheckout.framework.Presenter;
import cn.i19e.mobilecheckout.framework.UpdatableView;
import cn.i19e.mobilecheckout.framework.UserActionEnum;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiViewPresenterImpl<M extends Model, V extends UpdatableView, A extends UserActionEnum> extends Fragment
        implements Presenter<M, V>, UpdatableView.UserActionListener<A>, Model.ResponseListener {
    private static final String TAG = "PresenterFragmentImpl";
    protected M mModel;
    /**
     * Kept in insertion order without duplicates; that order decides which enabled view gets the
     * dialog and the results.
     */
    protected List<V> mUpdatableViews = new ArrayList<>();
    private UserActionEnum[] mValidUserActions;
    private UserActionEnum mInitialActionsToLoad;

    @Override
    public void setModel(M model) {
        mModel = model;
        // Registers this presenter with the model, so its success and fail callbacks arrive here.
        model.setListener(this);
    }

    @Override
    public void setUpdatableView(V updatableView) {
        addUpdateableView(updatableView);
        // Runs even when addUpdateableView rejected a duplicate, so a BaseUpdatableView added
        // twice holds this presenter twice and each of its actions reaches onUserAction twice.
        updatableView.addListener(this);
    }

    /**
     * The duplicate check uses equals. It returns false without adding when the view is already
     * listed.
     */
    public boolean addUpdateableView(V updatableView) {
        if (!mUpdatableViews.contains(updatableView)) {
            return mUpdatableViews.add(updatableView);
        } else {
            return false;
        }
    }

    /**
     * Only takes the view out of the list; the view keeps this presenter as a listener.
     */
    public boolean removeUpdateableView(V o) {
        return mUpdatableViews.remove(o);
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
        // The model releases its resources before the reference is dropped, because
        // releaseResource needs the model.
        mUpdatableViews = null;
        mModel.releaseResource();
        mModel = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        for (V view : mUpdatableViews) {
            if (view.isEnable()) {
                // Initial paint passes a null action, while responses pass the action that
                // produced them.
                view.displayData(this.mModel, null);
            }
        }
        //TODO 下面的需要优化
        if (mValidUserActions != null && mValidUserActions.length > 0) {
            // If no initial action was set, the cast null fails isValid and nothing is requested.
            // Any non-empty allowed set is enough to fire this.
            onUserAction((A) mInitialActionsToLoad, mModel.getInitData());
        }
    }

    public Context getContext() {
        // Prefers the first enabled view's context. It falls back to the fragment's own context,
        // which is null while the fragment is not attached.
        for (V view : mUpdatableViews) {
            if (view.isEnable()) {
                return view.getContext();
            }
        }
        return super.getContext();
    }

    /**
     * Returns the first enabled view in insertion order, or null when none is enabled. getContext
     * takes that view's context, or the presenter's own when none is enabled.
     */
    private V getEnableUpdatableView() {

        for (V view : mUpdatableViews) {
            if (view.isEnable()) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void onUserAction(A userAction, @Nullable Bundle props) {
        // Actions outside the allowed set are dropped silently, with no dialog and no request.
        boolean isValidUserAction = isValid(userAction);

        if (isValidUserAction) {
            // With no enabled view at the moment of the action (as for the initial action from
            // onActivityCreated), no dialog is shown.
            if (userAction.isNeedShowProgressBar() && getEnableUpdatableView() != null) {
                this.getEnableUpdatableView().showProgressDialog(getString(R.string.progress_bar_message));
            }
            // The return value is not used; the result comes back later through success or fail.
            this.mModel.requestModelUpdate(userAction, props);
        }
    }

    /**
     * Matches by getId, so two action objects with the same id count as the same action. A null
     * action or a null or empty allowed set gives false. Example: allowed ids {1, 3}; an action
     * with id 3 gives true, and id 2 gives false.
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

        // Chosen at response time, so it may differ from the view that showed the dialog. With
        // BaseUpdatableView views the dialog is found by tag in the activity, so any of them can
        // dismiss it. With no enabled view the response is dropped, as when not resumed.
        V view = isResumed() ? getEnableUpdatableView() : null;
        if (view != null) {
            view.dismissProgressDialog();
            // Views get the model, not the response string, and read what they need from it.
            view.displayData(mModel, actionEnum);
        }
    }

    @Override
    public void fail(VolleyError volleyError, UserActionEnum actionEnum) {
        // Uses the same choice as success: only while resumed, and only the first enabled view.
        V view = isResumed() ? getEnableUpdatableView() : null;
        if (view != null) {
            view.dismissProgressDialog();
            view.displayErrorMessage(volleyError, actionEnum);
        }
    }


    public M getModel() {
        // Null after cleanUp.
        return mModel;
    }

    public List<V> getUpdatableView() {
        // Returns the live list, not a copy; it is null after cleanUp.
        return mUpdatableViews;
    }

}
