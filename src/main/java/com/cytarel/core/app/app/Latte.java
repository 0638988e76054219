package com.cytarel.core.app.app;

import android.content.Context;

/**
 * Holds the application context for code that has no screen at hand (toasts, bitmaps, sounds).
 */
public final class Latte {
    private static Context sContext;

    private Latte() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
