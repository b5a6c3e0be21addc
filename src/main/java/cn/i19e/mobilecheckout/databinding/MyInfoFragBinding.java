/*
 * Binds a string map to three text views of the my-info layout, looked up once in the constructor.
 * Setting the map, directly or through setVariable with BR.map, stores it and calls rebind, and
 * bind copies three entries of the stored map into those views.
 */
package cn.i19e.mobilecheckout.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.i19e.mobilecheckout.BR;
import cn.i19e.mobilecheckout.R;

import java.util.Map;

/**
 * What the data-binding compiler would generate for my_info_frag: it shows the bound person map;
 * userStatus is the status view that MyInfoFragment fills itself.
 */
public class MyInfoFragBinding extends PlainBinding {

    public final TextView userStatus;
    private final TextView realName;
    private final TextView loginName;
    private final TextView safePhone;
    private Map<String, String> mMap;

    public MyInfoFragBinding(DataBindingComponent component, View root) {
        super(component, root);
        userStatus = (TextView) root.findViewById(R.id.user_status);
        realName = (TextView) root.findViewById(R.id.real_name);
        loginName = (TextView) root.findViewById(R.id.login_name);
        safePhone = (TextView) root.findViewById(R.id.safe_phone);
    }

    public void setMap(Map<String, String> map) {
        mMap = map;
        rebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object value) {
        // Any other id is refused with false and leaves the stored map unchanged.
        if (variableId != BR.map) {
            return false;
        }
        setMap((Map<String, String>) value);
        return true;
    }

    @Override
    void bind() {
        Map<String, String> m = mMap;
        // Before any map is set, the views keep what the layout gave them.
        if (m == null) {
            return;
        }
        // A missing key gives null, which TextView shows as empty text.
        realName.setText(m.get("real_name"));
        loginName.setText(m.get("login_name"));
        safePhone.setText(m.get("safe_phone"));
    }
}
