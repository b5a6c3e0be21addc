/*
 * Contract for a screen that shows model data or a Volley error for each action, shows and hides a
 * progress dialog, reports whether it is usable, and forwards user actions to listeners.
 */
package cn.i19e.mobilecheckout.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;

/**
 * 可更新视图的抽象
 */
public interface UpdatableView<M extends ResEntity> {

    void displayData(M data, UserActionEnum actionEnum);

    void displayErrorMessage(VolleyError volleyError, UserActionEnum actionEnum);

    void addListener(UserActionListener listener);

    public Context getContext();

    void showProgressDialog(String message);

    boolean isEnable();

    void dismissProgressDialog();

    interface UserActionListener<T extends UserActionEnum> {
        void onUserAction(T useractionEnum, @Nullable Bundle properties);
    }
}
