// Stand-in for NewbieGuide: shows the pages one after another over the activity's content; a tap
// on a page goes to the next one, remove() ends the guide. The count of shows is kept per label
// in the app's shared preferences.
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences(PREFS, 0);
        int shown = sp.getInt(builder.label, 0);
        if (shown >= builder.showCounts || builder.pages.isEmpty()) {
            return;
        }
        sp.edit().putInt(builder.label, shown + 1).apply();
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(Color.parseColor("#b0000000"));
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(current + 1);
            }
        });
        ViewGroup content = (ViewGroup) builder.activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    private void showPage(int index) {
        if (index >= builder.pages.size()) {
            remove();
            return;
        }
        current = index;
        overlay.removeAllViews();
        GuidePage page = builder.pages.get(index);
        // The page's highlight views are never read here, so the overlay is one flat colour.
        // NewbieGuide instead marks those views on its background.
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), overlay, false);
        overlay.addView(view);
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
    }

    public void remove() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
