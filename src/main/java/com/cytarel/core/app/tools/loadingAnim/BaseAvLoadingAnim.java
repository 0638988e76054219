package com.cytarel.core.app.tools.loadingAnim;

/** The loading animation that AvLoadingUtils hands out. */
public class BaseAvLoadingAnim {
}
