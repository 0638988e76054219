// Stand-in for previewlibrary: how the preview draws an image, given by the app.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);

    void clearMemory(Context context);
}
