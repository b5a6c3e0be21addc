package cn.i19e.mobilecheckout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.State;
import stub.StubServer;

/**
 * What the tests share: the stand-in server, waiting for replies, a signed-in merchant, and
 * following, typing, clicking and reading screens.
 */
public final class Harness {

  private static final AtomicLong PHONES = new AtomicLong(13900000000L + (System.nanoTime() % 1000) * 10000);

  private Harness() {
  }

  public static StubServer server() {
    try {
      return StubServer.start();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs the main looper until the condition holds; replies come in on Volley's threads. */
  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static String newPhone() {
    return String.valueOf(PHONES.incrementAndGet());
  }

  /**
   * A new merchant (login password 111111, trade password 123456, card bound) whose session and
   * JPush alias are stored as an earlier login leaves them; then the app starts again as a new
   * process starts it.
   */
  public static State.Merchant signIn() {
    StubServer s = server();
    State.Merchant m = s.state.addMerchant(newPhone(), "测试商户", State.md5("111111"), State.md5("123456"), "");
    m.status = "1";
    m.session = s.state.newSession();
    App.putString("Merchantid", m.id);
    App.putString("Sessionid", m.session);
    App.putString("service_eop_agentid", m.agentId);
    App.putString("SessionidIsValid", "true");
    App.getApp().getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
        .putString("alias", m.phone).putString("tags", m.phone).apply();
    App.getApp().onCreate();
    return m;
  }

  /** The screen started next, once it has been started. */
  public static Intent next(Activity from) {
    waitStarted(from);
    return shadowOf(from).getNextStartedActivity();
  }

  /** The screen started next, which must be cls. */
  public static Intent next(Activity from, Class<?> cls) {
    Intent i = next(from);
    assertEquals(cls.getName(), i.getComponent().getClassName());
    return i;
  }

  /** Starts the screen started next, which must be cls, lets it draw and waits for its first replies. */
  public static <T extends Activity> T open(Activity from, Class<T> cls) {
    return screen(from, cls).get();
  }

  /** As open, keeping the screen's controller, so that a test can take it on through its lifecycle. */
  public static <T extends Activity> ActivityController<T> screen(Activity from, Class<T> cls) {
    ActivityController<T> c = Robolectric.buildActivity(cls, next(from, cls)).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    waitFor(() -> true);
    return c;
  }

  /** Runs the main looper until a's next screen has been started; its intent, still to be taken. */
  public static Intent waitStarted(Activity a) {
    waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    return shadowOf(a).peekNextStartedActivity();
  }

  public static void click(Activity a, int id) {
    View v = a.findViewById(id);
    assertNotNull("no view " + id, v);
    v.performClick();
    waitFor(() -> true);
  }

  public static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  public static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The text of view id in row `row` of the list. */
  public static String cell(AdapterView<?> list, int row, int id) {
    return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
  }

  public static void waitText(Activity a, int id, String expected) {
    waitFor(() -> expected.equals(text(a, id)));
  }

  public static void waitToast(String expected) {
    waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
  }
}
