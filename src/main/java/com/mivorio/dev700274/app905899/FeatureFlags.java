package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.content.Intent;

final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * A chooser that shares the app: its name and its store page, found by package.
     */
    static Intent createShareIntent(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link is built from the running package name, so each build points at its own store
        // page.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }

    /**
     * Read from the setting that the app ships (res/values/settings.xml).
     */
    static boolean isWallpaperDisabled() {
        // Call only after MivorioApplication.onCreate has run, because getAppContext() returns
        // null until then.
        return MivorioApplication.getAppContext().getResources().getBoolean(R.bool.wallpaper_disabled);
    }
}
