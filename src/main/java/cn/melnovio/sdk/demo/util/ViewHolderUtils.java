package cn.melnovio.sdk.demo.util;

import android.util.SparseArray;
import android.view.View;

/**
 * A list row's child views, looked up once and kept in the row's tag.
 */
public class ViewHolderUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
