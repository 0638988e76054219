package com.cytarel.core.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytarel.core.app.app.AppManager;
import com.cytarel.core.app.app.Latte;

/** Opens a screen from wherever the caller is. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Starts the screen from the screen on top, or from the application in a new task. */
    public static void startActivity(Class<? extends Activity> cls) {
        Activity top = AppManager.getInstance().currentActivity();
        Context context = top != null && !top.isFinishing() ? top : Latte.getApplicationContext();
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
