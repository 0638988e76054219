// Stand-in for TwinklingRefreshLayout: the refresh header, a spinning progress bar.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.widget.ProgressBar;

public class GoogleDotView extends ProgressBar {
    public GoogleDotView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
