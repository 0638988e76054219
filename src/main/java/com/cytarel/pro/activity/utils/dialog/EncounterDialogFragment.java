/*
 * Shows a dialog that holds a Lottie animation view. When the dialog is dismissed, it forwards the
 * event to a caller-supplied DialogInterface.OnDismissListener and stops the animation if it is
 * still playing. onCreateView inflates the layout and looks up the animation view. onStart makes
 * the window transparent, full width and wrap height.
 */
package com.cytarel.pro.activity.utils.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cytarel.pro.R;

/**
 * 动画弹窗
 */
@SuppressLint("ValidFragment")
public class EncounterDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private TextView mOrdinaryDialogFragmentCancel;
    private TextView mOrdinaryDialogFragmentConfirm;
    private TextView mOrdinaryDialogFragmentTxt;
    private OnDialogListener mlistener;
    private String mCancelMsg;
    private String mConfirmMsg;
    private String mContentMsg;
    /**
     * Holds the dismiss listener given to setOnDismissListener; onDismiss forwards each dismissal
     * to it.
     */
    private DialogInterface.OnDismissListener mOnClickListener;
    private LottieAnimationView mAnimationView;

    public EncounterDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public EncounterDialogFragment(String CancelMsg, String ConfirmMsg, String ContentMsg) {
        mCancelMsg = CancelMsg;
        mConfirmMsg = ConfirmMsg;
        mContentMsg = ContentMsg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside does not close this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.encounter_dialog_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A transparent window with no decor padding leaves the inflated layout as the visible
        // dialog.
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
        // Kept in a field so that onDismiss can stop playback later.
        mAnimationView = view.findViewById(R.id.animation_view);
    }

    /**
     * 设置弹窗监听
     */
    public void setOnDialogListener(OnDialogListener dialogListener) {
        mlistener = dialogListener;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface OnDialogListener {
        /**
         * 点击监听事件
         */
        void onDialogClick(int taskLevel);
    }

    /**
     * Must be set before the dialog is dismissed to be notified; a null value turns off both the
     * forwarding and the animation stop in onDismiss.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's own dismissal handling runs first; the caller's listener is then called,
        // followed by the animation check, and both are skipped when no dismiss listener was set.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
            // cancelAnimation is called only while the animation is running, so an animation still
            // playing at dismissal is stopped rather than left running.
            if (mAnimationView.isAnimating()) {//停止播放动画.
                mAnimationView.cancelAnimation();
            }
        }
    }
}
