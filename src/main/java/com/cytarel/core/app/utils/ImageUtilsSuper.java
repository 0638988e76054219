/*
 * Static bitmap helpers: decode a drawable through the application context, copy a bitmap with
 * rounded corners, and compress a bitmap to a file, returning a new bitmap or a success flag.
 */
package com.cytarel.core.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cytarel.core.app.app.Latte;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers: load a resource, round the corners, save to a file. */
public final class ImageUtilsSuper {
    private ImageUtilsSuper() {
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(Latte.getApplicationContext().getResources(), resId);
    }

    public static Bitmap toRoundCorner(Bitmap src, float radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        // The opaque rounded rectangle is drawn first as a mask; the SRC_IN draw that follows
        // keeps source pixels only where the mask is, so swapping the two draws would lose the
        // rounding.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return out;
    }

    /** Writes the bitmap to the path in the format; false when it cannot be written. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        if (src == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            // Creates missing parent folders; a bare file name has no parent and skips this step.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            // Quality 100 is the top setting. The try block closes the stream, and any
            // IOException, including failing to open the file, returns false.
            return src.compress(format, 100, os);
        } catch (IOException e) {
            return false;
        }
    }
}
