/*
 * Loads each banner page with Glide: it turns the path object into a string, shows the placeholder
 * while loading and shows the error image if loading fails.
 */
package com.cytarel.core.app.tools.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytarel.pro.R;
import com.youth.banner.loader.ImageLoader;

/** Draws a banner page with Glide. */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.drawable.ic_glide_placeholder).error(R.drawable.ic_glide_error).into(imageView);
    }
}
