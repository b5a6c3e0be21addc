package cn.i19e.mobilecheckout;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.i19e.mobilecheckout.framework.util.jpush.JPushSetTag;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import stub.State;
import stub.StubServer;

/** What the tests share: the stand-in server, waiting for replies, and a signed-in merchant. */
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
   * A new merchant (login password 111111, trade password 123456, card bound) whose session is
   * stored, and JPush alias set, as LoginFragment does after a good login.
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
    JPushSetTag.getInstance().setTagAndAlias(App.getApp(), m.phone, m.phone);
    return m;
  }
}
