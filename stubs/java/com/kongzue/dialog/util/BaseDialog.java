// Stand-in for the kongzue dialog library v3 (not served by any reachable registry): what its
// dialogs share, an AlertDialog once shown.
package com.kongzue.dialog.util;

import android.app.AlertDialog;

public abstract class BaseDialog {
    protected AlertDialog dialog;
    protected boolean cancelable = true;

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public AlertDialog getAlertDialog() {
        return dialog;
    }
}
