/*
 * Hides the soft keyboard through the input method service, using the window of the focused view
 * or of the decor view.
 */
package com.cytarel.core.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            // With nothing focused, the decor view still supplies a window token for the hide
            // request.
            hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
