/*
 * Shows a popup anchored at the bottom, built from popup_selected_sex. A tap on the boy or girl
 * entry becomes onItemClick(1) or onItemClick(2), and any of its three buttons then closes the
 * popup.
 */
package com.cytarel.core.app.tools.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytarel.pro.R;

import razerdp.basepopup.BasePopupWindow;

/** A popup from the bottom to choose the sex: 1 for 男, 2 for 女. */
public class SelectedSexBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private OnListPopupItemClickListener listener;

    public interface OnListPopupItemClickListener {
        void onItemClick(int i);
    }

    public SelectedSexBottomPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.popup_sex_boy).setOnClickListener(this);
        findViewById(R.id.popup_sex_girl).setOnClickListener(this);
        findViewById(R.id.popup_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_selected_sex);
    }

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener check lets a popup shown before setOnListPopupItemClickListener still close
        // on a choice, without reporting it.
        if (listener != null && id == R.id.popup_sex_boy) {
            listener.onItemClick(1);
        } else if (listener != null && id == R.id.popup_sex_girl) {
            listener.onItemClick(2);
        }
        // Dismisses on every tap: cancel, a choice, or any tap when no listener is set.
        dismiss();
    }
}
