// Stand-in for NewbieGuide (not served by any reachable registry): a first-run guide of pages
// laid over the activity, shown at most setShowCounts times per label on this device.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
