package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    /**
     * One interstitial serves every launch in the process. It is created when this class first
     * loads.
     */
    private static final InterstitialHelperBase interstitial = new AdInterstitial();

    private ActivityLauncher() {
    }

    /**
     * Starts the screen through the interstitial, which runs the start when its timing says so.
     */
    static void launch(final Activity activity, final Intent intent) {
        // The intent is started only when the interstitial runs this action, which may be during
        // show(), after it, or on close.
        interstitial.show(new Runnable() {
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
