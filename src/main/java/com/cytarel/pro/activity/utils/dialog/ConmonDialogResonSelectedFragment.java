/*
 * Shows a dialog where the user picks one of four fixed rejection reasons from a radio group and
 * then confirms the choice. The constructor arguments set the confirm button text and an image
 * resource. initView applies them when onCreateView inflates the layout, and onStart then sizes
 * the window. The radio group's change listener writes the chosen reason text into selectedMsg;
 * onClick reads it when confirm is pressed and hands it to the OnDialogListener registered through
 * setOnDialogListener. Confirm is refused with a toast while no reason has been picked.
 */
package com.cytarel.pro.activity.utils.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarel.pro.R;

/**
 * 拒绝原因选择弹窗
 */
@SuppressLint("ValidFragment")
public class ConmonDialogResonSelectedFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private RelativeLayout mConmonDialogFragmentBgaOc;
    private ImageView mConmonDialogFragmentDismis;
    private ImageView mConmonDialogFragmentBga;
    private TextView mConmonDialogFragmentConfirm;
    private RadioButton mConmonDialogResonSelectedFragmentRb1;
    private RadioButton mConmonDialogResonSelectedFragmentRb2;
    private RadioButton mConmonDialogResonSelectedFragmentRb3;
    private RadioButton mConmonDialogResonSelectedFragmentRb4;
    private RadioGroup mConmonDialogResonSelectedFragmentRg;

    /**
     * Starts empty so that confirm can tell no radio button has been checked yet; afterwards it
     * holds the text of the last checked option, not its view id.
     */
    String selectedMsg = "";
    private OnDialogListener mlistener;
    private String mConfirmMsg;
    private int mResId;

    public ConmonDialogResonSelectedFragment() {
    }

    @SuppressLint("ValidFragment")
    public ConmonDialogResonSelectedFragment(String ConfirmMsg, int ResId) {
        // The confirm text and image resource wait in fields until initView applies them; the
        // no-argument constructor leaves them null and 0.
        mConfirmMsg = ConfirmMsg;
        mResId = ResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped here, before the fragment puts the returned view
        // into the dialog, because a window feature cannot be requested once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside does not close the dialog; the dismiss icon or a successful confirm closes
        // it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.conmon_dialog_reson_selected_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A transparent background and zero decor padding let the inflated layout fill the window
        // edge to edge, so its own drawn background is what the user sees.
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
        mConmonDialogFragmentBgaOc = view.findViewById(R.id.conmon_dialog_fragment_bga_oc);
        // Registered with this class so the container is clickable and its taps reach onClick,
        // where that case does nothing.
        mConmonDialogFragmentBgaOc.setOnClickListener(this);

        mConmonDialogFragmentDismis = view.findViewById(R.id.conmon_dialog_fragment_dismis);
        mConmonDialogFragmentDismis.setOnClickListener(this);
        mConmonDialogFragmentBga = view.findViewById(R.id.conmon_dialog_fragment_bga);

        mConmonDialogFragmentConfirm = view.findViewById(R.id.conmon_dialog_fragment_confirm);
        mConmonDialogFragmentConfirm.setOnClickListener(this);
        mConmonDialogFragmentConfirm.setText(mConfirmMsg);
        // The same resource fills both the image view and the clickable container's background.
        mConmonDialogFragmentBga.setImageResource(mResId);
        mConmonDialogFragmentBgaOc.setBackgroundResource(mResId);

        mConmonDialogResonSelectedFragmentRb1 = view.findViewById(R.id.conmon_dialog_reson_selected_fragment_rb1);
        mConmonDialogResonSelectedFragmentRb2 = view.findViewById(R.id.conmon_dialog_reson_selected_fragment_rb2);
        mConmonDialogResonSelectedFragmentRb3 = view.findViewById(R.id.conmon_dialog_reson_selected_fragment_rb3);
        mConmonDialogResonSelectedFragmentRb4 = view.findViewById(R.id.conmon_dialog_reson_selected_fragment_rb4);

        mConmonDialogResonSelectedFragmentRg = view.findViewById(R.id.conmon_dialog_reson_selected_fragment_rg);
        // Maps the checked button's id to its reason text; an id that matches none of the four
        // cases, such as -1 after the group is cleared, leaves the previous text in selectedMsg.
        mConmonDialogResonSelectedFragmentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
//          获取选定项的id
                int selId = group.getCheckedRadioButtonId();
                switch (selId) {
                    case R.id.conmon_dialog_reson_selected_fragment_rb1:
                        selectedMsg = "不符合报名条件";
                        break;
                    case R.id.conmon_dialog_reson_selected_fragment_rb2:
                        selectedMsg = "名额已满";
                        break;
                    case R.id.conmon_dialog_reson_selected_fragment_rb3:
                        selectedMsg = "活动变更或取消";
                        break;
                    case R.id.conmon_dialog_reson_selected_fragment_rb4:
                        selectedMsg = "其他原因";
                        break;
                }
            }
        });
    }

    /**
     * Works only after initView has run, because the image view is null before onCreateView.
     */
    public void refreshImg(int i) {
        mConmonDialogFragmentBga.setImageResource(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conmon_dialog_fragment_dismis:
                dismiss();
                break;
            case R.id.conmon_dialog_fragment_bga_oc:
                break;
            case R.id.conmon_dialog_fragment_confirm:
                // An empty selectedMsg means no option was ever checked; the toast asks the user
                // to pick a reason and the dialog stays open.
                if (TextUtils.isEmpty(selectedMsg)) {
                    Toast.makeText(getContext(), "请选择拒绝原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a listener the choice is dropped and the dialog also stays open, since
                // dismiss is called only after the callback.
                if (mlistener != null) {
                    mlistener.onDialogClick(selectedMsg);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Receives the text of the chosen reason, not the radio button id.
     */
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
