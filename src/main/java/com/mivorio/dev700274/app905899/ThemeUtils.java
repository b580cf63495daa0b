/*
 * Stateless display queries: each call reads the context's current configuration or the default
 * display again, so the answers follow rotation.
 */
package com.mivorio.dev700274.app905899;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

final class ThemeUtils {
    private ThemeUtils() {
    }

    static boolean isLandscape(Context context) {
        // Square or undefined orientation counts as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The full height of the display, system bars included.
     */
    static int getRealScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
