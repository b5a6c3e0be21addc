/*
 * An abstract activity base that wraps a layout with a toolbar, can center a title in it, can move
 * one action menu item to the toolbar's left edge, and attaches one headless presenter fragment
 * wired to a model and a view. setContentViewWithActionBar must run first: it stores the toolbar
 * that the title, menu and hook code all read. moveMenuItemToLeft only records an id, and the move
 * itself waits until the window gains focus. Every public addPresenterFragment overload funnels
 * into the five-argument version, which reuses the fragment stored under PRESENTER_TAG or creates
 * and adds one, then configures it the same way in both cases.
 */
package cn.i19e.mobilecheckout.framework.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.Model;
import cn.i19e.mobilecheckout.framework.Presenter;
import cn.i19e.mobilecheckout.framework.ToolBarHelper;
import cn.i19e.mobilecheckout.framework.UpdatableView;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BasePresenterImpl;
import cn.i19e.mobilecheckout.framework.util.ImageLoader;

public abstract class BaseActivity extends AppCompatActivity {

  public static final String PRESENTER_TAG = "Presenter";
  protected Toolbar mActionBarToolbar;
  ImageLoader mImageLoader;
  /**
   * Set true once the move succeeds, so later focus changes never move the item again; a
   * leftMenuId of 0 means no move was requested.
   */
  boolean isHasLeftMenu = false;
  int leftMenuId;

  public Toolbar getActionBarToolbar() {
    return mActionBarToolbar;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mImageLoader = new ImageLoader(this);
  }

  protected void setContentViewWithActionBar(int layoutResID) {
    ToolBarHelper mToolBarHelper;
    // The toolbar must be stored before it becomes the support action bar and before the hook
    // runs, because both of those steps and later helpers read mActionBarToolbar.
    mToolBarHelper = new ToolBarHelper(this, layoutResID);
    mActionBarToolbar = mToolBarHelper.getToolBar();
    setContentView(mToolBarHelper.getContentView());
    setSupportActionBar(mActionBarToolbar);
    onCreateCustomToolBar(mActionBarToolbar);
  }


  /**
   * 设置标题在Toolbar中间 也可以重写onCreateCustomToolBar()  使用自定义标题布局
   *
   * @param title title
   */
  protected void setToolBarCenterTitle(String title) {

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Clears the default left-aligned title so only the centered text shows.
      actionBar.setTitle("");
    }
    if (mActionBarToolbar != null) {
      View cTitle = mActionBarToolbar.findViewById(R.id.center_title);
      // The center title layout is inflated into the toolbar only on the first call; later calls
      // find the existing view by id and just update its text.
      if (cTitle == null) {
        View titleView = getLayoutInflater().inflate(R.layout.toolbar_center_title, mActionBarToolbar, true);
        cTitle = titleView.findViewById(R.id.center_title);
      }
      ((TextView) cTitle).setText(title);
    }
  }

  public void onCreateCustomToolBar(Toolbar toolbar) {
    // Default hook removes the start and end content insets; subclasses override it to add custom
    // toolbar views.
    toolbar.setContentInsetsRelative(0, 0);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The home or up button behaves like the system back action.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  protected void moveMenuItemToLeft(@IdRes int leftMenuId) {
    // Only records the id; the view is moved later, in onWindowFocusChanged.
    this.leftMenuId = leftMenuId;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && !isHasLeftMenu && leftMenuId != 0) {
      moveToLeft();
    }
  }

  private void moveToLeft() {
    View actionView = mActionBarToolbar.findViewById(leftMenuId);
    ViewGroup vg = null;
    // If several ActionMenuView children exist, the last one found wins.
    for (int i = 0; i < mActionBarToolbar.getChildCount(); i++) {
      if (mActionBarToolbar.getChildAt(i) instanceof ActionMenuView) {
        vg = (ViewGroup) mActionBarToolbar.getChildAt(i);
      }
    }
    if (actionView != null && vg != null) {
      vg.removeView(actionView);
      // Start inset becomes 0 while the end inset is kept, so the moved view sits flush against
      // the left edge.
      mActionBarToolbar.setContentInsetsRelative(0, mActionBarToolbar.getContentInsetEnd());
      mActionBarToolbar.addView(actionView, 0);
      isHasLeftMenu = true;
    }
  }

  public Presenter addPresenterFragment(int updatableViewResId, Model model, UserActionEnum action) {
    return addPresenterFragment(updatableViewResId, model, action, null);
  }

  public Presenter addPresenterFragment(UpdatableView ui, Model model,UserActionEnum action) {
    return addPresenterFragment(null,ui, model,action,null);
  }

  private Presenter addPresenterFragment(int updatableViewResId,
      Model model,
      UserActionEnum action, UserActionEnum[] validActions) {
    // The fragment in that container must implement UpdatableView or the cast fails; if none is
    // there, ui is null.
    UpdatableView ui = (UpdatableView) getSupportFragmentManager().findFragmentById(updatableViewResId);
    return addPresenterFragment(null,ui,model, action, validActions);
  }

  public Presenter addPresenterFragment(Presenter presenter, int updatableViewResId,
      Model model,
      UserActionEnum action) {
    UpdatableView ui = (UpdatableView) getSupportFragmentManager().findFragmentById(updatableViewResId);
    return addPresenterFragment(presenter,ui,model, action, null);

  }

  public Presenter addPresenterFragment(Presenter presenter,UpdatableView ui, Model model,UserActionEnum action) {
    return addPresenterFragment(presenter, ui, model, action, null);

  }

  public Presenter addPresenterFragment(Presenter presenter,UpdatableView ui, Model model,UserActionEnum action,UserActionEnum[] validActions) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // One presenter per activity, found by tag; when one exists, the presenter argument is ignored
    // and the existing fragment is reconfigured.
    Fragment presenterFragment = fragmentManager.findFragmentByTag(PRESENTER_TAG);
    if (presenterFragment == null) {// new presenter
      if(presenter != null){
        // A supplied presenter must also be a Fragment or this cast throws.
        presenterFragment = (Fragment) presenter;
      }else{
        presenterFragment = new BasePresenterImpl();

      }
      setUpPresenter((Presenter) presenterFragment, ui, model, action, validActions);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(presenterFragment, PRESENTER_TAG);
      // commit is asynchronous, but the returned presenter is already configured by
      // setUpPresenter.
      transaction.commit();
    } else {
      // reuse the existing presenter fragment
      setUpPresenter((Presenter) presenterFragment, ui, model, action, validActions);
    }
    return (Presenter) presenterFragment;
  }

  private void setUpPresenter(Presenter presenter,
      UpdatableView ui,
      Model model,
      UserActionEnum action, UserActionEnum[] validActions) {
    presenter.setModel(model);
    presenter.setUpdatableView(ui);
    presenter.setInitialQueriesToLoad(action);

    // With validActions null, the model supplies the valid actions, so model must be non-null on
    // that path.
    if (validActions != null)
      presenter.setValidUserActions(validActions);
    else
      presenter.setValidUserActions(model.getValidActions());
  }

}
