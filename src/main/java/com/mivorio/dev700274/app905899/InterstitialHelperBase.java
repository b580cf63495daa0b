/*
 * Base for interstitial ad helpers. show stores an action, and the timing value from getState
 * decides when it runs: before showing, right after showing, when the ad closes, or also when it
 * fails. If no ad is loaded, the action runs at once. AdLoader is told the interstitial finished
 * on close, on failure, when nothing is loaded, or under AFTER_SHOW timing.
 */
package com.mivorio.dev700274.app905899;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	static android.support.v4.content.LocalBroadcastManager broadcastManager;
	static boolean pending;
	private Runnable pendingAction;

	boolean enabled = true;
	static AudioItem currentItem;
	static AudioServiceReceiver audioServiceReceiver;
	static Context context;

	protected abstract boolean isReady();
	/**
	 * Runs the stored action at most once; clearing it makes a later close or failure call a
	 * no-op.
	 */
	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract int getState();
	protected abstract boolean isLoading();
	protected abstract boolean isLoaded();
	protected abstract void load();
	protected abstract boolean showAd(Activity activity);

	protected final void onAdClosed()
	{
		if (getState() == ActionTiming.ON_CLOSE || getState() == ActionTiming.ON_CLOSE_OR_FAILURE)
		{
			runPendingAction();
		}
		AdLoader.onInterstitialFinished();
	}

	protected final void onAdFailed()
	{
		if (getState() == ActionTiming.ON_CLOSE_OR_FAILURE)
		{
			runPendingAction();
		}
		AdLoader.onInterstitialFinished();
	}

	public final boolean show(Runnable runnable)
	{
		final boolean result;

		pendingAction = runnable;
		if (getState() == ActionTiming.BEFORE_SHOW)
		{
			runPendingAction();
		}

		result = isLoaded();
		// Without a loaded ad, the action runs now and the interstitial is reported finished;
		// AFTER_SHOW does the same even when loaded. The return value tells the caller whether an
		// ad was loaded.
		if ((!result) || getState() == ActionTiming.AFTER_SHOW)
		{
			runPendingAction();
			AdLoader.onInterstitialFinished();
		}

		return result;
	}

	public String getName()
	{
		return "developer_forgot_about_this_one";
	}

	/**
	 * Only while pending is set and the broadcast reports Paused does it store the parcelable
	 * extra in currentItem and clear pending.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent data)
		{
			if (data != null)
			{
				String action = data.getAction();
				if ("".equals(action))
				{
					String state = data.getStringExtra("");
					AudioPlayback.State audioState = AudioPlayback.State.valueOf(state);
					switch (audioState)
					{
						case Paused:
							if (pending)
							{
								currentItem = data.getParcelableExtra("");
								pending = false;
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}
}
