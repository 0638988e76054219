/*
 * Places every item on each layout pass, left to right in rows inside the padded width. Each row
 * is as tall as its tallest item, and the next row starts just below it. All items are measured
 * and added in one pass, with none left out for being off screen.
 */
package com.cytarel.core.app.tools.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Lays the items out left to right, starting a new row when one is full (tag lists). */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Detaching first lets the loop add each item again from the recycler, reusing the
        // existing views.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Wraps when the item would pass the right edge, unless the row is still empty, so an
            // item wider than the row gets a row to itself. Example: with width 300 and items 120
            // wide, the first two go at x 0 and 120; the third would reach 360, so it goes to x 0
            // of the next row.
            if (x + w > width && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // x and y are offsets inside the padding; y grows by each finished row's tallest item.
            layoutDecorated(child, getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
