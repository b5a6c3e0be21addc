/*
 * Loads bitmaps from URLs into ImageViews on a two-thread pool and posts the result back to the
 * main thread. The LRU cache and the pool are static, so every instance shares them. A hit in the
 * cache is shown at once without a download.
 */
package cn.i19e.mobilecheckout.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads pictures from their URLs in the background into image views, with a memory cache. */
public class ImageLoader {

  /**
   * LruCache counts entries here, since sizeOf is not overridden, so it holds at most 32 bitmaps
   * whatever their size.
   */
  private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
  private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
  private final Handler handler = new Handler(Looper.getMainLooper());

  public ImageLoader(Context context) {
  }

  public void loadImage(final String url, final ImageView imageView) {
    // The tag is set before the null check. A recycled view that gets a null or empty URL
    // therefore drops any pending result for its old URL.
    imageView.setTag(url);
    if (url == null || url.isEmpty()) {
      return;
    }
    Bitmap cached = CACHE.get(url);
    if (cached != null) {
      imageView.setImageBitmap(cached);
      return;
    }
    POOL.execute(new Runnable() {
      @Override
      public void run() {
        try {
          HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
          c.setConnectTimeout(10000);
          c.setReadTimeout(10000);
          InputStream in = c.getInputStream();
          final Bitmap bitmap = BitmapFactory.decodeStream(in);
          in.close();
          // A stream that does not decode gives null, and nothing is cached or shown.
          if (bitmap == null) {
            return;
          }
          CACHE.put(url, bitmap);
          handler.post(new Runnable() {
            @Override
            public void run() {
              // The bitmap is applied only if the view still carries this URL. A row reused for
              // another item keeps its own picture.
              if (url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
              }
            }
          });
        } catch (Exception ignored) {
          // the view keeps no picture
        }
      }
    });
  }
}
