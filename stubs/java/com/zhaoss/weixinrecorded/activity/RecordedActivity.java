// Stand-in for the WeiXin recorder (not served by any reachable registry; a camera is a device):
// lists the device's videos and photos (MediaStore); choosing one returns RESULT_OK with its path
// under "intent_path" and "result_data_type" 1 for a video, 2 for a photo.
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecordedActivity extends Activity {
    public static final String INTENT_PATH = "intent_path";
    public static final String INTENT_DATA_TYPE = "result_data_type";
    public static final int RESULT_TYPE_VIDEO = 1;
    public static final int RESULT_TYPE_PHOTO = 2;
    private final List<String> paths = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, RESULT_TYPE_VIDEO);
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, RESULT_TYPE_PHOTO);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra(INTENT_PATH, paths.get(position));
                result.putExtra(INTENT_DATA_TYPE, types.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(list);
    }

    private void load(Uri uri, int type) {
        Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            paths.add(c.getString(0));
            types.add(type);
        }
        c.close();
    }
}
