/*
 * Sets the status bar's colour on API 21 and later, and shows or hides the bar through the
 * window's fullscreen flag.
 */
package com.cytarel.core.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** The status bar's colour and visibility. */
public final class BarUtils {
    private BarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the colour call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            // The window must draw the system bar backgrounds itself for setStatusBarColor to take
            // effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (activity == null) {
            return;
        }
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
