package cn.i19e.mobilecheckout.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

  /** The request time stamp the gateway expects: yyyyMMddHHmmss. */
  public static String getTimestamp() {
    return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
  }

  /** The device's first IPv4 address that is not a loopback one, or 127.0.0.1. */
  public static String getMobileIp(Context context) {
    try {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        for (InetAddress a : Collections.list(ni.getInetAddresses())) {
          if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
            return a.getHostAddress();
          }
        }
      }
    } catch (Exception ignored) {
      // no interface to read
    }
    return "127.0.0.1";
  }

  /** A black-on-white QR code of the text, or null when the text can't be encoded. */
  public static Bitmap createQRImage(String text, int width, int height) {
    if (text == null || text.isEmpty()) {
      return null;
    }
    try {
      Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
      BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          pixels[y * width + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        }
      }
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
      return bitmap;
    } catch (WriterException e) {
      return null;
    }
  }

  /** The QR code with the logo drawn in its middle, a fifth of its width. */
  public static Bitmap createQRImage(String text, int width, int height, Bitmap logo, Context context) {
    Bitmap qr = createQRImage(text, width, height);
    if (qr == null || logo == null) {
      return qr;
    }
    int size = width / 5;
    int left = (width - size) / 2;
    int top = (height - size) / 2;
    new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
    return qr;
  }

  /** JPEG bytes of the picture, at a quality that keeps uploads small. */
  public static byte[] compressImageToByte(Bitmap bitmap) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
    return out.toByteArray();
  }

  /** Keeps an amount field to two decimals: "1.234" becomes "1.23", "." becomes "0.". */
  public static void setPricePoint(final EditText editText) {
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > 2) {
          text = text.substring(0, point + 3);
          editText.setText(text);
          editText.setSelection(text.length());
        } else if (text.startsWith(".")) {
          text = "0" + text;
          editText.setText(text);
          editText.setSelection(text.length());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /** Milliseconds since 1970, as text, to "yyyy-MM-dd HH:mm:ss"; other text is returned as it is. */
  public static String getDateStrByMills(String mills) {
    try {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(mills)));
    } catch (NumberFormatException e) {
      return mills;
    }
  }
}
