/*
 * Swaps the layout's first child for a generated state panel of image, message and button, and
 * back again. onFinishInflate builds the panel once and adds it hidden as the last child.
 * showCustom hides the content and fills the panel from the options, showEmpty goes through
 * showCustom with a fixed message, and showContent hides the panel again. The panel fields are
 * only set in onFinishInflate, so the show methods need the layout to have been inflated first.
 */
package com.cytarel.core.app.tools.statuslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows its content child, or in its place a state made of an image, a message and a button
 * (empty list, nothing found, retry).
 */
public class StatefulLayout extends LinearLayout {
    /**
     * The first child found at inflate time, or null when the layout had none; only this one child
     * is hidden and shown, and any later children keep their visibility.
     */
    private View content;
    private LinearLayout state;
    private ImageView stateImage;
    private TextView stateMessage;
    private Button stateButton;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        state = new LinearLayout(getContext());
        state.setOrientation(VERTICAL);
        state.setGravity(Gravity.CENTER);
        stateImage = new ImageView(getContext());
        stateMessage = new TextView(getContext());
        stateMessage.setGravity(Gravity.CENTER);
        stateButton = new Button(getContext());
        state.addView(stateImage);
        state.addView(stateMessage);
        state.addView(stateButton);
        state.setVisibility(GONE);
        // Added after the content, so a GONE content takes no room in the vertical layout and the
        // panel fills it.
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        state.setVisibility(GONE);
        if (content != null) {
            content.setVisibility(VISIBLE);
        }
    }

    public void showEmpty() {
        showCustom(new CustomStateOptions().message("暂无数据"));
    }

    public void showCustom(CustomStateOptions options) {
        if (content != null) {
            content.setVisibility(GONE);
        }
        state.setVisibility(VISIBLE);
        // Resource id 0 means no image, so the view is hidden instead of loaded.
        stateImage.setVisibility(options.image != 0 ? VISIBLE : GONE);
        if (options.image != 0) {
            stateImage.setImageResource(options.image);
        }
        stateMessage.setText(options.message);
        stateButton.setVisibility(options.buttonText != null ? VISIBLE : GONE);
        stateButton.setText(options.buttonText);
        // Set on every call, null included, so a listener from an earlier state does not stay
        // attached.
        stateButton.setOnClickListener(options.buttonClickListener);
    }
}
