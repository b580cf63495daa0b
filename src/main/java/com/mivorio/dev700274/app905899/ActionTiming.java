package com.mivorio.dev700274.app905899;

/**
 * When an interstitial runs its queued action (InterstitialHelperBase.getState).
 */
final class ActionTiming {
    /**
     * Compared with InterstitialHelperBase.getState(); each timing needs a distinct value.
     */
    static final int ON_CLOSE = 0;
    /**
     * Like ON_CLOSE, but a failed ad also runs the action.
     */
    static final int ON_CLOSE_OR_FAILURE = 1;
    static final int BEFORE_SHOW = 2;
    static final int AFTER_SHOW = 3;

    private ActionTiming() {
    }
}
