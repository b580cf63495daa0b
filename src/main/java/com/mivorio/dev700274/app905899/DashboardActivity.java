/*
 * An abstract base for recycler screens. It adds the dashboard options menu with a share action,
 * sets up ads in onCreate, and releases the header image's drawables in onDestroy. Subclasses
 * decide through isRootActivity whether the up arrow is hidden and through hasContentAd whether a
 * content ad is attached. Non-root screens record in matchedIndex where their own class appears in
 * getActivityNames().
 */
package com.mivorio.dev700274.app905899;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * -1 means no match, or not looked up yet; the lookup in onCreate runs only while it is -1.
     */
    int matchedIndex = -1;

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRootActivity()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (this.matchedIndex == -1) {
            int index;
            String[] activityNames = getActivityNames();
            String className = getClass().getName();
            String prefix = getPackageName() + ".";
            int len = activityNames.length;
            // Each entry is a class name relative to the package, so entry X matches when
            // getClass().getName() equals packageName + "." + X.
            for (index = 0; index < len; index++) {
                if (className.equals(prefix + activityNames[index])) {
                    break;
                }
            }
            // Without a match the loop ends with index equal to len, which is stored as -1.
            if (index >= len) {
                index = -1;
            }
            this.matchedIndex = index;
        }
        if (hasContentAd()) {
            // The content ad is attached to the contentAdLayout view before loadAds runs.
            AdManager.attachContentAd(this, findViewById(R.id.contentAdLayout));
        }
        AdManager.loadAds();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shareMenuItem;
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the menu is inflated, always shown in the action
        // bar with a fixed icon.
        shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Clearing both drawables keeps the view from holding image data after the activity is
        // gone.
        if (this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));
            return true;
        }
        // Other items go to MenuActions first and reach the superclass only when it does not
        // handle them.
        return MenuActions.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected abstract boolean hasContentAd();

    protected abstract boolean isRootActivity();
}
