/*
 * Lets the user pick one of a serialized list of Selectable items and returns it to the caller as
 * the activity result. The rows show each item's text in list order, so a row's position indexes
 * straight back into the list.
 */
package cn.i19e.mobilecheckout.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Offers the Selectable items of extra "list"; the pick comes back as "select_item". */
public class SelectListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.select_list_act);
        setToolBarCenterTitle(getString(R.string.select_title));
        @SuppressWarnings("unchecked")
        final List<Selectable> items = (List<Selectable>) getIntent().getSerializableExtra("list");
        List<String> texts = new ArrayList<>();
        // A missing extra shows an empty list instead of failing.
        if (items != null) {
            for (Selectable s : items) {
                texts.add(s.getShowText());
            }
        }
        ListView list = (ListView) findViewById(R.id.select_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item goes back as Serializable, so every Selectable placed in the list must
                // also be serializable; the screen closes right after setting the result.
                setResult(RESULT_OK, new Intent().putExtra("select_item", (Serializable) items.get(position)));
                finish();
            }
        });
    }
}
