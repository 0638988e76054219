/*
 * Collects lines in one builder. start marks where the latest line begins, so setUnderline styles
 * only that line, and create puts the whole text into the view and returns it.
 */
package com.cytarel.core.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/** Builds styled text line by line; create() puts it into the text view. */
public final class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils appendLine(CharSequence text) {
        start = builder.length();
        builder.append(text).append('\n');
        return this;
    }

    public SpanUtils setUnderline() {
        // The range runs from the start of the last line to the end, including its newline; before
        // any appendLine it is 0 to 0.
        builder.setSpan(new UnderlineSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        if (textView != null) {
            textView.setText(builder);
        }
        return builder;
    }
}
