// Stand-in for Matisse: a rule a picked file must pass; filter returns why it fails, or null.
package com.zhihu.matisse.filter;

import android.content.Context;

public abstract class Filter {
    public static final int K = 1024;

    public abstract String filter(Context context, String path);
}
