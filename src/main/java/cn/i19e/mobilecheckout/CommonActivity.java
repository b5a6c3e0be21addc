package cn.i19e.mobilecheckout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.i19e.mobilecheckout.framework.Model;
import cn.i19e.mobilecheckout.framework.UpdatableView;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/**
 * A generic host: the toolbar shows the title, the view fragment fills the screen, and the model,
 * built from the extras, is joined to it by a presenter.
 */
public class CommonActivity extends BaseActivity {

    private static final String TITLE = "common_title";
    private static final String UI = "common_ui";
    private static final String MODEL = "common_model";

    public static void start(Context context, String title, Class<? extends Fragment> ui,
            Class<? extends Model> model) {
        start(context, title, ui, model, null);
    }

    public static void start(Context context, String title, Class<? extends Fragment> ui,
            Class<? extends Model> model, Bundle extras) {
        Intent intent = new Intent(context, CommonActivity.class)
                .putExtra(TITLE, title)
                .putExtra(UI, ui.getName())
                .putExtra(MODEL, model.getName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.common_act);
        Intent intent = getIntent();
        setToolBarCenterTitle(intent.getStringExtra(TITLE));
        Bundle extras = intent.getExtras();
        try {
            Fragment ui = getSupportFragmentManager().findFragmentById(R.id.common_container);
            if (ui == null) {
                ui = (Fragment) Class.forName(intent.getStringExtra(UI)).newInstance();
                // The view goes in first, so that it is set up before the presenter's onActivityCreated.
                getSupportFragmentManager().beginTransaction().add(R.id.common_container, ui).commitNow();
            }
            addPresenterFragment((UpdatableView) ui, newModel(intent.getStringExtra(MODEL), extras), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The model from its (Bundle) constructor, or from its no-argument one and setInitExtras. */
    private static Model newModel(String name, Bundle extras) throws ReflectiveOperationException {
        Class<?> c = Class.forName(name);
        try {
            return (Model) c.getConstructor(Bundle.class).newInstance(extras);
        } catch (NoSuchMethodException e) {
            Model model = (Model) c.newInstance();
            model.setInitExtras(extras);
            return model;
        }
    }
}
