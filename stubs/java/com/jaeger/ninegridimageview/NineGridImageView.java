// Stand-in for NineGridImageView (not served by any reachable registry): up to nine images in a
// grid of three columns, each made and drawn by the adapter.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.List;

public class NineGridImageView<T> extends GridLayout {
    private NineGridImageViewAdapter<T> adapter;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(final List<T> list) {
        removeAllViews();
        if (adapter == null || list == null) {
            return;
        }
        // Every cell is a quarter of the screen width with no gap between cells, while the library
        // sizes its cells from the view's own width and its spacing.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < Math.min(9, list.size()); i++) {
            final int index = i;
            final ImageView iv = adapter.generateImageView(getContext());
            adapter.onDisplayImage(getContext(), iv, list.get(i));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), iv, index, list);
                }
            });
            iv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return adapter.onItemImageLongClick(getContext(), iv, index, list);
                }
            });
            LayoutParams lp = new LayoutParams();
            lp.width = size;
            lp.height = size;
            addView(iv, lp);
        }
    }
}
