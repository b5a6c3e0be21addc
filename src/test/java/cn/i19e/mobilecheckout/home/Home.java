package cn.i19e.mobilecheckout.home;

import static cn.i19e.mobilecheckout.Harness.open;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the home tests share: the keypad, dialogs and screens started for a result. */
final class Home {

  private Home() {
  }

  /**
   * Home with the amount typed on the keypad. Its toolbar menu is built on the first frame after
   * the window shows, and getmerchantinfo's reply sets the menu's icon: on a device the reply comes
   * later than that frame, here the window shows and a frame passes before onResume asks.
   */
  static HomeActivity home(String keys) {
    ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class)
        .create().start().postCreate(null).visible();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    HomeActivity home = c.resume().get();
    Harness.waitFor(() -> true);
    for (char k : keys.toCharArray()) {
      key(home, String.valueOf(k));
    }
    return home;
  }

  static void key(Activity a, String key) {
    View v = find(a.findViewById(R.id.home_frag), key);
    if (v == null) {
      throw new AssertionError("no key " + key);
    }
    v.performClick();
  }

  private static View find(View v, String key) {
    if (v.getId() == R.id.number_tv && key.equals(((TextView) v).getText().toString())) {
      return v;
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = find(((ViewGroup) v).getChildAt(i), key);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Runs the main looper until Home shows a dialog of its own (not the progress one) other than before. */
  static Dialog homeDialog(Dialog before) {
    Harness.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn) != null);
    return ShadowDialog.getLatestDialog();
  }

  /** Starts the screen started for a result next, which must be cls. */
  static <T extends Activity> T openForResult(Activity from, Class<T> cls) {
    T a = open(from, cls);
    assertNotNull(shadowOf(from).getNextStartedActivityForResult());
    return a;
  }

  /** Hands the result that screen `to` set back to `from`, as finishing it does. */
  static void returnResult(Activity from, Activity to) {
    shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    Harness.waitFor(() -> true);
  }

  /** Every text shown under v. */
  static String texts(View v) {
    StringBuilder sb = new StringBuilder();
    if (v instanceof TextView) {
      sb.append(((TextView) v).getText()).append('|');
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        sb.append(texts(((ViewGroup) v).getChildAt(i)));
      }
    }
    return sb.toString();
  }
}
