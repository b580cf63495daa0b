package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the theme, title and up arrow that the screen's hooks give, sets
 * its content when the screen asks for it, and closes the screen when its requirement is not met.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Answers whether a screen's requirement is met; "none" asks for nothing.
     */
    public static class ActivityHelper {
        /**
         * Only the literal "none" passes; any other requirement, null included, fails.
         */
        public boolean isEnabled(Activity activity, String requirement) {
            return "none".equals(requirement);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // finish() does not end this method, so the title and action bar below are still set.
        if (!isOptionEnabled()) {
            finish();
        }
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The main screen shows no up arrow; every other screen does.
            actionBar.setDisplayHomeAsUpEnabled(!isMainActivity());
        }
    }

    public void onRestart() {
        super.onRestart();
        // Ads refresh only when a stopped screen comes back, not on its first start.
        refreshAds();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActions.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Detail screens get an unpinned detail theme, which a screen may swap for another variant.
     */
    public int getThemeResId() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected void initializeViews() {
        // Subclasses must call this before any findViewById.
        setContentLayout();
    }

    public void refreshAds() {
    }

    protected boolean isMainActivity() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    protected boolean isOptionEnabled() {
        return true;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract void setContentLayout();
}
