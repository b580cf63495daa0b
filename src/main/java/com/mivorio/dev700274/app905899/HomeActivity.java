package com.mivorio.dev700274.app905899;

/**
 * The launcher: the home screen with the list of the app's screens.
 */
public class HomeActivity extends DashboardActivity {
    protected boolean hasContentAd() {
        return true;
    }

    /**
     * Both hooks are constant: every HomeActivity is the root and carries a content ad.
     */
    protected boolean isRootActivity() {
        return true;
    }
}
