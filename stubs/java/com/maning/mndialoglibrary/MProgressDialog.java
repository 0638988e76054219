// Stand-in for MNProgressHUD (not served by any reachable registry): one progress dialog with a
// message at a time.
package com.maning.mndialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class MProgressDialog {
    private static ProgressDialog dialog;

    public static void showProgress(Context context, String message) {
        dismissProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // the window it belonged to is already gone
            }
            dialog = null;
        }
    }
}
