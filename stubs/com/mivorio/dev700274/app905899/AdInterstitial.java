// Stand-in for the ad network's interstitial: the ad service is not rebuilt. No interstitial is
// ever loaded, so InterstitialHelperBase.show runs the queued action at once.
package com.mivorio.dev700274.app905899;

import android.app.Activity;

final class AdInterstitial extends InterstitialHelperBase {
    protected boolean isReady() {
        return false;
    }

    protected int getState() {
        return ActionTiming.ON_CLOSE;
    }

    protected boolean isLoading() {
        return false;
    }

    protected boolean isLoaded() {
        return false;
    }

    protected void load() {
    }

    protected boolean showAd(Activity activity) {
        return false;
    }
}
