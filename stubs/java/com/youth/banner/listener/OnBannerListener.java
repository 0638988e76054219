// Stand-in for Banner 1.x (not served by any reachable registry): a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
