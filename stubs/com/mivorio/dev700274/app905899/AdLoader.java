// Stand-in for the ad network's loader: the ad service is not rebuilt, so no banner is filled.
package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdLoader {
    private AdLoader() {
    }

    static void loadAd(Activity activity, LinearLayout layout) {
    }

    static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
    }

    static void onInterstitialFinished() {
    }
}
