package com.cytarel.core.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cytarel.core.app.app.Latte;

/** The screen's density and a picture of what it shows. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenDensityDpi() {
        return Latte.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }

    public static float getScreenDensity() {
        return Latte.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /** What the activity's window shows, drawn into a bitmap. */
    public static Bitmap screenShot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
