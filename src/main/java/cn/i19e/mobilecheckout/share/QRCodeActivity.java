/*
 * Shows the shareUrl extra from the launching intent as a 600 by 600 QR code image. The app's
 * launcher icon bitmap is passed to Utils.createQRImage along with it.
 */
package cn.i19e.mobilecheckout.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;
import cn.i19e.mobilecheckout.framework.util.Utils;

public class QRCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.qrcode_act);
        setToolBarCenterTitle("二维码分享");
        String loadUrl = getIntent().getStringExtra("shareUrl");
        ImageView twoDimensionCode = (ImageView) findViewById(R.id.two_dimension_code);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        twoDimensionCode.setImageBitmap(Utils.createQRImage(loadUrl, 600, 600, bitmap, getApplicationContext()));
    }
}
