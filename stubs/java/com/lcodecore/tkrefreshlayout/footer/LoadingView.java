// Stand-in for TwinklingRefreshLayout: the load-more footer, a spinning progress bar.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
