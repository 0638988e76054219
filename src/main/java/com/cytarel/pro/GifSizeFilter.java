/*
 * Rejects a picked GIF that is too small in either dimension or too large on disk, and returns the
 * message to show; any other path, or a null path, is accepted with null.
 */
package com.cytarel.pro;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.filter.Filter;

import java.io.File;

/** Lets a GIF through only when it is at least minWidth x minHeight and at most maxSize bytes. */
public class GifSizeFilter extends Filter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, String path) {
        if (path == null || !path.toLowerCase().endsWith(".gif")) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read for width and height, so no pixels are decoded; an unreadable
        // file leaves both at -1 and is rejected.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth < mMinWidth || o.outHeight < mMinHeight || new File(path).length() > mMaxSize) {
            // The limit is shown in whole megabytes by integer division, so a limit below one K*K
            // shows as 0.
            return "GIF 需至少 " + mMinWidth + "x" + mMinHeight + "，且不超过 " + mMaxSize / Filter.K / Filter.K + "M";
        }
        return null;
    }
}
