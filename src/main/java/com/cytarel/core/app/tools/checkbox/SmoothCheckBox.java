package com.cytarel.core.app.tools.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The round check box of the friend pickers. */
public class SmoothCheckBox extends CheckBox {
    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
