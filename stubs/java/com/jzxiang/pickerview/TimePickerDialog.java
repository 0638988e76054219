// Stand-in for the jzxiang TimePickerDialog (not served by any reachable registry): a dialog
// fragment with Android's date picker (and time picker when the type has hours), bounded by the
// min and max times; OK hands the chosen time to the callback.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Type type = Type.ALL;
    private String title;
    private OnDateSetListener callBack;
    private long minMillseconds;
    private long maxMillseconds;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        /**
         * The cyclic flag is ignored in this stub, while in the jzxiang library it lets each wheel
         * wrap around from its last value to its first.
         */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        /**
         * The color is ignored here, while the library tints the dialog with it.
         */
        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(getActivity());
        if (minMillseconds > 0) {
            datePicker.setMinDate(minMillseconds);
        }
        if (maxMillseconds > 0) {
            datePicker.setMaxDate(maxMillseconds);
        }
        // The date picker is added for every type, HOURS_MINS included, while the library shows
        // only hour and minute wheels for that type.
        content.addView(datePicker);
        if (type == Type.ALL || type == Type.MONTH_DAY_HOUR_MIN || type == Type.HOURS_MINS) {
            timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callBack != null) {
                            callBack.onDateSet(TimePickerDialog.this, getCurrentMillSeconds());
                        }
                    }
                }).create();
    }

    public long getCurrentMillSeconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return c.getTimeInMillis();
    }
}
