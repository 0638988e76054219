package com.cytarel.pro.activity.utils.dialog;

import android.annotation.SuppressLint;
import android.view.View;

/** 提示弹窗 without the close icon or back: only confirm, whose listener closes it. */
@SuppressLint("ValidFragment")
public class ConmonDialogNoDismisFragment extends ConmonDialogFragment {

    public ConmonDialogNoDismisFragment() {
    }

    @SuppressLint("ValidFragment")
    public ConmonDialogNoDismisFragment(String ConfirmMsg, int ResId) {
        super(ConfirmMsg, ResId);
    }

    @Override
    protected void initView(View view) {
        mConmonDialogFragmentDismis.setVisibility(View.GONE);
        setCancelable(false);
    }
}
