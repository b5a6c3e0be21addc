package cn.i19e.mobilecheckout;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.i19e.mobilecheckout.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command: starts the stand-in server, launches the launcher activity and prints
 * the texts the screen shows (the app opens on the login screen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void startsOnTheLoginScreen() {
    Harness.server();
    LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
    Harness.waitFor(() -> true);
    List<String> texts = new ArrayList<>();
    visibleTexts(activity.getWindow().getDecorView(), texts);
    System.out.println("The screen shows: " + texts);
    assertTrue(texts.toString(), texts.contains("登录") && texts.contains("获取验证码") && texts.contains("请输入手机号码"));
  }

  /** Each shown view's text, or its hint where it has no text. */
  static void visibleTexts(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
      if (s != null && s.length() > 0) {
        out.add(s.toString());
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        visibleTexts(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }
}
