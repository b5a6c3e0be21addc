/*
 * Shows a grid of six fixed payment services and opens the chosen one. init fills appList with
 * name, app id and icon maps before the adapter is set, and the adapter reads each cell from those
 * maps by position. A click looks up the app id in AppsManager and launches either a native charge
 * activity or the web frame activity, passing ids and page addresses as extras. The file also
 * holds a callback-based image loader that fetches a Bitmap on a worker thread and hands it back
 * through a Handler.
 */
package cn.melnovio.sdk.demo.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnovio.sdk.demo.Main1Activity;
import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.bean.AppInfo;
import cn.melnovio.sdk.demo.mobile.MobileChargeMainActivity;
import cn.melnovio.sdk.demo.mobile.PhoneChargeMainActivity;
import cn.melnovio.sdk.demo.util.AppsManager;
import cn.melnovio.sdk.demo.web.WebViewFrameHomeActivity;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EopFragment extends Fragment {

	/**
	 * Grid positions index this list directly, so its order is the display order.
	 */
	List<Map<String, Object>> appList;
	GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_eop, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run before setAdapter, because AppsAdapter.getCount reads appList.
		init();
		gridView = (GridView) getView().findViewById(R.id.gv);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The app id from the clicked cell's map is resolved to an AppInfo; a null result
				// shows a long toast instead of starting anything.
				if (appList != null && appList.size() > 0) {
					Intent intent = new Intent();
					AppInfo appInfo = AppsManager.getInstance().getAppInfoByAppid((String) appList.get(position).get("appid"));
					if (appInfo == null) {
						Toast.makeText(getActivity(), "该业务未上线", Toast.LENGTH_LONG).show();
					} else {
						// Only app ids 1001, 1004 and 1002 have a native target class here; each
						// native launch also carries appid, partner_id and biz_id.
						if (appInfo.getAppType() == AppInfo.CellLayoutType.nativeLocal){
							if ("1001".equals(appInfo.getAppId())) {
								intent.setClass(getActivity(), MobileChargeMainActivity.class);
							} else if ("1004".equals(appInfo.getAppId())) {
								intent.setClass(getActivity(), PhoneChargeMainActivity.class);
							} else if ("1002".equals(appInfo.getAppId())) {
								intent.setClass(getActivity(), Main1Activity.class);
							}
							intent.putExtra("appid", appInfo.getAppId());
							intent.putExtra("partner_id", appInfo.getPartner_id());
							intent.putExtra("biz_id", appInfo.getBiz_id());
						} else {
							// Non-native apps open in the web frame, which receives the home, pay
							// and result page values along with the ids.
							intent.setClass(getActivity(), WebViewFrameHomeActivity.class);
							intent.putExtra("appid", appInfo.getAppId());
							intent.putExtra("homePage", appInfo.getHomePage());
							intent.putExtra("payPage", appInfo.getPayPage());
							intent.putExtra("resultPage", appInfo.getResultPage());
							intent.putExtra("partner_id", appInfo.getPartner_id());
							intent.putExtra("biz_id", appInfo.getBiz_id());
						}
						startActivity(intent);
					}
				}
			}
		});
		gridView.setAdapter(new AppsAdapter());
	}

	/**
	 * Builds six maps with keys "name", "appid" and "icon", where the icon is a drawable resource
	 * id that getView casts back to Integer.
	 */
	private void init() {
		appList = new ArrayList<Map<String, Object>>();
		Map<String, Object> appMap = new HashMap<String, Object>();
		appMap.put("name", "手机充值");
		appMap.put("appid", "1001");
		appMap.put("icon", R.drawable.tel_quick);
		appList.add(appMap);
		
		Map<String, Object> appMap2 = new HashMap<String, Object>();
		appMap2.put("name", "固话充值");
		appMap2.put("appid", "1004");
		appMap2.put("icon", R.drawable.fix_pay);
		appList.add(appMap2);
		
		Map<String, Object> appMap3 = new HashMap<String, Object>();
		appMap3.put("name", "水费");
		appMap3.put("appid", "1006");
		appMap3.put("icon", R.drawable.waterlogo);
		appList.add(appMap3);
		
		Map<String, Object> appMap4 = new HashMap<String, Object>();
		appMap4.put("name", "电费");
		appMap4.put("appid", "1007");
		appMap4.put("icon", R.drawable.power_fare);
		appList.add(appMap4);
		
		Map<String, Object> appMap5 = new HashMap<String, Object>();
		appMap5.put("name", "燃气费");
		appMap5.put("appid", "1008");
		appMap5.put("icon", R.drawable.gaslogo);
		appList.add(appMap5);
		
		Map<String, Object> appMap6 = new HashMap<String, Object>();
		appMap6.put("name", "流量充值");
		appMap6.put("appid", "1009");
		appMap6.put("icon", R.drawable.flowlogo);
		appList.add(appMap6);
	}

	public interface ImageCallBack {
		void imageLoaded(Bitmap bitmap);
	}

	/**
	 * The bitmap is delivered only through imageCallBack, so the return value is always null. new
	 * Handler() binds to the calling thread's Looper, so this must be called from a thread that
	 * has one, such as the main thread.
	 */
	public Bitmap loadDrawable(final String imgUrl,
			final ImageCallBack imageCallBack) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				imageCallBack.imageLoaded((Bitmap) msg.obj);
			}
		};

		new Thread() {
			@Override
			public void run() {
				// Runs off the calling thread; a null bitmap from a failed load is still posted,
				// so the callback can receive null.
				Bitmap bitmap = loadImageFromUrl(imgUrl);
				Message msg = handler.obtainMessage(0, bitmap);
				handler.sendMessage(msg);
			}
		}.start();
		return null;
	}

	/**
	 * Any failure, such as a bad URL, a failed connection or a content object that is not an
	 * InputStream, is printed and gives null.
	 */
	private Bitmap loadImageFromUrl(String mUrl) {
		URL url;
		InputStream inputStream;
		Bitmap bmp = null;

		try {
			url = new URL(mUrl);
			inputStream = (InputStream) url.getContent();
			bmp = BitmapFactory.decodeStream(new FlushedInputStream(inputStream), null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bmp;
	}

	/**
	 * Wraps the stream handed to BitmapFactory so that skip keeps going until n bytes are skipped
	 * or the stream ends.
	 */
	class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				// The underlying skip may return 0 before the end; reading one byte then tells a
				// stall from end of stream. For example, with n = 10 and a stalled skip, a
				// successful read counts as 1 skipped byte and the loop continues, while -1 stops
				// it with the total so far.
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int nextByte = read();
					if (nextByte < 0) {
						break;
					} else {
						bytesSkipped = 1;
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

	public class AppsAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return appList.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled cells through a ViewHolder stored as the view's tag, so findViewById
		 * runs only when a new cell is inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				// Inflated against gridView without attaching, so the grid can add the cell itself
				// with its layout params applied.
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.cell_layout, gridView, false);
				holder = new ViewHolder();
				
				holder.cellText = (TextView) convertView.findViewById(R.id.CellText);
				holder.cellicon = (ImageView) convertView.findViewById(R.id.Cellicon);
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.cellText.setText((String) (appList.get(position).get("name")));
			holder.cellicon.setImageResource((Integer) appList.get(position).get("icon"));
			
			return convertView;
		}

		class ViewHolder {
			TextView cellText;
			ImageView cellicon;
		}

	}

}
