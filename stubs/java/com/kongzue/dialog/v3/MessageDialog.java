// Stand-in for the kongzue dialog library v3: a title, a message and an OK button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Builds and shows an AlertDialog at once, replacing the OK button's handler on show so the dialog
 * closes only when no listener claims the press.
 */
public class MessageDialog extends BaseDialog {
    private OnDialogButtonClickListener okListener;

    public static MessageDialog show(Context context, String title, String message, String okButton) {
        final MessageDialog md = new MessageDialog();
        md.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null).create();
        md.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                md.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (md.okListener == null || !md.okListener.onClick(md, v)) {
                            md.dialog.dismiss();
                        }
                    }
                });
            }
        });
        md.dialog.show();
        return md;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.okListener = listener;
        return this;
    }
}
