package cn.i19e.mobilecheckout.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.i19e.mobilecheckout.Harness;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helpers of the Order and My tabs: follow a screen to the next, type, click, read. */
public final class Screens {

  private Screens() {
  }

  /** The screen that the activity opened last, started as the system would start it. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T openNext(Activity from, Class<T> expected) {
    Intent intent = next(from);
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(expected, intent).setup().get();
  }

  public static Intent next(Activity from) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("no screen was opened", intent);
    return intent;
  }

  public static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  public static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  public static void waitText(Activity a, int id, String expected) {
    Harness.waitFor(() -> expected.equals(text(a, id)));
  }

  public static void waitToast(String expected) {
    Harness.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
  }
}
