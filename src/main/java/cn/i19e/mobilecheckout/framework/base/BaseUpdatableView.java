/*
 * Base fragment for views. It keeps user-action listeners, tracks whether it has been destroyed,
 * and shows or dismisses a progress dialog kept in the activity's fragment manager under one
 * shared tag. Subclasses call sendUserAction to pass actions to every registered presenter, and
 * presenters call back into displayData, displayErrorMessage and the dialog methods.
 */
package cn.i19e.mobilecheckout.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.i19e.mobilecheckout.framework.ResEntity;
import cn.i19e.mobilecheckout.framework.UpdatableView;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.ui.ProgressDialogFragment;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public  abstract  class BaseUpdatableView<M extends ResEntity> extends Fragment implements UpdatableView<M> {
    protected List<UpdatableView.UserActionListener> mListeners = new ArrayList();
    /**
     * Set false in onCreate and true in onDestroy; read by isEnable and showProgressDialog.
     */
    protected boolean isDestroyed = false;

    // TODO 如果是默认实现的话，应当用占位符取代所有错误消息
    @Override
    public void displayErrorMessage(VolleyError volleyError, UserActionEnum actionEnum) {
        Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addListener(UpdatableView.UserActionListener listener) {
        // No duplicate check, so a listener added twice gets each action twice.
        mListeners.add(listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
    }

    public boolean isEnable() {
        // All three must hold; for example, a fragment that is resumed but hidden is not enabled.
        return isVisible() && !isDestroyed && isResumed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }


    @Override
    public void showProgressDialog(String message) {
        DialogFragment newFragment = ProgressDialogFragment.newInstance(message);
        if (!isDestroyed) {
            // The dialog goes to the activity's manager rather than this fragment's, so any view
            // in the same activity can find it by the tag and dismiss it.
            newFragment.show(this.getActivity().getSupportFragmentManager(), "progressdialog");
        }
    }

    @Override
    public void dismissProgressDialog() {

        DialogFragment df = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("progressdialog");

        if (df != null && df.getDialog() != null && df.getDialog().isShowing()) {

            df.dismiss();
        }
    }

    protected void sendUserAction(UserActionEnum userAction, @Nullable Bundle props) {
        for (UpdatableView.UserActionListener l : mListeners) {
            l.onUserAction(userAction, props);
        }
    }

}
