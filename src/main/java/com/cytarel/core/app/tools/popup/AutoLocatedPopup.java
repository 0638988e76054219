package com.cytarel.core.app.tools.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import razerdp.basepopup.BasePopupWindow;

/** A popup placed against the view it is shown for (the feed screens keep a field of this type). */
public class AutoLocatedPopup extends BasePopupWindow {
    public AutoLocatedPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return new LinearLayout(getContext());
    }
}
