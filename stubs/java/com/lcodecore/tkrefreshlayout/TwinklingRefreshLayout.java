// Stand-in for TwinklingRefreshLayout (not served by any reachable registry): a frame around
// the list that asks its listener to refresh (startRefresh, a pull at the top) or to load more
// (startLoadMore, or the list scrolled to its end), showing the given header and footer views
// while it waits.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter listener;
    private View headerView;
    private View bottomView;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This scroll listener is the only trigger this stub adds. With no touch handling, pulling
     * down never calls startRefresh, while in the library a pull past the header starts a refresh.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        if (dy > 0 && !rv.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(View view) {
        headerView = place(headerView, view, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public void setBottomView(View view) {
        bottomView = place(bottomView, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private View place(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void startRefresh() {
        if (!enableRefresh || refreshing || listener == null) {
            return;
        }
        refreshing = true;
        show(headerView, true);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRefresh(TwinklingRefreshLayout.this);
            }
        });
    }

    public void startLoadMore() {
        if (!enableLoadmore || loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        show(bottomView, true);
        listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishLoadmore() {
        loadingMore = false;
        show(bottomView, false);
    }

    private static void show(View v, boolean shown) {
        if (v != null) {
            v.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
