package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.view.MenuItem;

import java.util.Arrays;

final class MenuActions {
    private MenuActions() {
    }

    /**
     * The up arrow goes back; returns false for items this class does not handle.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like Back.
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The screen's position in its activity list, or -1 when it is not listed.
     */
    static int getSelectedIndex(MivorioActivity activity) {
        // Matched by simple class name, so the array must hold bare names such as "Gallery189046".
        return Arrays.asList(activity.getActivityClasses()).indexOf(activity.getClass().getSimpleName());
    }
}
