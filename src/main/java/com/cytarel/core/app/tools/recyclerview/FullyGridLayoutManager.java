package com.cytarel.core.app.tools.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid that measures to all its rows, so it can sit inside a scrolling page. */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
