// Stand-in for Matisse: how the picker draws thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadThumbnail(Context context, int resize, ImageView imageView, String path);
}
