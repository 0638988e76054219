/*
 * Lets the zoom preview set up in BaseApplication draw its images with Glide, and clears Glide's
 * memory cache when the preview asks.
 */
package com.cytarel.core.app.tools.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytarel.pro.R;
import com.previewlibrary.loader.IZoomMediaLoader;

/** Draws the preview's images with Glide. */
public class TestImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so reopening the preview
        // does not fetch the image again.
        Glide.with(context).load(path).error(R.drawable.ic_glide_error).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
