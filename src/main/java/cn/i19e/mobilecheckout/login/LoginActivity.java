/*
 * Login screen: onCreate sets the layout with an action bar and centred title, then attaches the
 * presenter fragment at R.id.login_frag with a new LoginModel. The options menu comes from
 * R.menu.menu_login, and its registration item opens a CommonActivity built from the registration
 * title, RegistFragment and RegistModel.
 */
package cn.i19e.mobilecheckout.login;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.i19e.mobilecheckout.CommonActivity;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;
import cn.i19e.mobilecheckout.login.regist.RegistFragment;
import cn.i19e.mobilecheckout.login.regist.RegistModel;

/** The launcher: LoginFragment in R.id.login_frag, driven by LoginModel; the menu leads to registration. */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.login_act);
        setToolBarCenterTitle(getString(R.string.login));
        addPresenterFragment(R.id.login_frag, new LoginModel(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_regist) {
            // CommonActivity receives the fragment and model classes, not instances, and builds
            // the registration page from them.
            CommonActivity.start(this, getString(R.string.regist), RegistFragment.class, RegistModel.class);
            return true;
        }
        // Any other item falls through to BaseActivity's handling.
        return super.onOptionsItemSelected(item);
    }
}
