/*
 * Shows a feedback dialog with a screenshot image view and a confirm button. initView runs from
 * onCreateView to look up both views and to send the button's clicks to onClick. onClick reports
 * the fixed value 1 to the OnDialogListener registered through setOnDialogListener. onStart makes
 * the window transparent, full width and wrap height.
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
import android.widget.Button;
import android.widget.ImageView;

import com.cytarel.pro.R;

/**
 * 反馈弹窗
 */
@SuppressLint("ValidFragment")
public class FeedbackDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;

    private ImageView mScreenshotDialogFragmentImg;
    private Button mFeedbackDialogFragmentConfirm;
    private OnDialogListener mlistener;

    @SuppressLint("ValidFragment")
    public FeedbackDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.feedback_dialog_fragment, null);
        // A tap outside does not close this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A transparent window with zero decor padding lets the inflated layout's own background
        // form the visible dialog.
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
        mScreenshotDialogFragmentImg = view.findViewById(R.id.screenshot_dialog_fragment_img);
        mFeedbackDialogFragmentConfirm = view.findViewById(R.id.feedback_dialog_fragment_confirm);
        mFeedbackDialogFragmentConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_dialog_fragment_confirm:
                // Confirm does not dismiss this dialog; the listener receives 1 and closing is
                // left to the caller, and with no listener set the click has no effect.
                if (mlistener != null) {
                    mlistener.onDialogClick(1);
                }
                break;
        }
    }

    /**
     * The parameter named taskLevel receives 1 when confirm is pressed.
     */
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
