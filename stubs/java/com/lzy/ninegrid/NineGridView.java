// Stand-in for NineGridView (not served by any reachable registry): up to nine thumbnails in a
// grid of three columns, drawn with the served Glide; a tap goes to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridView extends GridLayout {
    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < Math.min(9, infos.size()); i++) {
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(infos.get(i).getThumbnailUrl()).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            LayoutParams lp = new LayoutParams();
            lp.width = size;
            lp.height = size;
            addView(iv, lp);
        }
    }
}
