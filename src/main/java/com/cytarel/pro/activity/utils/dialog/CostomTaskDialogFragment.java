/*
 * Shows a task-level dialog whose picture is chosen from mResArr by level, with a confirm button
 * that reports the level to an OnDialogListener. The constructor stores the button text and the
 * level. initView applies them when onCreateView inflates the layout, and onStart stretches the
 * transparent window to full width. The dismiss icon closes the dialog directly, while confirm
 * closes it only when a listener has been set.
 */
package com.cytarel.pro.activity.utils.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarel.pro.R;

/**
 * 任务等级弹窗
 */
@SuppressLint("ValidFragment")
public class CostomTaskDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView mConmonDialogFragmentDismis;
    private ImageView mConmonDialogFragmentBga;
    private TextView mConmonDialogFragmentConfirm;
    /**
     * Indexes 0 and 1 both hold the v1 picture; initView reads this table with the level plus one,
     * so a stored level of 0 shows v1 and a level of 9 shows v10 at the last index.
     */
    int[] mResArr = new int[]{R.mipmap.ic_level_v1, R.mipmap.ic_level_v1, R.mipmap.ic_level_v2, R.mipmap.ic_level_v3, R.mipmap.ic_level_v4, R.mipmap.ic_level_v5, R.mipmap.ic_level_v6, R.mipmap.ic_level_v7, R.mipmap.ic_level_v8, R.mipmap.ic_level_v9, R.mipmap.ic_level_v10};
    private OnDialogListener mlistener;
    /**
     * Default button text, kept when the fragment is made with the no-argument constructor.
     */
    private String mConfirmMsg = "下一步";
    private int mTaskLevel;

    public CostomTaskDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public CostomTaskDialogFragment(String ConfirmMsg, int TaskLevel) {
        mConfirmMsg = ConfirmMsg;
        mTaskLevel = TaskLevel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside does not close the dialog; the dismiss icon or confirm closes it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.costom_task_dialog_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A transparent window with no decor padding leaves the inflated layout's own background
        // as the visible dialog shape.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
    }

    private void initView(View view) {
        mConmonDialogFragmentDismis = view.findViewById(R.id.costom_task_dialog_fragment_dismis);
        mConmonDialogFragmentDismis.setOnClickListener(this);
        mConmonDialogFragmentBga = view.findViewById(R.id.costom_task_dialog_fragment_bga);
        mConmonDialogFragmentConfirm = view.findViewById(R.id.costom_task_dialog_fragment_confirm);
        mConmonDialogFragmentConfirm.setOnClickListener(this);
        mConmonDialogFragmentConfirm.setText(mConfirmMsg);
        // The level is raised in place, so the image lookup and the later confirm callback both
        // use the new value; for a constructor level of 3 the array index is 4, showing
        // ic_level_v4, and the listener receives 4.
        mTaskLevel++;
        mConmonDialogFragmentBga.setImageResource(mResArr[mTaskLevel]);
    }

    public void refreshImg(int i) {
        // Replaces the picture chosen from the level; the image view exists only after
        // onCreateView has run.
        mConmonDialogFragmentBga.setImageResource(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.costom_task_dialog_fragment_dismis:
                dismiss();
                break;
            case R.id.costom_task_dialog_fragment_confirm:
                // Without a listener, confirm neither reports the level nor closes the dialog.
                if (mlistener != null) {
                    mlistener.onDialogClick(mTaskLevel);
                    dismiss();
                }
                break;
        }
    }

    public interface OnDialogListener {
        /**
         * 点击监听事件
         */
        void onDialogClick(int taskLevel);
    }

    /**
     * 设置弹窗监听
     */
    public void setOnDialogListener(OnDialogListener dialogListener) {
        mlistener = dialogListener;
    }
}
