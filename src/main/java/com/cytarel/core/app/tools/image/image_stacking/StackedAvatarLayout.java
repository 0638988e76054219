/*
 * setUrls rebuilds the row from scratch: it removes all children, adds a 32dp round avatar for
 * each address, then adds the extra image if one is set. Call setFlag and setOneUrls before
 * setUrls, because each avatar reads both when it is made.
 */
package com.cytarel.core.app.tools.image.image_stacking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cytarel.pro.R;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A row of round avatars; stacked, each one overlaps the one before it. The "one" image, when
 * set, closes the row (the sign that there are more).
 */
public class StackedAvatarLayout extends LinearLayout {
    private boolean stacked;
    private String oneUrl;

    public StackedAvatarLayout(Context context) {
        this(context, null);
    }

    public StackedAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFlag(boolean stacked) {
        this.stacked = stacked;
    }

    public void setOneUrls(String url) {
        this.oneUrl = url;
    }

    public void setUrls(List<String> urls) {
        // Clearing first means repeated calls replace the row instead of adding to it.
        removeAllViews();
        for (String url : urls) {
            add(url);
        }
        if (oneUrl != null) {
            add(oneUrl);
        }
    }

    private void add(String url) {
        // Converts 32dp to pixels; at density 2.0 this gives 64 px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        CircleImageView avatar = new CircleImageView(getContext());
        LayoutParams lp = new LayoutParams(size, size);
        if (stacked && getChildCount() > 0) {
            // A negative margin of a third of the size pulls each avatar left over the one before
            // it. At 64 px, -64/3 gives -21, so each avatar overlaps the previous one by 21 px.
            // The first child gets no margin.
            lp.leftMargin = -size / 3;
        }
        Glide.with(getContext()).load(url).placeholder(R.drawable.ic_glide_placeholder).error(R.drawable.ic_glide_error).dontAnimate().into(avatar);
        addView(avatar, lp);
    }
}
