/*
 * Lets the user type a birth date as eight digits and returns it as a dash-separated
 * year-month-day string. The keypad is a nine-cell grid for the digits 1 to 9 plus a separate zero
 * button. Every digit goes through calculationDate into the shared stringBuilder, which holds at
 * most eight characters. refreshDate then copies the year part (digits 1 to 4), the month part (5
 * and 6) and the day part (7 and 8) into three display fields. The cancel button deletes the last
 * digit through cleanDisPlayDate, and confirm checks the length and value ranges before it calls
 * the OnDialogListener and dismisses.
 */
package com.cytarel.pro.activity.utils.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cytarel.pro.R;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DFSelectedBirthDay extends DialogFragment implements View.OnClickListener {
    /**
     * Labels for the grid cells in order, so a cell's position plus one equals its digit.
     */
    private String[] text = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private SimpleAdapter adapter;
    private GridView gridView;
    private List<Map<String, Object>> data_list;
    private TextView mActivityInfoBirthDateCancel;
    private TextView mActivityInfoBirthDateZero;
    private TextView mActivityInfoBirthDateConfirm;
    private TextView mActivityInfoBirthDateYearDisplay;
    private TextView mActivityInfoBirthDateMonthDisplay;
    private TextView mActivityInfoBirthDateDayDisplay;
    /**
     * Holds the digits typed so far, at most eight; input, deletion, display and confirm all work
     * on this one buffer.
     */
    StringBuilder stringBuilder = new StringBuilder();
    OnDialogListener mlistener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Applies a custom window animation style when the dialog is shown and hidden.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        View view = inflater.inflate(R.layout.dialog_fragment_selected_birth_day, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A white background, zero padding, full width and bottom gravity make the keypad sit as a
        // sheet across the bottom of the screen.
        dialogWindow.setBackgroundDrawableResource(R.color.white);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void initView(View view) {

        gridView = view.findViewById(R.id.activity_info_birth_date_gridView);
        //新建List
        data_list = new ArrayList<Map<String, Object>>();
        // Must run after data_list is created, since getData appends to that list.
        getData();
        //新建适配器
        String[] from = {"text"};
        int[] to = {R.id.text};
        adapter = new SimpleAdapter(getActivity(), data_list, R.layout.info_ai_grid_item, from, to);
        //配置适配器
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the cell labelled 1, so adding one turns the position into the
                // typed digit.
                calculationDate((position + 1) + "");
            }
        });

        mActivityInfoBirthDateCancel = view.findViewById(R.id.activity_info_birth_date_cancel);
        mActivityInfoBirthDateCancel.setOnClickListener(this);

        mActivityInfoBirthDateZero = view.findViewById(R.id.activity_info_birth_date_zero);
        mActivityInfoBirthDateZero.setOnClickListener(this);


        mActivityInfoBirthDateConfirm = view.findViewById(R.id.activity_info_birth_date_confirm);
        mActivityInfoBirthDateConfirm.setOnClickListener(this);

        mActivityInfoBirthDateYearDisplay = view.findViewById(R.id.activity_info_birth_date_year_display);
        mActivityInfoBirthDateMonthDisplay = view.findViewById(R.id.activity_info_birth_date_month_display);
        mActivityInfoBirthDateDayDisplay = view.findViewById(R.id.activity_info_birth_date_day_display);
    }


    private void calculationDate(String DisPlayPostion) {
        // Digits beyond the eighth are ignored, so the buffer never grows past year, month and
        // day.
        if (stringBuilder.length() < 8) {
            stringBuilder.append(DisPlayPostion);
            refreshDate(1);
        }
    }

    /**
     * Mode 1 follows an appended digit and mode 2 follows a deletion, and the buffer length
     * decides which field is rewritten; for example, with five digits the fifth alone shows as the
     * month, and with seven digits the seventh alone shows as the day.
     */
    private void refreshDate(int mode) {
        Log.i("TESTRE", "==: " + stringBuilder.toString());
        // Up to four digits all belong to the year, which shows as typed so far, including an
        // empty text after the last digit is deleted.
        if (stringBuilder.length() <= 4) {
            mActivityInfoBirthDateYearDisplay.setText(stringBuilder.toString());

            if (stringBuilder.length() == 4) {
                mActivityInfoBirthDateYearDisplay.setText(stringBuilder.toString().substring(0, 4));
            }
            // After a deletion back to four digits the month display would still show the removed
            // digit, so it is cleared here; the day display is cleared the same way at six digits.
            if (mode == 2) {
                if (stringBuilder.length() == 4) {
                    mActivityInfoBirthDateMonthDisplay.setText("");
                }
            }
        } else if (stringBuilder.length() > 4 && stringBuilder.length() < 7) {

            if (stringBuilder.length() == 5) {
                mActivityInfoBirthDateMonthDisplay.setText(stringBuilder.toString().substring(4, 5));
            }
            if (stringBuilder.length() == 6) {
                mActivityInfoBirthDateMonthDisplay.setText(stringBuilder.toString().substring(4, 6));
            }
            if (mode == 2) {
                if (stringBuilder.length() == 6) {
                    mActivityInfoBirthDateDayDisplay.setText("");
                }
            }
        } else if (stringBuilder.length() > 6 && stringBuilder.length() < 9) {

            if (stringBuilder.length() == 7) {
                mActivityInfoBirthDateDayDisplay.setText(stringBuilder.toString().substring(6, 7));
            }
            if (stringBuilder.length() == 8) {
                mActivityInfoBirthDateDayDisplay.setText(stringBuilder.toString().substring(6, 8));
            }
        }
    }

    private void cleanDisPlayDate() {
        // An empty buffer has nothing to delete, so the displays are left unchanged.
        if (stringBuilder.length() == 0) return;
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        refreshDate(2);
    }

    /**
     * 存放数据
     */
    public List<Map<String, Object>> getData() {
        // Builds one map per label under the key "text", which the SimpleAdapter binds to
        // R.id.text in each grid cell.
        for (int i = 0; i < text.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", text[i]);
            data_list.add(map);
        }
        return data_list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_info_birth_date_cancel:
                cleanDisPlayDate();
                break;
            case R.id.activity_info_birth_date_zero:
                calculationDate("0");
                break;
            case R.id.activity_info_birth_date_confirm:
                // Confirm accepts only a full eight-digit buffer; shorter input gets a toast
                // asking the user to complete the date.
                if (stringBuilder.length() == 8) {
                    // Without a listener a full date is neither checked nor returned, and the
                    // dialog stays open.
                    if (mlistener != null) {
                        String bd = stringBuilder.toString();
                        String stringBuilderYear = bd.substring(0, 4);
                        String stringBuilderMonth = bd.substring(4, 6);
                        String stringBuilderDay = bd.substring(6, 8);
                        // The parts hold only digits typed on the keypad, so these parses always
                        // receive numeric text.
                        int year = Integer.parseInt(stringBuilderYear);
                        int month = Integer.parseInt(stringBuilderMonth);
                        int day = Integer.parseInt(stringBuilderDay);
                        // The year must lie between 1900 and 2020 inclusive; each failed range
                        // check shows its own toast and returns, leaving the digits in place for
                        // correction.
                        if (year < 1900 || year > 2020) {
                            MToast.makeTextShort(getActivity(), "请检查年份是否合理");
                            return;
                        }

                        if (month > 12 || month == 0) {
                            MToast.makeTextShort(getActivity(), "请检查月份是否合理");
                            return;
                        }

                        if (day > 31 || day == 0) {
                            MToast.makeTextShort(getActivity(), "请检查天数是否合理");
                            return;
                        }
                        // Month and day keep any leading zero because they are the typed two-digit
                        // substrings, so a month part of "05" appears as "-05-" in the result.
                        mlistener.onDialogClick(stringBuilderYear + "-" + stringBuilderMonth + "-" + stringBuilderDay);
                        dismiss();
                    }
                } else {
                    MToast.makeTextShort(getActivity(), "请完善出生日期");
                }
                break;
        }
    }

    public interface OnDialogListener {
        /**
         * 点击监听事件
         */
        void onDialogClick(String msg);
    }

    /**
     * 设置弹窗监听
     */
    public void setOnDialogListener(OnDialogListener dialogListener) {
        mlistener = dialogListener;
    }
}
