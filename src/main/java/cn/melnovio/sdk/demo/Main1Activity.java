package cn.melnovio.sdk.demo;

import android.app.Activity;

/**
 * The native screen of service 1002, which EopFragment opens for that app id; the service is not
 * among the six the grid shows, and no caller gives the screen anything to do.
 */
public class Main1Activity extends Activity {
}
