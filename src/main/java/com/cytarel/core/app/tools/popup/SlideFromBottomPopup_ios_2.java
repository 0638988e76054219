/*
 * Shows a popup anchored at the bottom, built from popup_slide_from_bottom_ios_2. A tap on report
 * or delete becomes onItemClick(1) or onItemClick(2), and any of its three buttons then closes the
 * popup.
 */
package com.cytarel.core.app.tools.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytarel.pro.R;

import razerdp.basepopup.BasePopupWindow;

/** A popup from the bottom with two actions: 1 for 举报 (report), 2 for 删除 (delete). */
public class SlideFromBottomPopup_ios_2 extends BasePopupWindow implements View.OnClickListener {
    private OnListPopupItemClickListener listener;

    public interface OnListPopupItemClickListener {
        void onItemClick(int type);
    }

    public SlideFromBottomPopup_ios_2(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.popup_ios_report).setOnClickListener(this);
        findViewById(R.id.popup_ios_delete).setOnClickListener(this);
        findViewById(R.id.popup_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_slide_from_bottom_ios_2);
    }

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener check lets a popup shown before setOnListPopupItemClickListener still close
        // on a tap, without reporting it.
        if (listener != null && id == R.id.popup_ios_report) {
            listener.onItemClick(1);
        } else if (listener != null && id == R.id.popup_ios_delete) {
            listener.onItemClick(2);
        }
        // Dismisses on every tap: cancel, an action, or any tap when no listener is set.
        dismiss();
    }
}
