// Stand-in for MultipleStatusView (not served by any reachable registry): shows its content
// children, or instead a loading, empty, error or no-network notice; the error and no-network
// notices call the retry listener when tapped.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private final ProgressBar loading;
    private final TextView notice;
    private OnClickListener retryListener;
    private int status = STATUS_CONTENT;
    private View customEmpty;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        notice = new TextView(context);
        notice.setGravity(Gravity.CENTER);
        notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null && (status == STATUS_ERROR || status == STATUS_NO_NETWORK)) {
                    retryListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(loading, lp);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(notice, lp2);
        showContent();
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public int getViewStatus() {
        return status;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        show(STATUS_LOADING, null);
    }

    public void showEmpty() {
        // A fixed text notice is shown instead of a layout. The library inflates its own empty,
        // error, loading and no-network layouts, which can be chosen by XML attribute.
        show(STATUS_EMPTY, "暂无数据");
    }

    /** Shows the given layout as the empty view. */
    public void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        show(STATUS_EMPTY, null);
        if (customEmpty != null) {
            removeView(customEmpty);
        }
        customEmpty = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(customEmpty, layoutParams);
    }

    public void showError() {
        show(STATUS_ERROR, "加载失败，点击重试");
    }

    public void showNoNetwork() {
        show(STATUS_NO_NETWORK, "网络异常，点击重试");
    }

    private void show(int newStatus, String text) {
        status = newStatus;
        if (customEmpty != null) {
            removeView(customEmpty);
            customEmpty = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loading && child != notice) {
                child.setVisibility(newStatus == STATUS_CONTENT ? VISIBLE : GONE);
            }
        }
        loading.setVisibility(newStatus == STATUS_LOADING ? VISIBLE : GONE);
        notice.setVisibility(text != null ? VISIBLE : GONE);
        notice.setText(text);
    }
}
