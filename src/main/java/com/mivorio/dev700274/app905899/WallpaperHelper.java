package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * The saved copy always goes through the "set as" chooser.
     */
    static boolean prefersChooser() {
        // Constant, so callers always take the chooser path.
        return true;
    }

    /**
     * Whether the system's own wallpaper picker is there, where the copy saved in Pictures can
     * be picked when no app takes ATTACH_DATA.
     */
    static boolean hasAlternative() {
        // Check this before openAlternative: startActivity throws ActivityNotFoundException when
        // no activity handles the intent.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    static void openAlternative(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
