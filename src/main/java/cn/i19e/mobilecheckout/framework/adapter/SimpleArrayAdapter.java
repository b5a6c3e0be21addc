package cn.i19e.mobilecheckout.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.i19e.mobilecheckout.framework.util.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds each item's properties named in {@code from} (a getter or a public field) to the views in
 * {@code to}: text views get the text, image views load the url of "picurl". Ids in {@code to} past
 * the names are the row's buttons: they get the item as their tag and the child click listener.
 */
public class SimpleArrayAdapter<T> extends ArrayAdapter<T> {

    private final int rowLayout;
    private final String[] from;
    private final int[] to;
    private final ListView listView;
    private final ImageLoader imageLoader;
    private View.OnClickListener childViewClickListener;

    public SimpleArrayAdapter(Context context, List<T> items, int rowLayout, String[] from, int[] to, ListView listView) {
        super(context, rowLayout, items == null ? new ArrayList<T>() : items);
        this.rowLayout = rowLayout;
        this.from = from;
        this.to = to;
        this.listView = listView;
        this.imageLoader = new ImageLoader(context);
    }

    public void setChildViewClickListener(View.OnClickListener listener) {
        this.childViewClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        T item = getItem(position);
        for (int i = 0; i < to.length; i++) {
            View v = row.findViewById(to[i]);
            if (i >= from.length) {
                v.setTag(item);
                v.setOnClickListener(childViewClickListener);
            } else if (v instanceof ImageView) {
                imageLoader.loadImage(valueOf(item, from[i]), (ImageView) v);
            } else if (v instanceof TextView) {
                String value = valueOf(item, from[i]);
                ((TextView) v).setText(value == null ? "" : value);
            }
        }
        return row;
    }

    /** The property by its getter (getName / isName) or its field, as text; null when absent. */
    static String valueOf(Object item, String name) {
        if (item == null) {
            return null;
        }
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String m : new String[] {"get" + cap, "is" + cap}) {
            try {
                Method method = item.getClass().getMethod(m);
                Object v = method.invoke(item);
                return v == null ? null : String.valueOf(v);
            } catch (Exception ignored) {
                // no such getter
            }
        }
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                Object v = f.get(item);
                return v == null ? null : String.valueOf(v);
            } catch (Exception ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
