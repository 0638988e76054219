/*
 * Shows a screenshot image in a borderless, untitled dialog with cancel and confirm buttons, and
 * reports the chosen button to a registered listener. The constructor stores the image path, which
 * initView appends to a fixed base URL and loads with Glide. onCreateView inflates the layout and
 * wires the buttons; onStart then sizes the window to full width. Clicks reach the listener set
 * through setOnDialogListener.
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

import com.bumptech.glide.Glide;
import com.cytarel.pro.R;

/**
 * 功能:整理截屏dialog
 */
@SuppressLint("ValidFragment")
public class ScreenshotDialogFragment extends DialogFragment implements View.OnClickListener {

    //取消信息
    private String mCancelMsg;
    //确定信息
    private String mConfirmMsg;
    //图片信息
    private String mContentMsg;
    //图片
    private ImageView mScreenshotDialogFragmentImg;
    //取消
    private TextView mScreenshotDialogFragmentCancel;
    //确定
    private TextView mScreenshotDialogFragmentConfirm;
    //监听
    private OnDialogListener mlistener;

    public ScreenshotDialogFragment() {
    }

    /**
     * 构造
     *
     * @param cancel
     * @param confirm
     * @param Content 图片路径
     */
    @SuppressLint("ValidFragment")
    public ScreenshotDialogFragment(String cancel, String confirm, String Content) {
        // Only mContentMsg is read in the shown code, when the image URL is built in initView.
        mCancelMsg = cancel;
        mConfirmMsg = confirm;
        mContentMsg = Content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is attached, so this call comes before
        // the inflated view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null parent, the root view's layout params are not applied, so the window size is
        // set in onStart instead.
        View view = inflater.inflate(R.layout.screenshot_dialog_fragment, null);
        getDialog().setCanceledOnTouchOutside(false); //外边不可点击


        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so these settings override the platform defaults
        // each time the dialog starts.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawableResource(R.color.transparent);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //如果这边不设置宽度,gravity 属性不会生效
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        mScreenshotDialogFragmentImg = view.findViewById(R.id.screenshot_dialog_fragment_img);

        //取消
        mScreenshotDialogFragmentCancel = view.findViewById(R.id.screenshot_dialog_fragment_cancel);
        mScreenshotDialogFragmentCancel.setOnClickListener(this);

        //确定
        mScreenshotDialogFragmentConfirm = view.findViewById(R.id.screenshot_dialog_fragment_confirm);
        mScreenshotDialogFragmentConfirm.setOnClickListener(this);

        // The path is joined to the base by plain concatenation. A placeholder shows while loading
        // and an error drawable on failure. dontAnimate swaps the image in without a fade.
        Glide.with(getActivity())
                .load("https://images.example/" + mContentMsg)
                .placeholder(R.drawable.ic_glide_placeholder)
                .error(R.drawable.ic_glide_error)
                .dontAnimate()
                .into(mScreenshotDialogFragmentImg);

    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id. The listener receives 0 for cancel and 1 for confirm.
        switch (view.getId()) {

            //取消
            case R.id.screenshot_dialog_fragment_cancel:

                if (mlistener != null) {
                    mlistener.onDialogClick(0);
                    dismiss();//dialog 消失
                }

                break;

            //确定
            case R.id.screenshot_dialog_fragment_confirm:

                // Confirm does not dismiss the dialog here.
                if (mlistener != null) {
                    mlistener.onDialogClick(1);
                }

                break;


        }

    }


    /**
     * 事件监听接口
     */
    public interface OnDialogListener {
        /**
         * widget is 0 for the cancel button and 1 for the confirm button.
         */
        void onDialogClick(int widget);
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnDialogListener(OnDialogListener listener) {
        // Clicks made before a listener is set are not reported.
        this.mlistener = listener;
    }
}
