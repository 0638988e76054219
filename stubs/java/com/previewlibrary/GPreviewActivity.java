// Stand-in for previewlibrary (not served by any reachable registry): shows one image at a time
// through the app's loader with its position; a tap shows the next one.
package com.previewlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class GPreviewActivity extends Activity {
    static final String EXTRA_URLS = "preview_urls";
    static final String EXTRA_POSITION = "preview_position";
    private ArrayList<String> urls;
    private int position;
    private ImageView image;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        indicator = new TextView(this);
        root.addView(indicator);
        image = new ImageView(this);
        // A tap moves to the next image and wraps to the first; the library's preview swipes
        // between zoomable images, and a tap closes it.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (position + 1) % Math.max(1, urls.size());
                show();
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        show();
    }

    private void show() {
        if (urls.isEmpty()) {
            return;
        }
        indicator.setText((position + 1) + "/" + urls.size());
        if (ZoomMediaLoader.getInstance().getLoader() != null) {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, urls.get(position), image);
        }
    }
}
