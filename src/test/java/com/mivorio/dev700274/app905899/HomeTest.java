/*
 * Checks the home screen started from the package's launch intent: its title, up flag, list, tap,
 * share menu and column count. It also drives InterstitialHelperBase through a fake whose timing
 * and loaded state are fixed, and checks the audio receiver against the static pending flag.
 */
package com.mivorio.dev700274.app905899;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Fails early if the manifest's launcher is not HomeActivity; IndexTest starts from here too.
     */
    static HomeActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    private static RecyclerView list(HomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.list);
    }

    @Test
    public void launcherShowsTheScreenListWithoutUpArrow() {
        HomeActivity home = startApp();
        assertEquals("Photo Gallery", home.getTitle().toString());
        // Masking with DISPLAY_HOME_AS_UP leaves 0 only when the up arrow is off.
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView list = list(home);
        assertTrue(list instanceof DetachingRecyclerView);
        assertTrue(list.getLayoutManager() instanceof ColumnGridLayoutManager);
        // One row means the screen array has one entry; its text comes from that activity's label.
        assertEquals(1, list.getChildCount());
        assertEquals("Photos", ((TextView) list.getChildAt(0)).getText().toString());
        // The ad stand-in fills no banner.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOpensTheListedScreen() {
        HomeActivity home = startApp();
        list(home).getChildAt(0).performClick();
        // The intent is already recorded right after the click, so the interstitial ran the start
        // without waiting for a close.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery189046.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareMenuSharesTheApp() {
        HomeActivity home = startApp();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void landscapeColumnsFollowTheScreenHeight() {
        HomeActivity home = startApp();
        // Running the main looper lets posted layout work update the span count.
        shadowOf(Looper.getMainLooper()).idle();
        // 800 wide: one column is 800 high, two are 400 and three 266; 400 is nearest to 480.
        assertEquals(2, ((GridLayoutManager) list(home).getLayoutManager()).getSpanCount());
    }

    @Test
    public void portraitKeepsTheColumnCount() {
        HomeActivity home = startApp();
        shadowOf(Looper.getMainLooper()).idle();
        // Portrait keeps the single column set in onCreate.
        assertEquals(1, ((GridLayoutManager) list(home).getLayoutManager()).getSpanCount());
    }

    /**
     * isReady, isLoaded and showAd all echo loaded, so show's return value can be checked against
     * it.
     */
    static final class TestInterstitial extends InterstitialHelperBase {
        final int state;
        final boolean loaded;

        TestInterstitial(int state, boolean loaded) {
            this.state = state;
            this.loaded = loaded;
        }

        /**
         * With isLoading always false, an unloaded fake has no ad to wait for.
         */
        protected boolean isReady() {
            return loaded;
        }

        protected int getState() {
            return state;
        }

        protected boolean isLoading() {
            return false;
        }

        protected boolean isLoaded() {
            return loaded;
        }

        protected void load() {
        }

        protected boolean showAd(android.app.Activity activity) {
            return loaded;
        }
    }

    private static final class Counter implements Runnable {
        int runs;

        public void run() {
            runs++;
        }
    }

    @Test
    public void interstitialTimingsRunTheActionOnce() {
        // With loaded at 0 and ON_CLOSE timing, no ad is shown, so the action runs during show.
        int[][] showCloseFail = {
                // timing, loaded, runs after show, after close, after fail
                {ActionTiming.BEFORE_SHOW, 1, 1, 1, 1},
                {ActionTiming.AFTER_SHOW, 1, 1, 1, 1},
                {ActionTiming.ON_CLOSE, 1, 0, 1, 1},
                {ActionTiming.ON_CLOSE, 0, 1, 1, 1},
        };
        for (int[] row : showCloseFail) {
            TestInterstitial interstitial = new TestInterstitial(row[0], row[1] == 1);
            Counter counter = new Counter();
            assertEquals(row[1] == 1, interstitial.show(counter));
            assertEquals(row[2], counter.runs);
            interstitial.onAdClosed();
            assertEquals(row[3], counter.runs);
            // A second close followed by a failure must not run the action again; each row's last
            // column stays at 1.
            interstitial.onAdClosed();
            interstitial.onAdFailed();
            assertEquals(row[4], counter.runs);
        }
        // A failure runs the action only for ON_CLOSE_OR_FAILURE.
        Counter onClose = new Counter();
        TestInterstitial closeOnly = new TestInterstitial(ActionTiming.ON_CLOSE, true);
        closeOnly.show(onClose);
        closeOnly.onAdFailed();
        assertEquals(0, onClose.runs);
        Counter onFailure = new Counter();
        TestInterstitial closeOrFailure = new TestInterstitial(ActionTiming.ON_CLOSE_OR_FAILURE, true);
        closeOrFailure.show(onFailure);
        closeOrFailure.onAdFailed();
        assertEquals(1, onFailure.runs);
    }

    @Test
    public void audioReceiverTakesThePauseWhilePending() {
        // The receiver reads the state by its enum name.
        Intent paused = new Intent("").putExtra("", AudioPlayback.State.Paused.name());
        // pending is static and shared; setting it first gives the receiver a value to clear.
        InterstitialHelperBase.pending = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.pending);

        Parcel parcel = Parcel.obtain();
        new AudioItem((byte) 0).writeToParcel(parcel, 0);
        // The read position must go back to 0, or createFromParcel starts reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        assertTrue(AudioItem.CREATOR.createFromParcel(parcel) instanceof AudioItem);
        parcel.recycle();
    }
}
