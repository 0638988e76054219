// Stand-in for Android-PickerView (not served by any reachable registry): the caller's picker
// layout with year, month and day wheels added to it, shown in the given decor view; returnData
// hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final View root;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final int startYear;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        ViewGroup parent = options.decorView;
        root = LayoutInflater.from(options.context).inflate(options.layoutRes, parent, false);
        Calendar start = options.startDate != null ? options.startDate : year(1900);
        Calendar end = options.endDate != null ? options.endDate : year(2100);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        startYear = start.get(Calendar.YEAR);
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Year, month and day wheels are always built and options.type is ignored. The day wheel
        // always runs 1 to 31 whatever the month, while the library follows type and the month's
        // length.
        year = wheel(wheels, range(startYear, end.get(Calendar.YEAR)), date.get(Calendar.YEAR) - startYear);
        month = wheel(wheels, range(1, 12), date.get(Calendar.MONTH));
        day = wheel(wheels, range(1, 31), date.get(Calendar.DAY_OF_MONTH) - 1);
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
    }

    private static Calendar year(int y) {
        Calendar c = Calendar.getInstance();
        c.set(y, 0, 1);
        return c;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private WheelView wheel(LinearLayout parent, List<Integer> items, int current) {
        WheelView w = new WheelView(options.context);
        w.setAdapter(new ArrayWheelAdapter<>(items));
        w.setCyclic(false);
        w.setCurrentItem(Math.max(0, Math.min(items.size() - 1, current)));
        parent.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    /**
     * Does nothing, unlike the library, where this decides whether the back key dismisses the
     * picker.
     */
    public void setKeyBackCancelable(boolean cancelable) {
    }

    public void show() {
        // With no decor view set, nothing is shown. The library instead falls back to the activity
        // window's decor view.
        if (options.decorView != null && root.getParent() == null) {
            options.decorView.addView(root);
        }
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar is lenient here and the library does not let the day pass the month's end. So
        // day index 30 in a 30-day month gives day 31, which rolls over to the first of the next
        // month.
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1 + day.getCurrentItem());
        options.timeSelectListener.onTimeSelect(c.getTime(), root);
    }
}
