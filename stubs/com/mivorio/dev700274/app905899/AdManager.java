// Stand-in for the ad network's manager: the ad service is not rebuilt, so contentAdLayout stays
// empty.
package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdManager {
    private AdManager() {
    }

    static void attachContentAd(Activity activity, LinearLayout layout) {
    }

    static void loadAds() {
    }
}
