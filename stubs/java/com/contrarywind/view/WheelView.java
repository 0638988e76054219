// Stand-in for Android-PickerView's wheel (not served by any reachable registry): shows the
// current item between its neighbours; a drag moves by whole items, a tap on the upper or lower
// third moves one item; each move reports the new index.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic = true;
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    /** Moves by steps items (wrapping when cyclic) and reports the new index. */
    public void scrollBy(int steps) {
        int n = count();
        if (n == 0 || steps == 0) {
            return;
        }
        int target = currentItem + steps;
        target = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
        if (target != currentItem) {
            currentItem = target;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        }
    }

    /**
     * A drag moves by whole items only when the finger lifts, with no fling or animation, unlike
     * the library's smooth, inertial scroll. For example, a 100 px drag with 72 px items rounds to
     * one step.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > itemHeight() / 2) {
                    scrollBy(-Math.round(dy / itemHeight()));
                } else if (event.getY() < getHeight() / 3f) {
                    scrollBy(-1);
                } else if (event.getY() > getHeight() * 2 / 3f) {
                    scrollBy(1);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float mid = getHeight() / 2f;
        for (int i = -2; i <= 2; i++) {
            int idx = currentItem + i;
            if (cyclic && n > 0) {
                idx = ((idx % n) + n) % n;
            }
            if (idx < 0 || idx >= n) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Only plain text is drawn. The library also draws divider lines, a label and the
            // wheel's curved scaling.
            canvas.drawText(String.valueOf(adapter.getItem(idx)), getWidth() / 2f, mid + i * itemHeight() + paint.getTextSize() / 3, paint);
        }
    }
}
