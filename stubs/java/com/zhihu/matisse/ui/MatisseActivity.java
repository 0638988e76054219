// Stand-in for Matisse (not served by any reachable registry): lists the device's images and
// videos of the chosen kinds (MediaStore) that pass the filters; the user ticks up to the limit
// and "完成" returns their paths with RESULT_OK.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static Spec pending;
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private Spec spec;

    public static class Spec {
        final Set<MimeType> types;
        final int maxSelectable;
        final List<Filter> filters;
        final ImageEngine engine;

        public Spec(Set<MimeType> types, int maxSelectable, List<Filter> filters, ImageEngine engine) {
            this.types = types;
            this.maxSelectable = maxSelectable;
            this.filters = filters;
            this.engine = engine;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = pending != null ? pending : new Spec(MimeType.ofAll(), 1, new ArrayList<Filter>(), null);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        picked.add(paths.get(checked.keyAt(i)));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, picked));
                finish();
            }
        });
        root.addView(done);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Rows show only the path and spec.engine is not used, whereas Matisse draws each
        // thumbnail through its image engine.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An extra tick is silently undone here, whereas Matisse tells the user the limit
                // has been reached.
                if (list.getCheckedItemCount() > spec.maxSelectable) {
                    list.setItemChecked(position, false);
                }
            }
        });
    }

    private void load(Uri uri) {
        Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            String path = c.getString(0);
            // Files that fail a filter are left out of the list. In Matisse they stay listed, and
            // a filter's reason is shown when the user tries to pick one.
            if (wanted(c.getString(1)) && passes(path)) {
                paths.add(path);
            }
        }
        c.close();
    }

    private boolean wanted(String mime) {
        for (MimeType t : spec.types) {
            if (t.toString().equals(mime)) {
                return true;
            }
        }
        return false;
    }

    private boolean passes(String path) {
        for (Filter f : spec.filters) {
            if (f.filter(this, path) != null) {
                return false;
            }
        }
        return true;
    }
}
