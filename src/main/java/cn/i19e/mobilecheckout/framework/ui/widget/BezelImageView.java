/*
 * An ImageView subclass that only forwards the context constructor to ImageView.
 */
package cn.i19e.mobilecheckout.framework.ui.widget;

import android.content.Context;
import android.widget.ImageView;

public class BezelImageView extends ImageView {

  public BezelImageView(Context context ) {
    super(context);
  }

}
