/*
 * Contract for wiring a model, views, the initial action and the allowed actions together, with
 * cleanUp to release them.
 */
package cn.i19e.mobilecheckout.framework;

import android.content.Context;

public interface Presenter<M, V> {

 public void setModel(M model);

 public void setUpdatableView(V updateView);

 public void setInitialQueriesToLoad(UserActionEnum initialActionsToLoad);

 public void setValidUserActions(UserActionEnum[] validUserActions);

 public void cleanUp();

 public Context getContext();
}
