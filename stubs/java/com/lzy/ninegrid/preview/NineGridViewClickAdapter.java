// Stand-in for NineGridView: a tap on an image shows it large in a dialog.
package com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {
    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // Only the tapped image opens, in a fullscreen dialog; the library's click adapter opens a
        // preview screen that pages through all the grid's images.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(context);
        Glide.with(context).load(imageInfo.get(index).getBigImageUrl()).into(big);
        dialog.setContentView(big);
        dialog.show();
    }
}
